package com.fenronor.jedai.core.internal;

import a.h;
import a.i;

import android.content.Context;

import javax.b.f;

@h
public final class CoreModule {
    @i
    @f
    public final KeyValueTimer provideKeyValueTimer(Context context, PreferencesProvider preferencesProvider, Database database) {
        return new LocalPrefsTimestampStore(context, preferencesProvider, database);
    }
}
