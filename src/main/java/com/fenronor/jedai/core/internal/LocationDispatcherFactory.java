package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds a LocationDispatcher from a SensorRegistry provider and a Handler provider, then runs the
 * members injector on it before returning it. Every get() constructs a new dispatcher, so
 * single-instance scoping has to be applied outside this factory.
 */
public final class LocationDispatcherFactory implements Factory {
    private final MembersInjector<LocationDispatcher> membersInjector;

    private final Provider<SensorRegistry> locationSourceProvider;

    private final Provider<Handler> handlerProvider;

    private LocationDispatcherFactory(
            MembersInjector<LocationDispatcher> membersInjector,
            Provider<SensorRegistry> locationSourceProvider,
            Provider<Handler> handlerProvider) {
        // These Java asserts are checked only when assertions are enabled; otherwise null
        // arguments are stored as given.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert locationSourceProvider != null;
        this.locationSourceProvider = locationSourceProvider;
        assert handlerProvider != null;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public final Object get() {
        // Member injection runs after the constructor, so fields it fills are not yet set while
        // the constructor runs.
        return MembersInjectors.injectMembers(
                membersInjector, new LocationDispatcher(locationSourceProvider.get(), handlerProvider.get()));
    }

    public static Factory<LocationDispatcher> create(
            MembersInjector<LocationDispatcher> membersInjector,
            Provider<SensorRegistry> locationSourceProvider,
            Provider<Handler> handlerProvider) {
        return new LocationDispatcherFactory(membersInjector, locationSourceProvider, handlerProvider);
    }
}
