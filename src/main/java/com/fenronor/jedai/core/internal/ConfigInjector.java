/*
 * Dagger members injector that fills a LocationListenerRegistry from nine providers. Instances are
 * built only through of(). injectMembers resolves the Handler at once and wraps each of the eight
 * LocationListenerHolder providers in DoubleCheck.lazy, so each holder is fetched on first use and
 * then cached. The static counters are advanced by of, injectMembers and decode, and their parity
 * picks a branch; they carry no injected data.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ConfigInjector implements MembersInjector<LocationListenerRegistry> {
    private static long decodeKey = -1397849748581734658L;
    /**
     * Shared by every instance and static method; each update stores a sum modulo 128, so both
     * counters stay in 0..127.
     */
    private static int decodeState;
    /**
     * When true, the constructor's null assertions are skipped; the static block sets it true.
     */
    private static boolean sanityCheck;
    private static int decodeStateNext;
    private final Provider<Handler> handlerProvider;
    private final Provider<LocationListenerHolder> executorProvider;
    private final Provider<LocationListenerHolder> timeProvider;
    private final Provider<LocationListenerHolder> clockProvider;
    private final Provider<LocationListenerHolder> loggerProvider;
    private final Provider<LocationListenerHolder> locationStateProvider;
    private final Provider<LocationListenerHolder> lockProvider;
    private final Provider<LocationListenerHolder> contextProvider;
    private final Provider<LocationListenerHolder> stateProvider;

    static {
        // decodeState is still 0 here, so decodeStateNext ends as (0 + 7) % 128 = 7.
        decodeStateNext = 1;
        sanityCheck = true;
        int i = decodeState + 7;
        decodeStateNext = i % 128;
    }

    /**
     * Each guard throws AssertionError for a null provider only when sanityCheck is false;
     * otherwise the provider is stored unchecked.
     */
    private ConfigInjector(Provider<Handler> cVar, Provider<LocationListenerHolder> cVar2, Provider<LocationListenerHolder> cVar3, Provider<LocationListenerHolder> cVar4, Provider<LocationListenerHolder> cVar5, Provider<LocationListenerHolder> cVar6, Provider<LocationListenerHolder> cVar7, Provider<LocationListenerHolder> cVar8, Provider<LocationListenerHolder> cVar9) {
        if (!sanityCheck && cVar == null) {
            throw new AssertionError();
        }
        this.handlerProvider = cVar;
        if (!sanityCheck && cVar2 == null) {
            throw new AssertionError();
        }
        this.executorProvider = cVar2;
        if (!sanityCheck && cVar3 == null) {
            throw new AssertionError();
        }
        this.timeProvider = cVar3;
        if (!sanityCheck && cVar4 == null) {
            throw new AssertionError();
        }
        this.clockProvider = cVar4;
        if (!sanityCheck && cVar5 == null) {
            throw new AssertionError();
        }
        this.loggerProvider = cVar5;
        if (!sanityCheck && cVar6 == null) {
            throw new AssertionError();
        }
        this.locationStateProvider = cVar6;
        if (!sanityCheck && cVar7 == null) {
            throw new AssertionError();
        }
        this.lockProvider = cVar7;
        if (!sanityCheck && cVar8 == null) {
            throw new AssertionError();
        }
        this.contextProvider = cVar8;
        if (!sanityCheck && cVar9 == null) {
            throw new AssertionError();
        }
        this.stateProvider = cVar9;
    }

    /**
     * Argument order must match the registry fields: handler first, then the executor, time,
     * clock, logger, location state, lock, context and state holders. The eight holder providers
     * share one type, so swapped arguments still compile.
     */
    public static MembersInjector<LocationListenerRegistry> of(Provider<Handler> cVar, Provider<LocationListenerHolder> cVar2, Provider<LocationListenerHolder> cVar3, Provider<LocationListenerHolder> cVar4, Provider<LocationListenerHolder> cVar5, Provider<LocationListenerHolder> cVar6, Provider<LocationListenerHolder> cVar7, Provider<LocationListenerHolder> cVar8, Provider<LocationListenerHolder> cVar9) {
        ConfigInjector configInjector = new ConfigInjector(cVar, cVar2, cVar3, cVar4, cVar5, cVar6, cVar7, cVar8, cVar9);
        // Right after class initialisation decodeStateNext is 7, so i is 90, which is even, and
        // the injector is returned at once.
        int i = decodeStateNext + 83;
        decodeState = i % 128;
        if (i % 2 == 0) {
            return configInjector;
        }
        ((ConfigInjector) null).superHashCode();
        return configInjector;
    }

    @Override
    public final void injectMembers(LocationListenerRegistry locationListenerRegistry) {
        int i = decodeStateNext + 107;
        decodeState = i % 128;
        if (i % 2 != 0) {
            ((ConfigInjector) null).superHashCode();
        }
        // Rejecting null before any assignment means a registry is never left partly injected.
        if (locationListenerRegistry == null) {
            throw new NullPointerException(decode("").intern());
        }
        // The Handler is fetched now, once per injection, not lazily.
        locationListenerRegistry.managerHandler = this.handlerProvider.get();
        // DoubleCheck.lazy defers the provider's get until the registry first asks for the value,
        // returns that same value on later calls, and locks so that concurrent first calls share
        // one result.
        locationListenerRegistry.executorProvider = DoubleCheck.lazy(this.executorProvider);
        locationListenerRegistry.timeProvider = DoubleCheck.lazy(this.timeProvider);
        locationListenerRegistry.clockProvider = DoubleCheck.lazy(this.clockProvider);
        locationListenerRegistry.loggerProvider = DoubleCheck.lazy(this.loggerProvider);
        locationListenerRegistry.locationStateProvider = DoubleCheck.lazy(this.locationStateProvider);
        locationListenerRegistry.lockProvider = DoubleCheck.lazy(this.lockProvider);
        locationListenerRegistry.contextProvider = DoubleCheck.lazy(this.contextProvider);
        locationListenerRegistry.stateProvider = DoubleCheck.lazy(this.stateProvider);
        int i2 = decodeStateNext + 5;
        decodeState = i2 % 128;
        if (i2 % 2 == 0) {
            return;
        }
        ((ConfigInjector) null).superHashCode();
    }

    // Decodes an obfuscated string constant; the first character is the per-string key.
    private static String decode(String str) {
        Object chars = str;
        int i = decodeStateNext + 17;
        decodeState = i % 128;
        int i2 = 1;
        if (str != null) {
            int i3 = decodeState + 103;
            decodeStateNext = i3 % 128;
            if (i3 % 2 == 0) {
                chars = str.toCharArray();
                ((ConfigInjector) null).superHashCode();
            } else {
                chars = str.toCharArray();
            }
        }
        char[] toCharArray = (char[]) chars;
        char key = toCharArray[0];
        char[] cArr = new char[(toCharArray.length - 1)];
        for (; i2 < toCharArray.length; i2++) {
            // Output character i - 1 is input character i XORed with i times the key and with
            // decodeKey; narrowing to int and then to char keeps only the low 16 bits, so the
            // output is one character shorter than the input.
            cArr[i2 - 1] = (char) (int) (toCharArray[i2] ^ i2 * key ^ decodeKey);
        }
        return new String(cArr);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
