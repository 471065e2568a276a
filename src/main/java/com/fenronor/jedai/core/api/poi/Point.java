package com.fenronor.jedai.core.api.poi;

import java.io.Serializable;

public class Point implements Serializable {
	private static int sCharOffset = 129;

	private static final long serialVersionUID = 3;
	private double mLatitude; // latitude
	private double mLongitude; // longitude

	/**
	 * Decodes an encoded string constant: shifts each char, rotates the result
	 * and optionally reverses it.
	 */
	private static String decodeString(final int length, final int shift, final String s, final int rotation, final boolean reverse) {
		final char[] source = s == null ? null : s.toCharArray();
		final char[] array = new char[length];
		for (int j = 0; j < length; ++j) {
			// The sum is cast to char, so results wrap modulo 65536 instead of failing; a null s
			// throws here unless length is 0.
			array[j] = (char) (source[j] + shift);
			array[j] -= sCharOffset;
		}
		if (rotation > 0) {
			final char[] dest = new char[length];
			System.arraycopy(array, 0, dest, 0, length);
			// The first rotation chars move to the end: length 5, rotation 2 turns abcde into
			// cdeab. Rotation must not exceed length.
			final int rest = length - rotation;
			System.arraycopy(dest, 0, array, rest, rotation);
			System.arraycopy(dest, rotation, array, 0, rest);
		}
		char[] o = array;
		if (reverse) {
			o = new char[length];
			for (int k = 0; k < length; k++) {
				o[k] = array[length - k - 1];
			}
		}
		final String s2 = new String(o);
		return s2;
	}

	/**
	 * default constructor
	 */
	public Point() {
		// A point built this way sits at latitude 0, longitude 0.
		this(0.0d, 0.0d);
	}

	/**
	 * constructor
	 *
	 * @param latitude  latitude
	 * @param longitude longitude
	 */
	public Point(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	/**
	 * setter for latitude
	 *
	 * @param latitude latitude
	 */
	public void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	/**
	 * setter for longitude
	 *
	 * @param longitude longitude
	 */
	public void setLongitude(double longitude) {
		mLongitude = longitude;
	}

	@Override
	public String toString() {
		return mLatitude + decodeString(0x1, 0xA1, "\0", 1, true).intern() + mLongitude;
	}
}
