/*
 * Base for sensor tasks whose start and stop succeed only when the subclass's isAvailable reports
 * true, so subclasses call super first and register or unregister their listener only on a true
 * result. Both methods also call decodeString, read getName, and update the static cursor and seed
 * counters. decodeString turns its input into chars, takes the first char as a per-string factor,
 * and XORs each later char with its index times that factor and with key.
 */
package com.fenronor.jedai.core.internal;

public abstract class BaseSensorController implements SensorTask
{
    /**
     * cursor and seed are static, so all subclasses and all calls update one shared pair; each
     * update takes % 128, which keeps both in 0..127.
     */
    private static int cursor;
    private static long key;

    private static int seed;

    static {
        seed = 1;
        key = 5861560064603115662L;
        int nextInt = cursor + 1;
        seed = nextInt % 128;
        if(nextInt % 2 == 0) {
            int quotient = 19 / 0;
        }
    }

    /**
     * Decodes an obfuscated string.
     *
     * @param stringIn Encoded string
     */
    private static String decodeString(String stringIn) {
        Object source = stringIn;
        int nextInt = seed + 73;
        cursor = nextInt % 128;
        int parity = nextInt % 2;
        if (stringIn != null) {
            int nextInt2 = seed + 101;
            cursor = nextInt2 % 128;
            int parity2 = nextInt2 % 2;
            source = stringIn.toCharArray();
        }
        char[] charsIn = (char[]) source;
        char firstChar = charsIn[0];
        int offset = 1;
        char[] charsOut = new char[charsIn.length - 1];
        int nextInt3 = seed + 63;
        cursor = nextInt3 % 128;
        if (nextInt3 % 2 != 0) {
        }
        for (int i = 1; i < charsIn.length; i++) {
            // The output index is i - 1, so the first char is used up as the factor and the result
            // is one char shorter than the input; for i = 2 the char is XORed with 2 * firstChar
            // and then with key, and the cast keeps only the low 16 bits.
            charsOut[i - offset] = (char)(charsIn[i] ^ i * firstChar ^ key);
        }
        String stringOut = new String(charsOut);

        return stringOut;
    }

    @Override
    public boolean stop () {
        int nextInt = cursor + 7;
        seed = nextInt % 128;
        if (nextInt % 2 == 0) {
            boolean available = isAvailable();
            int length = ((Object[]) null).length;
            if (available) {
                decodeString("").intern();
                Object[] objArray = new Object[1];
                objArray[0] = this.getName();
                return true;
            }
        } else if (isAvailable()) {
            decodeString("").intern();
            Object[] objArray = new Object[1];
            objArray[0] = this.getName() ;
            return true;
        }
        int nextInt2 = cursor + 119;
        seed = nextInt2 % 128;
        int parity = nextInt2 % 2;
        decodeString("").intern();
        Object[] objArray = new Object[1];
        objArray[0] = this.getName();
        return false;
    }

    @Override
    public boolean start (Equatable configuration) {
        int nextInt = cursor + 119;
        seed = nextInt % 128;
        if (nextInt % 2 == 0) {
            boolean available = isAvailable();
            int length = ((Object[]) null).length;
            if (available) {
                decodeString("").intern();
                Object[] objArray = new Object[1];
                objArray[0] = this.getName();
                return true;
            }
        } else if (isAvailable()) {
            decodeString("").intern();
            Object[] objArray = new Object[1];
            objArray[0] = this.getName();
            return true;
        }
        decodeString("").intern();
        Object[] objArray = new Object[2];
        objArray[0] = this.getName();
        objArray[1] = decodeString("").intern();
        int nextInt2 = cursor + 7;
        seed = nextInt2 % 128;
        int parity = nextInt2 % 2;
        return false;
    }
}
