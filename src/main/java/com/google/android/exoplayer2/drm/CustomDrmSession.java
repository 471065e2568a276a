package com.google.android.exoplayer2.drm;

/**
 * The project's DRM session type beside ExoPlayer's; CustomOfflineLicenseHelper reports its failures as a
 * DrmSessionException.
 */
public interface CustomDrmSession {

    class DrmSessionException extends Exception {
        public DrmSessionException(Throwable cause) {
            super(cause);
        }
    }
}
