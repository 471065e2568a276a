package com.mp.player2.wvplayer.dash;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The licence callback of a LicenseData: its key requests go to the licence URL, with the request
 * properties as headers, through HttpMediaDrmCallback over the data source factory set last.
 */
public class WidevineTestMediaDrmCallback implements MediaDrmCallback {
    private final String licenseUrl;
    private HttpDataSource.Factory dataSourceFactory;
    private Map<String, String> requestProperties = new HashMap<>();

    public WidevineTestMediaDrmCallback(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public void setDataSourceFactory(HttpDataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public void setRequestProperties(Map<String, String> requestProperties) {
        this.requestProperties = requestProperties;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        return new HttpMediaDrmCallback(licenseUrl, dataSourceFactory, requestProperties)
                .executeKeyRequest(uuid, request);
    }
}
