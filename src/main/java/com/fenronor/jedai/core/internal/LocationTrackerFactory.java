package com.fenronor.jedai.core.internal;

import a.a.e;
import a.a.j;
import a.g;

import android.os.Handler;

import javax.b.c;

public final class LocationTrackerFactory implements e {
    private final g<LocationDispatcher> trackerLazy;
    private final c<LocationSource> executorProvider;
    private final c<Handler> handlerProvider;

    private static boolean $assertionsDisabled = true;

    private LocationTrackerFactory(g<LocationDispatcher> trackerLazy, c<LocationSource> executorProvider, c<Handler> handlerProvider) {
        if (!$assertionsDisabled && trackerLazy == null) {
            throw new AssertionError();
        }
        this.trackerLazy = trackerLazy;
        if (!$assertionsDisabled && executorProvider == null) {
            throw new AssertionError();
        }
        this.executorProvider = executorProvider;
        if (!$assertionsDisabled && handlerProvider == null) {
            throw new AssertionError();
        }
        this.handlerProvider = handlerProvider;
    }

    public static e<LocationDispatcher> create(g<LocationDispatcher> trackerLazy, c<LocationSource> executorProvider, c<Handler> handlerProvider) {
        return new LocationTrackerFactory(trackerLazy, executorProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        return (LocationDispatcher) j.a(this.trackerLazy, new LocationDispatcher(this.executorProvider.get(), this.handlerProvider.get()));
    }
}
