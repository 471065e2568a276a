/*
 * Holds a fixed list of eleven database column names, each built at class load by decryptString
 * from a slice of charTable given by a length and an offset, with an optional mask. The slices lie
 * back to back: each offset equals the previous offset plus the previous length, running from 0 up
 * to 85, where the last slice takes seven chars, so chars 0 to 91 are used.
 */
package com.fenronor.jedai.core.internal;

import android.provider.BaseColumns;

/**
 * Database column list
 *
 */
public final class DatabaseColumns implements BaseColumns {
    private static char[] charTable = {};
    private static long keyMultiplier = 7050685442825607319L;
    private static int nextIndex;
    private static int stateIndex = 1;

    /**
     * Static fields initialize in textual order, so charTable and keyMultiplier are already set
     * when these calls run.
     */
    static final String[] columnNames = new String[]{decryptString(3, '\0', 0).intern(),
            decryptString(3, '\0', 3).intern(), decryptString(8, '\u5de7', 6).intern(),
            decryptString(19, '\ud3d7', 14).intern(), decryptString(10, '\0', 33).intern(),
            decryptString(8, '\ubeac', 43).intern(), decryptString(8, '\0', 51).intern(),
            decryptString(10, '\0', 59).intern(), decryptString(8, '\ud38d', 69).intern(),
            decryptString(8, '\u5b0b', 77).intern(), decryptString(7, '\0', 85).intern()};

    static {
        stateIndex = (nextIndex + 7) % 128;
    }

    /**
     * Parameters come in the order length, mask, offset; each char is charTable[offs + i] XOR i
     * times keyMultiplier XOR mask.
     */
    private static String decryptString(int len, char mask, int offs) {
        nextIndex = (stateIndex + 47) % 128;
        boolean done = false;
        char[] chars = new char[len];
        for (int i = 0; !done; i++) {
            if (i != len) {
                chars[i] = (char) (charTable[offs + i] ^ i * keyMultiplier ^ mask);
                stateIndex = (nextIndex + 121) % 128;
                int remainder = stateIndex % 2;
            } else {
                done = true;
            }
        }
        return new String(chars);
    }
}
