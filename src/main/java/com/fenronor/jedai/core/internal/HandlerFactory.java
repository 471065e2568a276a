/*
 * Dagger factory for an Android Handler. On every call, get takes a HandlerThread from the
 * injected provider and passes it to SensorLocationProvider.createHandler. If that returns null,
 * it throws a NullPointerException with a decoded message. Instances come only from of().
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandlerFactory implements Factory<Handler> {
    private static long decodeKey = 5565808666570674367L;
    private static int decodeState;
    private static int decodeStateNext;
    private static boolean sanityCheck;
    private final SensorLocationProvider threadFactory;
    private final Provider<HandlerThread> threadProvider;

    static {
        // decodeState is still 0, so decodeStateNext becomes 103, and because 103 is odd,
        // sanityCheck is set true, which skips the constructor's null assertions.
        decodeStateNext = 1;
        int i = decodeState + 103;
        decodeStateNext = i % 128;
        sanityCheck = i % 2 != 0;
    }

    private HandlerFactory(SensorLocationProvider sensorLocationProvider, Provider<HandlerThread> cVar) {
        if (!sanityCheck && sensorLocationProvider == null) {
            throw new AssertionError();
        }
        this.threadFactory = sensorLocationProvider;
        if (!sanityCheck && cVar == null) {
            throw new AssertionError();
        }
        this.threadProvider = cVar;
    }

    public static Factory<Handler> of(SensorLocationProvider sensorLocationProvider, Provider<HandlerThread> cVar) {
        HandlerFactory handlerFactory = new HandlerFactory(sensorLocationProvider, cVar);
        int i = decodeStateNext + 27;
        decodeState = i % 128;
        return handlerFactory;
    }

    // Decodes an obfuscated string constant; the first four permuted characters seed the rest.
    private static String decode(String str) {
        // After permutation, each character from index 4 on is XORed with one of the first four,
        // chosen by index % 4, and with (index - 4) times decodeKey. Only the part after those
        // four is returned, so the result is four characters shorter.
        char[] cArr = (char[]) (str != null ? str.toCharArray() : str);
        char[] permute = CharPermuter.permute(decodeKey, cArr);
        int i3 = 4;
        while (i3 < permute.length) {
            int i = decodeState + 99;
            decodeStateNext = i % 128;
            permute[i3] = (char) (int) (permute[i3] ^ permute[i3 % 4] ^ (i3 - 4) * decodeKey);
            i3++;
            int i2 = decodeState + 3;
            decodeStateNext = i2 % 128;
        }
        return new String(permute, 4, permute.length - 4);
    }

    @Override
    public final Handler get() {
        int i = decodeStateNext + 67;
        decodeState = i % 128;
        // checkNotNull returns the handler unchanged when it is non-null.
        Handler a = Preconditions.checkNotNull(this.threadFactory.createHandler(this.threadProvider.get()), decode("").intern());
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = decodeState + 1;
        decodeStateNext = i2 % 128;
        return a;
    }
}
