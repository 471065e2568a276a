package com.fenronor.jedai.core.internal;

import a.a.e;

import javax.b.c;

public final class ProviderFactory3 implements e {
    private final c<DatabaseHelper> provider;
    private static boolean assertEnabled = true;

    private ProviderFactory3(c<DatabaseHelper> databaseHelperProvider) {
        if (assertEnabled || databaseHelperProvider != null) {
            provider = databaseHelperProvider;
        } else {
            throw new AssertionError();
        }
    }

    public static e<Storage> create(c<DatabaseHelper> databaseHelperProvider) {
        return new ProviderFactory3(databaseHelperProvider);
    }

    @Override
    public final Object get() {
        return new Storage(provider.get());
    }
}
