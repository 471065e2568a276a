/*
 * Supplies SensorProvider objects. get() takes a SensorManager and a PressureSensorListener from
 * their providers, constructs a new SensorProvider, and runs the members injector on it before
 * returning it. Factories are obtained only through create.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import android.hardware.SensorManager;

import javax.inject.Provider;

public final class SensorProviderFactory implements Factory<SensorProvider> {
  private final MembersInjector<SensorProvider> dataProvider;
  private final Provider<SensorManager> sensorManagerProvider;
  private final Provider<PressureSensorListener> configProvider;

  private SensorProviderFactory(MembersInjector<SensorProvider> dataProvider,
      Provider<SensorManager> sensorManagerProvider, Provider<PressureSensorListener> configProvider) {
    // These checks fire only when checksEnabled is false, and it starts true.
    if (!checksEnabled && dataProvider == null) throw new AssertionError();
    this.dataProvider = dataProvider;
    if (!checksEnabled && sensorManagerProvider == null) throw new AssertionError();
    this.sensorManagerProvider = sensorManagerProvider;
    if (!checksEnabled && configProvider == null) throw new AssertionError();
    this.configProvider = configProvider;
  }

  @Override public final SensorProvider get() {
    // A new SensorProvider is built on every call. configProvider supplies the
    // PressureSensorListener argument.
    return MembersInjectors.injectMembers(
        dataProvider, new SensorProvider(sensorManagerProvider.get(), configProvider.get()));
  }

  public static Factory<SensorProvider> create(MembersInjector<SensorProvider> dataProvider,
      Provider<SensorManager> sensorManagerProvider, Provider<PressureSensorListener> configProvider) {
    return new SensorProviderFactory(dataProvider, sensorManagerProvider, configProvider);
  }

  private static boolean checksEnabled = true;

}
