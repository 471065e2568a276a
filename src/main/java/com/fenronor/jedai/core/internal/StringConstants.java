/*
 * Injectable singleton exposing one constant string. getConstant decodes 22 chars from the start
 * of the static table with key zero and interns the result.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class StringConstants
{
	private static long seed = 3586969082173447405L;
	private static char[] table = {};

	@Inject
	public StringConstants()
	{
	}
	
	public static String getConstant()
	{
		return decode('\0', 22, 0).intern();
	}

	/* Decodes an obfuscated string from the character table */
	private static String decode(char key, int length, int offset)
	{
		char[] chars = new char[length];
		for (int i = 0; i < length; i++)
		{
			// Each char is the table entry XORed with its index times seed and with key, cut to 16
			// bits.
			chars[i] = (char) (table[offset + i] ^ i * seed ^ key);
		}
		return new String(chars);
	}
}
