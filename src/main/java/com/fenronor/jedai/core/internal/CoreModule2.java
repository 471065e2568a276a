package com.fenronor.jedai.core.internal;

import a.h;
import a.i;

import android.content.Context;

import javax.b.f;

@h
public final class CoreModule2 {
    @f
    @i
    public final Controller provideSource(TaskScheduler2 source) {
        return source;
    }

    @f
    @i
    public final DeviceIdStore provideTracker(Context context, SharedPreferencesProvider provider) {
        return new DeviceIdStore(context, provider);
    }
}
