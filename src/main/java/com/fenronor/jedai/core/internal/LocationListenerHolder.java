/*
 * Singleton EntryCache of LocationListener entries. Each constructor pairs one location or sensor
 * source with a listener registry and a reducer and passes all three to the base class. Several
 * overloads cast their second argument to ListenerRegistry2 so that different registry types fit
 * the same base constructor. The LocationProvider2 and DefaultLocationProvider overloads go
 * through the private constructor, treating their source as a LastKnownLocationProvider. Which
 * overload runs depends on the calling factory, such as GpsListenerFactory or
 * LocationListenerFactory.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class LocationListenerHolder extends EntryCache<LocationListener> {
  @Inject
  public LocationListenerHolder(LocationSource source, LocationDispatcher dispatcher, RangeReducer reducer) {
    super(source, dispatcher, reducer);
  }

  @Inject
  public LocationListenerHolder(LocationProvider2 provider, LocationDispatcher dispatcher, RangeReducer reducer) {
    // The provider is cast to LastKnownLocationProvider and the dispatcher to a raw
    // ListenerRegistry2. A value that is not of that type makes the cast throw ClassCastException
    // before the base class runs.
    this((LastKnownLocationProvider) provider, (ListenerRegistry2) dispatcher, reducer);
  }

  @Inject
  public LocationListenerHolder(LocationSource2 source, LocationBroadcaster broadcaster, RangeReducer reducer) {
    super(source, broadcaster, reducer);
  }

  @Inject
  public LocationListenerHolder(SensorSubscription subscription, MotionSensorListener listener, MaxPairSelector selector) {
    super(subscription, (ListenerRegistry2<LocationListener>) (ListenerRegistry2) listener, selector);
  }

  @Inject
  private LocationListenerHolder(LastKnownLocationProvider provider, ListenerRegistry2<LocationListener> registry, RangeReducer rangeReducer) {
    super(provider, registry, rangeReducer);
  }

  @Inject
  protected LocationListenerHolder(SensorProvider provider, PressureSensorListener listener, IdentityReducer reducer) {
    super(provider, (ListenerRegistry2<LocationListener>) (ListenerRegistry2) listener, reducer);
  }

  @Inject
  public LocationListenerHolder(GpsStatusProvider provider, GpsStatusNotifier notifier, IdentityReducer reducer) {
    super(provider, (ListenerRegistry2<LocationListener>) (ListenerRegistry2) notifier, reducer);
  }

  @Inject
  public LocationListenerHolder(DefaultLocationProvider provider, GpsStatusHub dispatcher, RangeReducer reducer) {
    // Delegates the same way as the LocationProvider2 overload; both casts are checked at runtime.
    this((LastKnownLocationProvider) provider, (ListenerRegistry2) dispatcher, reducer);
  }

  @Inject
  public LocationListenerHolder(GpsLocationProvider provider, GpsStatusHub dispatcher, RangeReducer reducer) {
    super(provider, dispatcher, reducer);
  }
}
