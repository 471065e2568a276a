/*
 * Three integer constants, FIRST to THIRD, valued one through three.
 */
package com.privizo.encoderm.lib.model;

public interface ActionType {
	
	public static final int FIRST = 1;
	public static final int SECOND = 2;
	public static final int THIRD = 3;
	
}
