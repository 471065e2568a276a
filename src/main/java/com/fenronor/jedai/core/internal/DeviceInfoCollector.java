/*
 * Answers the DeviceInfo queries from Android system services, Build constants, the Java runtime
 * heap, PackageManager and the advertising-ID client, each method doing its own lookup with no
 * shared mutable state beyond the static tables. System service names, a metadata key and log
 * messages come from decodeString, which XORs a slice of the static character table with a
 * position-based mask. Where a lookup is caught or a service is missing, the method falls back to
 * null, false, zero, an empty value or a decoded default. The static logger is set up once at
 * class load and is written to only when a package lookup fails.
 */
package com.fenronor.jedai.core.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.logging.Level;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class responsible for collecting information about device.
 */
@Singleton
public class DeviceInfoCollector implements DeviceInfo {

    /**
     * Key and table are read only by decodeString and are never reassigned here.
     */
    private static long xorKey = -1484109739623076906L;
    private static char[] encodedChars = {};
    private static final AppLogger logger;

    static {
        String name = DeviceInfoCollector.class.getName();
        // The registry is created on first use so getOrCreate never runs on a null instance, and
        // the final logger is ready before any catch block can use it.
        if (NamedLoggerRegistry.instance == null) {
            NamedLoggerRegistry.instance = new NamedLoggerRegistry();
        }
        logger = NamedLoggerRegistry.instance.getOrCreate(name);
    }

    /**
     * Default constructor.
     */
    @Inject
    public DeviceInfoCollector() {
        // Do nothing here.
    }

    /**
     * Decodes an obfuscated string from the character table.
     */
    private static String decodeString(char offS, int end, int begin) {
        char[] tmpBuffer = new char[end];
        int counter = 0;
        char xorValue = offS;
        for (int i = 0; ((i < end)); i++, counter++) {
            // The long product i * xorKey widens the XOR to long, and the cast keeps only its low
            // 16 bits. At i = 0 the mask term is zero, so the first char is just
            // encodedChars[begin] ^ offS. The loop reads encodedChars[begin] through
            // encodedChars[begin + end - 1], so begin + end must not exceed the table length.
            tmpBuffer[counter] = ((char) (encodedChars[i + begin] ^ (i * xorKey) ^ xorValue));
        }
        return new String(tmpBuffer);
    }

    @Override
    public final String getManufacturer() {
        return decodeString(((char) 0), 10, 209).intern();
    }

    @Override
    public final String getDeviceId(Context context) {
        try {
            PackageInfo packageInfo;
            packageInfo = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            // Returns this app's versionName. On failure it logs and returns the same 7-character
            // decoded default that getNetworkName uses.
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            logger.logger.log(Level.SEVERE, decodeString(((char) 0), 31, 149).intern(), new Object[0]);
            return decodeString(((char) 0), 7, 180).intern();
        }

    }

    @Override
    public final long getUptime() {
        // Used heap: for example, 64 MB total minus 20 MB free gives 44 MB.
        return (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
    }

    @Override
    public final Boolean isEnabled(Context context) {
        // The boxed Boolean allows three results: the system low-memory flag, or null when the
        // service lookup yields null or any exception is thrown.
        Boolean lowMemory = null;
        try {
            ActivityManager activityManager;
            activityManager = (ActivityManager) context.getSystemService(decodeString(('\u2673'), 8, 109).intern());
            if (activityManager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                return memoryInfo.lowMemory;
            }
        } catch (Exception ex) {
            // the decoded message is not used
            decodeString(((char) 0), 32, 117).intern();
        }
        return lowMemory;

    }

    @Override
    public final long getTimestamp() {
        // Free bytes in the current heap, not a time value.
        return Runtime.getRuntime().freeMemory();
    }

    @Override
    public final String getNetworkName(Context context) {
        try {
            String str;
            PackageInfo packageInfo;
            packageInfo = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            // The integer versionCode becomes its decimal text, so 42 gives "42".
            str = String.valueOf(packageInfo.versionCode);
            return str;
        } catch (PackageManager.NameNotFoundException ex) {
            logger.logger.log(Level.SEVERE, decodeString(((char) 0), 31, 149).intern(), new Object[0]);
            return decodeString(((char) 0), 7, 180).intern();
        }
    }

    @Override
    public final String getModel() {
        return Build.MANUFACTURER;
    }

    @Override
    public final String getPackageName2(Context context) {
        // Returns an empty string when no telephony service is available, and the SIM country code
        // otherwise.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decodeString(('\u7e6e'), 5, 104).intern());

        if (telephonyManager != null) {
            return telephonyManager.getSimCountryIso();
        }
        return "";
    }

    @Override
    public final boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        try {
            // Any Throwable from the permission check leaves the result false.
            hasPermission = (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        } catch (Throwable ex) {
            return hasPermission;
        }
        return hasPermission;

    }


    @Override
    public final String getCarrierName(Context context) {
        String carrierName = null;
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // When the user limits ad tracking, null is returned and the ID is never read.
            // getAdvertisingIdInfo blocks and is refused on the main thread, and that throw also
            // ends in null through the catch.
            if (adInfo.isLimitAdTrackingEnabled()) {
                // the decoded message is not used
                decodeString(('\uc892'), 41, 295).intern();
                return carrierName;

            }
            carrierName = adInfo.getId();
        } catch (Throwable ex) {
            // the decoded message is not used
            decodeString(('\u2da7'), 52, 336).intern();
        }
        return carrierName;
    }

    @Override
    public final String getOsVersion() {
        // String.valueOf returns a non-null String unchanged, so the result is the 5-character
        // decoded constant.
        return String.valueOf(decodeString(('\u2f3c'), 5, 0).intern());
    }

    @Override
    public final boolean isLocationEnabled(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decodeString(('\u00d4'), 12, 49).intern());
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists, reports connected and has type 1. No active
        // network gives false.
        return ((networkInfo != null && networkInfo.isConnected()) && networkInfo.getType() == 1);
    }

    @Override
    public final boolean isServiceRunning(Context context, String serviceClassName) {

        LocationManager lm = (LocationManager) context.getSystemService(decodeString(('\ua253'), 8, 61).intern());
        if (null == lm) {
            return false;
        }
        // The argument is used as a location provider name. The result is whether that provider is
        // enabled, or false when the service is absent.
        return lm.isProviderEnabled(serviceClassName);
    }

    @Override
    public final String getBrand() {
        return Build.MODEL;
    }

    @Override
    public final String getAndroidId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decodeString(('\u7e6e'), 5, 104).intern());
        if (telephonyManager == null) {
            return "";
        }
        // Network country code, where getPackageName2 gives the SIM country code. Both return an
        // empty string without a telephony service.
        return telephonyManager.getNetworkCountryIso();
    }

    @Override
    public final String getDeviceType() {
        return "";
    }

    @Override
    public final String[] getAccounts(Context context) {

        String[] pakageList = null;
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in. If the package
            // is not found, the method logs and returns an empty array.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            pakageList = pi.requestedPermissions;
            return pakageList;
        } catch (PackageManager.NameNotFoundException ex) {
            logger.logger.log(Level.SEVERE, decodeString(((char) 0), 35, 69).intern(), new Object[0]);
        }
        return new String[]{};

    }

    @Override
    public final long getLastUpdate() {

        long size = 0;
        try {
            StatFs externalStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

            // Both factors are int, so 4096-byte blocks times 1,000,000 blocks = 4,096,000,000
            // would overflow int. Casting first keeps the product exact.
            long externalTotal = (long) externalStatFs.getBlockSize() * externalStatFs.getBlockCount();

            StatFs internalStatFs = new StatFs(Environment.getDataDirectory().getPath());

            long internalTotal = (long) internalStatFs.getBlockSize() * internalStatFs.getBlockCount();

            // Returns the smaller volume's total size: internal 4,096,000,000 and external
            // 2,048,000,000 give 2,048,000,000. Any exception gives 0.
            return Math.min(internalTotal, externalTotal);
        } catch (Exception ex) {
            // the decoded message is not used
            decodeString(((char) 0), 22, 219).intern();
        }
        return size;
    }

    @Override
    public final int getBatteryLevel() {
        // Returns the platform API level, not a battery reading.
        return Build.VERSION.SDK_INT;

    }

    @Override
    public final boolean isNetworkAvailable(Context context) {
        // A null receiver only reads the current sticky intent and registers nothing, so there is
        // nothing to unregister. With no intent, status stays 0 and the result is false.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(decodeString(((char) 0), 37, 5).intern()));
        int status = 0;
        if (batteryStatus != null) {
            status = batteryStatus.getIntExtra(decodeString(('\u1437'), 7, 42).intern(), 0);
        }
        // From API 17 the value 4 also counts. For example, status 4 gives true on API 17 and
        // later but false on earlier releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return status == 1 || status == 2 || status == 4;
        } else {
            if (status == 1) {
                return true;
            } else if (status == 2) {
                return true;
            }
            return false;
        }

    }

    @Override
    public final boolean hasFeature(Context context, String serviceClassName) {

        LocationManager lm = (LocationManager) context.getSystemService(decodeString(('\ua253'), 8, 61).intern());
        if (null == lm) {
            return false;
        }
        // Checks whether the name is in the list of all providers, enabled or not, unlike
        // isServiceRunning, which needs the provider to be enabled.
        int index = lm.getAllProviders().indexOf(serviceClassName);
        if (index != -1) {
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public final String getSimOperator(Context context) {
        // There are three outcomes: the metadata string for the decoded key, null when there is no
        // bundle or no key, and an empty string when the package lookup fails.
        try {
            PackageItemInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // an app that declares no meta-data has no bundle, the same as a missing key
            return appInfo.metaData == null ? null : appInfo.metaData.getString(decodeString(((char) 0), 30, 265).intern());

        } catch (PackageManager.NameNotFoundException ex) {
            // the decoded message is not used
            decodeString(('\0'), 24, 241).intern();
            //Package Name Not Found.
            return "";

        }
    }

    @Override
    public final long getTotalMemory() {
        // Total heap currently reserved, including the free part reported by getTimestamp.
        return Runtime.getRuntime().totalMemory();
    }

    @Override
    public final String getLocale(Context context) {

        String packageName;
        // Returns the application context's package name, not a locale.
        packageName = context.getApplicationContext().getPackageName();
        return packageName;
    }

    @Override
    public final String getUserAgent() {
        // The Android release string, not a user-agent header.
        return Build.VERSION.RELEASE;
    }

    @Override
    public final String getInstallerName(Context context) {
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // Returns this app's label, or null when the package is not found.
            return (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getApplicationContext().getPackageName(), 0));

        } catch (PackageManager.NameNotFoundException ex) {
            // the decoded message is not used
            decodeString(('\0'), 22, 187).intern();
            return null;
        }
    }
}
