/*
 * Builds a new Settings2 on every get call from the current values of a Context provider and a
 * DeviceInfo provider. Nothing is cached here, so any sharing of instances has to come from the
 * providers themselves.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class ContextSettingsFactory implements Factory {
    /**
     * Since this starts true, both constructor assertions are skipped, and a null provider fails
     * only when get calls it.
     */
    private static boolean checkNulls = true;
    private final Provider<Context> contextProvider;
    private final Provider<DeviceInfo> settingsProvider;

    private ContextSettingsFactory(Provider<Context> contextParam, Provider<DeviceInfo> settingsParam) {
        if (!checkNulls && contextParam == null) {
            throw new AssertionError();
        }
        contextProvider = contextParam;
        if (!checkNulls && settingsParam == null) {
            throw new AssertionError();
        }
        settingsProvider = settingsParam;
    }

    public static Factory<Settings2> create(Provider<Context> contextParam, Provider<DeviceInfo> settingsParam) {
        return new ContextSettingsFactory(contextParam, settingsParam);
    }

    @Override
    public final Object get() {
        return new Settings2(contextProvider.get(), settingsProvider.get());
    }
}
