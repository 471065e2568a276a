// Stand-in for Fabric (the crash-reporting SDK's loader): logs the kits it is given; nothing is
// sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    private static final String TAG = "Fabric";

    public static Fabric with(Context context, Kit... kits) {
        Log.i(TAG, "with: " + Arrays.toString(kits));
        return new Fabric();
    }
}
