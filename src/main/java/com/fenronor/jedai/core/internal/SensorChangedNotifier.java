package com.fenronor.jedai.core.internal;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Forwards a sensor event to a listener.
 */
final class SensorChangedNotifier implements Runnable {

    private MotionSensorListener owner = null;

    private SensorEventListener listener = null;
    private SensorEvent event = null;

    SensorChangedNotifier(final MotionSensorListener owner, final SensorEventListener listener,
            final SensorEvent sensorEvent) {
        this.owner = owner;
        this.listener = listener;
        this.event = sensorEvent;
    }

    @Override
    public void run() {
        this.listener.onSensorChanged(this.event);
    }
}
