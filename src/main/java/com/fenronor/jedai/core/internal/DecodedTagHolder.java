package com.fenronor.jedai.core.internal;

import java.nio.charset.Charset;

public final class DecodedTagHolder extends TaggedValue {

    private static char[] decodeTable = { };
    private static int decodeCounter = 1;
    private static int decodeLength;

    protected DecodedTagHolder() {
        super(100, decodeString(new int[] { }, false, "").intern());
    }

    private static String decodeString(int[] param, boolean reverse, String input) {
        byte[] b = (byte[]) null;
        if (input != null) {
            int n = decodeLength + 75;
            decodeCounter = n % 128;
            n %= 2;
            b = input.getBytes(Charset.forName("ISO-8859-1"));
        }
        int start = param[0];
        int size = param[1];
        final int determinant = param[2];
        final int rightShiftBits = param[3];
        final char[] prefix = new char[size];
        System.arraycopy(decodeTable, start, prefix, 0, size);

        char[] copy = null;
        if (b != null) {
            final char[] d = new char[size];
            char prev = 0;
            for (int i = 0; i < size; i++) {
                int value;
                if (b[i] == 1) {
                    int n = decodeCounter + 71;
                    decodeLength = n % 128;
                    if (n % 2 != 0) {
                        value = prefix[i] * 0;
                    } else {
                        value = (prefix[i] << 1) + 1;
                    }
                } else {
                    value = prefix[i] << 1;
                }
                prev = d[i] = (char) (value - prev);
            }
            copy = d;
        } else {
            copy = prefix;
        }

        if (rightShiftBits > 0) {
            final char[] t = new char[size];
            System.arraycopy(copy, 0, t, 0, size);
            System.arraycopy(t, 0, copy, size - rightShiftBits, rightShiftBits);
            System.arraycopy(t, rightShiftBits, copy, 0, size - rightShiftBits);
        }

        if (reverse) {
            final char[] d = new char[size];
            for (int i = 0; i < size; i++) {
                int n = decodeCounter + 73;
                decodeLength = n % 128;
                n %= 2;
                d[i] = copy[size - i - 1];
            }
            copy = d;
        }

        if (determinant > 0) {
            int n = decodeLength + 55;
            decodeCounter = n % 128;
            for (int i = 0; i < size; i++) {
                copy[i] = (char) (copy[i] - param[2]);
            }
        }

        return new String(copy);
    }
}
