/*
 * Listens for GPS status events itself and, for each event, posts one task per registered listener
 * to the injected handler, so every listener is called on that handler's thread rather than the
 * caller's. The listener collection and handler come from the inherited registry.
 */
package com.fenronor.jedai.core.internal;

import android.location.GpsStatus;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Forwards GPS status changes to the registered listeners through the handler.
 */
@Singleton
public final class GpsStatusNotifier extends ListenerRegistry2<GpsStatus.Listener> implements GpsStatus.Listener {
	public final GpsStatus.Listener gpsListener = this;

	@Inject
	public GpsStatusNotifier(SensorRegistry sensorRegistry, @Named("main") Handler handler) {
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
