package com.fenronor.jedai.core.internal;

import android.location.GpsStatus;
import android.os.Handler;

import javax.b.a_2;
import javax.b.b_2;
import javax.b.f;

/**
 * Forwards GPS status changes to the registered listeners through the handler.
 */
@f
public final class GpsStatusNotifier extends ListenerRegistry2<GpsStatus.Listener> implements GpsStatus.Listener {
	public final GpsStatus.Listener gpsListener = this;

	@a_2
	public GpsStatusNotifier(SensorRegistry sensorRegistry, @b_2(a = "main") Handler handler) {
		super(sensorRegistry, handler);
    }

	@Override
	public final void onGpsStatusChanged(int event) {
		for (GpsStatus.Listener listener : listeners) {
			Runnable gpsStatusTask = new GpsStatusTask(this, listener, event);
			handler.post(gpsStatusTask);
		}
	}

    @Override
    public final GpsStatus.Listener createElement() {
        return gpsListener;
    }
}
