package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Bundle;

final class StatusRunnable implements Runnable {
    private LocationListener listener;
    private String provider;
    private Bundle extras;
    private int status;
    private LocationBroadcaster manager;

    StatusRunnable(LocationBroadcaster locationManager, LocationListener locationListener, String provider, int i, Bundle bundle) {
        this.manager = locationManager;
        this.listener = locationListener;
        this.provider = provider;
        this.status = i;
        this.extras = bundle;
    }

    @Override
    public final void run() {
        this.listener.onStatusChanged(this.provider, this.status, this.extras);
    }
}
