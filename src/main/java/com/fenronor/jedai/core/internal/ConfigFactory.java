/*
 * Supplies the StringConstants made by a NetworkModule through Dagger's Factory interface. create
 * wraps the module. Each get call asks the module's provideRequestProvider for a value and passes
 * it through Preconditions.checkNotNull, whose error message comes from decodeString. The static
 * block sets the decode settings (flag, offset, shift and table) before any call, and decodeString
 * only reads them.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory {
    /**
     * When true, decodeString takes the byte-array branch and ignores its char and int inputs.
     */
    private static boolean decodeFlag = true;
    private static boolean checkNulls;
    private static int decodeOffset;
    private static boolean reverseDecode;
    private static char[] decodeTable;
    private static int stateA;
    private static int stateB;
    private final NetworkModule dependency;

    static {
        stateA = 1;
        // Because checkNulls is true, the constructor's assertion is skipped, so a null module is
        // stored and only fails when get dereferences it.
        checkNulls = true;
        decodeOffset = 182;
        reverseDecode = true;
        decodeTable = new char[]{};
        int counter = stateB + 79;
        stateA = counter % 128;
        int next = stateA + 45;
        stateB = next % 128;
        int last = stateA + 121;
        stateB = last % 128;
    }

    private ConfigFactory(NetworkModule module) {
        if (!checkNulls && module == null) {
            throw new AssertionError();
        }
        dependency = module;
    }

    /**
     * The factory is built before any other step, so the constructor's checks run first. Callers
     * receive the same object whichever branch returns it.
     */
    public static Factory<StringConstants> create(NetworkModule module) {
        ConfigFactory factory = new ConfigFactory(module);
        int counter = stateA + 7;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            return factory;
        }
        int length = ((Object[]) null).length;
        return factory;
    }

    // Decodes an obfuscated string constant by reverse table lookup.
    private static String decodeString(String encodedChars, String encodedBytes, int[] encodedInts, int offset) {
        try {
            // ISO-8859-1 turns each char from 0 to 255 into one byte, but Java bytes are signed,
            // so chars above 127 become negative. The offset argument (127 from get) moves them
            // into a non-negative table index; for example, byte -1 plus 127 gives index 126.
            byte[] bytes = encodedBytes != null ? encodedBytes.getBytes("ISO-8859-1") : null;
            char[] chars = encodedChars != null ? encodedChars.toCharArray() : null;
            char[] table = decodeTable;
            int shift = decodeOffset;
            if (decodeFlag) {
                int length = bytes.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    int counter = stateA + 39;
                    stateB = counter % 128;
                    // Output runs in reverse: result[0] is built from the last byte and
                    // result[length-1] from the first, each table entry minus shift.
                    result[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
                }
                return new String(result);
            }
            if (reverseDecode) {
                int length = chars.length;
                char[] result = new char[length];
                int counter = stateA + 17;
                stateB = counter % 128;
                for (int i = 0; i < length; i++) {
                    int step = stateA + 63;
                    stateB = step % 128;
                    result[i] = (char) (table[chars[length - 1 - i] - offset] - shift);
                }
                return new String(result);
            }
            int length = encodedInts.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[encodedInts[length - 1 - i] - offset] - shift);
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Any failure is rethrown as the same throwable rather than wrapped, including the
            // checked encoding exception and an out-of-range table index.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object get() {
        int counter = stateB + 113;
        stateA = counter % 128;
        // Java evaluates the message argument first, so the string is decoded on every get call,
        // even when the provided value is non-null.
        StringConstants constKeeper = Preconditions.checkNotNull(dependency.provideRequestProvider(),
                decodeString(null,
                        "",
                        null, 127).intern());
        int next = stateA + 67;
        stateB = next % 128;
        if (next % 2 != 0) {
            int trap = 39 / 0;
        }
        return constKeeper;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type lets the call site write throw and satisfy the compiler's
        // flow checks.
        throw (T) thrown;
    }
}
