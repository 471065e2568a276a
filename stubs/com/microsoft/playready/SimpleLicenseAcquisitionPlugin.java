// Stand-in for the PlayReady SDK's SimpleLicenseAcquisitionPlugin (playready library): the plugin that carries a licence
// challenge to the licence server. It does the same as the playready2 library's plugin, which it extends.
package com.microsoft.playready;

public class SimpleLicenseAcquisitionPlugin extends com.microsoft.playready2.SimpleLicenseAcquisitionPlugin {
}
