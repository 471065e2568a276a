/*
 * Stateless factory: one shared instance hands out a new PoiJsonParser on every get call and needs
 * no dependencies.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class SimpleProvider implements Factory<PoiJsonParser> {

  private static final SimpleProvider INSTANCE = new SimpleProvider();

  @Override
  public PoiJsonParser get() {
        return new PoiJsonParser();
}

  public static Factory<PoiJsonParser> getInstance() {
    return INSTANCE;
  }
}
