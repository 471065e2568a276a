/*
 * Holds one Location fix and a listener so onLocationChanged can be delivered later, on the thread
 * that runs this runnable.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;

final class LocationChangedRunnable implements Runnable {

    private GpsStatusHub owner;
    private LocationListener listener;
    private Location location;

    LocationChangedRunnable(GpsStatusHub owner, LocationListener listener, Location location) {
        this.owner = owner;
        this.listener = listener;
        this.location = location;
    }

    @Override
    public final void run() {
        // Delivers the location reference as captured at construction.
        listener.onLocationChanged(location);
    }
}
