package com.mp.player2.wvplayer.dash;

import android.os.Handler;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;

import java.util.HashMap;
import java.util.UUID;

/**
 * The DRM session manager for offline Widevine playback: it also holds the mode and the key set id
 * of the offline licence to play with (null when there is none).
 */
public class WidevineDrmSessionManager extends DefaultDrmSessionManager {
    private int mode;
    private byte[] offlineLicenseKeySetId;

    public WidevineDrmSessionManager(UUID uuid, ExoMediaDrm mediaDrm, MediaDrmCallback callback,
                                     HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler,
                                     EventListener eventListener) {
        super(uuid, mediaDrm, callback, optionalKeyRequestParameters, eventHandler, eventListener);
    }

    public void setMode(int mode, byte[] offlineLicenseKeySetId) {
        this.mode = mode;
        this.offlineLicenseKeySetId = offlineLicenseKeySetId;
    }
}
