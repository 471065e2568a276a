/*
 * Sensor task that, once the base checks pass, registers the listener from listenerHolder with the
 * default sensor of sensorType on start and unregisters it on stop.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public abstract class ManagedSensorController extends BaseSensorController
{
    private final int sensorType;

    private Sensor sensor;

    private SensorManager sensorManager;

    private ListenerRegistry2<SensorEventListener> listenerHolder;

    public ManagedSensorController(SensorManager sensorManager, ListenerRegistry2<SensorEventListener> listenerHolder)
    {
        this.sensorType = 6;
        this.sensorManager = sensorManager;
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final boolean isAvailable()
    {
        // super.start and super.stop both call this, so sensor is looked up again before start
        // checks it.
        this.sensor = this.sensorManager.getDefaultSensor(this.sensorType);
        return this.sensor != null;
    }

    @Override
    public final boolean start(Equatable configuration)
    {
        // 3 is SensorManager.SENSOR_DELAY_NORMAL; the result is false if the base check fails, no
        // sensor was found, or registerListener refuses.
        return !super.start(configuration) ? false : this.sensor != null && this.sensorManager.registerListener((SensorEventListener)this.listenerHolder.createElement(), this.sensor, 3);
    }

    @Override
    public final boolean stop()
    {
        if(!super.stop())
            return false;
        else
        {
            // Takes effect only if createElement returns the listener object that start
            // registered.
            this.sensorManager.unregisterListener((SensorEventListener)this.listenerHolder.createElement());
            return true;
        }
    }
}
