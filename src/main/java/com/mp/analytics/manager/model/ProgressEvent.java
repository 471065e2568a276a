/*
 * Two progress event constants, also usable wherever an AnalyticsEvent is accepted.
 */
package com.mp.analytics.manager.model;

public
enum ProgressEvent implements AnalyticsEvent
{
	VIDEO_WATCHING_PROGRESS, VIDEO_PAUSING_PROGRESS
}
