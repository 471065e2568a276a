/*
 * Dagger factory that builds a DeviceIdStore by passing the current Context and
 * SharedPreferencesProvider from their providers to CoreModule2.provideTracker. create returns a
 * new factory on each call, and get asks both providers again each time, so any caching comes from
 * those providers or from the module. decodeString supplies the message given to
 * Preconditions.checkNotNull, which throws a NullPointerException carrying that message when
 * provideTracker returns null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import javax.inject.Provider;

public final class ContextSourceFactory implements Factory {
    private static boolean assertionsEnabled;

    private final CoreModule2 sourceModule;
    private static int[] keyTable;

    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferencesProvider> settingsProvider;

    private static int cursor;
    private static int seed;

    static {
        assertionsEnabled = true;
        cursor = 1;
        keyTable = new int[] {};
        int next = seed + 1;
        cursor = next % 128;
        int parity = next % 2;
        int next2 = cursor + 41;
        seed = next2 % 128;
        if(next2 % 2 != 0) {
        }
    }

    private ContextSourceFactory(CoreModule2 sourceModule, Provider<Context> contextProvider, Provider<SharedPreferencesProvider> settingsProvider) {
        // Each of these null checks throws only while assertionsEnabled is false, and the static
        // block sets it to true.
        if (!assertionsEnabled && sourceModule == null) {
            throw new AssertionError();
        } else {
            this.sourceModule = sourceModule;
            if (!assertionsEnabled && contextProvider == null) {
                throw new AssertionError();
            } else {
                this.contextProvider = contextProvider;
                if (!assertionsEnabled && settingsProvider == null) {
                    throw new AssertionError();
                } else {
                    this.settingsProvider = settingsProvider;
                }
            }
        }
    }

    /**
     *  Decodes a string whose chars are packed two per int.
     *
     *  @param encrypted    Packed values
     *  @param length       Number of chars to keep
     */
    private static String decodeString(int[] encrypted, int length)
    {
        char[] buffer = new char[4];
        char[] out = new char[encrypted.length << 1];
        // The table is cloned so BlowfishCipher.crypt works on a private copy and cannot change
        // keyTable for later calls.
        int[] key = keyTable.clone();
        // Each step reads two ints, so encrypted must hold an even count; the high and then the
        // low 16 bits of each int become one char.
        for(int i = 0; i < encrypted.length; i+=2)
        {
            int nextInt = cursor + 103;
            seed = nextInt % 128;
            int somethingElse = nextInt % 2;
            buffer[0] = (char)(encrypted[i] >> 16);
            buffer[1] = (char)(encrypted[i]);
            buffer[2] = (char)(encrypted[i+1] >> 16);
            buffer[3] = (char)(encrypted[i+1]);
            BlowfishCipher.crypt(buffer, key, false);
            // Step i fills out[2i..2i+3]; with four ints, i = 0 fills 0..3 and i = 2 fills 4..7,
            // so out holds twice as many chars as there are ints.
            out[i<<1] = buffer[0];
            out[(i<<1)+1] = buffer[1];
            out[(i<<1)+2] = buffer[2];
            out[(i<<1)+3] = buffer[3];
        }
        // length drops the padding left by the four-char blocks and must not exceed out.length.
        String decipheredText = new String(out, 0, length);
        int nextInt = seed + 47;
        cursor = nextInt % 128;
        int somethingElse = nextInt % 2;
        return decipheredText;
    }

    public static Factory<DeviceIdStore> create(CoreModule2 sourceModule, Provider<Context> contextProvider, Provider<SharedPreferencesProvider> settingsProvider) {
        ContextSourceFactory ContextSourceFactory = new ContextSourceFactory(sourceModule, contextProvider, settingsProvider);
        int nextInt = seed + 47;
        cursor = nextInt % 128;
        int intMoreOrLess = nextInt % 2;
        return ContextSourceFactory;
    }

    @Override
    public final Object get() {
        int nextInt = cursor + 115;
        seed = nextInt % 128;
        int somethingInt = nextInt % 2;
        DeviceIdStore source = this.sourceModule.provideTracker(this.contextProvider.get(), this.settingsProvider.get());
        DeviceIdStore result = Preconditions.checkNotNull(source, decodeString(new int[] {}, 56).intern());
        int nextInt2 = seed + 19;
        cursor = nextInt2 % 128;
        if(nextInt2 % 2 != 0)
        {
            return result;
        }
        ((ContextSourceFactory) null).baseHashCode();
        return result;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
