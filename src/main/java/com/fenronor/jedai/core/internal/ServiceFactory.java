/*
 * Dagger factory for PoiVisitTracker. It keeps eight providers, and on each get it asks every one
 * for a value and passes the values to the PoiVisitTracker constructor, so each call yields a new
 * tracker. Whether trackers share dependencies depends on the providers' own scoping, not on this
 * class. Construction goes through of().
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<PoiVisitTracker> {
    /**
     * Assigned only here and true, so every null guard in the constructor is skipped and null
     * providers are stored as given.
     */
    private static boolean sanityCheck = true;
    private final Provider<Context> contextProvider;
    private final Provider<ListenerRegistry> listenerRegistryProvider;
    private final Provider<PoiTracker> poiTrackerProvider;
    private final Provider<PrefsStore> prefsStoreProvider;
    /**
     * Supplies the fifth PoiVisitTracker argument, a TimeSource.
     */
    private final Provider<TimeSource> databaseProvider;
    private final Provider<UploadScheduler> uploadSchedulerProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<AppContextHolder> appContextHolderProvider;

    /**
     * Parameters map one to one onto the fields, in declaration order.
     */
    private ServiceFactory(Provider<Context> cVar, Provider<ListenerRegistry> cVar2, Provider<PoiTracker> cVar3, Provider<PrefsStore> cVar4, Provider<TimeSource> cVar5, Provider<UploadScheduler> cVar6, Provider<DeviceInfo> cVar7, Provider<AppContextHolder> cVar8) {
        if (!sanityCheck) {
            if (!sanityCheck) {
                if (cVar == null) {
                    throw new AssertionError();
                }
            }
        }
        this.contextProvider = cVar;
        if (!sanityCheck) {
            if (!sanityCheck) {
                if (cVar2 == null) {
                    throw new AssertionError();
                }
            }
        }
        this.listenerRegistryProvider = cVar2;
        if (!sanityCheck) {
            if (cVar3 == null) {
                throw new AssertionError();
            }
        }
        this.poiTrackerProvider = cVar3;
        if (!sanityCheck) {
            if (cVar4 == null) {
                throw new AssertionError();
            }
        }
        this.prefsStoreProvider = cVar4;
        if (!sanityCheck) {
            if (cVar5 == null) {
                throw new AssertionError();
            }
        }
        this.databaseProvider = cVar5;
        if (!sanityCheck) {
            if (cVar6 == null) {
                throw new AssertionError();
            }
        }
        this.uploadSchedulerProvider = cVar6;
        if (!sanityCheck) {
            if (cVar7 == null) {
                throw new AssertionError();
            }
        }
        this.deviceInfoProvider = cVar7;
        if (!sanityCheck) {
            if (cVar8 == null) {
                throw new AssertionError();
            }
        }
        this.appContextHolderProvider = cVar8;
    }

    /**
     * Each parameter has a distinct Provider type, so the compiler rejects arguments passed in the
     * wrong order.
     */
    public static Factory<PoiVisitTracker> of(Provider<Context> cVar, Provider<ListenerRegistry> cVar2, Provider<PoiTracker> cVar3, Provider<PrefsStore> cVar4, Provider<TimeSource> cVar5, Provider<UploadScheduler> cVar6, Provider<DeviceInfo> cVar7, Provider<AppContextHolder> cVar8) {
        return new ServiceFactory(cVar, cVar2, cVar3, cVar4, cVar5, cVar6, cVar7, cVar8);
    }

    @Override
    public final PoiVisitTracker get() {
        // Java evaluates arguments left to right, so the providers are queried in field order. If
        // one throws, the later ones are not called and no tracker is built.
        return new PoiVisitTracker((Context) this.contextProvider.get(), (ListenerRegistry) this.listenerRegistryProvider.get(), (PoiTracker) this.poiTrackerProvider.get(), (PrefsStore) this.prefsStoreProvider.get(), (TimeSource) this.databaseProvider.get(), (UploadScheduler) this.uploadSchedulerProvider.get(), (DeviceInfo) this.deviceInfoProvider.get(), (AppContextHolder) this.appContextHolderProvider.get());
    }
}
