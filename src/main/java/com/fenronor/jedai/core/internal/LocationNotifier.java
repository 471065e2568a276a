/*
 * Runnable that delivers one stored Location to one LocationListener when it is run, so the
 * callback can be posted to another thread instead of being called inline.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;

final class LocationNotifier implements Runnable {

    private LocationBroadcaster broadcaster;
    private LocationListener listener;
    private Location location;

    LocationNotifier(LocationBroadcaster broadcaster, LocationListener listener, Location location) {
        this.broadcaster = broadcaster;
        this.listener = listener;
        this.location = location;
    }

    @Override
    public final void run() {
        // The listener is called on whichever thread executes run.
        this.listener.onLocationChanged(this.location);
    }
}
