/*
 * Supplies DeviceInfoCollector objects, which need no dependencies. create returns one shared
 * factory, and get builds a new collector on each call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<DeviceInfoCollector> {
  @Override public final DeviceInfoCollector get() {
    return new DeviceInfoCollector();
  }

  public static Factory<DeviceInfoCollector> create() {
    return INSTANCE;
  }

  private static final SingletonFactory INSTANCE = new SingletonFactory();
}
