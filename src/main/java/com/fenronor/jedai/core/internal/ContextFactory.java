/*
 * Dagger factory that builds a new PreferencesStore from the injected Context on every get call.
 * The preferences provider is queried, but its value is never passed on. Instances come only from
 * create, because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<PreferencesProvider> dependencyProvider;

    private ContextFactory(Provider<Context> context, Provider<PreferencesProvider> preferencesProvider) {
        this.contextProvider = context;
        this.dependencyProvider = preferencesProvider;
    }

    public static Factory<PreferencesStore> create(Provider<Context> context, Provider<PreferencesProvider> preferencesProvider) {
        return new ContextFactory(context, preferencesProvider);
    }

    @Override
    public final Object get() {
        // Reads a PreferencesStore static before the providers are queried
        Object ignored = PreferencesStore.trueValue;
        Context context = this.contextProvider.get();
        // Called only for its effect, since the returned value is discarded.
        this.dependencyProvider.get();
        return new PreferencesStore(context);
    }
}
