/*
 * Dagger factory for DefaultLocationProvider that holds a members injector and five providers:
 * Context, LocationManager, GpsStatusHub, ListenerRegistry and DeviceInfo. create is the only
 * entry point, because the constructor is private and only stores its arguments. Each get asks
 * every provider for a value and calls the five-argument DefaultLocationProvider constructor. It
 * then runs the members injector on the new instance, so injected fields and methods are set only
 * after the constructor has finished.
 */
package com.fenronor.jedai.core.internal;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Provider;

public final class LocationModuleFactory implements Factory<DefaultLocationProvider> {
  private static boolean assertionsEnabled = true;
  private final MembersInjector<DefaultLocationProvider> providerMembers;
  private final Provider<Context> context;
  private final Provider<DeviceInfo> hostProvider;
  private final Provider<LocationManager> locationManager;
  private final Provider<ListenerRegistry> settingsProvider;
  private final Provider<GpsStatusHub> configProvider;

  /**
   * The parameters come in a different order from the field declarations. Each is stored in the
   * field of matching provider type; for example, dispatcherSource goes into configProvider.
   */
  private LocationModuleFactory(MembersInjector<DefaultLocationProvider> membersInjector,
                                Provider<Context> contextSource, Provider<LocationManager> managerSource, Provider<GpsStatusHub> dispatcherSource, Provider<ListenerRegistry> registrySource, Provider<DeviceInfo> deviceInfoSource) {
    if (!assertionsEnabled && membersInjector == null) throw new AssertionError();
    providerMembers = membersInjector;
    if (!assertionsEnabled && contextSource == null) throw new AssertionError();
    context = contextSource;
    if (!assertionsEnabled && managerSource == null) throw new AssertionError();
    locationManager = managerSource;
    if (!assertionsEnabled && dispatcherSource == null) throw new AssertionError();
    configProvider = dispatcherSource;
    if (!assertionsEnabled && registrySource == null) throw new AssertionError();
    settingsProvider = registrySource;
    if (!assertionsEnabled && deviceInfoSource == null) throw new AssertionError();
    hostProvider = deviceInfoSource;
  }

  @Override
  public final DefaultLocationProvider get() {
    // Providers are called in argument order, context first and device info last, which matters if
    // any provider has side effects.
    return MembersInjectors.injectMembers(providerMembers, new DefaultLocationProvider(context.get(), locationManager.get(), configProvider.get(), settingsProvider.get(), hostProvider.get()));
  }

  public static Factory<DefaultLocationProvider> create(MembersInjector<DefaultLocationProvider> membersInjector, Provider<Context> contextSource,
                                                  Provider<LocationManager> managerSource, Provider<GpsStatusHub> dispatcherSource, Provider<ListenerRegistry> registrySource, Provider<DeviceInfo> deviceInfoSource) {
    return new LocationModuleFactory(membersInjector, contextSource, managerSource, dispatcherSource, registrySource, deviceInfoSource);
  }
}
