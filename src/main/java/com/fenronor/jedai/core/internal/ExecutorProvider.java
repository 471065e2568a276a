/*
 * Supplies an Executor to Dagger by delegating to ExecutorModule.provideExecutor and rejecting a
 * null result through Preconditions.checkNotNull, whose failure message comes from decodeName.
 * Objects are built only by create. get calls the module afresh each time, so this factory caches
 * nothing. decodeName deciphers its input two characters per step with XteaCipher.decipher and the
 * four static key characters, then reads the length from the first output character. The static
 * counters stateIndex and cursorA are updated by create, get and decodeName.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class ExecutorProvider implements Factory<Executor> {

    private static char keyCharD = 6437;
    private static char keyCharC = 3032;
    private static boolean checkEnabled = true;
    private static char keyCharB = 28120;
    private static int cursorA = 1;
    private static int stateIndex = 0;
    private static char keyCharA = 55665;
    /**
     * Module whose provideExecutor result get returns.
     */
    private final ExecutorModule moduleSource;

    static {
        stateIndex = (cursorA + 97) % 128;
        cursorA = (stateIndex + 27) % 128;
    }

    // Decodes a string constant two characters at a time; the first decoded character is the length.
    private static String decodeName(String str) {
        char[] input_text = str != null ? str.toCharArray() : null;
        char[] output_text = new char[input_text.length];
        char[] temp_left_char = new char[2];
        for (int i = 0; i < input_text.length; i += 2) {
            stateIndex = (cursorA + 31) % 128;
            temp_left_char[0] = input_text[i];
            temp_left_char[1] = input_text[i + 1];
            // The key order here is D, B, C, A, unlike ApiWrapperMembersInjector, which passes D,
            // C, B, A; changing the order changes every decoded string.
            XteaCipher.decipher(temp_left_char, keyCharD, keyCharB, keyCharC, keyCharA);
            output_text[i] = temp_left_char[0];
            output_text[i + 1] = temp_left_char[1];
        }
        // The first decoded character is the length, so a constant of n characters takes n + 1
        // deciphered slots, rounded up to an even count.
        String dec_name = new String(output_text, 1, output_text[0]);
        int next = cursorA + 121;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            int unused = 15 / 0;
        }
        return dec_name;
    }

    private ExecutorProvider(ExecutorModule moduleSource) {
        // While checkEnabled is true, as initialised, a null module is accepted here and only
        // fails later in get.
        if (checkEnabled || moduleSource != null) {
            this.moduleSource = moduleSource;
            return;
        }
        throw new AssertionError();
    }

    public static Factory<Executor> create(ExecutorModule moduleSource) {
        ExecutorProvider executorProvider = new ExecutorProvider(moduleSource);
        stateIndex = (cursorA + 119) % 128;
        return executorProvider;
    }

    @Override
    public final Executor get() {
        cursorA = (stateIndex + 23) % 128;
        // checkNotNull throws NullPointerException with the decoded message if the module returns
        // null. The message is an argument, so the decoding runs on every call, not only on
        // failure.
        Executor executor = Preconditions.checkNotNull(this.moduleSource.provideExecutor(), decodeName("").intern());
        int next = cursorA + 23;
        stateIndex = next % 128;
        return executor;
    }
}
