package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.UUID;

/**
 * A {@link DeviceIdStore} is responsible for saving an ID in the SharedPreferences store.
 */
public final class DeviceIdStore
{
	private SharedPreferences preferences;

	public DeviceIdStore(Context context, SharedPreferencesProvider sharedPreferencesProvider)
	{
		preferences = sharedPreferencesProvider.getSharedPreferences(
				context,
				decodeString(new int[]{}, false, "").intern()
		);
	}


	/**
	 * Gets the ID stored in SharedPreferences store with key "key" if available.
	 * Otherwise, it creates a new unique ID and stores it in the store under "key".
	 *
	 * @param key the key the ID will be stored under in SharedPreferences
	 * @return the string id from store or a newly generated id.
	 */
	@NonNull
	public final String getOrCreateId(String key)
	{
		String id = preferences.getString(key, null);
		if (id == null)
		{
			id = UUID.randomUUID().toString();
			preferences.edit().putString(key, id).apply();
		}
		return id;
	}

	private static char[] alphabet = {};

	private static String decodeString(int[] params, boolean reversed, String key)
	{
		try
		{
			byte[] bytes = key != null ? key.getBytes("ISO-8859-1") : null;
			int offset = params[0],
					length = params[1],
					subtract = params[2],
					rotation = params[3];
			char[] table = alphabet,
			chars = new char[length];
			System.arraycopy(table, offset, chars, 0, length);
			if(bytes != null)
			{
				char[] mixed = new char[length];
				char previous = 0;
				for(int i = 0; i < length; i++)
				{
					if(bytes[i] == 1) mixed[i] = (char) (((short) chars[i] << 1) + 1 - previous);
					else mixed[i] = (char) (((short) chars[i] << 1) - previous);
					previous = mixed[i];
				}
				chars = mixed;
			}
			if(rotation > 0)
			{
				char[] copy = new char[length];
				System.arraycopy(chars, 0, copy, 0, length);
				System.arraycopy(copy, 0, chars, length - rotation, rotation);
				System.arraycopy(copy, rotation, chars, 0, length - rotation);
			}
			if(reversed)
			{
				char[] copy = new char[length];
				for(int i = 0; i < copy.length; i++) copy[i] = chars[length - i - 1];
				chars = copy;
			}
			if(subtract > 0)
			for(int i = 0; i < chars.length; i++) chars[i] -= params[2];
			return new String(chars);
		}
		catch (Throwable t){throw rethrow(t);}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T
	{
		throw (T) x;
	}
}
