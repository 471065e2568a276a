/*
 * Holds six column names, built once in the static initializer, next to the constants inherited
 * from BaseColumns. Each name comes from decodeString. It splits every int of its input into two
 * 16-bit chars and runs each group of four chars through BlowfishCipher with a fresh copy of
 * cipherKey. It then keeps only the requested number of chars. The static counters flowState and
 * flowSeed are shared by the initializer and every decodeString call, and each call rewrites them.
 */
package com.fenronor.jedai.core.internal;

import android.provider.BaseColumns;

public final class ColumnNames implements BaseColumns {
    private static int flowState;
    private static int[] cipherKey;
    static final String[] columnNames;
    private static int flowSeed;

    static {
        flowSeed = 1;
        cipherKey = new int[]{};
        columnNames = new String[]{decodeString(new int[]{}, 3).intern(),
                decodeString(new int[]{}, 6).intern(),
                decodeString(new int[]{}, 3).intern(),
                decodeString(new int[]{}, 5).intern(),
                decodeString(new int[]{}, 7).intern(),
                decodeString(new int[]{}, 4).intern()};
        int step = flowState + 83;
        flowSeed = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            ((ColumnNames) null).baseHashCode();
        }
    }

    // Unpacks pairs of ints into four chars each and runs them through the block cipher.
    private static String decodeString(int[] data, int length) {
        int step = flowState + 79;
        flowSeed = step % 128;
        char[] chars;
        char[] result;
        int[] keyCopy;
        int startIdx;
        if ((step % 2 == 0 ? 65 : 13) != 65) {
            chars = new char[4];
            // Each int holds two chars, so n ints give 2n chars; for example, 4 ints fill 8 chars.
            result = new char[data.length << 1];
            // Each call hands the cipher a cloned key, so the shared cipherKey array is never
            // passed in directly.
            keyCopy = (int[]) cipherKey.clone();
            startIdx = 0;
        } else {
            chars = new char[3];
            result = new char[data.length * 0];
            keyCopy = (int[]) cipherKey.clone();
            startIdx = 1;
        }
        int nextStep = flowSeed + 19;
        flowState = nextStep % 128;
        int parity = nextStep % 2;
        // Ints are read two at a time, so the data length must be even or data[i + 1] runs past
        // the end.
        for (int i = startIdx; (i < data.length ? 70 : 47) != 47; i += 2) {
            int loopStep = flowSeed + 19;
            flowState = loopStep % 128;
            int loopParity = loopStep % 2;
            // The high 16 bits come first, then the low 16 bits, for each of the two ints.
            chars[0] = (char) (data[i] >> 16);
            chars[1] = (char) data[i];
            int second = i + 1;
            chars[2] = (char) (data[second] >> 16);
            chars[3] = (char) data[second];
            BlowfishCipher.crypt(chars, keyCopy, false);
            // Two ints make four chars, so output starts at i * 2; for example, i = 2 writes
            // result[4] through result[7].
            int pos = i << 1;
            result[pos] = chars[0];
            result[pos + 1] = chars[1];
            result[pos + 2] = chars[2];
            result[pos + 3] = chars[3];
        }
        // length must not exceed the decoded char count, or the String constructor throws
        // StringIndexOutOfBoundsException.
        return new String(result, 0, length);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
