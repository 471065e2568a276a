/*
 * Produces LocationSource objects from four providers: a Context, a LocationManager, a
 * LocationDispatcher (held as sensorDataProvider) and a DeviceInfo (held as settingsProvider). On
 * each get() it builds a new LocationSource from fresh provider values and runs the members
 * injector on it before returning. It is reached only through create, because the constructor is
 * private.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Provider;

public final class LocationTrackerFactory2 implements Factory<LocationSource> {
  private final MembersInjector<LocationSource> dataProvider;
  private final Provider<Context> contextProvider;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<LocationDispatcher> sensorDataProvider;
  private final Provider<DeviceInfo> settingsProvider;

  private LocationTrackerFactory2(MembersInjector<LocationSource> dataProvider,
      Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider,
      Provider<LocationDispatcher> sensorDataProvider, Provider<DeviceInfo> settingsProvider) {
    // Null checks here apply only if checksEnabled is false, and it starts true.
    if (!checksEnabled && dataProvider == null) throw new AssertionError();
    this.dataProvider = dataProvider;
    if (!checksEnabled && contextProvider == null) throw new AssertionError();
    this.contextProvider = contextProvider;
    if (!checksEnabled && locationManagerProvider == null) throw new AssertionError();
    this.locationManagerProvider = locationManagerProvider;
    if (!checksEnabled && sensorDataProvider == null) throw new AssertionError();
    this.sensorDataProvider = sensorDataProvider;
    if (!checksEnabled && settingsProvider == null) throw new AssertionError();
    this.settingsProvider = settingsProvider;
  }

  @Override public final LocationSource get() {
    // The order matches the LocationSource constructor. A ListenerRegistry is not passed here,
    // unlike the LocationProvider2 factory.
    return MembersInjectors.injectMembers(
        dataProvider,
        new LocationSource(
            contextProvider.get(), locationManagerProvider.get(),
            sensorDataProvider.get(), settingsProvider.get()));
  }

  /**
   * Wraps the four providers and the injector in a new factory in constructor order.
   */
  public static Factory<LocationSource> create(MembersInjector<LocationSource> dataProvider,
      Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider,
      Provider<LocationDispatcher> sensorDataProvider, Provider<DeviceInfo> settingsProvider) {
    return new LocationTrackerFactory2(
        dataProvider, contextProvider, locationManagerProvider, sensorDataProvider, settingsProvider);
  }

  private static boolean checksEnabled = true;

}
