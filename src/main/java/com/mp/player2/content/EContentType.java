/*
 * Integer content-type codes. VideoItem's no-argument constructor uses VIDEO as its default.
 */
package com.mp.player2.content;

public interface EContentType {
	int		AUDIO    	= 101;
	int		VIDEO		= 201;
}
