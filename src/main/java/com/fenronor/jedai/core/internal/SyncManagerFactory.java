/*
 * Builds SyncManager instances from five providers: a TimeSource, a JobDatabase, a Settings2, an
 * Executor and a HandlerModule. create() stores them. Each get() call reads one value from each
 * provider, in constructor order, and returns a new SyncManager, so nothing is cached between
 * calls.
 */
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
public final class SyncManagerFactory implements Factory<SyncManager> {
    private final Provider<TimeSource> cacheProvider;
    private final Provider<JobDatabase> storageProvider;
    private final Provider<Settings2> configProvider;
    private final Provider<Executor> executorProvider;
    private final Provider<HandlerModule> helperProvider;

    private SyncManagerFactory(
            Provider<TimeSource> cacheProvider,
            Provider<JobDatabase> storageProvider,
            Provider<Settings2> configProvider,
            Provider<Executor> executorProvider,
            Provider<HandlerModule> helperProvider) {
        // assertionsDisabled is true, so this and the checks below never throw, and null providers
        // are stored as given.
        if (!SyncManagerFactory.assertionsDisabled && cacheProvider == null) {
            throw new AssertionError();
        }
        this.cacheProvider = cacheProvider;
        if (!SyncManagerFactory.assertionsDisabled && storageProvider == null) {
            throw new AssertionError();
        }
        this.storageProvider = storageProvider;
        if (!SyncManagerFactory.assertionsDisabled && configProvider == null) {
            throw new AssertionError();
        }
        this.configProvider = configProvider;
        if (!SyncManagerFactory.assertionsDisabled && executorProvider == null) {
            throw new AssertionError();
        }
        this.executorProvider = executorProvider;
        if (!SyncManagerFactory.assertionsDisabled && helperProvider == null) {
            throw new AssertionError();
        }
        this.helperProvider = helperProvider;
    }

    /**
     * Calls the providers in field order, so any side effects of a provider happen in that order
     * on every call.
     */
    public SyncManager get() {
        return new SyncManager(
                this.cacheProvider.get(),
                this.storageProvider.get(),
                this.configProvider.get(),
                this.executorProvider.get(),
                this.helperProvider.get());
    }

    /**
     * The only way to build the factory, since the constructor is private.
     */
    public static Factory<SyncManager> create(
            Provider<TimeSource> cacheProvider,
            Provider<JobDatabase> storageProvider,
            Provider<Settings2> configProvider,
            Provider<Executor> executorProvider,
            Provider<HandlerModule> helperProvider) {
        return new SyncManagerFactory(
                cacheProvider, storageProvider, configProvider, executorProvider, helperProvider);
    }

    /**
     * Although declared last, it is set during class initialization, before any constructor can
     * read it.
     */
    private static boolean assertionsDisabled = true;
}
