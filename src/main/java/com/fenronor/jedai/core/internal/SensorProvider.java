/*
 * Controller for the SensorManager whose name is text deciphered with XteaCipher using the four
 * static key chars. Construction passes the SensorManager and the pressure listener straight to
 * ManagedSensorController.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;

import javax.inject.Inject;

public final class SensorProvider extends ManagedSensorController
{
	private static char key1 = '\ufc60';
	private static char key2 = '\u34bf';
	private static char key3 = '\u1be1';
	private static char key4 = '\u8065';

	@Inject
	public SensorProvider(SensorManager sm, PressureSensorListener la)
	{
		super(sm, la);
	}

	/* Decodes an obfuscated string two characters at a time; the first decoded char is the length */
	private static String decode(String s)
	{
		char[] encoded = s == null ? null : s.toCharArray();
		char[] decoded = new char[encoded.length];
		char[] pair = new char[2];
		// The input length must be even, since each step reads encoded[i + 1] and deciphers the
		// pair in place.
		for (int i = 0; i < encoded.length; i += 2)
		{
			pair[0] = encoded[i];
			pair[1] = encoded[i + 1];
			XteaCipher.decipher(pair, key1, key2, key3, key4);
			decoded[i] = pair[0];
			decoded[i + 1] = pair[1];
		}
		// The first deciphered char is a length prefix. A value of 5 returns decoded chars 1
		// through 5, and the remaining chars are ignored.
		char length = decoded[0];
		return new String(decoded, 1, length);
	}

	@Override
	public final String getName()
	{
		return decode("").intern();
	}

}
