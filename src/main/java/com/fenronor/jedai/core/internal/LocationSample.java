package com.fenronor.jedai.core.internal;

import android.location.Location;

/**
 * Holds the last received location.
 */
public final class LocationSample extends BaseRecord {
    public Location location;
}
