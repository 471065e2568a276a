/*
 * Dagger factory that builds a LocationListenerHolder from a GpsLocationProvider, a GpsStatusHub
 * and a RangeReducer. create stores the members injector and the three providers. Each get asks
 * every provider for a value, passes the values to the matching holder constructor, and runs the
 * members injector on the new instance before returning it.
 */
package com.fenronor.jedai.core.internal;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GpsListenerFactory implements Factory<LocationListenerHolder> {
  private static boolean assertionsEnabled = true;
  private final Provider<RangeReducer> contextProvider;
  private final Provider<GpsLocationProvider> gpsProvider;
  private final Provider<GpsStatusHub> configProvider;
  private final MembersInjector<LocationListenerHolder> listenerProvider;

  private GpsListenerFactory(
      MembersInjector<LocationListenerHolder> membersInjector, Provider<GpsLocationProvider> providerSource, Provider<GpsStatusHub> dispatcherSource, Provider<RangeReducer> reducerSource) {
    if (!assertionsEnabled && membersInjector == null) throw new AssertionError();
    listenerProvider = membersInjector;
    if (!assertionsEnabled && providerSource == null) throw new AssertionError();
    gpsProvider = providerSource;
    if (!assertionsEnabled && dispatcherSource == null) throw new AssertionError();
    configProvider = dispatcherSource;
    if (!assertionsEnabled && reducerSource == null) throw new AssertionError();
    contextProvider = reducerSource;
  }

  @Override
  public final LocationListenerHolder get() {
    // The argument types select the holder constructor that takes a GpsLocationProvider first.
    // MembersInjectors.injectMembers fills injected fields and methods on the new object and
    // returns it.
    return MembersInjectors.injectMembers(listenerProvider, new LocationListenerHolder(gpsProvider.get(), configProvider.get(), contextProvider.get()));
  }

  /**
   * This is the only way to obtain the factory, because the constructor is private; nothing is
   * read from the providers until get.
   */
  public static Factory<LocationListenerHolder> create(
      MembersInjector<LocationListenerHolder> membersInjector, Provider<GpsLocationProvider> providerSource, Provider<GpsStatusHub> dispatcherSource, Provider<RangeReducer> reducerSource) { return new GpsListenerFactory(membersInjector, providerSource, dispatcherSource, reducerSource); }
}
