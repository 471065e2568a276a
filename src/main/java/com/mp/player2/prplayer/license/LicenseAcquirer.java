package com.mp.player2.prplayer.license;

import android.content.Context;

import com.mp.player2.interfaces.IDrmLicense;
import com.mp.player2.prplayer.playready.ContentCollection;
import com.mp.player2.prplayer.playready.MixedLibraryMediaPlayerFactory;

/**
 * Requests or deletes a DRM license for one content id through a MixedLibraryMediaPlayerFactory,
 * then turns the factory's completion callback into an ELicenseStatus for its own listener. Each
 * request or deletion makes a new factory and registers this object as its listener, using the
 * server URL and custom data held at that moment. The two-argument constructor leaves the content
 * id null, so acquireLicense then reports eNoLicense at once and deleteLicense does nothing.
 * requestLicense and removeLicense take an explicit id instead.
 */
public class LicenseAcquirer implements IDrmLicense, MixedLibraryMediaPlayerFactory.IMixedLicenseAcquirerListener {

    private String serverUrl = ContentCollection.DEFAULT_SERVER_URL; // default until set by the application
    private String customData = ContentCollection.DEFAULT_CUSTOM_DATA; // default until set by the application
    private String contentId;

    private Context context;

    private ILicenseAcquirerListener listener = null;

    /**
     * Both constructors overwrite the default server URL and custom data with the arguments, even
     * when those arguments are null.
     */
    public LicenseAcquirer(Context c, String server, String customDataStr, String aContentId) {
    	    	
    	   contentId=aContentId;
    	    customData = customDataStr;
    	    serverUrl = server;
     	    context = c;

    }
    public LicenseAcquirer(Context c, String server, String customDataStr) {
    	    	
    	    customData = customDataStr;
    	    serverUrl = server;
     	    context = c;

    }

    public void setListener(ILicenseAcquirerListener listener) {
        this.listener = listener;
    }

    /**
     * @param aServerUrl url to request the license to
     */
    public void setServerUrl(String aServerUrl) {
        serverUrl = aServerUrl;
    }

    /**
     * Without a listener the status is dropped.
     */
    private void reportCompleted(ELicenseStatus status) {
        if (listener != null) {
            listener.onAcquireLicenseCompleted(status);
        }
    }

    /**
     * No exception means the license is available. An exception whose text starts with an
     * ExecutionException wrapping UnknownHostException counts as a network error, and any other
     * exception as no license; value is not used.
     */
    @Override
    public void onLicenseRequestCompleted(final String value, final Exception llx) {
        ELicenseStatus llStatus = ELicenseStatus.eLicenseAvailable;

        if (llx != null) {
            final String errorString = llx.toString();
            if (errorString.startsWith("java.util.concurrent.ExecutionException: java.net.UnknownHostException")) {
                llStatus = ELicenseStatus.eNetworkError;
            } else {
                llStatus = ELicenseStatus.eNoLicense;
            }
        }


        reportCompleted(llStatus);
    }

    
    @Override
    public void acquireLicense() {
		requestLicense(contentId);
    }

    public void requestLicense(String aContentId) {
        if (aContentId != null) {
        	MixedLibraryMediaPlayerFactory factory = new MixedLibraryMediaPlayerFactory(context);
            factory.setLicenseAcquirerListener(this);
            factory.acquireLicense(serverUrl, customData, aContentId);
        } else {
            reportCompleted(ELicenseStatus.eNoLicense);
        }
    }

    @Override
    public void deleteLicense() {
    	removeLicense(contentId);
    }
    public void removeLicense(String aContentId) {
        if (aContentId != null) {
        	MixedLibraryMediaPlayerFactory factory = new MixedLibraryMediaPlayerFactory(context);
            factory.setLicenseAcquirerListener(this);
           
            factory.deleteLicense(aContentId);
        }
    }
    
	@Override
	public void setCustomData(String data) {
		this.customData=data;
		
	}
}
