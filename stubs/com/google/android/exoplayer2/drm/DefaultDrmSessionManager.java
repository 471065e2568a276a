// Stand-in for ExoPlayer r2.4's DefaultDrmSessionManager: holds the scheme, engine and licence callback it is
// given; the stand-in player decodes nothing, so it opens no sessions and reports no errors.
package com.google.android.exoplayer2.drm;

import android.os.Handler;

import java.util.HashMap;
import java.util.UUID;

public class DefaultDrmSessionManager implements DrmSessionManager {
    public interface EventListener {
        void onDrmSessionManagerError(Exception e);
    }

    protected final UUID uuid;
    protected final ExoMediaDrm mediaDrm;
    protected final MediaDrmCallback callback;
    protected final HashMap<String, String> optionalKeyRequestParameters;

    public DefaultDrmSessionManager(UUID uuid, ExoMediaDrm mediaDrm, MediaDrmCallback callback,
                                    HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler,
                                    EventListener eventListener) {
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;
        this.callback = callback;
        this.optionalKeyRequestParameters = optionalKeyRequestParameters;
    }
}
