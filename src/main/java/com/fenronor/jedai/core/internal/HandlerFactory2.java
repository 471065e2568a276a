package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import android.os.Handler;

import javax.inject.Provider;

public final class HandlerFactory2 implements Factory<HandlerModule> {
  private final Provider<Handler> handlerProvider;

  private HandlerFactory2(Provider<Handler> handlerProvider) {
    if (!checksEnabled && handlerProvider == null) throw new AssertionError();
    this.handlerProvider = handlerProvider;
  }

  @Override public final HandlerModule get() {
    return new HandlerModule(handlerProvider.get());
  }

  public static Factory<HandlerModule> create(Provider<Handler> handlerProvider) {
    return new HandlerFactory2(handlerProvider);
  }

  private static boolean checksEnabled = true;

}
