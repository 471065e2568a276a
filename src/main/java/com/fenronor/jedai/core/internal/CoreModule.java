package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import android.content.Context;

import javax.inject.Singleton;

@Module
public final class CoreModule {
    @Provides
    @Singleton
    public final KeyValueTimer provideKeyValueTimer(Context context, PreferencesProvider preferencesProvider, TimeSource database) {
        return new LocalPrefsTimestampStore(context, preferencesProvider, database);
    }

  @Provides @Singleton public final SharedPreferencesProvider provideDefaultTarget() {
    return new PreferencesProvider();}
}
