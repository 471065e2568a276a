/*
 * Is a Dagger factory that creates a SensorSubscription from the current SensorManager and
 * MotionSensorListener. It then passes the new object through the members injector, so its
 * injected fields are set before get() returns it.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import android.hardware.SensorManager;

import javax.inject.Provider;

public final class SensorFactory implements Factory {
    /**
     * The shown code never sets this to false, so the constructor's null checks never throw.
     */
    private static boolean assertionsDisabled = true;
    private final MembersInjector<SensorSubscription> lazyHelper;
    private final Provider<SensorManager> sensorManagerProvider;
    private final Provider<MotionSensorListener> helperProvider;

    private SensorFactory(MembersInjector<SensorSubscription> lazyHelper, Provider<SensorManager> sensorManagerProvider, Provider<MotionSensorListener> helperProvider) {
        if (!assertionsDisabled && lazyHelper == null) {
            throw new AssertionError();
        }
        this.lazyHelper = lazyHelper;
        if (!assertionsDisabled && sensorManagerProvider == null) {
            throw new AssertionError();
        }
        this.sensorManagerProvider = sensorManagerProvider;
        if (assertionsDisabled || helperProvider != null) {
            this.helperProvider = helperProvider;
            return;
        }
        throw new AssertionError();
    }

    @Override
    public final Object get() {
        // The constructor arguments are injected first and the fields second; injectMembers
        // returns the same instance, which is cast back from Object.
        return (SensorSubscription) MembersInjectors.injectMembers(this.lazyHelper, new SensorSubscription(this.sensorManagerProvider.get(), this.helperProvider.get()));
    }

    public static Factory<SensorSubscription> create(MembersInjector<SensorSubscription> lazyHelper, Provider<SensorManager> sensorManagerProvider, Provider<MotionSensorListener> helperProvider) {
        return new SensorFactory(lazyHelper, sensorManagerProvider, helperProvider);
    }
}
