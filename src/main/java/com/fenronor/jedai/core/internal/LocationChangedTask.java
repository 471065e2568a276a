/*
 * Captures a Location and its LocationListener so onLocationChanged can be queued as a Runnable
 * and run later; the Location is held by reference, so changes made to it before run are what the
 * listener sees.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;

final class LocationChangedTask implements Runnable {

    private LocationDispatcher owner;

    private Location location;

    private LocationListener listener;

    LocationChangedTask(LocationDispatcher owner, LocationListener listener, Location location) {
        this.owner = owner;
        this.listener = listener;
        this.location = location;
    }

    @Override
    public final void run() {
        listener.onLocationChanged(this.location);
    }
}
