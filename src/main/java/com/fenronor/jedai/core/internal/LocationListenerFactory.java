/*
 * Dagger factory that builds a LocationListenerHolder from a SensorSubscription, a
 * MotionSensorListener and a MaxPairSelector. create keeps the members injector and the three
 * providers. Each get asks every provider for a value, calls the holder constructor for that trio,
 * and runs the members injector on the new object before returning it.
 */
package com.fenronor.jedai.core.internal;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LocationListenerFactory implements Factory<LocationListenerHolder> {
  private static boolean assertionsEnabled = true;
  private final Provider<MaxPairSelector> clockProvider;
  private final Provider<SensorSubscription> contextProvider;
  private final Provider<MotionSensorListener> settingsProvider;
  private final MembersInjector<LocationListenerHolder> listenerProvider;
  private LocationListenerFactory(
      MembersInjector<LocationListenerHolder> membersInjector, Provider<SensorSubscription> subscription, Provider<MotionSensorListener> listener, Provider<MaxPairSelector> selector) {
    if (!assertionsEnabled && membersInjector == null) throw new AssertionError();
    listenerProvider = membersInjector;
    if (!assertionsEnabled && subscription == null) throw new AssertionError();
    contextProvider = subscription;
    if (!assertionsEnabled && listener == null) throw new AssertionError();
    settingsProvider = listener;
    if (!assertionsEnabled && selector == null) throw new AssertionError();
    clockProvider = selector;
  }

  @Override
  public final LocationListenerHolder get() {
    // The chosen holder constructor passes the MotionSensorListener to the base class as its
    // ListenerRegistry2 through a raw cast.
    return MembersInjectors.injectMembers(listenerProvider, new LocationListenerHolder(contextProvider.get(), settingsProvider.get(), clockProvider.get()));
  }

  /**
   * This is the only way to build the factory, since the constructor is private.
   */
  public static Factory<LocationListenerHolder> create(
      MembersInjector<LocationListenerHolder> membersInjector, Provider<SensorSubscription> subscription, Provider<MotionSensorListener> listener, Provider<MaxPairSelector> selector) { return new LocationListenerFactory(membersInjector, subscription, listener, selector); }
}
