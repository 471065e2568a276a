/*
 * Empty marker interface implemented by the PlayerEvent and ProgressEvent enums.
 */
package com.mp.analytics.manager.model;

public
interface AnalyticsEvent
{
}
