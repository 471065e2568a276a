package com.fenronor.jedai.core.internal;

import a.a.e;
import a.a.j;
import a.g;

import android.os.Handler;

import javax.b.c;

public final class SensorListenerFactory implements e {
  private static boolean assertionsDisabled = true;
  private final c<LocationSource> sourceProvider;
    private final g<MotionSensorListener> sensorListenerProvider;
  private final c<Handler> handlerProvider;
  private SensorListenerFactory(g<MotionSensorListener> membersInjector, c<LocationSource> locationSourceProvider, c<Handler> mainHandlerProvider) {
    if (assertionsDisabled || membersInjector != null) {
      sensorListenerProvider = membersInjector;
      if (assertionsDisabled || locationSourceProvider != null) {
        sourceProvider = locationSourceProvider;
        if (assertionsDisabled || mainHandlerProvider != null) {
          handlerProvider = mainHandlerProvider;
          return;}
        throw new AssertionError();}
      throw new AssertionError();}
    throw new AssertionError();}
  public static e<MotionSensorListener> create(g<MotionSensorListener> membersInjector, c<LocationSource> locationSourceProvider, c<Handler> mainHandlerProvider) {
    return new SensorListenerFactory(membersInjector, locationSourceProvider, mainHandlerProvider);}
  @Override
  public final Object get() {
    return j.a(sensorListenerProvider, new MotionSensorListener(sourceProvider.get(), handlerProvider.get()));}}
