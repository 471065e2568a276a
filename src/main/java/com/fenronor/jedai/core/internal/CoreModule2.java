/*
 * Dagger module with two singleton bindings: requests for Controller receive the injected
 * TaskScheduler2 instance itself, and a single DeviceIdStore is built from the Context and the
 * SharedPreferencesProvider.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import android.content.Context;

import javax.inject.Singleton;

@Module
public final class CoreModule2 {
    @Singleton
    @Provides
    public final Controller provideSource(TaskScheduler2 source) {
        return source;
    }

    @Singleton
    @Provides
    public final DeviceIdStore provideTracker(Context context, SharedPreferencesProvider provider) {
        return new DeviceIdStore(context, provider);
    }
}
