/*
 * Int helpers with plain Java % and / semantics, including an ArithmeticException on a zero
 * divisor.
 */
package com.fenronor.jedai.core.internal;

public final class IntMath {
    public static int multiplyAdd(int value, int addend, int factor) {
        return value * factor + addend;
    }

    public static int remainder(int dividend, int divisor) {
        return dividend % divisor;
    }

    public static int divide(int dividend, int divisor) {
        return dividend / divisor;
    }

    public static int previousIndex(int index, int size) {
        // Wraps backward: index 0 with size 5 gives 4; needs size > 0 and index >= 1 - size.
        return (index + size - 1) % size;
    }
}
