/*
 * Supplies the LocationRecordStore that ReportModule.createReport builds from the DatabaseHelper
 * the supplier yields. Each get call fetches a helper, builds a store and rejects a null result
 * through Preconditions.checkNotNull, whose message comes from decodeString. The four key chars
 * are class constants, passed to XteaCipher.decipher in the order keyB, keyA, keyC, keyD.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportFactory implements Factory {
    private static int stateA = 1;
    private static char keyA = '\u3e5d';
    private static char keyB = '\u8275';
    private static boolean checkNulls = true;
    private static char keyD = '\u8ef7';
    private static char keyC = '\ub2de';
    private static int stateB;
    private final ReportModule module;
    private final Provider<DatabaseHelper> supplier;

    static {
        int counter = stateA + 51;
        stateB = counter % 128;
        int next = stateA + 39;
        stateB = next % 128;
    }

    /**
     * With checkNulls true, neither assertion fires, so null arguments are stored as given.
     */
    private ReportFactory(ReportModule reportModule, Provider<DatabaseHelper> supplierParam) {
        if (!checkNulls && reportModule == null) {
            throw new AssertionError();
        }
        module = reportModule;
        if (!checkNulls && supplierParam == null) {
            throw new AssertionError();
        }
        supplier = supplierParam;
    }

    public static Factory<LocationRecordStore> create(ReportModule module, Provider<DatabaseHelper> supplierParam) {
        ReportFactory factory = new ReportFactory(module, supplierParam);
        int counter = stateA + 43;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            return factory;
        }
        ((ReportFactory) null).hashCode();
        return factory;
    }

    // Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
    private static String decodeString(String encoded) {
        char[] chars = null;
        int counter = stateB + 7;
        stateA = counter % 128;
        if (encoded != null) {
            int next = stateA + 15;
            stateB = next % 128;
            chars = encoded.toCharArray();
            if (next % 2 != 0) {
                int trap = 89 / 0;
            }
        }
        // Input must have an even length, because each step reads chars i and i+1. With an odd
        // length, the last read runs past the end of the array.
        char[] result = new char[chars.length];
        char[] pair = new char[2];
        for (int i = 0; i < chars.length; i += 2) {
            int step = stateA + 53;
            stateB = step % 128;
            pair[0] = chars[i];
            pair[1] = chars[i + 1];
            // decipher works in place on pair, so each deciphered pair is copied back into result
            // before the next pair overwrites it.
            XteaCipher.decipher(pair, keyB, keyA, keyC, keyD);
            result[i] = pair[0];
            result[i + 1] = pair[1];
        }
        // The first decoded char is the count of text chars that follow, so padding after them is
        // dropped. For example, a 6-char buffer whose first char is 4 yields the chars at
        // positions 1 to 4.
        char length = result[0];
        return new String(result, 1, length);
    }

    @Override
    public final Object get() {
        int counter = stateA + 33;
        stateB = counter % 128;
        // The message is decoded before checkNotNull runs, so each get pays for decoding even when
        // the store is non-null.
        LocationRecordStore store = Preconditions.checkNotNull(module.createReport(supplier.get()),
                decodeString("")
                        .intern());
        int next = stateA + 85;
        stateB = next % 128;
        return store;
    }
}
