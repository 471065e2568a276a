package com.google.android.exoplayer2.drm;

import android.media.MediaDrm;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.util.HashMap;

/**
 * Downloads and releases offline Widevine licences: a key request made by the DRM engine from the
 * manifest's init data goes to the licence server through the callback, and the engine keeps the
 * answer under the key set id it returns.
 */
public class CustomOfflineLicenseHelper<T extends ExoMediaDrm> {
    private final T mediaDrm;
    private final MediaDrmCallback callback;
    private final HashMap<String, String> optionalKeyRequestParameters;

    public CustomOfflineLicenseHelper(T mediaDrm, MediaDrmCallback callback,
                                      HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler) {
        this.mediaDrm = mediaDrm;
        this.callback = callback;
        this.optionalKeyRequestParameters = optionalKeyRequestParameters;
    }

    /**
     * Returns the key set id of the downloaded licence, or null when the manifest carries no
     * Widevine init data. The data source is not used: the callback makes its own requests.
     */
    public synchronized byte[] download(HttpDataSource dataSource, DashManifest manifest)
            throws IOException, InterruptedException, CustomDrmSession.DrmSessionException {
        DrmInitData drmInitData = manifest.drmInitData;
        if (drmInitData == null) {
            return null;
        }
        byte[] sessionId;
        try {
            sessionId = mediaDrm.openSession();
        } catch (Exception e) {
            throw new CustomDrmSession.DrmSessionException(e);
        }
        try {
            return requestKeys(sessionId, drmInitData.data, drmInitData.mimeType, MediaDrm.KEY_TYPE_OFFLINE);
        } finally {
            mediaDrm.closeSession(sessionId);
        }
    }

    public synchronized void release(byte[] offlineLicenseKeySetId) throws CustomDrmSession.DrmSessionException {
        requestKeys(offlineLicenseKeySetId, null, null, MediaDrm.KEY_TYPE_RELEASE);
    }

    private byte[] requestKeys(byte[] scope, byte[] init, String mimeType, int keyType)
            throws CustomDrmSession.DrmSessionException {
        try {
            ExoMediaDrm.KeyRequest request = mediaDrm.getKeyRequest(scope, init, mimeType, keyType,
                    optionalKeyRequestParameters);
            byte[] response = callback.executeKeyRequest(C.WIDEVINE_UUID, request);
            return mediaDrm.provideKeyResponse(scope, response);
        } catch (Exception e) {
            throw new CustomDrmSession.DrmSessionException(e);
        }
    }
}
