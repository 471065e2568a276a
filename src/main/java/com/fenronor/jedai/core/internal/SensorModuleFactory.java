package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

/***
 * Dagger2 factory for {@linkplain WatchdogScheduler} classes.
 *
 */
public final class SensorModuleFactory implements Factory<WatchdogScheduler> {
    private static boolean checksEnabled = true;

    private final Provider<AlarmHolder> configProvider;

    private final Provider<Context> contextProvider;

    private final Provider<KeyValueTimer> serviceProvider;

    private SensorModuleFactory(Provider<AlarmHolder> configProvider, Provider<Context> contextProvider,
            Provider<KeyValueTimer> serviceProvider) {
        if (!checksEnabled && configProvider == null) {
            throw new AssertionError();
        }
        this.configProvider = configProvider;
        if (!checksEnabled && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!checksEnabled && serviceProvider == null) {
            throw new AssertionError();
        }
        this.serviceProvider = serviceProvider;
    }

    @Override
    public WatchdogScheduler get() {
        return new WatchdogScheduler(configProvider.get(),
                contextProvider.get(),
                serviceProvider.get());
    }

    public static Factory<WatchdogScheduler> create(Provider<AlarmHolder> configProvider,
            Provider<Context> contextProvider, Provider<KeyValueTimer> serviceProvider) {
        return new SensorModuleFactory(configProvider, contextProvider, serviceProvider);
    }
}
