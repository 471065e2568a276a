/*
 * Scores how well a location fix falls inside each POI polygon. The centre, plus 16 points evenly
 * spaced on a circle whose radius is the fix accuracy, are tested, and the hit count becomes a
 * score from 0 to 1. POIs with no hits are left out.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.core.api.poi.PoiModel;
import com.fenronor.jedai.core.api.poi.Point;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PoiScorer {
    @Inject
    public PoiScorer() {
    }

    public static Map<PoiModel, Float> scorePois(Location location, List<PoiModel> list) {
        HashMap hashMap = new HashMap();
        // Accuracy radius converted from metres to degrees
        double accuracy = (location.getAccuracy() / 1000.0f) * 0.0090437173295711d;
        // For example, an accuracy of 50 m gives 0.05 × 0.0090437 ≈ 0.000452, which is used as the
        // radius for both the latitude and longitude offsets.
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        for (PoiModel poiModel : list) {
            // 16 points on the accuracy circle count 1 each, the centre counts 4
            int hits = 0;
            for (int step = 0; step < 16; step++) {
                // 0.3927 is 2π/16, so the 16 steps cover one full turn.
                double angle = 0.39269908169872414d * step;
                double sampleLatitude = latitude + (Math.cos(angle) * accuracy);
                double sampleLongitude = longitude + (Math.sin(angle) * accuracy);
                if (poiModel.getPolygon().contains(new Point(sampleLatitude, sampleLongitude))) {
                    hits++;
                }
            }
            boolean contains = poiModel.getPolygon().contains(new Point(location.getLatitude(), location.getLongitude()));
            int score = hits + 4;
            if (!contains) {
                score = hits;
            }
            if (score != 0) {
                // The maximum is 16 + 4 = 20, so full coverage scores 1.0; a centre inside with 6
                // ring hits gives 10 / 20 = 0.5.
                hashMap.put(poiModel, Float.valueOf(score / 20.0f));
            }
        }
        return hashMap;
    }
}
