/*
 * Fills the provider field of a JedAIApiWrapperThreadSafe with a lazy wrapper around an injected
 * Provider of SdkLifecycle, acting as a Dagger MembersInjector. Instances are made only through
 * create, which hands the provider to the private constructor. The static counters cursorA and
 * stateIndex are shared by the static block, create, injectMembers and decodeString, and are
 * updated with modulo-128 arithmetic. decodeString deciphers two-character blocks with
 * XteaCipher.decipher and the four key characters, and it supplies the message for the null-target
 * exception.
 */
package com.fenronor.jedai.core.internal;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;

import javax.inject.Provider;

public final class ApiWrapperMembersInjector implements MembersInjector<JedAIApiWrapperThreadSafe> {

    private static boolean checkEnabled = true;
    private static char keyCharA = 42138;
    private static int cursorA = 0;
    private static char keyCharB = 8969;
    private static char keyCharC = 52029;
    private static char keyCharD = 55515;
    private static int stateIndex = 1;
    /**
     * Source of the SdkLifecycle instance; each injection wraps it anew instead of calling get
     * here.
     */
    private final Provider<SdkLifecycle> apiHolder;

    static {
        stateIndex = (cursorA + 33) % 128;
        stateIndex = (cursorA + 121) % 128;
    }

    // Decodes a string constant two characters at a time; the first decoded character is the length.
    private static String decodeString(String str) {
        int next = cursorA + 95;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        char[] input_text = null;
        // A null input leaves input_text null, so reading its length below throws
        // NullPointerException.
        if (str != null) {
            input_text = str.toCharArray();
            stateIndex = (cursorA + 117) % 128;
        }
        char[] output_text = new char[input_text.length];
        char[] temp_left_char = new char[2];
        // The input length must be even, because each step reads index i2 and index i2 + 1.
        for (int i2 = 0; i2 < input_text.length; i2 += 2) {
            temp_left_char[0] = input_text[i2];
            temp_left_char[1] = input_text[i2 + 1];
            XteaCipher.decipher(temp_left_char, keyCharD, keyCharC, keyCharB, keyCharA);
            output_text[i2] = temp_left_char[0];
            output_text[i2 + 1] = temp_left_char[1];
            cursorA = (stateIndex + 101) % 128;
        }
        // The first deciphered character gives the string length, so the result starts at index 1
        // and holds output_text[0] characters. The String constructor throws if that count exceeds
        // the rest of the buffer.
        return new String(output_text, 1, output_text[0]);
    }

    private ApiWrapperMembersInjector(Provider<SdkLifecycle> apiHolder) {
        // While checkEnabled is true, as initialised, any provider is accepted, including null.
        if (checkEnabled || apiHolder != null) {
            this.apiHolder = apiHolder;
            return;
        }
        throw new AssertionError();
    }

    public static MembersInjector<JedAIApiWrapperThreadSafe> create(Provider<SdkLifecycle> apiHolder) {
        ApiWrapperMembersInjector pjedAIApiWrapperThreadSafeMembersInjector = new ApiWrapperMembersInjector(apiHolder);
        cursorA = (stateIndex + 51) % 128;
        return pjedAIApiWrapperThreadSafeMembersInjector;
    }

    @Override
    public final void injectMembers(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe) {
        stateIndex = (cursorA + 33) % 128;
        if (jedAIApiWrapperThreadSafe == null) {
            // A null target is rejected before any field is written.
            throw new NullPointerException(decodeString("").intern());
        }
        // DoubleCheck.lazy returns a Lazy that calls apiHolder.get at most once, on first use, and
        // returns the cached result afterwards.
        jedAIApiWrapperThreadSafe.provider = DoubleCheck.lazy(this.apiHolder);
        int next = cursorA + 9;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }
}
