package com.fenronor.jedai.core.internal;

import a.a.e;

import java.util.concurrent.Executor;

import javax.b.c;

/**
 * An implementation of {@code Factory<TaskScheduler>} that resolves the
 * dependency specified by the
 * {@link TaskScheduler#TaskScheduler(
 *TimeSource, JobDatabase, ContextConfig,
 *Executor, HandlerModule)} constructor.
 */
public final class ComponentFactory2 implements e<TaskScheduler> {
    private final c<TimeSource> cacheProvider;
    private final c<JobDatabase> storageProvider;
    private final c<ContextConfig> configProvider;
    private final c<Executor> executorProvider;
    private final c<HandlerModule> helperProvider;

    private ComponentFactory2(
            c<TimeSource> cacheProvider,
            c<JobDatabase> storageProvider,
            c<ContextConfig> configProvider,
            c<Executor> executorProvider,
            c<HandlerModule> helperProvider) {
        if (!ComponentFactory2.assertionsDisabled && cacheProvider == null) {
            throw new AssertionError();
        }
        this.cacheProvider = cacheProvider;
        if (!ComponentFactory2.assertionsDisabled && storageProvider == null) {
            throw new AssertionError();
        }
        this.storageProvider = storageProvider;
        if (!ComponentFactory2.assertionsDisabled && configProvider == null) {
            throw new AssertionError();
        }
        this.configProvider = configProvider;
        if (!ComponentFactory2.assertionsDisabled && executorProvider == null) {
            throw new AssertionError();
        }
        this.executorProvider = executorProvider;
        if (!ComponentFactory2.assertionsDisabled && helperProvider == null) {
            throw new AssertionError();
        }
        this.helperProvider = helperProvider;
    }

    public TaskScheduler get() {
        return new TaskScheduler(
                this.cacheProvider.get(),
                this.storageProvider.get(),
                this.configProvider.get(),
                this.executorProvider.get(),
                this.helperProvider.get());
    }

    public static e<TaskScheduler> create(
            c<TimeSource> cacheProvider,
            c<JobDatabase> storageProvider,
            c<ContextConfig> configProvider,
            c<Executor> executorProvider,
            c<HandlerModule> helperProvider) {
        return new ComponentFactory2(
                cacheProvider, storageProvider, configProvider, executorProvider, helperProvider);
    }

    private static boolean assertionsDisabled = true;
}
