package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

/**
 * A single shared, stateless factory; each get() call returns a new PreferencesProvider.
 */
public final class PreferencesProviderFactory implements Factory<PreferencesProvider> {
  private static final PreferencesProviderFactory INSTANCE = new PreferencesProviderFactory();

  @Override
  public PreferencesProvider get() {
    return new PreferencesProvider();
  }

  /**
   * Always returns the same static instance.
   */
  public static Factory<PreferencesProvider> getInstance() {
    return INSTANCE;
  }
}
