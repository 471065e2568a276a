/*
 * Decrypts one 64-bit block, held as two int halves, with a Feistel network whose round function
 * combines four byte-indexed S-box lookups in the Blowfish pattern. The subkey array is reversed
 * around the rounds, and the halves are written swapped into encData.
 */
package com.fenronor.jedai.core.internal;

public final class FeistelCipher {

    public static void feistelDecrypt(int leftHalf, int rightHalf, boolean isSecondRun, int rounds,
                                      int[] k, int[][] sBoxes, int[] encData) {

        int tmp, l = leftHalf, r = rightHalf;
        // Decryption walks the subkeys backwards, so the array is reversed in place here and
        // restored after the rounds; with isSecondRun true both reversals are skipped and k is
        // used in the order given.
        if (!isSecondRun) reverseArray(k);
        for (int i = 0; i < rounds; i++) {
            l ^= k[i];
            tmp = l;
            l = r ^ feistelRound(l, sBoxes);
            r = tmp;
        }
        // XOR with the last two subkeys.
        l ^= k[k.length - 2];
        r ^= k[k.length - 1];
        if (!isSecondRun) reverseArray(k);
        // r goes first and l second, which undoes the swap the last round left in place.
        encData[0] = r;
        encData[1] = l;
    }


    private static void reverseArray(int[] from)
    {
        int tmpValue;
        for(int pos = 0; pos < from.length / 2; pos++)
        {
            tmpValue = from[pos];
            from[pos] = from[from.length - pos - 1];
            from[from.length - pos - 1] = tmpValue;
        }
    }

    /**
     * Splits hb into four bytes, top byte first, and computes ((sb0 + sb1) ^ sb2) + sb3, letting
     * int addition wrap.
     */
    private static int feistelRound(int hb, int[][]sb)
    {
        // Combines the four S-box lookups, one for each byte of the half block.
        int nSBLookUp = (
                (sb[0][(hb >>> 24 & 0xFF)] +
                        sb[1][(hb >>> 16 & 0xFF)])
                        ^ sb[2][(hb >>> 8 & 0xFF)]) +
                sb[3][(hb & 0xFF)];

        return nSBLookUp;
    }


}
