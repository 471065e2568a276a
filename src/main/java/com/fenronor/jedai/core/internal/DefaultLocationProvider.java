/*
 * Binds LastKnownLocationProvider to one fixed provider name produced by decode. The same decoded
 * text is returned as this controller's name, and the injected services pass straight to the
 * superclass.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Inject;

public final class DefaultLocationProvider extends LastKnownLocationProvider
{
	private static long seed = -1954893560935058359L;

	@Inject
	public DefaultLocationProvider(Context c, LocationManager lm, GpsStatusHub reporter,
			ListenerRegistry sensorScheduler, DeviceInfo service)
	{
		super(c, lm, reporter, decode("").intern(), sensorScheduler, service);
	}

	/* Decodes an obfuscated string whose first char is the key */
	private static String decode(String s)
	{
		char[] encoded = s == null ? null : s.toCharArray();
		char key = encoded[0];
		char[] decoded = new char[encoded.length - 1];
		for (int i = 1; i < encoded.length; i++)
		{
			// Output char i - 1 is input char i XORed with i times the first char and with the low
			// bits of seed. The first char only serves as the key.
			decoded[i - 1] = (char) (encoded[i] ^ i * key ^ seed);
		}
		return new String(decoded);
	}

	@Override
	public final String getName()
	{
		return decode("").intern();
	}
}
