/*
 * Dagger factory shared as one static instance whose get builds a new RangeReducer on every call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class InstanceFactory implements Factory<RangeReducer> {
    private static final InstanceFactory INSTANCE = new InstanceFactory();

    public static Factory<RangeReducer> getInstance() {
        return INSTANCE;
    }

    @Override
    public final RangeReducer get() {
        return new RangeReducer();
    }
}
