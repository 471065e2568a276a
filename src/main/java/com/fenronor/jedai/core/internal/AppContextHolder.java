/*
 * Holds the application Context and the DeviceInfo as one Dagger singleton; the injected
 * constructor sets both once, and they are exposed as public final fields. It also offers a static
 * decodeChars routine that builds a string one character at a time. The first character is
 * chars_first_val offset by seedA. In the main step, each later character adds a keyBytes entry,
 * shifted by byte_val and XORed with short_val, to the previous character. The routine reads and
 * writes the shared static counters stateIndex and cursorA, and it takes the result length from
 * chars_len plus shiftAmount.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class AppContextHolder {

    private static int stateIndex = 0;
    private static int cursorA = 1;
    private static int seedA = 1808231177;
    private static int shiftAmount = 123;
    private static int seedB = 1690143210;
    private static byte[] keyBytes = new byte[]{};
    public final Context context;
    public final DeviceInfo config;


    /**
     * Dagger calls this constructor with the bound Context and a DeviceInfo; both are stored
     * without checks, so null inputs stay null.
     */
    @Inject
    public AppContextHolder(Context context2, DeviceInfo deviceInfo) {
        this.context = context2;
        this.config = deviceInfo;
    }


    // Decodes a string constant character by character from the key bytes.
    public static String decodeChars(int chars_first_val, byte short_val, int chars_len, int seed, short byte_val) {
        StringBuilder build_dec_string = new StringBuilder();
        // count is the number of characters produced; for example, chars_len 5 plus shiftAmount
        // 123 gives 128.
        int count = chars_len + shiftAmount;
        boolean negativeOffset;
        // A count of exactly -1 switches to reading the length from the key table, at index seedB
        // + seed.
        if (count == -1) {
            negativeOffset = true;
        } else {
            cursorA = (stateIndex + 59) % 128;
            negativeOffset = false;
        }
        if (negativeOffset) {
            if (keyBytes == null) {
                count = (short) (((short[]) null)[seedB + seed] + shiftAmount);
            } else {
                count = (byte) (keyBytes[seedB + seed] + shiftAmount);
            }
        }

        // A count of zero or below yields an empty string.
        if (count > 0) {
            int next = stateIndex + 25;
            cursorA = next % 128;
            int key_seed;
            if (next % 2 == 0) {
                key_seed = (seed >> count) % 3 % seedB;
            } else {
                key_seed = seed + count - 2 + seedB;
            }
            // key_seed starts one step further when the length came from the table.
            key_seed += negativeOffset ? 1 : 0;
            char append_char = (char) (chars_first_val + seedA);
            build_dec_string.append(append_char);
            // Later characters are derived from the one before, so in the add branch the output is
            // a running sum over table entries read from key_seed downward.
            for (int i2 = 1; i2 < count; i2++) {
                int next2 = cursorA + 65;
                stateIndex = next2 % 128;
                if (next2 % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
                if (keyBytes == null) {
                    append_char += (short) (((short[]) null)[key_seed] + byte_val) ^ short_val;
                    key_seed--;
                } else {
                    int next3 = stateIndex + 41;
                    cursorA = next3 % 128;
                    if (next3 % 2 == 0) {
                        append_char = (char) (append_char * ((byte) (keyBytes[key_seed] % byte_val) & short_val));
                        key_seed += 124;
                    } else {
                        append_char = (char) (append_char + ((byte) (keyBytes[key_seed] + byte_val) ^ short_val));
                        key_seed--;
                    }
                }
                build_dec_string.append(append_char);
            }
        }
        return build_dec_string.toString();
    }
}
