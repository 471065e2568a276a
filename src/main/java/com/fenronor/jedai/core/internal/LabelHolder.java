/*
 * A LocationRequest whose endpoint string is produced by decodeString on each call. Decoding
 * copies the key and seed, lets CipherMixer.mixBlocks stir the copies once per character, and XORs
 * each input char with one key slot and decodeKey.
 */
package com.fenronor.jedai.core.internal;

public final class LabelHolder extends LocationRequest {
    private static int stateA;
    private static int stateB = 1;
    private static long decodeKey = 3569969593740179874L;
    public String label;

    public LabelHolder(String s) {
        super(s);
    }

    // Decodes an obfuscated string constant with a keystream mixed by CipherMixer.
    private static String decodeString(String seedString, int keyOffset, String keyString, String data, char keyChar) {
        char[] encoded = null;
        if (data != null) {
            int counter = stateB + 99;
            stateA = counter % 128;
            encoded = data.toCharArray();
            if (counter % 2 != 0) {
                int trap = ((Object[]) null).length;
            }
        }
        char[] key = null;
        if (keyString != null) {
            int counter = stateA + 99;
            stateB = counter % 128;
            key = keyString.toCharArray();
            if (counter % 2 == 0) {
                int trap = 75 / 0;
            }
        }
        char[] seed = seedString != null ? seedString.toCharArray() : null;
        // Clones let mixBlocks change the key and seed for each character without touching the
        // arrays built from the arguments. The key needs at least one char and the seed at least
        // three, or the tweaks below throw.
        char[] keyState = key.clone();
        char[] seedState = seed.clone();
        keyState[0] = (char) (keyChar ^ keyState[0]);
        seedState[2] += (char) keyOffset;
        int length = encoded.length;
        char[] result = new char[length];
        int counter = stateA + 77;
        stateB = counter % 128;
        for (int i = 0; i < length; i++) {
            int step = stateB + 119;
            stateA = step % 128;
            CipherMixer.mixBlocks(keyState, seedState, i);
            // Casting the long XOR to char keeps its low 16 bits. The key slot rotates: i=0 uses
            // keyState[3], i=1 uses keyState[0], i=2 uses keyState[1].
            result[i] = (char) (int) (encoded[i] ^ keyState[(i + 3) % 4] ^ decodeKey);
        }
        return new String(result);
    }

    @Override
    public final String endpoint() {
        int counter = stateB + 107;
        stateA = counter % 128;
        // The string is decoded anew on every call, and intern returns the canonical instance for
        // equal text.
        return decodeString("", 0, "", "", '\u791b').intern();
    }
}
