package com.fenronor.jedai.core.internal;

import a.a.e;

public final class ProviderFactory4 implements e {
    private static final ProviderFactory4 INSTANCE = new ProviderFactory4();

    public static e<LocationFilter> getFactory() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return new LocationFilter();
    }
}
