// Stand-in for the PlayReady SDK's IPlayReadyFactory (playready library): makes the library's objects.
package com.microsoft.playready;

public interface IPlayReadyFactory {
    ILicenseAcquirer createLicenseAcquirer();
}
