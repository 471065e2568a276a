package com.fenronor.jedai.core.internal;

import a.h;
import a.i;

import javax.b.f;

@h
public final class PipelineModule {
    @i
    @f
    public final PoiTracker providePipeline(PoiLocationStore locationStore, PoiScorer scorer, LocationFilter loiTracker, LastLocationStore lastKnownLocationTracker, LocationRegistrar locationNotifier, TimeSource clock) {
        return new PoiLocationTracker(locationStore, scorer, loiTracker, lastKnownLocationTracker, locationNotifier, clock);
    }
}
