package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class InstanceFactory2 implements Factory<SystemTimeSource> {
  private static final InstanceFactory2 INSTANCE = new InstanceFactory2();

  public static Factory<SystemTimeSource> getInstance() {
    return INSTANCE;
  }

  @Override
  public SystemTimeSource get() {
    return new SystemTimeSource();
  }
}
