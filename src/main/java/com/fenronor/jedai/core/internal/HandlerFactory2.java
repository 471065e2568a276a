package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import android.os.Handler;

import javax.inject.Provider;

public final class HandlerFactory2 implements Factory<TimeSource> {
  private final Provider<Handler> handlerProvider;

  private HandlerFactory2(Provider<Handler> handlerProvider) {
    if (!checksEnabled && handlerProvider == null) throw new AssertionError();
    this.handlerProvider = handlerProvider;
  }

  @Override public final TimeSource get() {
    return new TimeSource(handlerProvider.get());
  }

  public static Factory<TimeSource> create(Provider<Handler> handlerProvider) {
    return new HandlerFactory2(handlerProvider);
  }

  private static boolean checksEnabled = true;

}
