package com.fenronor.jedai.core.internal;

import a.a.e;
import a.a.j;
import a.g;

import javax.b.c;

/**
 * Factory whose get() builds a new LocationListenerHolder on every call from the three providers'
 * current values.
 */
public final class DependencyFactory implements e {

  private final g<LocationListenerHolder> lazyHolder;

  private final c<LocationSource> firstProvider;

  private final c<LocationDispatcher2> secondProvider;

  private final c<RangeReducer> thirdProvider;

  /**
   * These asserts only run when assertions are enabled; otherwise null arguments are stored as
   * given.
   */
  private DependencyFactory(g<LocationListenerHolder> lazyHolder, c<LocationSource> firstProvider, c<LocationDispatcher2> secondProvider, c<RangeReducer> thirdProvider) {  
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
    // The holder is built before j.a is called, so all three providers are queried on each get().
    return j.a(
        lazyHolder, new LocationListenerHolder(firstProvider.get(), secondProvider.get(), thirdProvider.get()));
  }

  public static e<LocationListenerHolder> create(g<LocationListenerHolder> lazyHolder, c<LocationSource> firstProvider, c<LocationDispatcher2> secondProvider, c<RangeReducer> thirdProvider) {
    return new DependencyFactory(lazyHolder, firstProvider, secondProvider, thirdProvider);
  }
}
