/*
 * Base controller that, while started, keeps a callback registered with the ListenerRegistry
 * scheduler. Each time it fires, the callback reads the LocationManager's last known fix for
 * providerName and passes it to the listener obtained from the injected registry. isAvailable
 * accepts only two specific provider names, each paired with its own permission. It then also
 * requires the DeviceInfo running check to pass.
 */
package com.fenronor.jedai.core.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public abstract class LastKnownLocationProvider extends BaseSensorController
{
	private static long seed = -7253109741190495188L;
	private static char[] table = {};

	private final Context context;
	private final LocationManager locationManager;
	private final String providerName;
	private final ListenerRegistry scheduler;
	private final DeviceInfo permissions;

	private final ListenerRegistry2<LocationListener> listeners;

	/* Reports the provider's last known location to the dispatcher */
	private ListenerRegistry.Callback lastKnownTask = new ListenerRegistry.Callback()
	{

		@SuppressLint("MissingPermission")
		@Override
		public void onEvent()
		{
			Location location = locationManager.getLastKnownLocation(providerName);
			// With no fix yet, nothing is reported, so the listener never receives a null
			// location.
			if (location == null)
			{
				return;
			}

			// When the registry is a LocationBroadcaster, createElement returns the broadcaster
			// itself. The fix is then fanned out to all of its registered listeners.
			LocationListener listener = (LocationListener) listeners.createElement();
			listener.onLocationChanged(location);
		}
	};

	public LastKnownLocationProvider(Context c, LocationManager lm, ListenerRegistry2<LocationListener> locationReporter,
			String provider, ListenerRegistry sensorScheduler, DeviceInfo sensorService)
	{
		scheduler = sensorScheduler;
		context = c;
		locationManager = lm;
		listeners = locationReporter;
		providerName = provider;
		permissions = sensorService;
	}

	/* Decodes an obfuscated string from the character table */
	private static String decode(int length, char key, int offset)
	{
		char[] chars = new char[length];
		for (int i = 0; i < length; i++)
		{
			chars[i] = (char) (table[offset + i] ^ i * seed ^ key);
		}
		return new String(chars);
	}

	@Override
	public final boolean stop()
	{
		if (super.stop())
		{
			scheduler.removeCallback(lastKnownTask);
			return true;
		}
		return false;
	}

	@Override
	public final boolean isAvailable()
	{
		// provider names are interned, so they are compared by reference
		if (providerName != decode(3, '\ueb1c', 0).intern()
				|| !permissions.hasPermission(context, decode(39, '\0', 3).intern()))
		{
			// This branch is reached when the name differs from the first one or its permission is
			// missing. Only the second name, with its own permission, can still pass. For example,
			// the first name without its permission falls in here and fails this name check.
			if (providerName != decode(7, '\0', 42).intern())
			{
				return false;
			}
			if (!permissions.hasPermission(context, decode(41, '\u64bd', 49).intern()))
			{
				return false;
			}
		}

		// Even with an accepted name and permission, availability also depends on DeviceInfo's
		// running check for this provider.
		return permissions.isServiceRunning(context, providerName);
	}

	@Override
	public final boolean start(Equatable equ)
	{
		if (super.start(equ))
		{
			// The callback is added or removed only when the superclass accepts the start or stop.
			// This keeps the registration in step with the controller's state.
			scheduler.addCallback(lastKnownTask);
			return true;
		}
		return false;
	}

}
