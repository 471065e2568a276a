/*
 * Supplies a SensorManager to Dagger by asking SensorLocationProvider for one with the provided
 * Context, and fails through checkNotNull if none comes back. The failure message comes from
 * decodeString, which runs each pair of characters through XteaCipher.decipher with the four key
 * characters held in static fields.
 */
package com.fenronor.jedai.core.internal;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;
import android.hardware.SensorManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorManagerProvider implements Factory<SensorManager>
{
	private final SensorLocationProvider sensorServices;
	private final Provider<Context> contextProvider;

	private SensorManagerProvider(SensorLocationProvider sensorServices, Provider<Context> contextProvider)
	{
		assert sensorServices != null;
		this.sensorServices = sensorServices;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	public static Factory<SensorManager> create(SensorLocationProvider sensorServices, Provider<Context> contextProvider)
	{
		return new SensorManagerProvider(sensorServices, contextProvider);
	}

	@Override public SensorManager get()
	{
		// The message is built and interned on every call, before the null check runs.
		return checkNotNull(sensorServices.getSensorManager(contextProvider.get()), decodeString("").intern());	}

	private static char
		key3 = '\ubb5f',
		key1 = '\u7c6c',
		key0 = '\u57dc',
		key2 = '\u0aa7';

	private static String decodeString(String text)
	{
		// The loop reads value[i+1], so the input length must be even.
		char[] value = text.toCharArray();
		char[] result = new char[value.length];
		char[] group = new char[2];
		for (int i = 0; i < value.length; i+=group.length)
		{
			group[0] = value[i];
			group[1] = value[i+1];

			// Each pair is deciphered inside group and copied back to the same two positions of
			// result.
			XteaCipher.decipher(group, key0, key1, key2, key3);

			result[i] = group[0];
			result[i+1] = group[1];
		}
		// The first decoded character holds the length of the text that follows it.
		return new String(result, 1, result[0]);
	}
}
