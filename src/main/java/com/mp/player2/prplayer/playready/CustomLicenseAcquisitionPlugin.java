/*
 * Starts a PlayReady license acquisition for a challenge against a given license server with
 * custom data, and listens on the resulting task. requestLicense configures a separate
 * SimpleLicenseAcquisitionPlugin rather than this instance, attaches it to a factory-made
 * acquirer, starts the request and registers this object as listener. Completion is only logged,
 * and any exception is printed and swallowed, so callers get no result or error back.
 */
package com.mp.player2.prplayer.playready;

import com.microsoft.playready.ILicenseAcquirer;
import com.microsoft.playready.ILicenseAcquirerListener;
import com.microsoft.playready.ILicenseAcquisitionTask;
import com.microsoft.playready.IPlayReadyFactory;
import com.microsoft.playready.SimpleLicenseAcquisitionPlugin;
import com.mp.utils.Logger2;

class CustomLicenseAcquisitionPlugin extends SimpleLicenseAcquisitionPlugin implements ILicenseAcquirerListener {

    private HttpTransport httpTransport = new HttpTransport();
    public static final String TAG = CustomLicenseAcquisitionPlugin.class.getSimpleName();

    public CustomLicenseAcquisitionPlugin() {
    }


    public void requestLicense(IPlayReadyFactory factory, String drmServer, String CustomData, String challenge) {
        try {
            ILicenseAcquirer acquirer = factory.createLicenseAcquirer();
            // A new plugin per request keeps this server override and custom data scoped to this
            // one acquisition.
            SimpleLicenseAcquisitionPlugin plugin = new SimpleLicenseAcquisitionPlugin();
            plugin.setLicenseServerUriOverride(drmServer);
            plugin.setChallengeCustomData(CustomData);
            acquirer.setLicenseAcquisitionPlugin(plugin);
            ILicenseAcquisitionTask task = acquirer.acquireLicense(challenge);
            task.addLicenseAcquirerListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAcquireLicenseCompleted(ILicenseAcquisitionTask task) {
        Logger2.debug(TAG,"onAcquireLicenseCompleted");
    }
}
