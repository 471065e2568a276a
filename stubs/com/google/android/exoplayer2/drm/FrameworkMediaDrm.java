// Stand-in for ExoPlayer r2.4's FrameworkMediaDrm: ExoMediaDrm over the platform's android.media.MediaDrm.
// A scheme the platform does not support (every scheme under a JVM host) throws UnsupportedDrmException.
package com.google.android.exoplayer2.drm;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import java.util.HashMap;
import java.util.UUID;

/**
 * Only session and key-request calls are passed on to android.media.MediaDrm here; ExoPlayer's
 * FrameworkMediaDrm also passes on provisioning, key restoring, properties, event listeners and
 * release.
 */
public final class FrameworkMediaDrm implements ExoMediaDrm {
    private final MediaDrm mediaDrm;

    private FrameworkMediaDrm(UUID uuid) throws UnsupportedSchemeException {
        mediaDrm = new MediaDrm(uuid);
    }

    public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
        if (!MediaDrm.isCryptoSchemeSupported(uuid)) {
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME, null);
        }
        try {
            return new FrameworkMediaDrm(uuid);
        } catch (UnsupportedSchemeException e) {
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME, e);
        } catch (Exception e) {
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_INSTANTIATION_ERROR, e);
        }
    }

    @Override
    public byte[] openSession() throws Exception {
        return mediaDrm.openSession();
    }

    @Override
    public void closeSession(byte[] sessionId) {
        mediaDrm.closeSession(sessionId);
    }

    @Override
    public KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType,
                                    HashMap<String, String> optionalParameters) throws Exception {
        final MediaDrm.KeyRequest request = mediaDrm.getKeyRequest(scope, init, mimeType, keyType, optionalParameters);
        return new KeyRequest() {
            @Override
            public byte[] getData() {
                return request.getData();
            }

            @Override
            public String getDefaultUrl() {
                return request.getDefaultUrl();
            }
        };
    }

    @Override
    public byte[] provideKeyResponse(byte[] scope, byte[] response) throws Exception {
        return mediaDrm.provideKeyResponse(scope, response);
    }
}
