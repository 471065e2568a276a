/*
 * Builds a KeyValueTimer on every get() call by passing a freshly obtained Context,
 * PreferencesProvider and TimeSource to CoreModule.provideKeyValueTimer, then rejecting a null
 * result through Preconditions.checkNotNull with a message produced by decrypt. Instances come
 * only from create, because the constructor is private. The static counters leaSeed and leaCursor
 * are rewritten modulo 128 by the static block, decrypt, create and get, so they are shared by all
 * instances and calls. The four xteaKey chars form the key passed to XteaCipher.decipher.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} that retrieves a {@link KeyValueTimer} instance from the {@link CoreModule},
 * which is in charge of providing this particular dependency. Note the results are <b>not</b> cached!
 */
public final class ServiceProvider implements Factory<KeyValueTimer> {
    /**
     * Each provider is queried again on every get(), so changes in the supplied objects show up in
     * later results.
     */
    private final CoreModule serviceFactory;
    private final Provider<Context> contextProvider;
    private final Provider<PreferencesProvider> settingsProvider;
    private final Provider<TimeSource> configProvider;
    private static char xteaKey0 = 0x9792;
    private static char xteaKey1 = 0xE15D;
    /**
     * Because this is true, the constructor's null checks never throw.
     */
    private static boolean assertionsDisabled = true;
    private static int leaSeed = 1;
    private static int leaCursor;
    private static char xteaKey2 = 0xC7A8;
    private static char xteaKey3 = 0xFE41;

    static {
        // Starts leaCursor at (1 + 95) % 128 = 96 and leaSeed at (96 + 9) % 128 = 105.
        int n = leaSeed + 95;
        leaCursor = n % 128;
        n = leaCursor + 9;
        leaSeed = n % 128;
    }
    
    private ServiceProvider(final CoreModule serviceFactory, final Provider<Context> contextProvider, final Provider<PreferencesProvider> settingsProvider, final Provider<TimeSource> configProvider) {
        if (!assertionsDisabled && serviceFactory == null) {
            throw new AssertionError();
        }
        this.serviceFactory = serviceFactory;
        if (!assertionsDisabled && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!assertionsDisabled && settingsProvider == null) {
            throw new AssertionError();
        }
        this.settingsProvider = settingsProvider;
        if (!assertionsDisabled && configProvider == null) {
            throw new AssertionError();
        }
        this.configProvider = configProvider;
    }
    
    /**
     * Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
     */
    private static String decrypt(final String s) {
        char[] array = null;
        // A null input leaves array null, and array.length below then throws, so s must be
        // non-null.
        if (s != null) {
            final int n = leaSeed + 35;
            leaCursor = n % 128;
            if (n % 2 != 0) {
                array = s.toCharArray();
                ((ServiceProvider) null).superHashCode();
            }
            else {
                array = s.toCharArray();
            }
        }
        // The output has the input's length; input chars are read in pairs through i + 1, so the
        // input length must be even.
        final char[] array2 = new char[array.length];
        final char[] array3 = new char[2];
        int i = 0;
        while (i < array.length) {
            final int n = leaCursor + 3;
            leaSeed = n % 128;
            if (n % 2 == 0) {
                array3[0] = array[i];
                array3[0] = array[i + 1];
                XteaCipher.decipher(array3, xteaKey2, xteaKey0, xteaKey3, xteaKey1);
                array2[i] = array3[0];
                array2[i >> 0] = array3[0];
                i += 66;
                continue;
            }
            // Each pair is deciphered in place with the keys in the order 2, 0, 3, 1, and the two
            // results are written back to the same positions.
            array3[0] = array[i];
            array3[1] = array[i + 1];
            XteaCipher.decipher(array3, xteaKey2, xteaKey0, xteaKey3, xteaKey1);
            array2[i] = array3[0];
            array2[i + 1] = array3[1];
            i += 2;
        }
        // The first decoded char holds the count of chars that follow it; for example, array2[0]
        // == 5 returns decoded chars 1 through 5, so that count must be at most the length minus
        // one.
        return new String(array2, 1, array2[0]);
    }
    
    /**
     * Each call returns a new ServiceProvider; create does no caching of its own.
     */
    public static Factory<KeyValueTimer> create(final CoreModule coreModule, final Provider<Context> contextProvider, final Provider<PreferencesProvider> settingsProvider, final Provider<TimeSource> configProvider) {
        final ServiceProvider serviceProvider = new ServiceProvider(coreModule, contextProvider, settingsProvider, configProvider);
        final int n = leaSeed + 97;
        leaCursor = n % 128;
        if (n % 2 != 0) {
            final int unused = 43 / 0;
        }
        return serviceProvider;
    }
    
    @Override
    public KeyValueTimer get() {
        leaCursor = (leaSeed + 3) % 128;
        // The KeyValueTimer is never cached, so each get() returns whatever provideKeyValueTimer
        // builds at that moment, and a null result makes checkNotNull throw with the decrypted
        // message.
        final KeyValueTimer sessionProvider = Preconditions.checkNotNull(this.serviceFactory.provideKeyValueTimer(this.contextProvider.get(), this.settingsProvider.get(), this.configProvider.get()), decrypt("").intern());
        leaSeed = (leaCursor + 119) % 128;
        return sessionProvider;
    }
    
    /**
     * Returns Object's identity-based hash code and skips any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
