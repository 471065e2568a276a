/*
 * Holds one GPS status event number with its GpsStatus.Listener so the callback can be passed
 * around as a Runnable and delivered later by run.
 */
package com.fenronor.jedai.core.internal;

import android.location.GpsStatus;

final class GpsStatusTask implements Runnable {

    private GpsStatusNotifier owner;

    private GpsStatus.Listener listener;

    private int event;

    GpsStatusTask(GpsStatusNotifier owner, GpsStatus.Listener listener, int event) {
        this.owner = owner;
        this.listener = listener;
        this.event = event;
    }

    @Override
    public final void run() {
        listener.onGpsStatusChanged(this.event);
    }
}
