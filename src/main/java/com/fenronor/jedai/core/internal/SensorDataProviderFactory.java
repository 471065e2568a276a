/*
 * Builds LocationListenerHolder objects from three providers: LocationProvider2
 * (locationProvider), LocationDispatcher (held as preferenceProvider) and RangeReducer (held as
 * sensorProvider). get() constructs a new holder from fresh provider values, then passes it
 * through the members injector before returning. Instances come only from create, since the
 * constructor is private.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class SensorDataProviderFactory implements Factory<LocationListenerHolder> {
  private final MembersInjector<LocationListenerHolder> dataProvider;
  private final Provider<LocationProvider2> locationProvider;
  private final Provider<LocationDispatcher> preferenceProvider;
  private final Provider<RangeReducer> sensorProvider;

  private SensorDataProviderFactory(MembersInjector<LocationListenerHolder> dataProvider,
      Provider<LocationProvider2> locationProvider, Provider<LocationDispatcher> preferenceProvider,
      Provider<RangeReducer> sensorProvider) {
    // Effective only when checksEnabled is false, and it starts true.
    if (!checksEnabled && dataProvider == null) throw new AssertionError();
    this.dataProvider = dataProvider;
    if (!checksEnabled && locationProvider == null) throw new AssertionError();
    this.locationProvider = locationProvider;
    if (!checksEnabled && preferenceProvider == null) throw new AssertionError();
    this.preferenceProvider = preferenceProvider;
    if (!checksEnabled && sensorProvider == null) throw new AssertionError();
    this.sensorProvider = sensorProvider;
  }

  @Override public final LocationListenerHolder get() {
    // The provider order matches the holder's constructor: location provider, dispatcher, reducer.
    return MembersInjectors.injectMembers(
        dataProvider,
        new LocationListenerHolder(
            locationProvider.get(), preferenceProvider.get(), sensorProvider.get()));
  }

  /**
   * Passes the injector and three providers straight into the private constructor.
   */
  public static Factory<LocationListenerHolder> create(
      MembersInjector<LocationListenerHolder> dataProvider, Provider<LocationProvider2> locationProvider,
      Provider<LocationDispatcher> preferenceProvider, Provider<RangeReducer> sensorProvider) {
    return new SensorDataProviderFactory(
        dataProvider, locationProvider, preferenceProvider, sensorProvider);
  }

  private static boolean checksEnabled = true;

}
