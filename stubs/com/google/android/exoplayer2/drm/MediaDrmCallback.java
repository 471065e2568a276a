// Stand-in for ExoPlayer r2.4's MediaDrmCallback: sends a key request to the licence server.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public interface MediaDrmCallback {
    byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception;
}
