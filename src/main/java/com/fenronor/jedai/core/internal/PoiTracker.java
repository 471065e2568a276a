/*
 * Declares a tracking contract: start and stop tracking, then read the current POI model (which
 * may be null), the location and the elapsed time.
 */
package com.fenronor.jedai.core.internal;

import android.support.annotation.Nullable;

import com.fenronor.jedai.core.api.poi.JedAILocation;
import com.fenronor.jedai.core.api.poi.PoiModel;

public interface PoiTracker {


    void startTracking();


    @Nullable
    PoiModel getPoiModel();


    JedAILocation getLocation();


    void stopTracking();

    long getElapsedTime();
}
