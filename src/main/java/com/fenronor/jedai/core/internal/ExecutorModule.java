package com.fenronor.jedai.core.internal;

import a.h;
import a.i;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.b.f;

@h
public final class ExecutorModule {

    @i
    public final Executor provideExecutor() {
        return Executors.newFixedThreadPool(2);
    }

    @i
    @f
    public final JobEventListener provideService(PendingJobRunner queue) {
        return queue;
    }
}
