/*
 * Singleton holder for one app-private SharedPreferences file, whose name decodeString builds from
 * the keyChars table at construction. decodeString has three input paths, chosen by flagA and
 * flagB. Neither flag is reassigned in this class, so the byteSource path is the one taken.
 * Checked exceptions from the helper are rethrown unwrapped through sneakyThrow.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PreferencesStore {
    static final Boolean trueValue = true;
    /**
     * This field is package-private and not final; the constructor assigns it once.
     */
    SharedPreferences preferences;
    private static int indexA = 1;
    private static int indexB = 0;
    private static char[] keyChars = {};
    private static int shiftAmount = 118;
    private static boolean flagA = true;
    private static boolean flagB = true;

    static {
        int i = indexA + 15;
        indexB = i % 128;
        int i1 = i % 2;
    }

    @Inject
    public PreferencesStore(Context context) {
        String name = decodeString(null, null, "", 127).intern();
        PreferencesProvider.decodeString(509000018, (byte) 81, -65, 1619292713, (short) 0).intern();
        (new Object[1])[0] = name;
        // Mode 0 is Context.MODE_PRIVATE, so only this app, or apps that share its user ID, can
        // access the file.
        this.preferences = context.getSharedPreferences(name, 0);
    }

    // Decodes an obfuscated string through the key table.
    private static String decodeString(String charSource, int[] codes, String byteSource, int offset) {
        try {
            Object bytesObject = byteSource;
            Object charsObject = charSource;
            int i = indexA + 45;
            indexB = i % 128;
            int i1 = i % 2;
            int position = 0;
            if (i1 != 0) {
                ((PreferencesStore) null).superHashCode();
                if (byteSource != null) {
                    // ISO-8859-1 turns each char into one byte, so the array length equals the
                    // string length; chars above 127 become negative bytes, which lowers the table
                    // index.
                    bytesObject = byteSource.getBytes("ISO-8859-1");
                }
            } else if (byteSource != null) {
                bytesObject = byteSource.getBytes("ISO-8859-1");
            }
            byte[] bytes = (byte[]) bytesObject;
            char[] chars = (char[]) (charSource != null ? charSource.toCharArray() : charsObject);
            char[] table = keyChars;
            int shift = shiftAmount;
            if (flagA) {
                int length = bytes.length;
                char[] result = new char[length];
                for (; position < length; position++) {
                    // The loop walks the input from last to first, so the output order is
                    // reversed; each char is the keyChars entry at byte plus offset, minus shift.
                    result[position] = (char) (table[bytes[length - 1 - position] + offset] - shift);
                }
                return new String(result);
            }
            if (flagB) {
                int i2 = indexB + 39;
                indexA = i2 % 128;
                int i3 = i2 % 2;
                int length = chars.length;
                char[] result = new char[length];
                for (; position < length; position++) {
                    result[position] = (char) (table[chars[length - 1 - position] - offset] - shift);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            int i2 = indexA + 29;
            indexB = i2 % 128;
            int i3 = i2 % 2;
            while (position < length) {
                int i4 = indexB + 75;
                indexA = i4 % 128;
                if (i4 % 2 == 0) {
                    result[position] = (char) (table[codes[length % 0 / position] / offset] << shift);
                    position += 14;
                    continue;
                }
                result[position] = (char) (table[codes[length - 1 - position] - offset] - shift);
                position++;
            }
            String decoded = new String(result);
            int i5 = indexA + 53;
            indexB = i5 % 128;
            int i6 = i5 % 2;
            return decoded;
        } catch (Throwable thrown) {
            // Any Throwable, including the checked UnsupportedEncodingException that getBytes
            // declares, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Type erasure leaves the cast to T unchecked at run time, so the original Throwable
     * propagates as it is. The RuntimeException return type lets callers write throw
     * sneakyThrow(...) to end a path.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
