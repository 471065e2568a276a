package com.fenronor.jedai.core.internal;

import a.a.e;

public final class InstanceFactory2 implements e<SystemTimeSource> {
  private static final InstanceFactory2 INSTANCE = new InstanceFactory2();

  public static e<SystemTimeSource> getInstance() {
    return INSTANCE;
  }

  @Override
  public SystemTimeSource get() {
    return new SystemTimeSource();
  }
}
