package com.fenronor.jedai.core.internal;

/**
 * XTEA-style block cipher working on a block of two 16-bit words.
 */
public final class XteaCipher {
    private static final char SUM = (char) 0xe370;
    private static final char DELTA = (char) 0x9e37;

    /**
     * Deciphers the two-word block in place over 16 rounds.
     */
    public static void decipher(char[] numIterations, char k0, char k1, char k2, char k3) {
        char sum = SUM;
        for (int i = 0; i < 16; i++) {
            numIterations[1] -= numIterations[0] + sum ^
                    ((numIterations[0] << 4) + k2) ^
                    ((numIterations[0] >>> 5) + k3);

            numIterations[0] -= ((numIterations[1] + sum) ^
                    ((numIterations[1] << 4) + k0)) ^
                    ((numIterations[1] >>> 5) + k1);
            sum -= DELTA;
        }
    }
}
