package com.fenronor.jedai.core.internal;

import a.a.e;

import android.content.Context;

import javax.b.c;

public final class ModuleFactory implements e {
    private static boolean assertionsDisabled = true;
    private final c<Context> contextProvider;
    private final c<DeviceInfo> dataProvider;
    private final c<PoiJsonParser> serviceProvider;

    private ModuleFactory(c<Context> contextProvider, c<DeviceInfo> dataProvider, c<PoiJsonParser> serviceProvider) {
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
        return new PoiLocationStore(this.contextProvider.get(), this.dataProvider.get(), this.serviceProvider.get());
    }

    public static e<PoiLocationStore> create(c<Context> contextProvider, c<DeviceInfo> dataProvider, c<PoiJsonParser> serviceProvider) {
        return new ModuleFactory(contextProvider, dataProvider, serviceProvider);
    }
}
