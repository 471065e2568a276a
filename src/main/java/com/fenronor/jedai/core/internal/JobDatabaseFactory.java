package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() call builds a new JobDatabase around the DatabaseHelper the provider supplies at that
 * moment.
 */
public final class JobDatabaseFactory implements Factory {
    private final Provider<DatabaseHelper> provider;
    private static boolean assertEnabled = true;

    private JobDatabaseFactory(Provider<DatabaseHelper> databaseHelperProvider) {
        // assertEnabled is true, so this branch always stores the provider, including null. The
        // AssertionError is reachable only when the flag is false and the provider is null.
        if (assertEnabled || databaseHelperProvider != null) {
            provider = databaseHelperProvider;
        } else {
            throw new AssertionError();
        }
    }

    public static Factory<JobDatabase> create(Provider<DatabaseHelper> databaseHelperProvider) {
        return new JobDatabaseFactory(databaseHelperProvider);
    }

    @Override
    public final Object get() {
        return new JobDatabase(provider.get());
    }
}
