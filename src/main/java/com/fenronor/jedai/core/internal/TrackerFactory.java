/*
 * Dagger factory kept as one shared instance, while each get call builds a new MaxPairSelector.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class TrackerFactory implements Factory {
    private static final TrackerFactory INSTANCE = new TrackerFactory();

    public static Factory<MaxPairSelector> create() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        MaxPairSelector locationTracker = new MaxPairSelector();
        return locationTracker;
    }
}
