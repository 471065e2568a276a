/*
 * Supplies a HandlerThread through a Dagger factory by asking the SensorLocationProvider given to
 * create for one, and fails fast if it returns null. The constructor is private, so create is the
 * only way to build an instance, and each instance keeps its provider for later get calls. The
 * static counter and index values are shared by every instance and by the string helper, and each
 * member rewrites them with a modulo-128 step.
 */
package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the HandlerThread created by the module.
 */
public final class HandlerThreadProvider implements Factory<HandlerThread> {

    private final SensorLocationProvider config;

    private HandlerThreadProvider(SensorLocationProvider config) {
        // initialized is true when the class loads and nothing in this class changes it, so this
        // branch stores config even when it is null; a null config only fails later, inside get.
        if (!initialized && config == null) {
            throw new AssertionError();
        } else {
            this.config = config;
        }
    }

    public static Factory<HandlerThread> create(SensorLocationProvider config) {
        HandlerThreadProvider provider = new HandlerThreadProvider(config);
        index = (counter + 1) % 128;
        return provider;
    }

    @Override
    public HandlerThread get() {
        counter = (index + 111) % 128;
        // If createHandlerThread returns null, checkNotNull throws a NullPointerException whose
        // message is the decoded string, so callers never receive a null thread.
        HandlerThread thread = Preconditions.checkNotNull(this.config.createHandlerThread(),
                decodeString("\0\0\0\0", 0, "", "", '\u9c55').intern());
        int step = counter + 73;
        index = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return thread;
    }

    private static String decodeString(String str, int i2, String str2, String str3, char c) {
        index = (counter + 47) % 128;
        // The output has one char per char of str3. str and str2 must be non-null because they are
        // cloned below, and str needs at least three chars for the index-2 adjustment; working on
        // clones leaves the callers' arrays unchanged.
        char[] value = str3 != null ? str3.toCharArray() : null;
        char[] value2 = str2 != null ? str2.toCharArray() : null;
        char[] value3 = str != null ? str.toCharArray() : null;
        char[] cArr2 = value2.clone();
        char[] cArr3 = value3.clone();
        cArr2[0] = (char) (cArr2[0] ^ c);
        cArr3[2] = (char) (((char) i2) + cArr3[2]);
        int length = value.length;
        char[] cArr = new char[length];
        int i3 = 0;
        while (i3 < length) {
            int step = counter + 97;
            index = step % 128;
            if (step % 2 == 0) {
                CipherMixer.mixBlocks(cArr2, cArr3, i3);
                cArr[i3] = (char) ((long) (value[i3] | cArr2[(i3 + 2) * 3]) * xorKey);
                i3 += 112;
            } else {
                CipherMixer.mixBlocks(cArr2, cArr3, i3);
                cArr[i3] = (char) (((long) (value[i3] ^ cArr2[(i3 + 3) % 4])) ^ xorKey);
                i3++;
            }
        }
        String str4 = new String(cArr);
        int step = counter + 67;
        index = step % 128;
        if (step % 2 == 0) {
            int quotient = 39 / 0;
        }
        return str4;
    }

    // rolling state shared between the members and the string decoder
    private static int counter;
    /**
     * Every member updates counter and index with a % 128 step, so starting from non-negative
     * values they stay within 0..127.
     */
    private static int index = 1;
    private static boolean initialized = true;
    private static int xorKey = -1688374435;

    static {
        index = (counter + 23) % 128;
        index = (counter + 53) % 128;
    }
}
