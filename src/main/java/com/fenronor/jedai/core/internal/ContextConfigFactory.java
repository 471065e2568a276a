package com.fenronor.jedai.core.internal;

import a.a.e;

import android.content.Context;

import javax.b.c;

public final class ContextConfigFactory implements e {
    private final c<Context> contextProvider;
    private final c<DeviceInfo> configProvider;

    private static boolean $assertionsDisabled = true;

    private ContextConfigFactory(c<Context> contextProvider, c<DeviceInfo> configProvider) {
        if (!$assertionsDisabled && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!$assertionsDisabled && configProvider == null) {
            throw new AssertionError();
        }
        this.configProvider = configProvider;
    }

    public static e<AppContextHolder> create(c<Context> contextProvider, c<DeviceInfo> configProvider) {
        return new ContextConfigFactory(contextProvider, configProvider);
    }

    @Override
    public final Object get() {
        return new AppContextHolder(this.contextProvider.get(), this.configProvider.get());
    }
}
