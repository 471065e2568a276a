package com.fenronor.jedai.core.internal;

import android.content.Context;

public final class SettingsChecker implements FeatureToggle {
	private final Context context;
	private DeviceInfo deviceInfo;
	
	public SettingsChecker(Context context, DeviceInfo deviceInfo) {
		this.context = context;
		this.deviceInfo = deviceInfo;
	}
	
    @Override
    public final boolean isEnabled() { 
		return deviceInfo.isNetworkAvailable(context);
    }
}
