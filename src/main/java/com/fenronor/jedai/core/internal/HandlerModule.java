package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.b.a_2;
import javax.b.b_2;
import javax.b.f;

@f
public final class HandlerModule {
    public Handler mainHandler;

    public HandlerModule() {}

    @a_2
    public HandlerModule(@b_2(a = "main") Handler handler) {
        this.mainHandler = handler;
    }

    public final NameResolver bind(ApiTaskFactory repositoryImpl) {
        return repositoryImpl;
    }
}
