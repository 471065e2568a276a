package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * An implementation of {@code Factory<SyncManager>} that resolves the
 * dependency specified by the
 * {@link SyncManager#SyncManager(
 *TimeSource, JobDatabase, Settings2,
 *Executor, HandlerModule)} constructor.
 */
public final class ComponentFactory2 implements Factory<SyncManager> {
    private final Provider<TimeSource> cacheProvider;
    private final Provider<JobDatabase> storageProvider;
    private final Provider<Settings2> configProvider;
    private final Provider<Executor> executorProvider;
    private final Provider<HandlerModule> helperProvider;

    private ComponentFactory2(
            Provider<TimeSource> cacheProvider,
            Provider<JobDatabase> storageProvider,
            Provider<Settings2> configProvider,
            Provider<Executor> executorProvider,
            Provider<HandlerModule> helperProvider) {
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

    public SyncManager get() {
        return new SyncManager(
                this.cacheProvider.get(),
                this.storageProvider.get(),
                this.configProvider.get(),
                this.executorProvider.get(),
                this.helperProvider.get());
    }

    public static Factory<SyncManager> create(
            Provider<TimeSource> cacheProvider,
            Provider<JobDatabase> storageProvider,
            Provider<Settings2> configProvider,
            Provider<Executor> executorProvider,
            Provider<HandlerModule> helperProvider) {
        return new ComponentFactory2(
                cacheProvider, storageProvider, configProvider, executorProvider, helperProvider);
    }

    private static boolean assertionsDisabled = true;
}
