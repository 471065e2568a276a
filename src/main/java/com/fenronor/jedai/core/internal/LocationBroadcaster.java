/*
 * Singleton LocationListener that fans every location callback out to the listeners held by its
 * ListenerRegistry2 base. It posts one Runnable per listener to the injected "main" Handler, so
 * listeners run on that Handler's thread. Location updates are first stored, with a wall-clock
 * timestamp, in the registry's LOCATION sample.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;

import com.fenronor.jedai.core.sensors.SensorType;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class LocationBroadcaster extends ListenerRegistry2<LocationListener> implements LocationListener
{
	private final LocationListener self = this;

	@Inject
	public LocationBroadcaster(SensorRegistry sensors, @Named("main") Handler handler)
	{
		super(sensors, handler);
	}

	@Override
	public final void onLocationChanged(final Location location)
	{

		{
			// The cast requires the registry to map LOCATION to a LocationSample. The sample is
			// written before any task is posted, so it is already current when the listeners run.
			LocationSample sample = (LocationSample) this.scheduler.sensors.get(SensorType.LOCATION);
			sample.timestamp = System.currentTimeMillis();
			sample.location = location;
		}

		// Each listener gets its own posted task, so the listeners are called one by one from the
		// Handler queue.
		for (final LocationListener listener : this.listeners)
		{
			Runnable runnable = new LocationNotifier(this, listener, location);
			this.handler.post(runnable);
		}
	}

	@Override
	public final void onProviderDisabled(final String provider)
	{

		for (final LocationListener listener : this.listeners)
		{
			Runnable runnable = new ProviderDisabledNotifier2(this, listener, provider);
			this.handler.post(runnable);
		}
	}

	@Override
	public final void onProviderEnabled(final String provider)
	{

		for (final LocationListener listener : this.listeners)
		{
			Runnable runnable = new ProviderEnabledTask(this, listener, provider);
			this.handler.post(runnable);
		}
	}

	@Override
	public final void onStatusChanged(final String provider, final int status, final Bundle extras)
	{

		for (final LocationListener listener : this.listeners)
		{
			Runnable runnable = new StatusRunnable(this, listener, provider, status, extras);
			this.handler.post(runnable);
		}
	}

	@Override
	public final LocationListener createElement()
	{
		// Returning this broadcaster means callers that take an element from the registry feed
		// their events back through the fan-out above.
		return this.self;
	}
}
