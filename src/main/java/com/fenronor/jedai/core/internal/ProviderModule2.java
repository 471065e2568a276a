/*
 * Dagger module that builds the single CrashHandler for its component by wrapping the injected
 * CrashHandler2.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ProviderModule2 {

    @Provides
    @Singleton
    public final CrashHandler provide(CrashHandler2 crashReporter) {
        return new CrashHandler(crashReporter);
    }
}
