package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import android.os.Handler;

import javax.inject.Provider;

/**
 * Each get() call builds a new PeriodicNotifier from one Handler and one KeyValueTimer taken from
 * the providers.
 */
public final class PeriodicNotifierFactory implements Factory<PeriodicNotifier> {
  private final Provider<Handler> handlerProvider;

  private final Provider<KeyValueTimer> dispatcherProvider;

  private PeriodicNotifierFactory(
      Provider<Handler> handlerProvider, Provider<KeyValueTimer> dispatcherProvider) {
    // Java asserts; checked only when assertions are enabled, so nulls otherwise pass through.
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PeriodicNotifier get() {
    // Takes the handler first, then the timer, in constructor order.
    return new PeriodicNotifier(handlerProvider.get(), dispatcherProvider.get());
  }

  public static Factory<PeriodicNotifier> create(
      Provider<Handler> handlerProvider, Provider<KeyValueTimer> dispatcherProvider) {
    return new PeriodicNotifierFactory(handlerProvider, dispatcherProvider);
  }
}
