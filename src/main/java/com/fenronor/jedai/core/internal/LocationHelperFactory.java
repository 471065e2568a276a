/*
 * Produces GpsStatusProvider objects. get() draws a Context, a LocationManager and a
 * GpsStatusNotifier from three providers, constructs the provider with them in that order, and
 * runs the members injector on the result before returning it. Construction goes through create,
 * which wraps the private constructor.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Provider;

public final class LocationHelperFactory implements Factory<GpsStatusProvider> {
  private final MembersInjector<GpsStatusProvider> dataProvider;
  private final Provider<Context> contextProvider;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<GpsStatusNotifier> configProvider;

  private LocationHelperFactory(MembersInjector<GpsStatusProvider> dataProvider,
      Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider,
      Provider<GpsStatusNotifier> configProvider) {
    // These checks run only when checksEnabled is false, and its initializer sets it to true, so
    // by default a null provider is accepted here.
    if (!checksEnabled && dataProvider == null) throw new AssertionError();
    this.dataProvider = dataProvider;
    if (!checksEnabled && contextProvider == null) throw new AssertionError();
    this.contextProvider = contextProvider;
    if (!checksEnabled && locationManagerProvider == null) throw new AssertionError();
    this.locationManagerProvider = locationManagerProvider;
    if (!checksEnabled && configProvider == null) throw new AssertionError();
    this.configProvider = configProvider;
  }

  @Override public final GpsStatusProvider get() {
    // All three providers are queried on every call. Their own scoping decides whether the
    // Context, LocationManager and notifier are shared between results.
    return MembersInjectors.injectMembers(
        dataProvider,
        new GpsStatusProvider(
            contextProvider.get(), locationManagerProvider.get(), configProvider.get()));
  }

  /**
   * Takes the providers in the constructor's argument order and returns them wrapped in a new
   * factory.
   */
  public static Factory<GpsStatusProvider> create(MembersInjector<GpsStatusProvider> dataProvider,
      Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider,
      Provider<GpsStatusNotifier> configProvider) {
    return new LocationHelperFactory(
        dataProvider, contextProvider, locationManagerProvider, configProvider);
  }

  private static boolean checksEnabled = true;

}
