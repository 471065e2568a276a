/*
 * Builds LocationProvider2 objects. It keeps a members injector plus providers for the five
 * constructor arguments. sensorDataProvider supplies the LocationDispatcher, configProvider the
 * ListenerRegistry and settingsProvider the DeviceInfo. get() asks each provider for a value,
 * constructs a new LocationProvider2, and injects its members before returning it. The constructor
 * is private, so create is the only way to obtain a factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Provider;

public final class LocationProviderFactory implements Factory<LocationProvider2> {
  private final MembersInjector<LocationProvider2> dataProvider;
  private final Provider<Context> contextProvider;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<LocationDispatcher> sensorDataProvider;
  private final Provider<ListenerRegistry> configProvider;
  private final Provider<DeviceInfo> settingsProvider;

  private LocationProviderFactory(MembersInjector<LocationProvider2> dataProvider,
      Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider,
      Provider<LocationDispatcher> sensorDataProvider, Provider<ListenerRegistry> configProvider,
      Provider<DeviceInfo> settingsProvider) {
    // These null checks run only when checksEnabled is false, and it starts true, so by default
    // nulls are stored unchecked.
    if (!checksEnabled && dataProvider == null) throw new AssertionError();
    this.dataProvider = dataProvider;
    if (!checksEnabled && contextProvider == null) throw new AssertionError();
    this.contextProvider = contextProvider;
    if (!checksEnabled && locationManagerProvider == null) throw new AssertionError();
    this.locationManagerProvider = locationManagerProvider;
    if (!checksEnabled && sensorDataProvider == null) throw new AssertionError();
    this.sensorDataProvider = sensorDataProvider;
    if (!checksEnabled && configProvider == null) throw new AssertionError();
    this.configProvider = configProvider;
    if (!checksEnabled && settingsProvider == null) throw new AssertionError();
    this.settingsProvider = settingsProvider;
  }

  @Override public final LocationProvider2 get() {
    // Arguments must follow the constructor order Context, LocationManager, LocationDispatcher,
    // ListenerRegistry, DeviceInfo. The providers are called left to right, once per get().
    return MembersInjectors.injectMembers(
        dataProvider,
        new LocationProvider2(
            contextProvider.get(), locationManagerProvider.get(),
            sensorDataProvider.get(), configProvider.get(),
            settingsProvider.get()));
  }

  /**
   * Parameters follow the constructor's order and are passed through unchanged.
   */
  public static Factory<LocationProvider2> create(MembersInjector<LocationProvider2> dataProvider,
      Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider,
      Provider<LocationDispatcher> sensorDataProvider, Provider<ListenerRegistry> configProvider,
      Provider<DeviceInfo> settingsProvider) {
    return new LocationProviderFactory(
        dataProvider,
        contextProvider,
        locationManagerProvider,
        sensorDataProvider,
        configProvider,
        settingsProvider);
  }

  /**
   * Initialised to true, which turns the constructor's null checks off.
   */
  private static boolean checksEnabled = true;

}
