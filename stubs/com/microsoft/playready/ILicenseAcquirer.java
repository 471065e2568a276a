// Stand-in for the PlayReady SDK's ILicenseAcquirer (playready library): acquires a licence for a content header
// through the plugin it is given.
package com.microsoft.playready;

public interface ILicenseAcquirer {
    void setLicenseAcquisitionPlugin(SimpleLicenseAcquisitionPlugin plugin);

    ILicenseAcquisitionTask acquireLicense(String contentHeader);
}
