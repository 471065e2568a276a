/*
 * Captures the provider, status and extras of one status change, with their LocationListener, so
 * onStatusChanged can run later as a Runnable.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Bundle;

final class StatusChangedTask2 implements Runnable {

    private LocationDispatcher owner;

    private LocationListener listener;

    private String provider;

    private int status;

    private Bundle extras;

    StatusChangedTask2(LocationDispatcher owner, LocationListener listener, String provider, int status, Bundle extras) {
        this.owner = owner;
        this.listener = listener;
        this.provider = provider;
        this.status = status;
        // The Bundle is kept by reference, not copied, so edits made to it before run reach the
        // listener.
        this.extras = extras;
    }

    @Override
    public final void run() {
        listener.onStatusChanged(this.provider, this.status, this.extras);
    }
}
