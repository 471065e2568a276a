/*
 * A single LocationListener that fans location callbacks out to every listener registered in the
 * inherited list. Each callback iterates the listeners and posts one task per listener to the
 * injected main Handler, so listeners are called later on that handler's thread, in iteration
 * order, not inside the system callback. onLocationChanged also records the location and the
 * current wall-clock time in the shared LOCATION sample before fanning out. createElement returns
 * the dispatcher itself.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;

import com.fenronor.jedai.core.sensors.SensorType;

import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class LocationDispatcher extends ListenerRegistry2<LocationListener> implements LocationListener
{
    private final LocationListener listener;

    @Inject
    public LocationDispatcher(SensorRegistry registry, @Named("main") Handler handler)
    {
        super(registry, handler);
        // The dispatcher is its own listener, so createElement hands the registry this object.
        this.listener = this;
    }

    @Override
    public final void onLocationChanged(Location location)
    {
        // The LOCATION entry must be a LocationSample. A missing entry makes the next line throw
        // before any listener is notified.
        LocationSample sample = (LocationSample)this.scheduler.sensors.get(SensorType.LOCATION);
        // Wall-clock time of delivery, not the fix time carried by the Location.
        long timeMillis = System.currentTimeMillis();
        sample.timestamp = timeMillis;
        sample.location = location;
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext())
        {
            LocationListener listener = (LocationListener)iterator.next();
            // One task per listener, each carrying the same Location object.
            LocationChangedTask task = new LocationChangedTask(this, listener, location);
            this.handler.post(task);
        }
    }

    @Override
    public final void onProviderDisabled(String provider)
    {
        Iterator iterator = this.listeners.iterator();
        while(true)
        {
            if(!iterator.hasNext())
                return;
            LocationListener callback = (LocationListener)iterator.next();
            // The provider name is passed through unchanged.
            ProviderDisabledNotifier notifier = new ProviderDisabledNotifier(this, callback, provider);
            this.handler.post(notifier);
        }
    }

    @Override
    public final void onProviderEnabled(String provider)
    {
        Iterator iterator = this.listeners.iterator();
        while(true)
        {
            if(!iterator.hasNext())
                return;
            LocationListener callback = (LocationListener)iterator.next();
            // The provider name is passed through unchanged.
            ProviderEnabledNotifier notifier = new ProviderEnabledNotifier(this, callback, provider);
            this.handler.post(notifier);
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras)
    {
        Iterator iterator = this.listeners.iterator();
        while(true)
        {
            if(!iterator.hasNext())
                return;
            LocationListener callback = (LocationListener)iterator.next();
            // The status code and extras Bundle are passed through unchanged.
            StatusChangedTask2 task = new StatusChangedTask2(this, callback, provider, status, extras);
            this.handler.post(task);
        }
    }

    @Override
    public final LocationListener createElement()
    {
        // Returns the dispatcher rather than a new object, so every call yields the same instance.
        return this.listener;
    }
}
