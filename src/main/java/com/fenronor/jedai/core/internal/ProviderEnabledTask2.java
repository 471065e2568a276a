/*
 * Runnable that passes an onProviderEnabled callback for one provider name to a LocationListener,
 * so the callback can be queued and run later.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

final class ProviderEnabledTask2 implements Runnable {
    private LocationListener listener;
    private GpsStatusHub dispatcher;
    private String provider;

    ProviderEnabledTask2(GpsStatusHub locationDispatcher, LocationListener locationListener, String str) {
        this.dispatcher = locationDispatcher;
        this.listener = locationListener;
        this.provider = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The listener gets the provider name captured at construction, on whichever thread runs
        // this task.
        this.listener.onProviderEnabled(this.provider);
    }
}
