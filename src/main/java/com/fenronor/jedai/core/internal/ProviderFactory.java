package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the ListenerRegistry by passing a PeriodicNotifier from the provider to
 * SchedulerModule.provideNotifier.
 */
public final class ProviderFactory implements Factory<ListenerRegistry> {
    private final SchedulerModule module;
    private final Provider<PeriodicNotifier> notifierProvider;

    /**
     * Neither argument is checked, so a null module or provider fails only in get().
     */
    private ProviderFactory(SchedulerModule module, Provider<PeriodicNotifier> notifierProvider) {
        this.module = module;
        this.notifierProvider = notifierProvider;
    }

    public static Factory<ListenerRegistry> create(SchedulerModule module, Provider<PeriodicNotifier> notifierProvider) {
        return new ProviderFactory(module, notifierProvider);
    }

    @Override
    public final ListenerRegistry get() {
        // Whether the result is new or shared depends on provideNotifier, not on this factory.
        return module.provideNotifier(notifierProvider.get());
    }
}
