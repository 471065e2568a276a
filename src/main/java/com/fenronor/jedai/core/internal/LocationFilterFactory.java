package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

/**
 * A stateless factory shared as one static instance; each get() call returns a new LocationFilter.
 */
public final class LocationFilterFactory implements Factory {
    private static final LocationFilterFactory INSTANCE = new LocationFilterFactory();

    public static Factory<LocationFilter> getFactory() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return new LocationFilter();
    }
}
