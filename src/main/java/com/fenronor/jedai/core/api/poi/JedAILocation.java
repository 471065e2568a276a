/*
 * Holds one serializable location fix: a Point, an integer accuracy and a double altitude, set
 * once in the constructor and read through getters. toString joins the three values with
 * separators produced by decodeText, a character-table transform configured by an int array of
 * offset, length, shift and rotation. The static stateA and stateB fields are rewritten by the
 * getters and are never serialized, because they are static.
 */
package com.fenronor.jedai.core.api.poi;

import java.io.Serializable;

public class JedAILocation implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 3L;
    private static int stateA;
    private static int stateB = 1;
    /**
     * Source characters for decodeText; with one element, only offset 0 and a length of 0 or 1 fit
     * inside it.
     */
    private static char[] charTable = {'E'};
    private Point mPoint;
    private int mAccuracy;
    private double mAltitude;

    public JedAILocation(Point point, int accuracy, double altitude) {
        this.mPoint = point;
        this.mAccuracy = accuracy;
        this.mAltitude = altitude;
    }

    public Point getPoint() {
        Point point;
        int i = (stateA + 95) % 128;
        stateB = i;
        if (i % 2 != 0) {
            // Both branches read the same field, and the stored Point reference itself is
            // returned, not a copy.
            point = this.mPoint;
        } else {
            point = this.mPoint;
            Object[] nothing = null;
            int length = nothing.length;
        }
        int next = (stateB + 25) % 128;
        stateA = next;
        int parity = next % 2;
        return point;
    }

    public int getAccuracy() {
        int i = (stateA + 125) % 128;
        stateB = i;
        int parity = i % 2;
        // Returned exactly as stored; no unit conversion happens here.
        int accuracy = this.mAccuracy;
        int next = (stateB + 89) % 128;
        stateA = next;
        if (next % 2 == 0) {
            return accuracy;
        }
        ((JedAILocation) null).superHashCode();
        return accuracy;
    }

    public double getAltitude() {
        int i = (stateA + 91) % 128;
        stateB = i;
        int parity = i % 2;
        double altitude = this.mAltitude;
        int next = (stateB + 69) % 128;
        stateA = next;
        int nextParity = next % 2;
        return altitude;
    }

    @Override
    public String toString() {
        // The format is point, separator, accuracy, separator, altitude. The getters are called
        // instead of reading the fields, so their counter updates run too. A null point makes this
        // throw NullPointerException.
        String str = this.mPoint.toString() + decodeText(new int[0], false, "").intern() + getAccuracy() + decodeText(new int[0], false, "").intern() + getAltitude();
        int i = (stateB + 89) % 128;
        stateA = i;
        if (i % 2 != 0) {
            int zero = 72 / 0;
        }
        return str;
    }

    // Decodes an obfuscated string from the character table.
    private static String decodeText(int[] params, boolean reverse, String str) {
        // Anything thrown here, including a checked UnsupportedEncodingException, is rethrown
        // unchanged through sneakyThrow without being declared.
        try {
            byte[] flags = null;
            int i = stateA + 13;
            stateB = i % 128;
            if (i % 2 == 0) {
                int zero = 88 / 0;
            }
            if (str != null) {
                // ISO-8859-1 maps each char to one byte, so flags[index] lines up with the
                // index-th char of str, and str must be at least length chars long.
                flags = str.getBytes("ISO-8859-1");
                int next = stateA + 37;
                stateB = next % 128;
                int parity = next % 2;
            }
            // params is read as offset, length, shift and rotation, in that order.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = new char[length];
            System.arraycopy(charTable, offset, source, 0, length);
            char[] decoded;
            if (flags != null) {
                decoded = new char[length];
                char previous = 0;
                for (int index = 0; index < length; index++) {
                    int step = stateB + 83;
                    stateA = step % 128;
                    int stepParity = step % 2;
                    if (flags[index] == 1) {
                        int branch = stateA + 71;
                        stateB = branch % 128;
                        if (branch % 2 != 0) {
                            // Each char depends on the previous decoded char; a source char 10
                            // with previous 0 gives 10*2+1-0 = 21.
                            decoded[index] = (char) ((source[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((source[index] - 1) * 0 % previous);
                        }
                    } else {
                        // For any flag byte other than 1, the result is double minus previous; for
                        // example, 10 after 21 gives -1, which wraps to 65535 as a char.
                        decoded[index] = (char) ((source[index] << 1) - previous);
                    }
                    previous = decoded[index];
                }
            } else {
                decoded = source;
            }
            // Rotates left by rotation places: with length 5 and rotation 2, copy[2..4] moves to
            // the front and copy[0..1] to the end, so abcde becomes cdeab.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, decoded, split, rotation);
                System.arraycopy(copy, rotation, decoded, 0, split);
            }
            char[] result;
            // reverse mirrors the array, so abc becomes cba.
            if (reverse) {
                result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = decoded[length - index - 1];
                }
            } else {
                result = decoded;
            }
            if (shift > 0) {
                for (int index = 0; index < length; index++) {
                    int step = stateA + 113;
                    stateB = step % 128;
                    int stepParity = step % 2;
                    // Subtracts shift from every char; a char smaller than shift wraps around
                    // modulo 65536.
                    result[index] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
