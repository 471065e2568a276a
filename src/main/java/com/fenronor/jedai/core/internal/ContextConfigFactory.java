/*
 * Dagger factory that builds a new AppContextHolder on every get() call, from the Context and
 * DeviceInfo its two providers return; instances come only from the static create method, because
 * the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class ContextConfigFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<DeviceInfo> configProvider;

    private static boolean $assertionsDisabled = true;

    private ContextConfigFactory(Provider<Context> contextProvider, Provider<DeviceInfo> configProvider) {
        if (!$assertionsDisabled && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!$assertionsDisabled && configProvider == null) {
            throw new AssertionError();
        }
        this.configProvider = configProvider;
    }

    public static Factory<AppContextHolder> create(Provider<Context> contextProvider, Provider<DeviceInfo> configProvider) {
        return new ContextConfigFactory(contextProvider, configProvider);
    }

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so the Context provider is queried before the
        // DeviceInfo one on each call.
        return new AppContextHolder(this.contextProvider.get(), this.configProvider.get());
    }
}
