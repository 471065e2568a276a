/*
 * Dagger factory kept as one shared instance; each get() builds a new SystemTimeSource, so no time
 * source is cached.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class SystemTimeSourceFactory implements Factory<SystemTimeSource> {
  private static final SystemTimeSourceFactory INSTANCE = new SystemTimeSourceFactory();

  public static Factory<SystemTimeSource> getInstance() {
    return INSTANCE;
  }

  @Override
  public SystemTimeSource get() {
    return new SystemTimeSource();
  }
}
