package com.fenronor.jedai.core.internal;

import a.a.e;

public final class TrackerFactory implements e {
    private static final TrackerFactory INSTANCE = new TrackerFactory();

    public static e<MaxPairSelector> create() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        MaxPairSelector locationTracker = new MaxPairSelector();
        return locationTracker;
    }
}
