/*
 * Supplies GpsStatusNotifier objects on request: get() takes a SensorRegistry and a Handler from
 * their providers, passes them to the constructor in that order, then hands the new object to the
 * members injector before returning it. The constructor is private, so instances come only from
 * create.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import android.os.Handler;

import javax.inject.Provider;

public final class HandlerBackedFactory implements Factory<GpsStatusNotifier> {
  private final MembersInjector<GpsStatusNotifier> dataProvider;
  private final Provider<SensorRegistry> configProvider;
  private final Provider<Handler> handlerProvider;

  private HandlerBackedFactory(MembersInjector<GpsStatusNotifier> dataProvider,
      Provider<SensorRegistry> configProvider, Provider<Handler> handlerProvider) {
    // checksEnabled starts true, so these null checks fire only if it is set to false. With the
    // default, a null provider is stored and fails only when get() calls it.
    if (!checksEnabled && dataProvider == null) throw new AssertionError();
    this.dataProvider = dataProvider;
    if (!checksEnabled && configProvider == null) throw new AssertionError();
    this.configProvider = configProvider;
    if (!checksEnabled && handlerProvider == null) throw new AssertionError();
    this.handlerProvider = handlerProvider;
  }

  @Override public final GpsStatusNotifier get() {
    // Each call constructs a fresh notifier, and nothing here caches it.
    return MembersInjectors.injectMembers(
        dataProvider, new GpsStatusNotifier(configProvider.get(), handlerProvider.get()));
  }

  public static Factory<GpsStatusNotifier> create(MembersInjector<GpsStatusNotifier> dataProvider,
      Provider<SensorRegistry> configProvider, Provider<Handler> handlerProvider) {
    return new HandlerBackedFactory(dataProvider, configProvider, handlerProvider);
  }

  private static boolean checksEnabled = true;

}
