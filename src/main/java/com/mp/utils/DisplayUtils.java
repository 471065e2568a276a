/*
 * Caches screen metrics read once from an Activity by init and converts dp values to pixels with
 * them. Until init succeeds the fields keep defaults for a 320 dpi normal-size screen, with
 * density 2.0 and a custom scale of 1, and screenSize stays null. init must set densityDpi and
 * screenLayoutSize before it calls updateScale, because updateScale reads both to choose
 * customScale, which dpToPixel multiplies in.
 */
package com.mp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DisplayUtils {
	private final static String tag = "DisplayUtils";
	private static Point screenSize;
	private static int screenLayoutSize = Configuration.SCREENLAYOUT_SIZE_NORMAL;
	private static int densityDpi = 320;
	/**
	 * 320 divided by DENSITY_DEFAULT (160) gives 2.0, matching the default dpi.
	 */
	private static float density = (float) densityDpi / DisplayMetrics.DENSITY_DEFAULT;
	private static float customScale = 1;

	public static int getScreenLayoutSize() {
		return screenLayoutSize;
	}

	public static int getDensityDpi() {
		return densityDpi;
	}

	public static int dpToPixel(int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 and scale
		// 1 is 10.5, plus 0.5 gives 11.
		return (int)(dp * density * customScale + 0.5f);
	}

	public static float getDensity() {
		return density;
	}

	public static float getCustomScale() {
		return customScale;
	}

	public static void updateScale(boolean scaled) {
		// Extra scale for low-density large and extra-large screens.
		if (scaled) {
			// When scaled is true and none of the four pairs match, customScale keeps its previous
			// value instead of going back to 1.
			if (densityDpi == 160 && screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE)
				customScale = 3f / 2;
			else if (densityDpi == 240 && screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE)
				customScale = 4f / 3;
			else if (densityDpi == 160 && screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)
				customScale = 2;
			else if (densityDpi == 240 && screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)
				customScale = 4f / 3;
		} else
			customScale = 1.0f;
	}

	public static boolean init(Context applicationContext) {
		try {
			// A non-Activity context makes this cast throw, which the catch below turns into a
			// logged error and a false return.
			Activity activity = (Activity) applicationContext;
			DisplayMetrics displayMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			screenSize = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
			density = activity.getResources().getDisplayMetrics().density;
			densityDpi = displayMetrics.densityDpi;
			// The mask keeps only the size bits, such as SCREENLAYOUT_SIZE_LARGE, out of the
			// packed screenLayout flags.
			screenLayoutSize = applicationContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
			updateScale(true);
			Logger2.debug(tag,"mScreenSize=" + screenSize.x + ", " + screenSize.y);
			Logger2.debug(tag,"mDensity=" + density);
			Logger2.debug(tag,"mDensityDpi=" + densityDpi);
			Logger2.debug(tag,"mScreenLayoutSize=" + screenLayoutSize);
			Logger2.debug(tag,"mSelfDefineScale=" + customScale);
		} catch (Exception e) {
			MPException.handleSystemException(tag,
					"init DisplayUtils error", e);
			return false;
		}
		return true;
	}

	public static double getScreenRatio() {
		// Height over width: 1080 by 1920 gives about 1.78; the result stays 0, with a logged
		// error, when screenSize is missing or its width is 0.
		double ratio = 0;
		String errorLog = null;
		if (screenSize == null)
			errorLog = "getScreenRatio; mScreenSize == null";
		else {
			if (screenSize.x == 0)
				errorLog = "getScreenRatio; mScreenSize.x == 0";
			else
				ratio = (double) screenSize.y / (double) screenSize.x;
		}

		if(errorLog != null)
			MPException.handleSystemException(tag, errorLog);

		return ratio;
	}

	public static Point getScreenSize() {
		// This only logs when init has not succeeded; the caller still gets null.
		if(screenSize == null) 
			MPException.handleSystemException(tag, "getScreenSize; mScreenSize == null");
		return screenSize;
	}
}
