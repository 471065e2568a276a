/*
 * Holds one status change (provider, status code and extras) for a location listener, so it can be
 * posted to a handler and delivered later when run is called.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Bundle;

final class StatusChangedTask implements Runnable {

    private LocationListener listener;
    private GpsStatusHub owner;
    private String provider;
    private int status;
    private Bundle extras;
    StatusChangedTask(GpsStatusHub owner, LocationListener listener, String provider, int status, Bundle extras) {
        this.owner = owner;
        this.listener = listener;
        this.provider = provider;
        this.status = status;
        this.extras = extras;
    }

    @Override
    public void run() {
        this.listener.onStatusChanged(this.provider, this.status, this.extras);
    }
}
