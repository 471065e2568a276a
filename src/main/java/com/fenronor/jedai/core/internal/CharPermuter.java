/*
 * Reorders chars so those whose bit is set in bits fill the first four slots and the rest follow
 * from slot 4; with bits 0b101 and "abcdef" the result is "acefbd", because e and f fall back to
 * the front once the tail is full.
 */
package com.fenronor.jedai.core.internal;

public final class CharPermuter {

    public static char[] permute(long bits, char[] array) {

        char[] permuted = new char[array.length];
        int keepLength = 4;
        int keepIndex = 0;
        int ignoreIndex = keepLength;

        for (int i = 0; i < array.length; i++) {
            if (!((bits >>> i & 1) == 1 && keepIndex < keepLength) && ignoreIndex < permuted.length) {
                permuted[ignoreIndex] = array[i];
                ignoreIndex++;
            } else {
                permuted[keepIndex] = array[i];
                keepIndex++;
            }
        }
        return permuted;
    }
}
