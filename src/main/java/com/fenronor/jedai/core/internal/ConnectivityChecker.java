/*
 * Reports the feature as enabled exactly when DeviceInfo says location is enabled for the stored
 * Context. The check runs on every call, so the result is never cached.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

public final class ConnectivityChecker implements FeatureToggle {
    private final Context context;
    private DeviceInfo settings;

    public ConnectivityChecker(Context context, DeviceInfo deviceInfo) {
        this.context = context;
        settings = deviceInfo;
    }

    @Override
    public final boolean isEnabled() {
        return settings.isLocationEnabled(context);
    }
}
