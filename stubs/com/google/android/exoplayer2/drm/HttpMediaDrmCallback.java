// Stand-in for ExoPlayer r2.4's HttpMediaDrmCallback: POSTs a key request to the licence URL (the request's
// own URL when none is given) with the key request properties as headers, and returns the response body.
package com.google.android.exoplayer2.drm;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.Map;
import java.util.UUID;

public class HttpMediaDrmCallback implements MediaDrmCallback {
    private final String defaultUrl;
    private final HttpDataSource.Factory dataSourceFactory;
    private final Map<String, String> keyRequestProperties;

    public HttpMediaDrmCallback(String defaultUrl, HttpDataSource.Factory dataSourceFactory,
                                Map<String, String> keyRequestProperties) {
        this.defaultUrl = defaultUrl;
        this.dataSourceFactory = dataSourceFactory;
        this.keyRequestProperties = keyRequestProperties;
    }

    /**
     * Here a licence URL given to the constructor wins over the request's own URL, and the scheme
     * UUID is ignored. ExoPlayer's callback tries the request's URL first, falls back to the given
     * one, and adds PlayReady's SOAP headers for that scheme.
     */
    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        String url = TextUtils.isEmpty(defaultUrl) ? request.getDefaultUrl() : defaultUrl;
        HttpDataSource dataSource = dataSourceFactory.createDataSource();
        dataSource.setRequestProperty("Content-Type", "application/octet-stream");
        if (keyRequestProperties != null) {
            for (Map.Entry<String, String> entry : keyRequestProperties.entrySet()) {
                dataSource.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        try {
            dataSource.open(new DataSpec(Uri.parse(url), request.getData()));
            return Util.readToEnd(dataSource);
        } finally {
            dataSource.close();
        }
    }
}
