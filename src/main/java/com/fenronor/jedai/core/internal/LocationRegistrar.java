package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

/**
*Adds and removes location listeners.
*/
public interface LocationRegistrar {
    /**
     * Adds the listener for location updates.
     * @param listener
     *      the listener to be added
     */
	boolean addListener(LocationListener listener);
    /**
     *  Removes the listener from the updates
     * @param listener
     *      the listener to be removed
     */
	boolean removeListener(LocationListener listener);
}
