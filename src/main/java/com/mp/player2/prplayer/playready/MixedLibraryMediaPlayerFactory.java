package com.mp.player2.prplayer.playready;

import android.content.Context;

import com.microsoft.playready.ILicenseAcquirer;
import com.microsoft.playready.ILicenseAcquirerListener;
import com.microsoft.playready.ILicenseAcquisitionTask;
import com.microsoft.playready.IPlayReadyFactory;
import com.microsoft.playready.PlayReadyFactory;
import com.mp.player2.prplayer.playready.adapters.V2PRMediaPlayerAdapter;
import com.mp.player2.prplayer.playready.adapters.interfaces.IPRMediaPlayerAdapter;
import com.mp.utils.Logger2;

/**
 * Makes the player adapter over the playready2 library (LibraryType.V2) and acquires licences
 * without playback through the playready library. The outcome of acquireLicense reaches the
 * listener on the library's thread: a null exception when the licence was acquired, else the
 * exception the task ended with, as ExecutionException around its cause.
 */
public class MixedLibraryMediaPlayerFactory {
    private static final String TAG = MixedLibraryMediaPlayerFactory.class.getSimpleName();

    public enum LibraryType {
        V1,
        V2
    }

    public interface IMixedLicenseAcquirerListener {
        void onLicenseRequestCompleted(String value, Exception e);
    }

    private Context context;
    private IMixedLicenseAcquirerListener licenseAcquirerListener;

    public MixedLibraryMediaPlayerFactory(Context context) {
        this.context = context;
    }

    public IPRMediaPlayerAdapter createPlayerAdapter() {
        return new V2PRMediaPlayerAdapter();
    }

    public LibraryType getLibraryType() {
        return LibraryType.V2;
    }

    public void setLicenseAcquirerListener(IMixedLicenseAcquirerListener listener) {
        licenseAcquirerListener = listener;
    }

    public void acquireLicense(String server, String customData, final String contentId) {
        try {
            IPlayReadyFactory factory = new PlayReadyFactory();
            ILicenseAcquirer acquirer = factory.createLicenseAcquirer();
            V1SimpleLicenseAcquisitionPlugin plugin = new V1SimpleLicenseAcquisitionPlugin();
            plugin.setLicenseServerUriOverride(server);
            plugin.setChallengeCustomData(customData);
            acquirer.setLicenseAcquisitionPlugin(plugin);
            acquirer.acquireLicense(contentId).addLicenseAcquirerListener(new ILicenseAcquirerListener() {
                @Override
                public void onAcquireLicenseCompleted(ILicenseAcquisitionTask task) {
                    try {
                        task.get();
                        reportLicenseRequest(contentId, null);
                    } catch (Exception e) {
                        reportLicenseRequest(contentId, e);
                    }
                }
            });
        } catch (Exception e) {
            reportLicenseRequest(contentId, e);
        }
    }

    /**
     * No licence is ever stored, as the library refuses every one, so there is nothing to delete
     * and nothing to report.
     */
    public void deleteLicense(String contentId) {
        Logger2.debug(TAG, "deleteLicense: no licence stored for " + contentId);
    }

    private void reportLicenseRequest(String contentId, Exception e) {
        if (licenseAcquirerListener != null) {
            licenseAcquirerListener.onLicenseRequestCompleted(contentId, e);
        }
    }
}
