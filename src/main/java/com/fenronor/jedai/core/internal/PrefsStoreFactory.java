package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() call builds a new PrefsStore from the Context the provider gives at that time.
 */
public final class PrefsStoreFactory implements Factory<PrefsStore> {
    private final Provider<Context> contextProvider;

    /**
     * No null check, so a null provider fails only when get() runs.
     */
    private PrefsStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static Factory<PrefsStore> create(Provider<Context> contextProvider) {
        return new PrefsStoreFactory(contextProvider);
    }

    @Override
    public final PrefsStore get() {
        return new PrefsStore(contextProvider.get());
    }
}
