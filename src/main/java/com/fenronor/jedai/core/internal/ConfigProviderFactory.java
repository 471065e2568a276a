/*
 * Dagger factory that produces a TimeSource by handing the current SystemTimeSource from its
 * provider to NetworkModule.provideBaseUrlProvider. If that returns null, it fails with a decoded
 * message. The string routine accepts three input forms chosen by static flags. As initialized,
 * useByteInput is true, so the byte form is the one taken.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigProviderFactory implements Factory {
    private static boolean useByteInput;
    private final Provider<SystemTimeSource> provider;
    private static boolean assertionsDisabled;
    private static int branchCounter;
    private static int charOffset;
    private static char[] alphabet = new char[]{};
    private static int stepCounter;
    private static boolean useCharInput;
    private final NetworkModule source;

    static {
        branchCounter = 1;
        useByteInput = true;
        assertionsDisabled = true;
        charOffset = 262;
        useCharInput = true;
        alphabet = new char[]{};
        int step = stepCounter + 19;
        branchCounter = step % 128;
        int parity = step % 2;
        int nextStep = stepCounter + 81;
        branchCounter = nextStep % 128;
        if ((nextStep % 2 == 0 ? 94 : 58) != 58) {
            int failure = 1 / 0;
        }
    }

    private ConfigProviderFactory(NetworkModule module, Provider<SystemTimeSource> syncTaskProvider) {
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.source = module;
        // This check, like the module check, throws only when assertionsDisabled is false, and the
        // static block sets it true.
        if (assertionsDisabled || syncTaskProvider != null) {
            this.provider = syncTaskProvider;
            return;
        }
        throw new AssertionError();
    }

    // Decodes an obfuscated string from reversed table indices given as chars, ints or bytes.
    private static String decryptString(String chars, String bytes, int[] codes, int offset) {
        try {
            Object input = chars;
            int step = stepCounter + 17;
            branchCounter = step % 128;
            int parity = step % 2;
            // ISO-8859-1 maps each char up to 255 to exactly one byte, so the byte array has one
            // entry per input character.
            byte[] byteArray = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            if ((chars != null ? 96 : 43) != 43) {
                input = chars.toCharArray();
                int charStep = stepCounter + 59;
                branchCounter = charStep % 128;
                int charParity = charStep % 2;
            }
            char[] charArray = (char[]) input;
            char[] table = alphabet;
            int shift = charOffset;
            // Flags pick the form: byteArray when useByteInput is set, otherwise chars when
            // useCharInput is set, otherwise the int codes.
            if (!useByteInput) {
                if (useCharInput) {
                    int length = charArray.length;
                    char[] decoded = new char[length];

                    for (int i = 0; i < length; ++i) {
                        // Output is built back to front: for length 3, output 0 reads input 2.
                        // Each code minus offset indexes the table, and the table value minus
                        // shift gives the character.
                        decoded[i] = (char) (table[charArray[length - 1 - i] - offset] - shift);
                    }
                    return new String(decoded);
                }
                int length = codes.length;
                char[] decoded = new char[length];

                int i = 0;
                while ((i < length ? 'i' : 'f') != 'f') {
                    decoded[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
                    ++i;
                }
                return new String(decoded);
            }
            int byteLength = byteArray.length;
            char[] decoded = new char[byteLength];
            int byteStep = stepCounter + 23;
            branchCounter = byteStep % 128;
            int byteParity = byteStep % 2;
            for (int i = 0; (i < byteLength ? 0 : 1) != 1; i++) {
                // Java bytes are signed, so values above 127 arrive negative, and here the offset
                // is added rather than subtracted as in the other forms.
                decoded[i] = (char) (table[byteArray[byteLength - 1 - i] + offset] - shift);
            }
            return new String(decoded);

        } catch (Throwable thrown) {
            // Any throwable, including the checked UnsupportedEncodingException from getBytes,
            // leaves unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    public static Factory<TimeSource> create(NetworkModule module, Provider<SystemTimeSource> syncTaskProvider) {
        ConfigProviderFactory factory = new ConfigProviderFactory(module, syncTaskProvider);
        int step = branchCounter + 71;
        stepCounter = step % 128;
        int parity = step % 2;
        return factory;
    }

    @Override
    public final Object get() {
        int step = stepCounter + 13;
        branchCounter = step % 128;
        TimeSource database;
        int offset;
        // Both branches make the same provider call; only the offset passed to the decoder
        // differs, 127 on an odd step and 8 on an even one.
        if ((step % 2 == 0 ? 41 : 87) != 41) {
            database = this.source.provideBaseUrlProvider(this.provider.get());
            offset = 127;
        } else {
            database = this.source.provideBaseUrlProvider(this.provider.get());
            offset = 8;
        }
        return Preconditions.checkNotNull(database, decryptString(null, "", null, offset).intern());
    }

    /**
     * The unchecked cast to T lets a checked throwable escape without a throws clause. The
     * declared return type lets callers write throw rethrow(t) so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;}}
