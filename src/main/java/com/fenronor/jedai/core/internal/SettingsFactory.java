/*
 * Supplies DeviceInfo. Each get call takes a DeviceInfoCollector from its provider, hands it to
 * NetworkModule.provideSettings, and rejects a null result through Preconditions.checkNotNull with
 * a message from decodeString. Decoding copies the key and seed arrays, lets CipherMixer.mixBlocks
 * stir them once per character, and XORs each input char with one rotating key slot and decodeKey.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFactory implements Factory {
    private static boolean checkNulls;
    private static long decodeKey;
    private static int stateA;
    private static int stateB;
    private final NetworkModule dependency;
    private final Provider<DeviceInfoCollector> supplier;

    static {
        stateA = 1;
        // With checkNulls true, the constructor assertions are skipped, and null arguments surface
        // only inside get.
        checkNulls = true;
        decodeKey = 1649858875234479819L;
        int counter = stateB + 83;
        stateA = counter % 128;
        int next = stateA + 121;
        stateB = next % 128;
        if (next % 2 != 0) {
            int trap = 42 / 0;
        }
    }

    private SettingsFactory(NetworkModule module, Provider<DeviceInfoCollector> supplierParam) {
        if (!checkNulls && module == null) {
            throw new AssertionError();
        }
        dependency = module;
        if (!checkNulls && supplierParam == null) {
            throw new AssertionError();
        }
        supplier = supplierParam;
    }

    public static Factory<DeviceInfo> create(NetworkModule module, Provider<DeviceInfoCollector> supplierParam) {
        SettingsFactory factory = new SettingsFactory(module, supplierParam);
        int counter = stateA + 25;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            return factory;
        }
        ((SettingsFactory) null).hashCode();
        return factory;
    }

    // Decodes an obfuscated string constant with a keystream mixed by CipherMixer.
    private static String decodeString(char keyChar, String keyString, String data, int keyOffset, String seedString) {
        char[] seed = null;
        if (seedString != null) {
            int counter = stateB + 57;
            stateA = counter % 128;
            seed = seedString.toCharArray();
            if (counter % 2 == 0) {
                ((SettingsFactory) null).hashCode();
            }
        }
        char[] encoded = null;
        if (data != null) {
            encoded = data.toCharArray();
            int counter = stateB + 55;
            stateA = counter % 128;
        }
        char[] key = null;
        if (keyString != null) {
            int counter = stateA + 45;
            stateB = counter % 128;
            key = keyString.toCharArray();
        }
        // Seed and key must be non-null, and at least three and one chars long. The clones keep
        // mixBlocks from changing the arrays built from the arguments.
        char[] keyState = key.clone();
        char[] seedState = seed.clone();
        // Only the first key char is altered by keyChar and only the third seed char by keyOffset.
        // This lets the same key and seed strings give different streams for different call
        // arguments.
        keyState[0] = (char) (keyChar ^ keyState[0]);
        seedState[2] += (char) keyOffset;
        int length = encoded.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            CipherMixer.mixBlocks(keyState, seedState, i);
            // The long XOR is cast to char, so only the low 16 bits of decodeKey reach the output.
            // The key slot index (i+3)%4 cycles 3, 0, 1, 2.
            result[i] = (char) (int) (encoded[i] ^ keyState[(i + 3) % 4] ^ decodeKey);
        }
        return new String(result);
    }

    @Override
    public final Object get() {
        int counter = stateB + 53;
        stateA = counter % 128;
        // Arguments are evaluated first, so the supplier's collector is fetched and the message
        // decoded before the null check runs.
        return Preconditions.checkNotNull(dependency.provideSettings(supplier.get()),
                decodeString('\uc748', "",
                        "",
                        0, "").intern());
    }
}
