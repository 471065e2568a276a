/*
 * Integer event status codes, from UNKNOWN at -1 through ENDED at 3.
 */
package com.privizo.encoderm.lib.model;

public interface EventStatus {
	
	public static final int UNKNOWN = -1;
	public static final int PENDING = 0;
	public static final int UPCOMING = 1;
	public static final int LIVE = 2;
	public static final int ENDED = 3;

}
