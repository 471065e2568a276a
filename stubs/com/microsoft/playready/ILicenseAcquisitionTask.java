// Stand-in for the PlayReady SDK's ILicenseAcquisitionTask (playready library): a running licence acquisition. get()
// gives its outcome; a refusal or a failed request comes out of get() as an ExecutionException around its cause.
package com.microsoft.playready;

import java.util.concurrent.Future;

public interface ILicenseAcquisitionTask extends Future<Void> {
    /**
     * A listener added after the task has finished is told at once.
     */
    void addLicenseAcquirerListener(ILicenseAcquirerListener listener);
}
