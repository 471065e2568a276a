package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import android.os.Handler;

import javax.inject.Provider;

/**
 * Each get() call wraps the Handler from the stored provider in a new HandlerModule. No instance
 * is reused.
 */
public final class HandlerModuleFactory implements Factory<HandlerModule> {
  private final Provider<Handler> handlerProvider;

  private HandlerModuleFactory(Provider<Handler> handlerProvider) {
    // checksEnabled is true, so this condition is false and a null provider is accepted.
    if (!checksEnabled && handlerProvider == null) throw new AssertionError();
    this.handlerProvider = handlerProvider;
  }

  @Override public final HandlerModule get() {
    return new HandlerModule(handlerProvider.get());
  }

  public static Factory<HandlerModule> create(Provider<Handler> handlerProvider) {
    return new HandlerModuleFactory(handlerProvider);
  }

  /**
   * The static initializer runs before any instance exists, so the constructor always sees true.
   */
  private static boolean checksEnabled = true;

}
