/*
 * Acquires and releases offline Widevine licenses for a DASH stream whose manifest is read from a
 * local file. The constructor builds the license helper, the manifest and the HTTP data source at
 * once, and reports eUnKnownError to the listener if that fails. acquireLicense and the delete
 * methods run on AsyncTask workers that share one lock, so a download and a release never overlap.
 * Results reach the listener through onAcquireLicenseCompleted on the worker thread.
 */
package com.mp.player2.wvplayer.dash;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.CustomDrmSession;
import com.google.android.exoplayer2.drm.CustomOfflineLicenseHelper;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.mp.player2.interfaces.IDrmLicense;
import com.mp.utils.Logger2;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LicenseAcquirer implements IDrmLicense, IDrmLicense.ILicenseAcquirerListener {

    /**
     * Key set id of the last downloaded license as a String, or the id passed to
     * deleteLicenseById. deleteLicense releases whatever is stored here.
     */
    private String licenseId;
    private com.mp.player2.LicenseData licenseData;
    private Context context;
    private ILicenseAcquirerListener listener;
    private DashManifest manifest;
    private CustomOfflineLicenseHelper<?> licenseHelper;
    private HttpDataSource dataSource;

    // LOCK
    private Object lock = new Object();

    private static final String logTag = LicenseAcquirer.class.getSimpleName();
    /**
     * Expects exactly one id. With any other count, a null id or no helper, it does nothing. The
     * id is turned back into bytes with the platform charset, matching how AcquireLicenseTask
     * built the String.
     */
    private class DeleteLicenseTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... licenseIds) {
            if (licenseIds.length != 1) {
                return null;
            }
            synchronized (lock) {
                String licenseId = licenseIds[0];
                if ((licenseHelper != null) && (licenseId != null)) {
                    try {
                        licenseHelper.release(licenseId.getBytes());
                    } catch (CustomDrmSession.DrmSessionException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    }

    private class AcquireLicenseTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            synchronized (lock) {
                // The status stays eUnKnownError unless the helper exists and the download gives a
                // known outcome. A key set id gives eLicenseAvailable, null gives eNoLicense, and
                // a DRM session error whose message contains "Unable to connect" gives
                // eNetworkError.
                ELicenseStatus status = ELicenseStatus.eUnKnownError;
                if (licenseHelper != null) {
                    byte[] keySetId = null;

                    try {
                        keySetId = licenseHelper.download(dataSource, manifest);
                        // The license was successfully downloaded
                        if (keySetId != null) {
                            status = ELicenseStatus.eLicenseAvailable;
                            licenseId = new String(keySetId);
                        } else {
                            status = ELicenseStatus.eNoLicense;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (CustomDrmSession.DrmSessionException e) {
                        if ((e.getMessage() != null) && (e.getMessage().contains("Unable to connect"))) {
                            status = ELicenseStatus.eNetworkError;
                        }
                        e.printStackTrace();
                    }
                }
                // The listener is called while the lock is still held, so a delete started from
                // the callback cannot release until this task finishes.
                onAcquireLicenseCompleted(status);
                return null;
            }
        }
    }

    /**
     * listener is assigned before initLicenseHelper runs, so a setup failure reaches it during
     * construction.
     */
    public LicenseAcquirer(Context context, com.mp.player2.LicenseData licenseData, ILicenseAcquirerListener listener) {
        this.context = context;
        this.licenseData = licenseData;
        this.listener = listener;
        this.setCustomData(licenseData.getCustomData());
        initLicenseHelper();
    }

    private HttpDataSource.Factory createHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    private String fixFilePath(String filename) {
        String retValue = filename.replace("file://///", "/");
        return retValue;
    }

    private void initLicenseHelper() {
        // Below API 18 the helper stays null, so later acquire calls also report eUnKnownError.
        if (Util.SDK_INT < 18) {
            Logger2.error(logTag, "cannot build drmSessionManager for SDK_INT < 18");
            onAcquireLicenseCompleted(ELicenseStatus.eUnKnownError);
            return;
        }
        try {
            String assetId = licenseData.getAssetId();
            assetId = fixFilePath(assetId);

            FileInputStream mpd = new FileInputStream(assetId);
            DashManifestParser parser = new DashManifestParser();
            manifest = parser.parse(Uri.parse(assetId), mpd);

            Map<String, String> optionalKeyRequestParameters = new HashMap<String, String>();
            // The license data's request headers go in as the third argument of the DRM callback,
            // so they accompany each key request sent to the license URL.
            optionalKeyRequestParameters.putAll(licenseData.getRequestHeaders());
            String userAgent = Util.getUserAgent(this.context, "ExoPlayerLicenseAcquirer");
            HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseData.getLicenseUrl(), createHttpDataSourceFactory(userAgent, null),
                                        optionalKeyRequestParameters);
            licenseHelper = new CustomOfflineLicenseHelper<>(FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID),
                                                             drmCallback,
                                                             null,
                                                             null);
            // Arguments: no content type predicate, no transfer listener, 8000 ms connect and read
            // timeouts, and cross-protocol redirects not allowed.
            dataSource = new DefaultHttpDataSource(userAgent,
                                                   null,
                                                   null,
                                                   8000,
                                                   8000,
                                                   false,
                                                   new HttpDataSource.RequestProperties());
            return;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnsupportedDrmException e) {
            e.printStackTrace();
        }
        // Reached only after an I/O or unsupported-DRM failure; any field set before the failure
        // keeps its value.
        onAcquireLicenseCompleted(ELicenseStatus.eUnKnownError);
    }

    public String getLicenseId() {
        return licenseId;
    }

    /**
     * Stores the id first, so a later deleteLicense or getLicenseId sees it.
     */
    public void deleteLicenseById(String licenseId) {
        this.licenseId = licenseId;
        DeleteLicenseTask deleteLicenseTask = new DeleteLicenseTask();
        deleteLicenseTask.execute(licenseId);
    }
    // IDrmLicense Interface
    @Override
    public void acquireLicense() {
        AcquireLicenseTask acquireLicenseTask = new AcquireLicenseTask();
        acquireLicenseTask.execute();
    }
    @Override
    public void deleteLicense() {
        DeleteLicenseTask deleteLicenseTask = new DeleteLicenseTask();
        deleteLicenseTask.execute(licenseId);
    }
    @Override
    public void onAcquireLicenseCompleted(ELicenseStatus result) {
        Logger2.debug(logTag, "onAcquireLicenseCompleted: " + result);
        if (listener != null) {
            listener.onAcquireLicenseCompleted(result);
        }
    }

    @Override
    public void setCustomData(String customData) {
        // Ignores its argument. It pushes the license data's current request headers onto that
        // data's media DRM callback, if one is set.
        if (this.licenseData.getMediaDrmCallback() != null) {
            this.licenseData.getMediaDrmCallback().setRequestProperties(licenseData.getRequestHeaders());
        }
    }
}
