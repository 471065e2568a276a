package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;

import com.fenronor.jedai.core.sensors.SensorType;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Stores the latest location and forwards location callbacks to the registered listeners on the handler.
 */
@Singleton
public final class GpsStatusHub extends ListenerRegistry2<LocationListener> implements LocationListener {
    private final LocationListener selfListener = this;

    @Inject
    public GpsStatusHub(final SensorRegistry locationSource, @Named("main") final Handler handler) {
        super(locationSource, handler);
    }

    @Override
    public LocationListener createElement() {
        return this.selfListener;
    }

    @Override
    public void onLocationChanged(final Location location) {
        LocationSample sample =
                (LocationSample) this.scheduler.sensors.get(SensorType.LOCATION);
        sample.timestamp = System.currentTimeMillis();
        sample.location = location;

        for (final LocationListener loc : this.listeners) {
            this.handler.post(new LocationChangedRunnable(this, loc, location));
        }
    }

    @Override
    public void onProviderDisabled(final String s) {
        for (final LocationListener loc : this.listeners) {
            this.handler.post(new ProviderDisabledTask(this, loc, s));
        }
    }

    @Override
    public void onProviderEnabled(final String s) {
        for (final LocationListener loc : this.listeners) {
            this.handler.post(new ProviderEnabledTask2(this, loc, s));
        }
    }

    @Override
    public void onStatusChanged(final String s, final int n,
            final Bundle bundle) {
        for (final LocationListener loc : this.listeners) {
            this.handler.post(new StatusChangedTask(this, loc, s, n, bundle));
        }
    }
}
