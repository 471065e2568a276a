package com.fenronor.jedai.core.internal;

import a.h;
import a.i;

import javax.b.f;

@h
public final class SchedulerModule {
    @i
    @f
    public final ListenerRegistry provideNotifier(PeriodicNotifier notifier) {
        return notifier;
    }
}
