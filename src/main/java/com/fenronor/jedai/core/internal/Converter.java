/*
 * Maps a location request to a subscription, leaving how to implementations.
 */
package com.fenronor.jedai.core.internal;

public interface Converter {
    Subscription convert(LocationRequest request);
}
