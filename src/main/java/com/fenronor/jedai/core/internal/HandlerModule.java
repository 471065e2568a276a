package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class HandlerModule {
    public Handler mainHandler;

    public HandlerModule() {}

    @Inject
    public HandlerModule(@Named("main") Handler handler) {
        this.mainHandler = handler;
    }

    public final NameResolver bind(ApiTaskFactory repositoryImpl) {
        return repositoryImpl;
    }
}
