package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ObjectFactory2 implements Factory<PreferencesProvider> {
  private static final ObjectFactory2 INSTANCE = new ObjectFactory2();

  @Override
  public PreferencesProvider get() {
    return new PreferencesProvider();
  }

  public static Factory<PreferencesProvider> getInstance() {
    return INSTANCE;
  }
}
