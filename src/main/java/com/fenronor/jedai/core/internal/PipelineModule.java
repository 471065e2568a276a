/*
 * Dagger module whose provider builds the single PoiTracker for its component as a
 * PoiLocationTracker, wiring in the store, scorer, filter, last-location store, registrar and time
 * source it receives.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class PipelineModule {
    @Provides
    @Singleton
    public final PoiTracker providePipeline(PoiLocationStore locationStore, PoiScorer scorer, LocationFilter loiTracker, LastLocationStore lastKnownLocationTracker, LocationRegistrar locationNotifier, TimeSource clock) {
        return new PoiLocationTracker(locationStore, scorer, loiTracker, lastKnownLocationTracker, locationNotifier, clock);
    }
}
