/*
 * Builds a CrashHandler2 for dependency injection from four providers. create captures the
 * Controller, Context, DeviceIdStore and DeviceInfo providers, and each get call asks every
 * provider for one value and passes them to a new CrashHandler2, so no handler is cached between
 * calls.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

/**
 * Factory class responsible for creating and providing instances of {@link CrashHandler2}.
 */
public final class ContextBundleFactory implements Factory {

    private static final boolean ASSERTIONS_DISABLED = true;
    private final Provider<Controller> clientProvider;
    private final Provider<Context> contextProvider;
    private final Provider<DeviceIdStore> storageProvider;
    private final Provider<DeviceInfo> runtimeProvider;


    private ContextBundleFactory(Provider<Controller> clientProvider, Provider<Context> contextProvider, Provider<DeviceIdStore> storageProvider, Provider<DeviceInfo> runtimeProvider) {
        // Because ASSERTIONS_DISABLED is true none of these asserts can fail; a null provider is
        // stored and only surfaces as a NullPointerException when get calls it.
        assert ASSERTIONS_DISABLED || clientProvider != null;
        this.clientProvider = clientProvider;
        assert ASSERTIONS_DISABLED || contextProvider != null;
        this.contextProvider = contextProvider;
        assert ASSERTIONS_DISABLED || storageProvider != null;
        this.storageProvider = storageProvider;
        assert ASSERTIONS_DISABLED || runtimeProvider != null;
        this.runtimeProvider = runtimeProvider;
    }

    /**
     * Creates a new factory instance with the specified dependencies.
     */
    public static Factory<CrashHandler2> create(Provider<Controller> clientProvider, Provider<Context> contextProvider, Provider<DeviceIdStore> storageProvider, Provider<DeviceInfo> runtimeProvider) {
        return new ContextBundleFactory(clientProvider, contextProvider, storageProvider, runtimeProvider);
    }

    @Override
    public final Object get() {
        // Arguments are evaluated left to right, so a provider that throws stops construction
        // before the later providers are asked for anything.
        return new CrashHandler2(clientProvider.get(), contextProvider.get(), storageProvider.get(), runtimeProvider.get());
    }
}
