/*
 * Opens one SharedPreferences file for the app, named by decodeString, in mode 0, which is
 * Context.MODE_PRIVATE. The SharedPreferences object is kept in prefs for package code to read and
 * write.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Low level shared preferences wrapper
 */
@Singleton
public final class PrefsStore {

    // rolling state and key material used by the string decoder
    private static int roundCounter;
    private static int roundState = 1;
    private static long keyStep = 2035441573391250251L;
    private static char[] keyTable = {};

    final SharedPreferences prefs;

    @Inject
    public PrefsStore(Context context) {
        String prefsName = decodeString(5, '\0', 0).intern();
        PreferencesProvider.decodeString(509000018, (byte) 81, -65, 1619292713, (short) 0).intern();
        Object[] objArr = new Object[1];
        objArr[0] = prefsName;
        this.prefs = context.getSharedPreferences(prefsName, 0);
    }

    static String decodeString(int length, char mask, int offset) {
        roundState = (roundCounter + 73) % 128;
        char[] chars = new char[length];
        roundState = (roundCounter + 87) % 128;
        for (int i = 0; i < length; i++) {
            // Each char is keyTable[offset + i] XORed with i times keyStep and with mask, then cut
            // to 16 bits. keyTable must hold at least offset + length entries.
            chars[i] = (char) (keyTable[offset + i] ^ i * keyStep ^ mask);
        }
        return new String(chars);
    }
}
