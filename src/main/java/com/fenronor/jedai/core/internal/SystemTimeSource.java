/*
 * Singleton TimeSource backed by the system clock. getInterval returns epoch milliseconds, and
 * getTimestamp returns the default time zone's offset from UTC in milliseconds at the current
 * instant, daylight saving included.
 */
package com.fenronor.jedai.core.internal;

import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SystemTimeSource implements TimeSource {

    @Inject
    public SystemTimeSource() {
    }

    @Override
    public final long getInterval() {
        return System.currentTimeMillis();
    }

    @Override
    public final long getTimestamp() {
        // The default zone is read on every call, so a zone change shows on the next call.
        TimeZone aDefault = TimeZone.getDefault();
        long currentTimeMillis = System.currentTimeMillis();
        return aDefault.getOffset(currentTimeMillis);
    }
}
