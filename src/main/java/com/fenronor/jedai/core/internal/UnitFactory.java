package com.fenronor.jedai.core.internal;

import a.a.e;

public final class UnitFactory implements e {
    private static final UnitFactory INSTANCE = new UnitFactory();

    public static e<IdentityReducer> create() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        IdentityReducer providerPipeline = new IdentityReducer();
        return providerPipeline;
    }
}
