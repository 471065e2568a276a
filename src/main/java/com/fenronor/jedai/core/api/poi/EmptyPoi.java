/*
 * Supplies a placeholder PoiModel built from id -1, two strings from decodeText, five nulls, true
 * and Integer.MAX_VALUE.
 */
package com.fenronor.jedai.core.api.poi;

public class EmptyPoi extends PoiModel {
    private static int stateA;
    private static int stateB = 1;
    private static char[] charTable = new char[0];

    public EmptyPoi() {
        super(-1L, decodeText('\0', 9, 0).intern(), decodeText('\0', 9, 0).intern(), null, null, null, null, null, true,
                Integer.MAX_VALUE);
    }

    private static long xorKey = 860981971407840590L;

    // Decodes an obfuscated string from the character table.
    private static String decodeText(char key, int length, int offset) {
        // Each output char is key XOR index*xorKey XOR charTable[offset+index], masked to 16 bits.
        // Entries offset through offset+length-1 are read, so the table must be at least that
        // long.
        char[] result = new char[length];
        int index = 0;
        while (true) {
            boolean done = true;
            if (index < length) {
                done = false;
            }
            if (!done) {
                int next = (stateA + 29) % 128;
                stateB = next;
                int parity = next % 2;
                result[index] = (char) (((long) (key ^ ((index * xorKey) ^ ((long) charTable[offset + index])))) & 65535);
                index++;
                int after = (stateB + 123) % 128;
                stateA = after;
                int afterParity = after % 2;
            } else {
                return new String(result);
            }
        }
    }
}
