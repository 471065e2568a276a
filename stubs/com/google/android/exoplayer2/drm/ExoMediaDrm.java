// Stand-in for ExoPlayer r2.4's ExoMediaDrm: the DRM engine's calls a licence request needs.
package com.google.android.exoplayer2.drm;

import java.util.HashMap;

public interface ExoMediaDrm {
    interface KeyRequest {
        byte[] getData();
        String getDefaultUrl();
    }

    byte[] openSession() throws Exception;

    void closeSession(byte[] sessionId);

    KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType,
                             HashMap<String, String> optionalParameters) throws Exception;

    byte[] provideKeyResponse(byte[] scope, byte[] response) throws Exception;
}
