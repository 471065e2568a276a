package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import android.os.Handler;

import javax.inject.Provider;

public final class ManagerFactory implements Factory {
  private final MembersInjector<LocationBroadcaster> managerLazy;
  
  private final Provider<SensorRegistry> config;
  
  private final Provider<Handler> handler;
  
  private ManagerFactory(MembersInjector<LocationBroadcaster> membersInjector, Provider<SensorRegistry> configProvider, Provider<Handler> handlerProvider) {
    
    if (!assertionsDisabled && membersInjector == null)
      throw new AssertionError(); 
    this.managerLazy = membersInjector;
    if (!assertionsDisabled && configProvider == null)
      throw new AssertionError(); 
    this.config = configProvider;
    if (!assertionsDisabled && handlerProvider == null)
      throw new AssertionError(); 
    this.handler = handlerProvider;
  }
  
  public static Factory<LocationBroadcaster> create(MembersInjector<LocationBroadcaster> membersInjector, Provider<SensorRegistry> configProvider, Provider<Handler> handlerProvider) {
    
    return new ManagerFactory(membersInjector, configProvider, handlerProvider);
  }
  
  @Override
  public final Object get() {
    return (LocationBroadcaster)MembersInjectors.injectMembers(this.managerLazy, new LocationBroadcaster(this.config.get(), this.handler.get()));
  }
  private static boolean assertionsDisabled = true;
}
