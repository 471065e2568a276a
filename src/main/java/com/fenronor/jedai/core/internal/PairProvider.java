/*
 * Dagger factory that builds a new UploadScheduler on each get call, using the Converter and
 * StringConstants supplied by its two providers.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairProvider implements Factory<UploadScheduler> {
  private static boolean $assertionsDisabled = true;

  private final Provider<Converter> converterProvider;

  private final Provider<StringConstants> identityProvider;

  private PairProvider(
      Provider<Converter> converterProvider, Provider<StringConstants> identityProvider) {
    if (!$assertionsDisabled && converterProvider == null) {
      throw new AssertionError();
    }
    this.converterProvider = converterProvider;
    if (!$assertionsDisabled && identityProvider == null) {
      throw new AssertionError();
    }
    this.identityProvider = identityProvider;
  }

  @Override
  public UploadScheduler get() {
    // No instance is cached here, so any reuse depends on the providers passed to create.
    return new UploadScheduler(
            converterProvider.get(), identityProvider.get());
  }

  /**
   * The only way to construct this factory, because the constructor is private.
   */
  public static Factory<UploadScheduler> create(
      Provider<Converter> converterProvider, Provider<StringConstants> identityProvider) {
    return new PairProvider(converterProvider, identityProvider);
  }
}
