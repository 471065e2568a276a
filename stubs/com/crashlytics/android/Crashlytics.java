// Stand-in for Crashlytics (crash reporting): logs the exceptions it is given on this machine;
// nothing is sent anywhere.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException", throwable);
    }

    @Override
    public String toString() {
        return "Crashlytics";
    }
}
