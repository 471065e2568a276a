/*
 * Reads device, app-package and network facts through one Android Context stored by init. Every
 * method that touches that context needs init to run first: getAndroidID, getDeviceID and
 * getUserAgent catch any exception and return an empty string, while the other context-based
 * methods throw on a null context. getUserAgent builds its text from getPackageName,
 * getVersionName and getDeviceModel, and getInstallationSource maps the result of
 * getInstallerPackageName to a label.
 */
package com.mp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceUtils {
	public static String tag = "";
	/**
	 * Shared by all context-based methods; only init assigns it, and it stays until init is called
	 * again.
	 */
	private static Context context;
	private static String appVersion;

	public static String getAndroidID() {
		String androidID = "";
		try {
			androidID = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {

		}
		return androidID;
	}

	public static String getAppVersion() {
		// While appVersion is null this logs an error through MPException and returns an empty
		// string, not null.
		if (appVersion == null) {
			MPException.handleSystemException(tag,"getAppVersion; app version has not set. call initAppVersion.");
			return "";
		}
		return appVersion;
	}

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getDeviceID() {
		String deviceID = "";
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
			deviceID = telephonyManager.getDeviceId();
		} catch (Exception e) {
		}
		return deviceID;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getInstallationSource() {
		String sPackageName = getInstallerPackageName();
		String sInstallationSource = "";
		// Comparing from the literal side means a null installer package falls through to
		// OthersAndroid instead of throwing.
		if ("com.android.vending".equals(sPackageName)) {
			sInstallationSource = "GoogleAndroid";
		} else if ("com.sec.android.app.samsungapps".equals(sPackageName)) {
			sInstallationSource = "SamsungAndroid";
		} else {
			sInstallationSource = "OthersAndroid";
		}
		return sInstallationSource;
	}

	public static String getInstallerPackageName() {
		return context.getPackageManager().getInstallerPackageName(context.getPackageName());
	}

	public static String getLocalIpAddress() {
		try {
			// Walks interfaces and their addresses in enumeration order and returns the first
			// non-loopback one, which may be IPv4 or IPv6; null means none was found or the lookup
			// failed.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Logger2.error(tag,ex.toString());
		}
		return null;
	}

	public static String getPackageName() {
		return context.getPackageName();
	}

	public static String getUserAgent() {
		String userAgent = "";
		try {
			// The result has the form <package>/<versionName> (Google <model>; Android <release>).
			userAgent = DeviceUtils.getPackageName() + "/"
					+ DeviceUtils.getVersionName() + " (Google " + DeviceUtils.getDeviceModel() + "; Android " + Build.VERSION.RELEASE
					+ ")";

		} catch (Exception e) {
		}
		return userAgent;
	}

	public static int getVersionCode() {
		// -1 stays when the package lookup fails with NameNotFoundException; a null context still
		// throws.
		int versionCode = -1;

		try {
			versionCode = (context.getPackageManager().getPackageInfo(context.getPackageName(), 0)).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return versionCode;
	}

	public static String getVersionName() {
		String versionName = "";

		try {
			versionName = (context.getPackageManager().getPackageInfo(context.getPackageName(), 0)).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return versionName;
	}

	public static boolean hasNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		if (activeNetwork != null) {
			// connected to the internet
			if (activeNetwork.isConnected()) {
				// A roaming connection is reported as no network, so callers treat roaming as
				// offline.
				return !activeNetwork.isRoaming();
			}
		}

		return false;
	}

	public static void init(Context argContext) {
		DeviceUtils.context = argContext;
	}

}
