package com.fenronor.jedai.core.internal;

import a.a.e;

import android.app.AlarmManager;
import android.content.Context;

import javax.b.c;

public final class AlarmSchedulerFactory implements e {
    private static boolean checkNulls = true;
    private final c<Context> contextProvider;
    private final c<AlarmManager> alarmManagerProvider;

    private AlarmSchedulerFactory(c<Context> contextProvider, c<AlarmManager> alarmManagerProvider) {
        if (!(checkNulls || contextProvider != null)) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!(checkNulls || alarmManagerProvider != null)) {
            throw new AssertionError();
        }
        this.alarmManagerProvider = alarmManagerProvider;
    }

    public static e<AlarmHolder> create(c<Context> contextProvider, c<AlarmManager> alarmManagerProvider) {
        return new AlarmSchedulerFactory(contextProvider, alarmManagerProvider);
    }

    @Override
    public final Object get() {
        return new AlarmHolder(this.contextProvider.get(), this.alarmManagerProvider.get());
    }
}
