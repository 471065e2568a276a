/*
 * Is a TaggedValue built with 2 and a 35-char text that decodeString rebuilds from packed ints on
 * each construction. Each int gives two chars, and every group of four passes through
 * BlowfishCipher with its own copy of the key.
 */
package com.fenronor.jedai.core.internal;

public final class FallbackMode extends TaggedValue {
    private static int flowSeed = 1;
    private static int flowState;
    private static int[] cipherKey = {};

    protected FallbackMode() {
        // Keeping 35 chars needs at least 18 ints, since 35 / 2 rounds up to 18, which is already
        // even.
        super(2, decodeString(new int[]{}, 35).intern());
    }

    // Unpacks pairs of ints into four chars each and runs them through the block cipher.
    private static String decodeString(int[] data, int length) {
        char[] chars = new char[4];
        char[] result = new char[data.length << 1];
        int[] keyCopy = (int[]) cipherKey.clone();
        int step = flowSeed + 47;
        flowState = step % 128;
        if (step % 2 != 0) {}
        // Ints are consumed in pairs, so an odd count would read past the end of data.
        for (int i = 0; (i < data.length ? 0 : 1) != 1; i += 2) {
            int loopStep = flowSeed + 43;
            flowState = loopStep % 128;
            int parity = loopStep % 2;
            chars[0] = (char) (data[i] >> 16);
            chars[1] = (char) data[i];
            int second = i + 1;
            chars[2] = (char) (data[second] >> 16);
            chars[3] = (char) data[second];
            BlowfishCipher.crypt(chars, keyCopy, false);
            int pos = i << 1;
            result[pos] = chars[0];
            result[pos + 1] = chars[1];
            result[pos + 2] = chars[2];
            result[pos + 3] = chars[3];
        }
        return new String(result, 0, length);
    }
}
