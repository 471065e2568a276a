/*
 * Runnable that passes an onProviderDisabled callback for one provider name to a LocationListener,
 * so the callback can be queued and run later.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

final class ProviderDisabledTask implements Runnable {
    private LocationListener listener;
    private String provider;
    private GpsStatusHub dispatcher;

    ProviderDisabledTask(GpsStatusHub locationDispatcher, LocationListener locationListener, String str) {
        this.dispatcher = locationDispatcher;
        this.listener = locationListener;
        this.provider = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The listener gets the provider name captured at construction, on whichever thread runs
        // this task.
        this.listener.onProviderDisabled(this.provider);
    }
}
