package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory {
  private final PipelineModule module;
  
  private final Provider<PoiLocationStore> contextProvider;
  
  private final Provider<PoiScorer> configProvider;
  
  private final Provider<LocationFilter> locationProvider;
  
  private final Provider<LastLocationStore> sensorProvider;
  
  private final Provider<LocationRegistrar> storeProvider;
  
  private final Provider<TimeSource> clockProvider;
  
  private RepositoryFactory(PipelineModule module, Provider<PoiLocationStore> contextProvider, Provider<PoiScorer> configProvider, Provider<LocationFilter> locationProvider, Provider<LastLocationStore> sensorProvider, Provider<LocationRegistrar> storeProvider, Provider<TimeSource> clockProvider) {
    if (!assertionsDisabled && module == null)
      throw new AssertionError(); 
    this.module = module;
    if (!assertionsDisabled && contextProvider == null)
      throw new AssertionError(); 
    this.contextProvider = contextProvider;
    if (!assertionsDisabled && configProvider == null)
      throw new AssertionError(); 
    this.configProvider = configProvider;
    if (!assertionsDisabled && locationProvider == null)
      throw new AssertionError(); 
    this.locationProvider = locationProvider;
    if (!assertionsDisabled && sensorProvider == null)
      throw new AssertionError(); 
    this.sensorProvider = sensorProvider;
    if (!assertionsDisabled && storeProvider == null)
      throw new AssertionError(); 
    this.storeProvider = storeProvider;
    if (!assertionsDisabled && clockProvider == null)
      throw new AssertionError(); 
    this.clockProvider = clockProvider;
  }
  
  public static Factory<PoiTracker> create(PipelineModule module, Provider<PoiLocationStore> contextProvider, Provider<PoiScorer> configProvider, Provider<LocationFilter> locationProvider, Provider<LastLocationStore> sensorProvider, Provider<LocationRegistrar> storeProvider, Provider<TimeSource> clockProvider) {
    
    return new RepositoryFactory(module, contextProvider, configProvider, locationProvider, sensorProvider, storeProvider, clockProvider);
  }
  
  @Override
  public final Object get() {
    return (PoiTracker)Preconditions.checkNotNull(this.module.providePipeline(this.contextProvider.get(), this.configProvider.get(), this.locationProvider.get(), this.sensorProvider.get(), this.storeProvider.get(), this.clockProvider.get()), unscramble("").intern());
  }
  private static long stringKey = -4385312288185416898L;
  private static boolean assertionsDisabled = true;
  private static int branchSeed = 1;
  private static int branchState;
  private static String unscramble(String chars) {
    char key;
    char[] result = (chars != null ? chars.toCharArray() : null);
    char[] output = new char[result.length - 1];
    key = result[0];
    int ci = 1;
    while(ci < result.length) {
      output[ci - 1] =
        (char)((result[ci] ^ ci * key) ^ (int)stringKey);
      ci++;
    }
    String paramUnscrambleBeanHelper = new String(output);
    return paramUnscrambleBeanHelper;
  }

  static {
    int out;
    out = branchSeed + 105;
    branchState =out % 128;
    int i = out % 2;
    if (i != 0) {
      out = 21 / 0;
    }
  }
}
