package com.fenronor.jedai.core.internal;

import java.util.TimeZone;

import javax.b.a_2;
import javax.b.f;

@f
public final class SystemTimeSource implements TimeSource {

    @a_2
    public SystemTimeSource() {
    }

    @Override
    public final long getInterval() {
        return System.currentTimeMillis();
    }

    @Override
    public final long getTimestamp() {
        TimeZone aDefault = TimeZone.getDefault();
        long currentTimeMillis = System.currentTimeMillis();
        return aDefault.getOffset(currentTimeMillis);
    }
}
