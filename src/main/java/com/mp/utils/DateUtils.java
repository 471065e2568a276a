/*
 * Formats the current time with fixed US-locale patterns and keeps time as a local-clock
 * millisecond value that isTimeExpired and getSecondsOfDay both build on, so any stamp passed to
 * isTimeExpired must come from getLocalTimeMillis.
 */
package com.mp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
	
	
	/**
	 * The kk pattern counts hours 1 to 24, so the first hour after midnight prints as 24.
	 */
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("kk:mm:ss.SSS", Locale.US);
	private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	public static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

	public static String getDateString() {
			return compactDateFormat.format(new Date());
	}


	public static SimpleDateFormat createDateFormat (String aPattern) {
		return new SimpleDateFormat(aPattern, Locale.TAIWAN); 
	}

	public static boolean isTimeExpired(long aLastUpdatedLocalTime, 
			int aTimeoutInSecond) {
		long timeDiff = getLocalTimeMillis() - aLastUpdatedLocalTime;
		// The 1000L keeps the product a long, and a stamp exactly the timeout old already counts
		// as expired: 30 s later with aTimeoutInSecond 30 returns true.
		if (timeDiff >= aTimeoutInSecond * 1000L) {
			return true;
		}
		return false;
	}
	
	public static String getTimeString() {
		// FileLogHelper calls this from every thread that logs, and SimpleDateFormat is not
		// thread-safe.
		synchronized (timeFormat) {
			return timeFormat.format(new Date());
		}
	}

	public static long getLocalTimeMillis() {
		TimeZone tz = TimeZone.getDefault();
		// Only the raw zone offset is added, so daylight saving is not applied.
		return System.currentTimeMillis() + tz.getRawOffset();
	}
	
	/**
	 * @return the elapsed seconds from midnight for the specific time zone
	 */
	public static int getSecondsOfDay() {
		// Example: local 01:00:05 is 3605000 ms into the day, and dividing by 1000 then taking mod
		// 86400 gives 3605.
		return (int) (getLocalTimeMillis() / (long) 1000 % (long) (24 * 3600));
	}
	

}
