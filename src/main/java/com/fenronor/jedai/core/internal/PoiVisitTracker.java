/*
 * Holds a tracker's collaborators, passed in through the constructor and fixed for its lifetime.
 * It also holds a Registrations set of trackers.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Visit tracker that SdkLifecycle registers on activate() and unregisters on stop().
 */
public final class PoiVisitTracker {
    final Context context;
    final ListenerRegistry eventBus;
    final PoiTracker poiTracker;
    final PrefsStore prefsStore;
    final TimeSource clock;
    final UploadScheduler uploadScheduler;
    final DeviceInfo deviceInfo;
    final AppContextHolder appContextHolder;
    /**
     * Each tracker owns its own Registrations, so trackers registered here are not seen through
     * another tracker's instance.
     */
    public final Registrations locationService = new Registrations();

    public PoiVisitTracker(Context context, ListenerRegistry eventBus, PoiTracker poiTracker, PrefsStore prefsStore,
                           TimeSource clock, UploadScheduler uploadScheduler, DeviceInfo deviceInfo,
                           AppContextHolder appContextHolder) {
        this.context = context;
        this.eventBus = eventBus;
        this.poiTracker = poiTracker;
        this.prefsStore = prefsStore;
        this.clock = clock;
        this.uploadScheduler = uploadScheduler;
        this.deviceInfo = deviceInfo;
        this.appContextHolder = appContextHolder;
    }

    /**
     * The trackers that are registered.
     */
    public static final class Registrations {
        /**
         * PoiVisitTracker does not override equals or hashCode, so membership is by object
         * identity.
         */
        final Set<PoiVisitTracker> trackers = new HashSet<>();

        /**
         * Registering the same tracker twice keeps a single entry.
         */
        public void register(PoiVisitTracker tracker) {
            trackers.add(tracker);
        }

        /**
         * Removing a tracker that is not registered leaves the set unchanged.
         */
        public void unregister(PoiVisitTracker tracker) {
            trackers.remove(tracker);
        }
    }
}
