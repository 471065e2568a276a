/*
 * Controls GPS status listening on the LocationManager. isAvailable requires a granted permission
 * and a named provider that is both listed and enabled. start and stop attach or detach the
 * injected notifier's listener only after the superclass accepts the change. Permission and
 * provider names come from decode, which reads slices of the shared static table. start does no
 * availability check itself.
 */
package com.fenronor.jedai.core.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.location.LocationProvider;

import java.util.List;

import javax.inject.Inject;

public final class GpsStatusProvider extends BaseSensorController
{
	private static long seed = -5971169845942290643L;
	private static char[] table = {};

	private Context context;
	private LocationManager locationManager;
	private GpsStatusNotifier gpsListener;

	@Inject
	public GpsStatusProvider(Context c, LocationManager lm, GpsStatusNotifier l)
	{
		this.context = c;
		this.locationManager = lm;
		this.gpsListener = l;
	}

	/* Decodes an obfuscated string from the character table */
	private static String decode(int length, char key, int offset)
	{
		char[] chars = new char[length];
		for (int i = 0; i < length; i++)
		{
			// Char i is table[offset + i] XORed with i times seed and with key, cut to 16 bits, so
			// offset and length pick a slice of the table.
			chars[i] = (char) (table[offset + i] ^ i * seed ^ key);
		}
		return new String(chars);
	}

	@Override
	public final String getName()
	{
		return decode(9, '\0', 42).intern();
	}

	/**
	 * Any exception from the lookup is treated like a denial, so isAvailable then returns false
	 * rather than throwing.
	 */
	private boolean checkPermission(String permission)
	{
		try
		{
			return (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
		} catch (Throwable e)
		{
			return false;
		}
	}

	@Override
	public final boolean stop()
	{
		// When the superclass refuses the stop, the listener is left registered and false is
		// returned.
		if (super.stop())
		{
			this.locationManager.removeGpsStatusListener(gpsListener.gpsListener);
			return true;
		}
		return false;
	}

	@Override
	public final boolean isAvailable()
	{
		boolean found = false;
		if (checkPermission(decode(39, '\u0e02', 0).intern()))
		{
			String providerName = decode(3, '\uf1b5', 39).intern();
			List<String> providers = locationManager.getAllProviders();
			if (providers != null)
			{
				// The name must appear in getAllProviders and also resolve through getProvider to
				// a provider with the same name. A null list or a missing provider leaves found
				// false.
				for (String provider : providers)
				{
					if (provider.equals(providerName))
					{
						LocationProvider lp = this.locationManager.getProvider(provider);
						if ((lp != null) && (lp.getName().equals(providerName)))
						{
							found = true;
							break;
						}
					}
				}
			}
			if (found)
			{
				// Being listed is not enough: the provider must also be enabled when this is
				// called.
				return locationManager.isProviderEnabled(decode(3, '\uf1b5', 39).intern());
			}
		}
		return false;
	}

	@SuppressLint("MissingPermission")
	@Override
	public final boolean start(Equatable equ)
	{
		// The listener is added only when the superclass accepts the start.
		if (super.start(equ))
		{
			locationManager.addGpsStatusListener(gpsListener.gpsListener);
			return true;
		}
		return false;
	}
}
