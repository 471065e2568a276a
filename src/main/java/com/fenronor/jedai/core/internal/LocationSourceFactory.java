package com.fenronor.jedai.core.internal;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Provider;

public final class LocationSourceFactory implements Factory<LocationSource2> {
  private final MembersInjector<LocationSource2> locationSourceInjector;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<LocationManager> locationManagerProvider;
  
  private final Provider<LocationBroadcaster> configProvider;
  
  private final Provider<DeviceInfo> deviceInfoProvider;
  
  private LocationSourceFactory(
      MembersInjector<LocationSource2> locationSourceInjector,
      Provider<Context> contextProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocationBroadcaster> configProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    assert locationSourceInjector != null;
    this.locationSourceInjector = locationSourceInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public LocationSource2 get() {
    return MembersInjectors.injectMembers(
        locationSourceInjector,
        new LocationSource2(
            contextProvider.get(),
            locationManagerProvider.get(),
            configProvider.get(),
            deviceInfoProvider.get()));
  }

  public static Factory<LocationSource2> create(
      MembersInjector<LocationSource2> locationSourceInjector,
      Provider<Context> contextProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocationBroadcaster> configProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new LocationSourceFactory(
        locationSourceInjector,
        contextProvider,
        locationManagerProvider,
        configProvider,
        deviceInfoProvider);
  }
}
