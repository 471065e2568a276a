/*
 * Builds a TaskScheduler2 for dependency injection. create captures six providers, for Converter,
 * PreferencesStore, EventListener, KeyValueTimer, TimeSource and LocationRecordStore, and each get
 * call draws one value from each and constructs a new TaskScheduler2, so nothing is cached between
 * calls. ClientFactory consumes a Provider of TaskScheduler2, and since a dagger Factory is a
 * Provider, this factory can feed Controller creation.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class responsible for creating and providing instances of {@link TaskScheduler2}.
 */
public final class SessionConfigFactory implements Factory {

    /**
     * Fixed at true, which makes every assert in the constructor pass even for null providers; a
     * null then only fails when get dereferences it.
     */
    private static final boolean ASSERTIONS_DISABLED = true;
    private final Provider<Converter> configProvider;
    private final Provider<PreferencesStore> sessionProvider;
    private final Provider<EventListener> settingsProvider;
    private final Provider<KeyValueTimer> serviceProvider;
    private final Provider<TimeSource> storeProvider;
    private final Provider<LocationRecordStore> timerProvider;


    /**
     * Private, so instances are made only through create.
     */
    private SessionConfigFactory(Provider<Converter> configProvider, Provider<PreferencesStore> sessionProvider, Provider<EventListener> settingsProvider, Provider<KeyValueTimer> serviceProvider, Provider<TimeSource> storeProvider, Provider<LocationRecordStore> timerProvider) {
        assert ASSERTIONS_DISABLED || configProvider != null;
        this.configProvider = configProvider;
        assert ASSERTIONS_DISABLED || sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert ASSERTIONS_DISABLED || settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert ASSERTIONS_DISABLED || serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert ASSERTIONS_DISABLED || storeProvider != null;
        this.storeProvider = storeProvider;
        assert ASSERTIONS_DISABLED || timerProvider != null;
        this.timerProvider = timerProvider;
    }

    /**
     * Creates a new factory instance with the specified dependencies.
     */
    public static Factory<TaskScheduler2> create(Provider<Converter> configProvider, Provider<PreferencesStore> sessionProvider, Provider<EventListener> settingsProvider, Provider<KeyValueTimer> serviceProvider, Provider<TimeSource> storeProvider, Provider<LocationRecordStore> timerProvider) {
        return new SessionConfigFactory(configProvider, sessionProvider, settingsProvider, serviceProvider, storeProvider, timerProvider);
    }

    /**
     * Instantiates a new {@link TaskScheduler2} instance using the provided dependencies.
     */
    @Override
    public final Object get() {
        // Argument order must match the TaskScheduler2 constructor's parameter order; providers
        // are called left to right, and one that throws leaves no scheduler built.
        return new TaskScheduler2(configProvider.get(), sessionProvider.get(), settingsProvider.get(), serviceProvider.get(), storeProvider.get(), timerProvider.get());
    }
}
