/*
 * Dagger factory that builds a NetworkSource on each get by passing the current Context and
 * PreferencesProvider from their providers into ProviderModule. A null result is rejected with a
 * decoded message. The module and both providers are fixed at construction through create, and
 * each get asks the providers again.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import javax.inject.Provider;

public final class ComponentFactory implements Factory {
    private static boolean assertionsDisabled;
    private static int[] cipherKey;
    private static int branchCounter;
    private static int stepCounter;
    private final ProviderModule module;
    private final Provider<Context> contextProvider;
    private final Provider<PreferencesProvider> preferencesProvider;

    static {
        branchCounter = 1;
        assertionsDisabled = true;
        cipherKey = new int[]{};
        int step = stepCounter + 3;
        branchCounter = step % 128;
        int parity = step % 2;
        int nextStep = stepCounter + 57;
        branchCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        int lastStep = branchCounter + 87;
        stepCounter = lastStep % 128;
        int lastParity = lastStep % 2;
    }

    /**
     * The null checks fire only when assertionsDisabled is false, and the static block sets it to
     * true, so arguments are stored as given.
     */
    private ComponentFactory(ProviderModule module, Provider<Context> contextProvider, Provider<PreferencesProvider> preferencesProvider) {
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!assertionsDisabled && preferencesProvider == null) {
            throw new AssertionError();
        }
        this.preferencesProvider = preferencesProvider;
    }

    // Decodes an obfuscated string, four characters per pair of ints.
    private static String decode(int[] encoded, int length) {
        int step = stepCounter + 45;
        branchCounter = step % 128;
        char[] result;
        int[] key;
        char[] block;
        int index;
        // On an even step the routine starts at int 0 with room for two chars per int, which
        // matches the four chars produced from each pair of ints.
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            block = new char[4];
            result = new char[encoded.length << 1];
            key = cipherKey.clone();
            index = 0;
        } else {
            block = new char[5];
            result = new char[encoded.length + 0];
            key = cipherKey.clone();
            index = 1;
        }
        for (; (index < encoded.length ? 41 : 70) == 41; index += 2) {
            int loopStep = branchCounter + 89;
            stepCounter = loopStep % 128;
            int loopParity = loopStep % 2;
            // Each int is split into its high and low 16 bits; for 0x00410042 that gives block
            // chars 0x0041, then 0x0042.
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            int next = index + 1;
            block[2] = (char) (encoded[next] >> 16);
            block[3] = (char) encoded[next];
            // The key is a clone of cipherKey, so whatever crypt does to its key argument leaves
            // the static array unchanged for the next call.
            BlowfishCipher.crypt(block, key, false);
            // Ints at positions i and i+1 fill chars 2i to 2i+3; the pair starting at int 2 lands
            // at chars 4 to 7.
            int offset = index << 1;
            result[offset] = block[0];
            result[offset + 1] = block[1];
            result[offset + 2] = block[2];
            result[offset + 3] = block[3];
        }
        // Only the first length chars are kept, dropping any trailing chars from the last block.
        return new String(result, 0, length);
    }

    public static Factory<NetworkSource> create(ProviderModule module, Provider<Context> contextProvider, Provider<PreferencesProvider> preferencesProvider) {
        ComponentFactory factory = new ComponentFactory(module, contextProvider, preferencesProvider);
        int step = stepCounter + 19;
        branchCounter = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            ((ComponentFactory) null).superHashCode();
        }
        return factory;
    }

    @Override
    public final Object get() {
        int step = branchCounter + 51;
        stepCounter = step % 128;
        int parity = step % 2;
        // If the module returns null, checkNotNull throws a NullPointerException carrying the
        // decoded message, so callers never receive null.
        NetworkSource storage = Preconditions.checkNotNull(module.provideRequestBlackLisService(contextProvider.get(), preferencesProvider.get()),
                decode(new int[]{}, 56).intern());
        int nextStep = stepCounter + 27;
        branchCounter = nextStep % 128;
        if ((nextStep % 2 == 0 ? 1 : 0) != 1) {
            return storage;
        }
        int failure = 29 / 0;
        return storage;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
