/*
 * Defers one SensorEvent to a listener's onSensorChanged. The event reference is kept as given, so
 * its fields are read when run executes, not when the event was captured.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class SensorEventRunnable implements Runnable {

    private PressureSensorListener owner;
    private SensorEventListener listener;
    private SensorEvent event;

    SensorEventRunnable(PressureSensorListener owner, SensorEventListener listener, SensorEvent event) {
        this.owner = owner;
        this.listener = listener;
        this.event = event;
    }

    @Override
    public final void run() {
        listener.onSensorChanged(event);
    }
}
