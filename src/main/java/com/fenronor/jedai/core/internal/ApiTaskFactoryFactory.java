/*
 * Builds ApiTaskFactory instances from six injected providers. create() stores the providers. Each
 * get() call asks every provider for a value, in constructor-argument order, and passes the values
 * to a new ApiTaskFactory, so no instance is cached or shared between calls.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

/**
 * Factory class responsible for creating and providing instances of {@link ApiTaskFactory}.
 */
public final class ApiTaskFactoryFactory implements Factory {

    private final Provider<Context> contextProvider;
    /**
     * Because this flag is true, every assert condition in the constructor evaluates to true. A
     * null provider is therefore stored without complaint and only fails later, with a
     * NullPointerException, when get() calls it.
     */
    private static final boolean ASSERTIONS_DISABLED = true;
    private final Provider<String> nameProvider;
    private final Provider<KeyValueTimer> settingsProvider;
    private final Provider<TimeSource> networkProvider;
    private final Provider<DeviceIdStore> prefsProvider;
    private final Provider<DeviceInfo> runtimeProvider;

    private ApiTaskFactoryFactory(Provider<Context> contextProvider, Provider<String> nameProvider, Provider<KeyValueTimer> settingsProvider, Provider<TimeSource> networkProvider, Provider<DeviceIdStore> prefsProvider, Provider<DeviceInfo> runtimeProvider) {
        // Java asserts run only when assertions are enabled, and even then the flag above makes
        // this one pass.
        assert ASSERTIONS_DISABLED || contextProvider != null;
        this.contextProvider = contextProvider;
        assert ASSERTIONS_DISABLED || nameProvider != null;
        this.nameProvider = nameProvider;
        assert ASSERTIONS_DISABLED || settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert ASSERTIONS_DISABLED || networkProvider != null;
        this.networkProvider = networkProvider;
        assert ASSERTIONS_DISABLED || prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert ASSERTIONS_DISABLED || runtimeProvider != null;
        this.runtimeProvider = runtimeProvider;
    }

    /**
     * Creates a new factory instance with the specified dependencies.
     */
    public static Factory<ApiTaskFactory> create(Provider<Context> contextProvider, Provider<String> nameProvider, Provider<KeyValueTimer> settingsProvider, Provider<TimeSource> networkProvider, Provider<DeviceIdStore> prefsProvider, Provider<DeviceInfo> runtimeProvider) {
        // Returns the factory under the Factory<ApiTaskFactory> type that callers use.
        return new ApiTaskFactoryFactory(contextProvider, nameProvider, settingsProvider, networkProvider, prefsProvider, runtimeProvider);
    }

    @Override
    public final Object get() {
        // Calls the providers in order: context, name, timer, time source, device id store, device
        // info. Any provider that does its own work or caching does so once per get().
        return new ApiTaskFactory(contextProvider.get(), nameProvider.get(), settingsProvider.get(), networkProvider.get(), prefsProvider.get(), runtimeProvider.get());
    }
}
