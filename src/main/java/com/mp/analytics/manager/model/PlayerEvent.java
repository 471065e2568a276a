/*
 * Five player event constants, usable wherever an AnalyticsEvent is accepted.
 */
package com.mp.analytics.manager.model;

public
enum PlayerEvent implements AnalyticsEvent
{
	VIDEO_FIRST_PLAY, VIDEO_PLAY, VIDEO_PAUSE, VIDEO_STOP, VIDEO_SEEK
}
