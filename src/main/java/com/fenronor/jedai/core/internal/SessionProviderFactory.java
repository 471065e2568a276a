/*
 * Supplies CrashHandler instances to Dagger: on every get it passes the current CrashHandler2 from
 * sourceProvider to ProviderModule2.provide, and it rejects a null result with
 * Preconditions.checkNotNull. Instances come only from create. The null-check message is produced
 * by decodeText, which decodes characters in pairs. A pair of equal characters is shifted back by
 * key, while unequal characters are split by keyChar into quotient and remainder and mapped to
 * keyChars entries. The static counters cursorA and stateIndex are updated by the static block,
 * create, get and decodeText.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionProviderFactory implements Factory<CrashHandler> {

    private static int cursorA = 1;
    /**
     * Divisor for the quotient and remainder that decodeText takes of each character.
     */
    private static char keyChar = 5;
    private static boolean checkEnabled = true;
    private static char[] keyChars = new char[]{};
    private static int stateIndex = 0;
    private final ProviderModule2 providerModule;
    private final Provider<CrashHandler2> sourceProvider;

    static {
        cursorA = (stateIndex + 27) % 128;
        int next = stateIndex + 123;
        cursorA = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    // Decodes a string constant pair by pair over the key table.
    private static String decodeText(String str, byte key, int str_len) {
        char[] input_text = null;
        if (str != null) {
            int next = cursorA + 83;
            stateIndex = next % 128;
            input_text = str.toCharArray();
            if (next % 2 != 0) {
                int unused = 17 / 0;
            }
        }
        char[] keys = keyChars;
        char mod_val = keyChar;
        // The output has str_len characters whatever the input length, so the input must hold at
        // least str_len characters.
        char[] output_text = new char[str_len];
        int i2 = 0;
        // With an odd length, the last character is handled alone by subtracting key, and the loop
        // covers the even prefix; str_len 5 decodes index 4 here, then pairs 0-1 and 2-3 below.
        if (str_len % 2 != 0) {
            str_len--;
            output_text[str_len] = (char) (input_text[str_len] - key);
        }
        // A length of 0 or 1 skips pair decoding.
        if (str_len > 1) {
            for (i2 = 0; i2 < str_len; i2 += 2) {
                int next = stateIndex + 105;
                cursorA = next % 128;
                char firstLetter = input_text[i2];
                char secondLetter = input_text[(next % 2 != 0) ? i2 + 1 : i2 << 1];
                // Unequal characters go through a keyChars lookup; equal ones are only shifted by
                // key.
                if (firstLetter != secondLetter) {
                    int q1 = IntMath.divide(firstLetter, mod_val);
                    int r1 = IntMath.remainder(firstLetter, mod_val);
                    int q2 = IntMath.divide(secondLetter, mod_val);
                    int r2 = IntMath.remainder(secondLetter, mod_val);
                    // With the same remainder, both quotients are replaced by
                    // IntMath.previousIndex of themselves before the indices are rebuilt.
                    if (r1 == r2) {
                        int ql1 = IntMath.previousIndex(q1, mod_val);
                        int ql2 = IntMath.previousIndex(q2, mod_val);
                        int k1 = IntMath.multiplyAdd(ql1, r1, mod_val);
                        int k2 = IntMath.multiplyAdd(ql2, r2, mod_val);
                        output_text[i2] = keys[k1];
                        output_text[i2 + 1] = keys[k2];
                    } else if (q1 == q2) {
                        int rl1 = IntMath.previousIndex(r1, mod_val);
                        int rl2 = IntMath.previousIndex(r2, mod_val);
                        int k1 = IntMath.multiplyAdd(q1, rl1, mod_val);
                        int k2 = IntMath.multiplyAdd(q2, rl2, mod_val);
                        output_text[i2] = keys[k1];
                        output_text[i2 + 1] = keys[k2];
                    } else {
                        int k1 = IntMath.multiplyAdd(q1, r2, mod_val);
                        int k2 = IntMath.multiplyAdd(q2, r1, mod_val);
                        output_text[i2] = keys[k1];
                        output_text[i2 + 1] = keys[k2];
                    }
                } else {
                    cursorA = (stateIndex + 75) % 128;
                    output_text[i2] = (char) (firstLetter - key);
                    output_text[i2 + 1] = (char) (secondLetter - key);
                }
            }
        }
        return new String(output_text);
    }

    private SessionProviderFactory(ProviderModule2 myMember, Provider<CrashHandler2> myMember2) {
        // While checkEnabled is true, as initialised, null arguments are accepted and only fail
        // later in get.
        if (checkEnabled || myMember != null) {
            this.providerModule = myMember;
            if (checkEnabled || myMember2 != null) {
                this.sourceProvider = myMember2;
            } else {
                throw new AssertionError();
            }
        } else {
            throw new AssertionError();
        }
    }


    public static Factory<CrashHandler> create(ProviderModule2 myProviderModule, Provider<CrashHandler2> provider) {
        SessionProviderFactory providerCreatorFactory = new SessionProviderFactory(myProviderModule, provider);
        int next = stateIndex + 67;
        cursorA = next % 128;
        if (next % 2 == 0) {
            int unused = 93 / 0;
        }
        return providerCreatorFactory;
    }


    @Override
    public final CrashHandler get() {
        cursorA = (stateIndex + 33) % 128;
        // provide runs on every get with a fresh sourceProvider.get(), and this factory caches
        // nothing. decodeText also runs on every call, with key 71 and length 56, because its
        // result is an argument.
        CrashHandler sessionProvider = Preconditions.checkNotNull(this.providerModule.provide(this.sourceProvider.get()), decodeText("", (byte) 71, 56).intern());
        stateIndex = (cursorA + 45) % 128;
        return sessionProvider;
    }
}
