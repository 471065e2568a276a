/*
 * Wraps one named Android location provider as a sensor controller. start asks the LocationManager
 * for updates sent to a listener from the registry, and stop removes them. Both do so only after
 * the matching base-controller call returns true. isAvailable needs three things in turn: a
 * granted permission, a matching entry in the manager's provider list, and the provider being
 * enabled. The static counters are shared by every instance and rewritten on most calls, but no
 * method bases its result on them.
 */
package com.fenronor.jedai.core.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;

import java.util.Iterator;
import java.util.List;

/**
 * The missing-permission lint warning is suppressed for the whole class, so the LocationManager
 * calls compile without inline checks; only isAvailable checks a permission itself.
 */
@SuppressLint("MissingPermission")
public abstract class AbstractLocationProvider extends BaseSensorController {
    private Context context;
    private LocationManager locationManager;
    /**
     * start and stop each call createElement, so stop only removes what start registered when the
     * registry returns the same listener both times.
     */
    private ListenerRegistry2<LocationListener> listeners;
    private final DeviceInfo permissionChecker;
    /**
     * providerName is used for requesting updates and for isProviderEnabled, but the provider-list
     * search in isAvailable compares against a decoded name instead.
     */
    private String providerName;
    private static char cipherKeyA = 18762;
    private static char cipherKeyB = 24097;
    /**
     * Both counters are static and reduced with % 128, so each stays within 0..127 and is shared
     * across all instances.
     */
    private static int stateIndex = 1;
    private static int stateOffset = 0;
    private static char cipherKeyC = 37375;
    private static char cipherKeyD = 9610;

    static {
        int i = stateIndex + 93;
        stateOffset = i % 128;
        if ((i % 2 != 0 ? 87 : 51) != 51) {
            int i2 = 18 / 0;
        }
    }

    public AbstractLocationProvider(Context context2, LocationManager locationManager2, ListenerRegistry2<LocationListener> listeners2, String providerName2, DeviceInfo permissionChecker2) {
        this.context = context2;
        this.locationManager = locationManager2;
        this.listeners = listeners2;
        this.providerName = providerName2;
        this.permissionChecker = permissionChecker2;
    }

    @Override
    public final boolean stop() {
        int i = stateOffset + 121;
        stateIndex = i % 128;
        int i2 = i % 2;
        // When the base controller refuses to stop, the method returns false and the
        // LocationManager is left untouched.
        if (!super.stop()) {
            int i3 = stateIndex + 89;
            stateOffset = i3 % 128;
            return false;
        }
        this.locationManager.removeUpdates(this.listeners.createElement());
        decodeString2("").intern();
        Object[] objArr = new Object[1];
        objArr[0] = this.providerName;
        return true;
    }

    @Override
    public final boolean isAvailable() {
        int length;
        // Without the permission, the method skips every LocationManager query and falls through
        // to return false.
        if (this.permissionChecker.hasPermission(this.context, decodeString2("").intern())) {
            // A provider counts as present only when the list entry equals this name and the
            // LocationProvider object it resolves to also reports the same name.
            String intern = decodeString2("").intern();
            List<String> allProviders = this.locationManager.getAllProviders();
            // length acts as a found flag, 1 for a match and 0 otherwise; a null provider list
            // counts as not found.
            if (allProviders != null) {
                int i = stateOffset + 115;
                stateIndex = i % 128;
                if ((i % 2 == 0 ? 'C' : 4) != 4) {
                    Iterator<String> it = allProviders.iterator();
                    int length2 = ((Object[]) null).length;
                    while (true) {
                        if (!it.hasNext()) {
                            length = 0;
                            break;
                        }
                        String next = it.next();
                        if (next.equals(intern)) {
                            LocationProvider provider = this.locationManager.getProvider(next);
                            if ((provider != null ? '$' : 16) != 16 && provider.getName().equals(intern)) {
                                length = 1;
                                break;
                            }
                        }
                    }
                } else {
                    // The scan stops at the first qualifying entry; an entry whose provider lookup
                    // returns null is passed over and the search continues.
                    Iterator<String> it2 = allProviders.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            length = 0;
                            break;
                        }
                        String next2 = it2.next();
                        if (next2.equals(intern)) {
                            LocationProvider provider2 = this.locationManager.getProvider(next2);
                            if (provider2 != null && provider2.getName().equals(intern)) {
                                length = 1;
                                break;
                            }
                        }
                    }
                }
            } else {
                length = 0;
            }
            // isProviderEnabled is queried only after a match, and for providerName, so a found
            // but disabled provider still yields false.
            boolean isProviderEnabled = length != 0 ? this.locationManager.isProviderEnabled(this.providerName) : false;
            if ((isProviderEnabled ? 24 : 'R') == 24) {
                return true;
            }
            int i2 = stateIndex + 17;
            stateOffset = i2 % 128;
            if (i2 % 2 != 0) {
                int i4 = 76 / 0;
            }
            return false;
        }
        int i3 = stateIndex + 17;
        stateOffset = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 76 / 0;
        }
        return false;
    }

    @Override
    public final boolean start(Equatable equatable) {
        int i = stateOffset + 25;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            boolean start = super.start(equatable);
            int length = ((Object[]) null).length;
            if (!start) {
                int i2 = stateOffset + 19;
                stateIndex = i2 % 128;
                int i3 = i2 % 2;
                return false;
            }
        } else {
            if ((!super.start(equatable) ? '/' : '\b') != '\b') {
                int i2 = stateOffset + 19;
                stateIndex = i2 % 128;
                if (i2 % 2 != 0) {
                }
                return false;
            }
        }
        // equatable must be a Reading; its timestamp becomes the minimum time between updates and
        // its value the minimum distance, e.g. 5000 and 10f request fixes no more often than 5 s
        // or 10 m apart.
        Reading reading = (Reading) equatable;
        this.locationManager.requestLocationUpdates(this.providerName, reading.timestamp, reading.value, this.listeners.createElement());
        decodeString2("").intern();
        Object[] objArr = new Object[1];
        objArr[0] = this.providerName;
        return true;
    }

    /**
     * Deciphers the input two chars at a time with XteaCipher under the four static keys. The
     * first deciphered char gives the result's length, and the result is the chars after it. For
     * instance, a 4-char input deciphering to d0..d3 with d0 equal to 2 yields d1 and d2.
     */
    private static String decodeString2(String str) {
        char[] cArr;
        int i = stateOffset + 123;
        stateIndex = i % 128;
        int i2 = i % 2;
        if ((str != null ? (char) 4 : '%') != '%') {
            int i3 = stateIndex + 41;
            stateOffset = i3 % 128;
            if (i3 % 2 == 0) {
            }
            cArr = str.toCharArray();
        } else {
            cArr = null;
        }
        char[] cArr2 = new char[cArr.length];
        char[] cArr3 = new char[2];
        int i4 = 0;
        // Each step reads chars i4 and i4+1, so the input length must be even.
        while ((i4 < cArr.length ? '\'' : 11) == '\'') {
            cArr3[0] = cArr[i4];
            int i5 = i4 + 1;
            cArr3[1] = cArr[i5];
            XteaCipher.decipher(cArr3, cipherKeyC, cipherKeyD, cipherKeyB, cipherKeyA);
            cArr2[i4] = cArr3[0];
            cArr2[i5] = cArr3[1];
            i4 += 2;
            int i6 = stateOffset + 77;
            stateIndex = i6 % 128;
            int i7 = i6 % 2;
        }
        return new String(cArr2, 1, cArr2[0]);
    }
}
