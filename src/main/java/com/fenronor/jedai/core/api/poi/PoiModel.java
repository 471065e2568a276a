/*
 * PoiModel holds one point of interest: an id, a name, a type, tag and value strings, a polygon, a
 * center, a special flag and a priority. The constructor sets all of these and the getters read
 * them back. Equality and hashing use only the id, and an id of -1 marks an empty POI. toString
 * joins the id and the type with a separator built by decodeString.
 */
package com.fenronor.jedai.core.api.poi;

import java.io.Serializable;

public class PoiModel implements Serializable {
	/**
	 * isEmptyPoi compares mId with the literal -1, which equals this value.
	 */
	protected static final long EMPTY_POI_ID = -1;
	private static final long serialVersionUID = 3;

	private static long sCipherKey = 5008172796307224460L;
	private static char[] sCipherChars = {'\udfb8'};

	private long mId; // the poi id
	private String mName; // the name of place
	private String mTags;
	private String mTag;
	private String mValue;
	private String mType;
	private Polygon mPolygon; // polygon of the poi
	private Point mCenter; // the center of the place
	private boolean mIsSpecial;
	private int mPriority;

	/**
	 * Decodes an encoded string constant from the cipher table.
	 */
	private static String decodeString(final char key, final int length, final int offset) {
		final char[] array = new char[length];
		for (int i = 0; i < length; ++i) {
			// The long product is cast to char, so only its low 16 bits take part in the XOR. At i
			// = 0 that term is zero. offset + length must stay within sCipherChars.
			array[i] = (char) (sCipherChars[offset + i] ^ i * sCipherKey ^ key);
		}
		final String s = new String(array);
		return s;
	}

	public PoiModel(long poiId, String poiName, String poiType, String poiTags,
                    String theTag, String theValue, Polygon poiPolygon, Point center,
                    boolean isSpecial, int poiPriority) {
		mId = poiId;
		mName = poiName;
		mType = poiType;
		mTags = poiTags;
		mTag = theTag;
		mValue = theValue;
		mPolygon = poiPolygon;
		mCenter = center;
		mIsSpecial = isSpecial;
		mPriority = poiPriority;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof PoiModel) {
			// Only the id is compared, so two models with the same id are equal even when every
			// other field differs.
			return mId == ((PoiModel) o).mId;
		}
		return false;
	}

	public Point getCenter() {
		return mCenter;
	}

	/**
	 * @return the mId
	 */
	public long getId() {
		return mId;
	}

	/**
	 * @return the mName
	 */
	public String getName() {
		return mName;
	}

	/**
	 * @return the mPolygon
	 */
	public Polygon getPolygon() {
		return mPolygon;
	}

	public int getPriority() {
		return mPriority;
	}

	/**
	 * @return the mTag
	 */
	public String getTag() {
		return mTag;
	}

	/**
	 * @return the mTags
	 */
	public String getTags() {
		return mTags;
	}

	/**
	 * @return the mType
	 */
	public String getType() {
		return mType;
	}

	public String getValue() {
		final String s = mValue;
		return s;
	}

	@Override
	public int hashCode() {
		// Like equals, this hashes only the id, which keeps equal models in the same hash bucket.
		final int hashCode = Long.valueOf(mId).hashCode();
		return hashCode;
	}

	public boolean isEmptyPoi() {
		if (mId == -1) {
			return true;
		}
		return false;
	}

	public boolean isSpecial() {
		return mIsSpecial;
	}

	@Override
	public String toString() {
		// Decodes a single char at table offset 0 to act as the separator between the id and the
		// type.
		final String s = mId + decodeString('\udf98', 1, 0).intern() + mType;
		return s;
	}

}
