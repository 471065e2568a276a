/*
 * Supplies an AlarmManager to Dagger: get() passes the Context from the injected provider to
 * AlarmModule.provideAlarmManager and fails through checkNotNull if that returns null. The failure
 * message comes from decodeString, which uses the static table and flags below to choose one of
 * three loops.
 */
package com.fenronor.jedai.core.internal;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmManagerProvider implements Factory<AlarmManager>
{
	private static char[] alphabet = {};
	private static int charOffset = 229;
	private static boolean decodeFromKey = true;
	private static boolean decodeFromText = true;

	private final AlarmModule systemServices;
	private final Provider<Context> contextProvider;

	private AlarmManagerProvider(AlarmModule systemServices, Provider<Context> contextProvider)
	{
		assert systemServices != null;
		this.systemServices = systemServices;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	public static Factory<AlarmManager> create(AlarmModule systemServices, Provider<Context> contextProvider)
	{
		return new AlarmManagerProvider(systemServices, contextProvider);
	}

	@Override public AlarmManager get()
	{
		// The message argument is evaluated before checkNotNull runs, so decodeString and intern()
		// run on every call, even when the module returns a manager.
		return checkNotNull(systemServices.provideAlarmManager(contextProvider.get()), decodeString(null, null, "", 127).intern());
	}

	// Reads the input from its last element backwards and maps each element through the alphabet table.
	private static String decodeString(String text, int[] codes, String key, int shift)
	{
		try
		{
			byte[] bytes = key != null ? key.getBytes("ISO-8859-1") : null;
			char[] chars = text != null ? text.toCharArray() : null;

			if (decodeFromKey)
			{
				int length = bytes.length;
				char[] result = new char[length];
				for (int i = 0; i < length; i++)
				{
					// Java bytes are signed (-128 to 127), so shift is added to each byte before
					// it indexes the table, and position i takes the byte from the opposite end.
					result[i] = (char) (alphabet[bytes[length - 1 - i] + shift] - charOffset);
				}
				return new String(result);
			}

			if (!decodeFromText)
			{
				int length = codes.length;
				char[] result = new char[length];
				for (int i = 0; i < length; i++)
				{
					result[i] = (char) (alphabet[codes[length - 1 - i] - shift] - charOffset);
				}
				return new String(result);
			}

			int length = chars.length;
			char[] result = new char[length];
			for (int i = 0; i < length; i++)
			{
				result[i] = (char) (alphabet[chars[length - 1 - i] - shift] - charOffset);
			}
			return new String(result);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * Throws the Throwable through an unchecked generic cast, so checked exceptions leave
	 * decodeString without being declared; the return type only lets callers write throw
	 * rethrow(t).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T
	{
		throw (T) x;
	}
}
