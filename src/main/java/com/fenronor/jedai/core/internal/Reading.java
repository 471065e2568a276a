package com.fenronor.jedai.core.internal;

public final class Reading implements Equatable {
    private static int decodeStateNext = 1;
    private static char[] decodeTable = new char[0];
    private static int decodeState = 0;
    private static char decodeKey = '\u0005';

    // Decodes an obfuscated string constant, two characters at a time, using the grid in decodeTable.
    private static String decode(byte b, int i, String str) {
        int i1 = decodeState + 113;
        decodeStateNext = i1 % 128;
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        char[] cArr = decodeTable;
        char c = decodeKey;
        char[] cArr2 = new char[i];
        if (i % 2 != 0) {
            i--;
            cArr2[i] = (char) (charArray[i] - b);
        }
        if (i > 1) {
            for (int i2 = 0; i2 < i; i2 += 2) {
                int i4 = decodeState + 123;
                decodeStateNext = i4 % 128;
                char first = charArray[i2];
                int i3 = i2 + 1;
                char second = charArray[i3];
                if (first == second) {
                    int i7 = decodeState + 123;
                    decodeStateNext = i7 % 128;
                    if (i7 % 2 == 0) {
                        cArr2[i2] = (char) (first >>> b);
                        cArr2[i2 - 1] = (char) (second * b);
                    } else {
                        cArr2[i2] = (char) (first - b);
                        cArr2[i3] = (char) (second - b);
                    }
                } else {
                    int divide = IntMath.divide(first, c);
                    int remainder = IntMath.remainder(first, c);
                    int divide2 = IntMath.divide(second, c);
                    int remainder2 = IntMath.remainder(second, c);
                    if (remainder == remainder2) {
                        int previous = IntMath.previousIndex(divide, c);
                        int previous2 = IntMath.previousIndex(divide2, c);
                        int index = IntMath.multiplyAdd(previous, remainder, c);
                        int index2 = IntMath.multiplyAdd(previous2, remainder2, c);
                        cArr2[i2] = cArr[index];
                        cArr2[i3] = cArr[index2];
                    } else if (divide == divide2) {
                        int i11 = decodeState + 49;
                        decodeStateNext = i11 % 128;
                        int previous = IntMath.previousIndex(remainder, c);
                        int previous2 = IntMath.previousIndex(remainder2, c);
                        int index = IntMath.multiplyAdd(divide, previous, c);
                        int index2 = IntMath.multiplyAdd(divide2, previous2, c);
                        cArr2[i2] = cArr[index];
                        cArr2[i3] = cArr[index2];
                    } else {
                        int index = IntMath.multiplyAdd(divide, remainder2, c);
                        int index2 = IntMath.multiplyAdd(divide2, remainder, c);
                        cArr2[i2] = cArr[index];
                        cArr2[i3] = cArr[index2];
                    }
                }
            }
        }
        return new String(cArr2);
    }

    public long timestamp;
    public float value;

    public Reading() {
        this.timestamp = 0;
        this.value = 0.0f;
    }

    public Reading(long timestamp, float value) {
        this.timestamp = timestamp;
        this.value = value;
    }

    @Override
    public final String toString() {
        String stringBuilder = new StringBuilder().append(decode((byte) 1, 1, "").intern()).append(this.timestamp)
                .append(decode((byte) 1, 1, "").intern()).append(this.value)
                .append(decode((byte) 83, 1, "").intern()).toString();
        int i = decodeStateNext + 65;
        decodeState = i % 128;
        if (i % 2 == 0) {
            return stringBuilder;
        }
        int i1 = 33 / 0;
        return stringBuilder;
    }

    // Returns false only when both readings share the timestamp and their values are nearly equal.
    @Override
    public final boolean differsFrom(Equatable equatable) {
        if (!(equatable instanceof Reading)) {
            throw new IllegalStateException(decode((byte) 87, 26, "").intern());
        }
        Reading reading = (Reading) equatable;
        if (this.timestamp == reading.timestamp) {
            int i = decodeStateNext + 9;
            decodeState = i % 128;
            if (Math.abs(reading.value - this.value) < 1.0E-4d) {
                return false;
            }
        }
        int i2 = decodeStateNext + 37;
        decodeState = i2 % 128;
        return true;
    }
}
