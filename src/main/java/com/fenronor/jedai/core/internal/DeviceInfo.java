package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.support.annotation.Nullable;

public interface DeviceInfo {
	boolean hasFeature(Context context, String feature);
	boolean hasPermission(Context context, String permission);
	Boolean isEnabled(Context context);
	boolean isLocationEnabled(Context context);
	boolean isServiceRunning(Context context, String classPath);
	boolean isNetworkAvailable(Context context);

	String getModel();
	String getOsVersion();
	String getManufacturer();
	String getDeviceType();
	String getBrand();
	String getDeviceId(Context context);
	String getAndroidId(Context context);
	String getSimOperator(Context context);
	String getUserAgent();

	@Nullable
	String getCarrierName(Context context);

	String[] getAccounts(Context context);

	String getPackageName2(Context context);

	long getTimestamp();
	long getUptime();
	long getLastUpdate();
	long getTotalMemory();

	int getBatteryLevel();
	
	String getLocale(Context context);
	String getNetworkName(Context context);
	String getInstallerName(Context context);
}
