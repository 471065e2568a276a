/*
 * Dagger factory kept as one shared instance; each get call returns a new IdentityReducer.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class UnitFactory implements Factory {
    private static final UnitFactory INSTANCE = new UnitFactory();

    public static Factory<IdentityReducer> create() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        IdentityReducer providerPipeline = new IdentityReducer();
        return providerPipeline;
    }
}
