/*
 * Supplies a new LocationListenerHolder on each get(): it builds the holder from the current
 * values of the source, dispatcher and reducer providers, then passes it to the members injector
 * for field injection before returning it.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class DependencyFactory implements Factory {

  private final MembersInjector<LocationListenerHolder> lazyHolder;

  private final Provider<LocationSource> firstProvider;

  private final Provider<LocationDispatcher> secondProvider;

  private final Provider<RangeReducer> thirdProvider;

  /**
   * Private, so instances come only through create(); the asserts reject null arguments only when
   * assertions are enabled.
   */
  private DependencyFactory(MembersInjector<LocationListenerHolder> lazyHolder, Provider<LocationSource> firstProvider, Provider<LocationDispatcher> secondProvider, Provider<RangeReducer> thirdProvider) {  
    assert lazyHolder != null;
    this.lazyHolder = lazyHolder;
    assert firstProvider != null;
    this.firstProvider = firstProvider;
    assert secondProvider != null;
    this.secondProvider = secondProvider;
    assert thirdProvider != null;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public final Object get() {
    // The holder is built before MembersInjectors.injectMembers is called, so all three providers are queried on each get().
    return MembersInjectors.injectMembers(
        lazyHolder, new LocationListenerHolder(firstProvider.get(), secondProvider.get(), thirdProvider.get()));
  }

  /**
   * Returns a new factory on each call, and nothing is cached between calls.
   */
  public static Factory<LocationListenerHolder> create(MembersInjector<LocationListenerHolder> lazyHolder, Provider<LocationSource> firstProvider, Provider<LocationDispatcher> secondProvider, Provider<RangeReducer> thirdProvider) {
    return new DependencyFactory(lazyHolder, firstProvider, secondProvider, thirdProvider);
  }
}
