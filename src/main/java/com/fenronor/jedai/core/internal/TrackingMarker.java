/*
 * Method-less interface; implementing it only tags a type.
 */
package com.fenronor.jedai.core.internal;

public interface TrackingMarker {
}
