/*
 * Dagger factory that produces the Converter returned by ReportModule.createCache() on each get()
 * call, and fails fast if the module returns null. create() wraps a module in a new factory. get()
 * passes the result through Preconditions.checkNotNull with a message built by decryptString.
 * decryptString turns an int array into characters by running two ints at a time through
 * BlowfishCipher with a copy of keyTable.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleValueFactory implements Factory {
    private static int slotIndex = 1;
    private static int nextSlot;
    private static int[] keyTable = new int[]{};
    private static boolean flagSet = true;

    static {
        int next = slotIndex + 45;
        nextSlot = next % 128;
        int result = next % 2;
    }

    private final ReportModule contextHolder;

    private ModuleValueFactory(ReportModule reportModule) {
        if (!flagSet && reportModule == null) {
            throw new AssertionError();
        }
        this.contextHolder = reportModule;
    }

    /**
     * Each pair of ints yields four chars, taken from the high and low 16 bits of each int, so
     * 0x00010002 gives chars 1 and 2. The array length must be even, since i + 1 is read for every
     * block. keyTable is cloned so crypt works on a private copy on each call.
     */
    private static String decryptString(int[] result, int length) {
        char[] buffer = new char[4];
        char[] output = new char[result.length << 1];
        int[] keyCopy = (int[]) keyTable.clone();
        int i = 0;
        while (i < result.length) {

            // Pack character into chunks.
            buffer[0] = (char) (result[i] >> 16);
            buffer[1] = (char) result[i];
            buffer[2] = (char) (result[i + 1] >> 16);
            buffer[3] = (char) result[i + 1];

            // Run the block cipher over the chunk.
            BlowfishCipher.crypt(buffer, keyCopy, false);
            // Unpack the data for output.
            int pos = i << 1;
            output[pos] = buffer[0];
            output[pos + 1] = buffer[1];
            output[pos + 2] = buffer[2];
            output[pos + 3] = buffer[3];

            i += 2;
            int next = slotIndex + 9;
            nextSlot = next % 128;
            int condition = next % 2;
        }
        // Only the first length chars are kept, which trims any padding in the last block; length
        // must not exceed twice the array size.
        String decoded = new String(output, 0, length);
        int next = slotIndex + 3;
        nextSlot = next % 128;
        int result1 = next % 2;
        return decoded;
    }

    public static Factory<Converter> create(ReportModule reportModule) {
        ModuleValueFactory result = new ModuleValueFactory(reportModule);
        int next = nextSlot + 109;
        slotIndex = next % 128;
        int parity = next % 2;
        return result;
    }

    @Override
    public final Object get() {
        int next = slotIndex + 93;
        nextSlot = next % 128;
        int result = next % 2;
        // checkNotNull throws NullPointerException carrying the message when createCache returns
        // null, and otherwise returns the value unchanged. Nothing is cached here, so every call
        // asks the module for a new Converter.
        Converter converter = Preconditions.checkNotNull(this.contextHolder.createCache(), decryptString(new int[]{}, 56).intern());
        int check = nextSlot + 21;
        slotIndex = check % 128;
        if (check % 2 != 0) {
            return converter;
        }
        ((ModuleValueFactory) null).hashCode();
        return converter;
    }
}
