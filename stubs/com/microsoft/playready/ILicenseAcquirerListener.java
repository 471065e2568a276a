// Stand-in for the PlayReady SDK's ILicenseAcquirerListener (playready library): told when a licence acquisition task
// has finished.
package com.microsoft.playready;

public interface ILicenseAcquirerListener {
    void onAcquireLicenseCompleted(ILicenseAcquisitionTask task);
}
