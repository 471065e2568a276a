/*
 * Is a Dagger factory that builds a new PoiLocationStore on every get(). It asks the context,
 * DeviceInfo and PoiJsonParser providers for their values at that moment, not when the factory is
 * created.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class ModuleFactory implements Factory {
    /**
     * The shown code never sets this to false, so the constructor's null checks never throw.
     */
    private static boolean assertionsDisabled = true;
    private final Provider<Context> contextProvider;
    private final Provider<DeviceInfo> dataProvider;
    private final Provider<PoiJsonParser> serviceProvider;

    private ModuleFactory(Provider<Context> contextProvider, Provider<DeviceInfo> dataProvider, Provider<PoiJsonParser> serviceProvider) {
        if (!assertionsDisabled && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!assertionsDisabled && dataProvider == null) {
            throw new AssertionError();
        }
        this.dataProvider = dataProvider;
        if (assertionsDisabled || serviceProvider != null) {
            this.serviceProvider = serviceProvider;
            return;
        }
        throw new AssertionError();
    }

    @Override
    public final Object get() {
        // The providers are queried in constructor-argument order: context, device info, then
        // parser.
        return new PoiLocationStore(this.contextProvider.get(), this.dataProvider.get(), this.serviceProvider.get());
    }

    /**
     * This is the only way to build the factory, since the constructor is private; it returns the
     * raw Factory typed for PoiLocationStore.
     */
    public static Factory<PoiLocationStore> create(Provider<Context> contextProvider, Provider<DeviceInfo> dataProvider, Provider<PoiJsonParser> serviceProvider) {
        return new ModuleFactory(contextProvider, dataProvider, serviceProvider);
    }
}
