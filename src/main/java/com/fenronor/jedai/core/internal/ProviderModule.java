package com.fenronor.jedai.core.internal;

import a.h;
import a.i;

import android.content.Context;

import javax.b.f;

@h
public final class ProviderModule {
    @i
    @f
    public final ServiceSource provideRequestBlackLisService(Context context, PreferencesProvider preferencesProvider) {
        return new ServiceSource(context);
    }

    @i
    @f
    public final DatabaseHelper provideLocationProvider(Context context) {
        return new DatabaseHelper(context);
    }
}
