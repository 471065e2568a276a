/*
 * Dagger factory for GpsStatusHub. Each get() constructs a new instance from the SensorRegistry
 * and Handler providers, then runs the members injector on it, so field and method injection
 * happen after construction.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import android.os.Handler;

import javax.inject.Provider;

public final class LocationTrackerFactory implements Factory {
    /**
     * This injector is applied to each new GpsStatusHub only after its constructor returns, so
     * injected members are still unset while the constructor runs.
     */
    private final MembersInjector<GpsStatusHub> trackerLazy;
    private final Provider<SensorRegistry> executorProvider;
    private final Provider<Handler> handlerProvider;

    private static boolean $assertionsDisabled = true;

    private LocationTrackerFactory(MembersInjector<GpsStatusHub> trackerLazy, Provider<SensorRegistry> executorProvider, Provider<Handler> handlerProvider) {
        if (!$assertionsDisabled && trackerLazy == null) {
            throw new AssertionError();
        }
        this.trackerLazy = trackerLazy;
        if (!$assertionsDisabled && executorProvider == null) {
            throw new AssertionError();
        }
        this.executorProvider = executorProvider;
        if (!$assertionsDisabled && handlerProvider == null) {
            throw new AssertionError();
        }
        this.handlerProvider = handlerProvider;
    }

    public static Factory<GpsStatusHub> create(MembersInjector<GpsStatusHub> trackerLazy, Provider<SensorRegistry> executorProvider, Provider<Handler> handlerProvider) {
        return new LocationTrackerFactory(trackerLazy, executorProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        return (GpsStatusHub) MembersInjectors.injectMembers(this.trackerLazy, new GpsStatusHub(this.executorProvider.get(), this.handlerProvider.get()));
    }
}
