/*
 * Gives a timestamp and an interval, both as long values.
 */
package com.fenronor.jedai.core.internal;

public interface TimeSource {
    long getTimestamp();
    long getInterval();
}
