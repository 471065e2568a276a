package com.fenronor.jedai.core.internal;

/**
 * Upload marker built by PairProvider from the request converter and the server's string constants.
 */
public final class UploadScheduler implements TrackingMarker {
    final Converter converter;
    final StringConstants constants;

    public UploadScheduler(Converter converter, StringConstants constants) {
        this.converter = converter;
        this.constants = constants;
    }
}
