package com.fenronor.jedai.core.internal;

import android.location.Location;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This is a singleton that can be used to determine whether or not a {@link Location} can be
 * considered as a significant difference in position in comparison to a previous instance of
 * it. This occurs in case there is no predecessor, in case the current instance occurs more
 * than 10 seconds after its predecessor, or in case the two locations are more than 3 meters
 * apart.
 */
@Singleton
public final class LocationFilter {

    private Location lastLocation = null;

    @Inject
    public LocationFilter() {
    }

    /**
     * @return false if this location is not to be considered as a significant difference in
     * position in comparison to the previous one. This occurs in case the difference in time
     * is below or equal to 10 seconds &amp; the two locations are not more than 3 meters apart.
     *
     */
    public boolean isSignificantMove(final Location location) {
        boolean significantMove;
        try {
            if (lastLocation == null) {
                significantMove = true;
            } else if (location.getTime() - lastLocation.getTime() > 10000) {
                // 10 seconds
                significantMove = true;
            } else {
                float distance = lastLocation.distanceTo(location);
                significantMove = (distance > 3); // 3 meters
            }
        } finally {
            lastLocation = location;
        }
        return significantMove;
    }
}
