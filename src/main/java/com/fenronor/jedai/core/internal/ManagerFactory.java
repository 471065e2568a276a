package com.fenronor.jedai.core.internal;

import a.a.e;
import a.a.j;
import a.g;

import android.os.Handler;

import javax.b.c;

public final class ManagerFactory implements e {
  private final g<LocationBroadcaster> managerLazy;
  
  private final c<SensorRegistry> config;
  
  private final c<Handler> handler;
  
  private ManagerFactory(g<LocationBroadcaster> membersInjector, c<SensorRegistry> configProvider, c<Handler> handlerProvider) {
    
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
  
  public static e<LocationBroadcaster> create(g<LocationBroadcaster> membersInjector, c<SensorRegistry> configProvider, c<Handler> handlerProvider) {
    
    return new ManagerFactory(membersInjector, configProvider, handlerProvider);
  }
  
  @Override
  public final Object get() {
    return (LocationBroadcaster)j.a(this.managerLazy, new LocationBroadcaster(this.config.get(), this.handler.get()));
  }
  private static boolean assertionsDisabled = true;
}
