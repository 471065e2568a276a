package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class NetworkSource {
    private static int decodeStateNext = 1;
    private static char[] decodeTable = new char[0];
    private static int decodeState = 0;
    private static char decodeKey = '\u0004';
    public SharedPreferences prefs;

    // Decodes an obfuscated string constant, two characters at a time, using the grid in decodeTable.
    public static String decode(byte b, int i, String str) {
        int i2 = 0;
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        char[] cArr = decodeTable;
        char c = decodeKey;
        char[] cArr2 = new char[i];
        if (i % 2 != 0) {
            i--;
            cArr2[i] = (char) (charArray[i] - b);
            int i5 = decodeStateNext + 97;
            decodeState = i5 % 128;
        }
        if (i > 1) {
            for (; i2 < i; i2 += 2) {
                char first = charArray[i2];
                int next = i2 + 1;
                char second = charArray[next];
                if (first != second) {
                    int divide = IntMath.divide(first, c);
                    int remainder = IntMath.remainder(first, c);
                    int divide2 = IntMath.divide(second, c);
                    int remainder2 = IntMath.remainder(second, c);
                    if (remainder == remainder2) {
                        int i6 = decodeStateNext + 7;
                        decodeState = i6 % 128;
                        int previous = IntMath.previousIndex(divide, c);
                        int previous2 = IntMath.previousIndex(divide2, c);
                        int index = IntMath.multiplyAdd(previous, remainder, c);
                        int index2 = IntMath.multiplyAdd(previous2, remainder2, c);
                        cArr2[i2] = cArr[index];
                        cArr2[next] = cArr[index2];
                    } else if (divide != divide2) {
                        int index = IntMath.multiplyAdd(divide, remainder2, c);
                        int index2 = IntMath.multiplyAdd(divide2, remainder, c);
                        cArr2[i2] = cArr[index];
                        cArr2[next] = cArr[index2];
                    } else {
                        int i7 = decodeState + 41;
                        decodeStateNext = i7 % 128;
                        int previous = IntMath.previousIndex(remainder, c);
                        int previous2 = IntMath.previousIndex(remainder2, c);
                        int index = IntMath.multiplyAdd(divide, previous, c);
                        int index2 = IntMath.multiplyAdd(divide2, previous2, c);
                        cArr2[i2] = cArr[index];
                        cArr2[next] = cArr[index2];
                    }
                } else {
                    cArr2[i2] = (char) (first - b);
                    cArr2[next] = (char) (second - b);
                }
            }
        }
        return new String(cArr2);
    }

    @Inject
    public NetworkSource(Context context) {
        super();
        String name = decode((byte) 72, 15, "").intern();
        PreferencesProvider.decodeString(509000018, (byte) 81, -65, 1619292713, (short) 0).intern();
        (new Object[1])[0] = name;
        this.prefs = context.getSharedPreferences(name, 0);
    }

    public final void saveFlag(boolean z) {
        int i = decodeState + 101;
        decodeStateNext = i % 128;
        int b = 94;
        SharedPreferences.Editor editor;
        int length;
        if (i % 2 == 0) {
            editor = this.prefs.edit();
            length = 66;
        } else {
            editor = this.prefs.edit();
            b = 29;
            length = 10;
        }
        editor.putBoolean(decode((byte) b, length, "").intern(), z).apply();
        int i4 = decodeState + 39;
        decodeStateNext = i4 % 128;
        if (i4 % 2 == 0) {
            int arrayLength = ((Object[]) null).length;
        }
    }
}
