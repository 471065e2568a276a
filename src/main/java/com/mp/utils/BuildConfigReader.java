/*
 * Returns a named public static field of the app's BuildConfig class, read by reflection, or null
 * when the class or field can't be found or read.
 */
package com.mp.utils;

import android.content.Context;

public class BuildConfigReader {

	public static String BUILD_TYPE_DEBUG = "DEBUG";
	public static String BUILD_TYPE_RELEASE = "RELEASE";

	public static Object getBuildConfigField(Context context, String field) {
		try {
			// A build_config_package string resource overrides which package holds BuildConfig;
			// without it the id is 0 and the app's own package is used.
			int buildConfigPackageResId = context.getResources().getIdentifier("build_config_package", "string", context.getPackageName());
			Class<?> c = null;
			if(buildConfigPackageResId != 0) {
				c = Class.forName(context.getString(buildConfigPackageResId) + ".BuildConfig");
			} else {
				c = Class.forName(context.getPackageName() + ".BuildConfig");
			}

			return c.getField(field).get(null);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}
	}
}
