/*
 * Groups the timer, POI store, tagged value and work mode into one immutable bundle, with a task
 * field the constructor leaves unset and mutable.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.poi.WorkMode;

public final class EngineConfig {
    final ScaledTimer network;
    final PoiStore storage;
    final TaggedValue scheduler;
    final WorkMode workMode;
    ReverseGeocodeTask task;

    public EngineConfig(final ScaledTimer network, final PoiStore storage, final TaggedValue scheduler, final WorkMode workMode) {
        this.network = network;
        this.storage = storage;
        this.scheduler = scheduler;
        this.workMode = workMode;
    }
}
