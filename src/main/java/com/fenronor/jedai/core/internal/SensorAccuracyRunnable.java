/*
 * Captures a sensor and an accuracy value so onAccuracyChanged can be invoked later, on the thread
 * that runs this runnable, with the values fixed at construction.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

final class SensorAccuracyRunnable implements Runnable {

    private PressureSensorListener owner;
    private SensorEventListener listener;
    private Sensor sensor;
    private int accuracy;

    SensorAccuracyRunnable(PressureSensorListener owner, SensorEventListener listener, Sensor sensor, int sensors) {
        this.owner = owner;
        this.listener = listener;
        this.sensor = sensor;
        accuracy = sensors;
    }

    @Override
    public final void run() {
        listener.onAccuracyChanged(sensor, accuracy);
    }
}
