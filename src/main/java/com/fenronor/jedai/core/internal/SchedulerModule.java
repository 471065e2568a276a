/*
 * Binds ListenerRegistry to the injected PeriodicNotifier, so code asking for the interface gets
 * that notifier as a singleton.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class SchedulerModule {
    @Provides
    @Singleton
    public final ListenerRegistry provideNotifier(PeriodicNotifier notifier) {
        return notifier;
    }
}
