/*
 * Dagger factory that builds an AlarmHolder from a Context and an AlarmManager. Each comes from
 * its own Provider, and the providers are read only when get is called. Every get call therefore
 * constructs a new holder from whatever the providers return at that moment.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import android.app.AlarmManager;
import android.content.Context;

import javax.inject.Provider;

public final class AlarmSchedulerFactory implements Factory {
    /**
     * Starts true and is not reassigned here, so the constructor's null checks cannot throw and
     * null providers are accepted.
     */
    private static boolean checkNulls = true;
    private final Provider<Context> contextProvider;
    private final Provider<AlarmManager> alarmManagerProvider;

    /**
     * Private, so instances come only through create.
     */
    private AlarmSchedulerFactory(Provider<Context> contextProvider, Provider<AlarmManager> alarmManagerProvider) {
        if (!(checkNulls || contextProvider != null)) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!(checkNulls || alarmManagerProvider != null)) {
            throw new AssertionError();
        }
        this.alarmManagerProvider = alarmManagerProvider;
    }

    public static Factory<AlarmHolder> create(Provider<Context> contextProvider, Provider<AlarmManager> alarmManagerProvider) {
        return new AlarmSchedulerFactory(contextProvider, alarmManagerProvider);
    }

    @Override
    public final Object get() {
        // Both providers are read on each call, not cached, so provider scoping decides whether
        // the Context and AlarmManager are shared.
        return new AlarmHolder(this.contextProvider.get(), this.alarmManagerProvider.get());
    }
}
