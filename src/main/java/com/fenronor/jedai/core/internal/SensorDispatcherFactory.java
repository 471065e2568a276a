package com.fenronor.jedai.core.internal;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import android.os.Handler;

import javax.inject.Provider;

/**
 * Dagger2 factory for the {@linkplain PressureSensorListener}.
 *
 */
public final class SensorDispatcherFactory implements Factory<PressureSensorListener> {
    private static boolean checksEnabled = true;

    private final MembersInjector<PressureSensorListener> lazyDispatcher;

    private final Provider<SensorRegistry> busProvider;

    private final Provider<Handler> handlerProvider;

    private SensorDispatcherFactory(MembersInjector<PressureSensorListener> lazyDispatcher,
            Provider<SensorRegistry> busProvider, Provider<Handler> handlerProvider) {
        if (!checksEnabled && lazyDispatcher == null) {
            throw new AssertionError();
        }
        this.lazyDispatcher = lazyDispatcher;
        if (!checksEnabled && busProvider == null) {
            throw new AssertionError();
        }
        this.busProvider = busProvider;
        if (!checksEnabled && handlerProvider == null) {
            throw new AssertionError();
        }
        this.handlerProvider = handlerProvider;
    }

    @Override
    public PressureSensorListener get() {
        return MembersInjectors.injectMembers(lazyDispatcher,
                new PressureSensorListener(busProvider.get(), handlerProvider.get()));
    }

    public static Factory<PressureSensorListener> create(
            MembersInjector<PressureSensorListener> lazyDispatcher, Provider<SensorRegistry> busProvider,
            Provider<Handler> handlerProvider) {
        return new SensorDispatcherFactory(lazyDispatcher, busProvider, handlerProvider);
    }
}
