/*
 * Singleton sensor listener that stores the newest motion reading in the SensorRegistry shared
 * with its base class. It then re-posts each callback to every registered listener through the
 * main-thread Handler.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

import com.fenronor.jedai.core.sensors.SensorType;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class MotionSensorListener extends ListenerRegistry2<SensorEventListener> implements SensorEventListener {
  private final SensorEventListener eventListener = this;
  @Inject
  public MotionSensorListener(SensorRegistry source, @Named("main") Handler handler) {
    super(source, handler);}
  @Override public final void onAccuracyChanged(Sensor sensor, int i) {
    // One task is posted per listener, so listeners run on the handler's thread rather than on the
    // sensor callback thread.
    for (SensorEventListener sensorEventListener : listeners) {
      AccuracyChangedTask accuracyChanged = new AccuracyChangedTask(this, sensorEventListener, sensor, i);
      handler.post(accuracyChanged);}}
  @Override public final SensorEventListener createElement() {
    return eventListener;}
  @Override public final void onSensorChanged(SensorEvent sensorEvent) {
    SensorChangedNotifier changedTestTask;
    SensorRegistry source = scheduler;
    float x = sensorEvent.values[0];
    float y = sensorEvent.values[1];
    float z = sensorEvent.values[2];
    long timeStamp = sensorEvent.timestamp;
    // The MOTION entry is updated in place, so every holder of that sample sees the new values.
    // The cast requires the registry to store a SensorSample there.
    SensorSample sample = ((SensorSample) source.sensors.get(SensorType.MOTION));
    long currentTimeMillis = System.currentTimeMillis();
    sample.timestamp = System.currentTimeMillis();
    // values[0] to values[2] go to velocityX, velocityY and heading, so the event must carry at
    // least three values.
    sample.velocityX = x;
    sample.velocityY = y;
    sample.heading = z;
    sample.timestampNanos = timeStamp;
    sample.elapsedNanos = currentTimeMillis;
    for (SensorEventListener sensorEventListener : listeners) {
      changedTestTask = new SensorChangedNotifier(this, sensorEventListener, sensorEvent);
      handler.post(changedTestTask);}}
}
