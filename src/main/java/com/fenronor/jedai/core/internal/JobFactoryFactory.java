package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() call creates a new JobFactory from the current Controller of the stored provider.
 */
public final class JobFactoryFactory implements Factory<JobFactory> {
    private static boolean assertionsDisabled = true;
    private final Provider<Controller> sessionProvider;
    
    private JobFactoryFactory(final Provider<Controller> sessionProvider) {
        // assertionsDisabled is true, so a null provider is stored without error.
        if (!assertionsDisabled && sessionProvider == null) {
            throw new AssertionError();
        }
        this.sessionProvider = sessionProvider;
    }
    
    public static Factory<JobFactory> create(final Provider<Controller> sessionProvider) {
        return new JobFactoryFactory(sessionProvider);
    }
    
    @Override
    public JobFactory get() {
        return new JobFactory(this.sessionProvider.get());
    }
}
