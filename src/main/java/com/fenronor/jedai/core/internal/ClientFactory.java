/*
 * Supplies a Controller for dependency injection: create stores a CoreModule2 and a TaskScheduler2
 * provider, and each get call pulls a fresh TaskScheduler2 from that provider, hands it to the
 * module's provideSource and returns the result after a not-null check whose message is built by
 * decodeString.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory class responsible for creating and providing instances of {@link Controller}.
 */
public final class ClientFactory implements Factory {
    private static final long DECODE_KEY = -2760767180850490697L;
    private static final boolean ASSERTIONS_DISABLED = true;
    private static char[] encodedChars = {};
    private final Provider<TaskScheduler2> configProvider;
    private final CoreModule2 moduleFactory;

    private ClientFactory(CoreModule2 moduleFactory, Provider<TaskScheduler2> configProvider) {
        // With ASSERTIONS_DISABLED fixed at true the assert condition always holds, so a null
        // module or provider is stored without complaint and only fails once get uses it.
        assert ASSERTIONS_DISABLED || moduleFactory != null;
        this.moduleFactory = moduleFactory;
        assert ASSERTIONS_DISABLED || configProvider != null;
        this.configProvider = configProvider;
    }

    /**
     * Creates a new factory instance with the specified dependencies.
     */
    public static Factory<Controller> create(CoreModule2 moduleFactory, Provider<TaskScheduler2> configProvider) {
        return new ClientFactory(moduleFactory, configProvider);
    }

    /**
     * Instantiates a new {@link Controller} instance using the provided dependencies.
     */
    @Override
    public final Object get() {
        return Preconditions.checkNotNull(moduleFactory.provideSource(configProvider.get()), decodeString(56, '\0', 0).intern());
    }

    private static String decodeString(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Each output char is the stored char XORed with index times DECODE_KEY and with key,
            // cut to 16 bits by the cast, so index 0 only applies key.
            chars[index] = (char) (encodedChars[offset + index] ^ index * DECODE_KEY ^ key);
        }
        return new String(chars);
    }
}
