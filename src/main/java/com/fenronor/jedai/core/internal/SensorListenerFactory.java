/*
 * Dagger factory that builds a new MotionSensorListener on each get from the current
 * SensorRegistry and Handler supplied by its providers. It then runs the members injector on that
 * instance before returning it.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import android.os.Handler;

import javax.inject.Provider;

public final class SensorListenerFactory implements Factory {
  private static boolean assertionsDisabled = true;
  private final Provider<SensorRegistry> sourceProvider;
    private final MembersInjector<MotionSensorListener> sensorListenerProvider;
  private final Provider<Handler> handlerProvider;
  /**
   * The nested checks throw only when assertionsDisabled is false and an argument is null; with
   * the static value true, all three fields are assigned.
   */
  private SensorListenerFactory(MembersInjector<MotionSensorListener> membersInjector, Provider<SensorRegistry> locationSourceProvider, Provider<Handler> mainHandlerProvider) {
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
  public static Factory<MotionSensorListener> create(MembersInjector<MotionSensorListener> membersInjector, Provider<SensorRegistry> locationSourceProvider, Provider<Handler> mainHandlerProvider) {
    return new SensorListenerFactory(membersInjector, locationSourceProvider, mainHandlerProvider);}
  @Override
  public final Object get() {
    // Constructor injection happens first, and members injection then fills any injectable fields
    // or methods on the finished object.
    return MembersInjectors.injectMembers(sensorListenerProvider, new MotionSensorListener(sourceProvider.get(), handlerProvider.get()));}}
