package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ProviderFactory4 implements Factory {
    private static final ProviderFactory4 INSTANCE = new ProviderFactory4();

    public static Factory<LocationFilter> getFactory() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return new LocationFilter();
    }
}
