/*
 * Singleton pressure listener that discards implausible readings and stores pressure and derived
 * altitude in the PRESSURE sample of the shared SensorRegistry. It then posts each callback to
 * every registered listener on the main Handler.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.fenronor.jedai.core.sensors.SensorType;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class PressureSensorListener extends ListenerRegistry2<SensorEventListener> implements SensorEventListener {
  private final SensorEventListener eventListener = this;
  @Inject
  public PressureSensorListener(SensorRegistry source, @Named("main") Handler handler) {
    super(source, handler);}
  @Override public final void onAccuracyChanged(Sensor sensor, int i) {
    for (SensorEventListener sensorEventListener : listeners) {
      SensorAccuracyRunnable accuracyRunnable = new SensorAccuracyRunnable(this, sensorEventListener, sensor, i);
      handler.post(accuracyRunnable);}}
  @Override public final SensorEventListener createElement() {
    return eventListener;}
  @Override public final void onSensorChanged(SensorEvent sensorEvent) {
    float pressure = sensorEvent.values[0];
    // Readings above 1400 or below 400 return before any state change or notification: 1013
    // passes, while 300 is dropped silently.
    if (pressure > 1400.0f || pressure < 400.0f) {
      return;}
    else {
      // getAltitude measures from the standard sea-level pressure of 1013.25 hPa, so a reading of
      // exactly that value yields 0 metres.
      float altitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressure);
      OrientationSample sample = (OrientationSample) scheduler.sensors.get(SensorType.PRESSURE);
      sample.timestamp = System.currentTimeMillis();
      // pitch receives the altitude in metres and roll receives the raw pressure.
      sample.pitch = altitude;
      sample.roll = pressure;
      for (SensorEventListener sensorEventListener : listeners) {
        SensorEventRunnable eventRunnable = new SensorEventRunnable(this, sensorEventListener, sensorEvent);
        handler.post(eventRunnable);}}}}
