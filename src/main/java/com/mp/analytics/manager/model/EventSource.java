/*
 * Enum of event sources; its only constant is PLAYER.
 */
package com.mp.analytics.manager.model;

public
enum EventSource
{
	PLAYER;
}
