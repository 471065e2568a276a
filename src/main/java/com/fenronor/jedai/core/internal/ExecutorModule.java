/*
 * Dagger module that binds an Executor backed by a fixed pool of two threads and exposes
 * PendingJobRunner as the EventListener.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

@Module
public final class ExecutorModule {

    @Provides
    public final Executor provideExecutor() {
        // The method is unscoped, so each injection point gets its own new two-thread pool.
        return Executors.newFixedThreadPool(2);
    }

    @Provides
    @Singleton
    public final EventListener provideService(PendingJobRunner queue) {
        // The singleton scope makes every EventListener injection in the component share one
        // instance.
        return queue;
    }
}
