package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class ContextBoundFactory implements Factory<LastLocationStore> {
  private final Provider<Context> contextProvider;

  private ContextBoundFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LastLocationStore get() {
    return new LastLocationStore(contextProvider.get());
  }

  public static Factory<LastLocationStore> create(Provider<Context> contextProvider) {
    return new ContextBoundFactory(contextProvider);
  }
}
