/*
 * Wraps one accuracy change as a Runnable so it can be posted to a handler. When run, it passes
 * the sensor and accuracy captured at construction to the single listener it was built for.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

final class AccuracyChangedTask implements Runnable {
  AccuracyChangedTask(MotionSensorListener motionSensorListener, SensorEventListener sensorEventListener, Sensor sensor, int i) {owner = motionSensorListener;listener = sensorEventListener;this.sensor = sensor;accuracy = i;}
    private MotionSensorListener owner;
  @Override public final void run() {listener.onAccuracyChanged(sensor, accuracy);}
    private SensorEventListener listener;
    private int accuracy;
  private Sensor sensor;}
