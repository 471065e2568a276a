package com.fenronor.jedai.core.internal;

import a.a.e;
import a.a.j;
import a.g;

import android.hardware.SensorManager;

import javax.b.c;

public final class SensorFactory implements e {
    private static boolean assertionsDisabled = true;
    private final g<SensorSubscription> lazyHelper;
    private final c<SensorManager> sensorManagerProvider;
    private final c<MotionSensorListener> helperProvider;

    private SensorFactory(g<SensorSubscription> lazyHelper, c<SensorManager> sensorManagerProvider, c<MotionSensorListener> helperProvider) {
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
        return (SensorSubscription) j.a(this.lazyHelper, new SensorSubscription(this.sensorManagerProvider.get(), this.helperProvider.get()));
    }

    public static e<SensorSubscription> create(g<SensorSubscription> lazyHelper, c<SensorManager> sensorManagerProvider, c<MotionSensorListener> helperProvider) {
        return new SensorFactory(lazyHelper, sensorManagerProvider, helperProvider);
    }
}
