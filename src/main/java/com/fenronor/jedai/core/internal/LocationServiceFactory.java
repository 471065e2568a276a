/*
 * A factory that builds a GpsLocationProvider from four injected providers and then runs member
 * injection on it. The constructor is private, so create is the only way to get an instance. Each
 * get call builds a new object and pulls a fresh value from every provider, so any reuse of
 * instances depends on the providers themselves.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LocationServiceFactory implements Factory {
    private final MembersInjector<GpsLocationProvider> membersInjector;

    private final Provider<Context> contextProvider;

    private final Provider<LocationManager> locationManagerProvider;

    private final Provider<GpsStatusHub> configProvider;

    private final Provider<DeviceInfo> dependencyProvider;

    private LocationServiceFactory(
            MembersInjector<GpsLocationProvider> membersInjector,
            Provider<Context> contextProvider,
            Provider<LocationManager> locationManagerProvider,
            Provider<GpsStatusHub> configProvider,
            Provider<DeviceInfo> dependencyProvider) {
        // These asserts run only when assertions are enabled. Without them, a null provider is
        // stored and fails only later, inside get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert locationManagerProvider != null;
        this.locationManagerProvider = locationManagerProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert dependencyProvider != null;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        // The four constructor arguments are fetched in this order on every call. injectMembers
        // then fills the new object's injected members and returns that same instance.
        return MembersInjectors.injectMembers(
                membersInjector,
                new GpsLocationProvider(
                        contextProvider.get(),
                        locationManagerProvider.get(),
                        configProvider.get(),
                        dependencyProvider.get()));
    }

    public static Factory<GpsLocationProvider> create(
            MembersInjector<GpsLocationProvider> membersInjector,
            Provider<Context> contextProvider,
            Provider<LocationManager> locationManagerProvider,
            Provider<GpsStatusHub> configProvider,
            Provider<DeviceInfo> dependencyProvider) {
        return new LocationServiceFactory(
                membersInjector, contextProvider, locationManagerProvider, configProvider, dependencyProvider);
    }
}
