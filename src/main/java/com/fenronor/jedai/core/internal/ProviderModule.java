/*
 * Dagger module that supplies one NetworkSource and one DatabaseHelper per component, each built
 * from the Context it is given.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import android.content.Context;

import javax.inject.Singleton;

@Module
public final class ProviderModule {
    @Provides
    @Singleton
    public final NetworkSource provideRequestBlackLisService(Context context, PreferencesProvider preferencesProvider) {
        return new NetworkSource(context);
    }

    @Provides
    @Singleton
    public final DatabaseHelper provideLocationProvider(Context context) {
        return new DatabaseHelper(context);
    }
}
