/*
 * Holds the asset path, license URL, custom data and request headers for a license request, plus a
 * Widevine test DRM callback built from the license URL. The getters and setters here read and
 * write this class's own fields: getAssetId returns licenseUrl2, which is filled from assetId, and
 * getLicenseUrl returns certificateUrl2, which is filled from licenseUrl.
 */
package com.mp.player2.wvplayer.dash;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.mp.player2.wvplayer.WvMediaPlayer;

import java.util.HashMap;
import java.util.Map;

public class LicenseData extends com.mp.player2.LicenseData {
    public static final String logTag = LicenseData.class.getSimpleName();

    private DrmInitData drmInitData2;
    private String licenseUrl2;
    private String customData2;
    private String certificateUrl2;
    private WidevineTestMediaDrmCallback drmCallback;
    private Map<String, String> requestHeaders2;
    private int sessionType;

    public static final String customDataKey = "dt-custom-data";

    public LicenseData(String assetId, String licenseUrl, String customData, int sessionType) {
        // Uses customDataKey as the header name.
        this(assetId, licenseUrl, customDataKey, customData,sessionType);
    }
    /**
     * The header map starts with one entry: requestHeadersValue under requestHeadersKey, or under
     * customDataKey when that key is empty. A null key throws NullPointerException at isEmpty.
     */
    public LicenseData(String assetId, String licenseUrl, String requestHeadersKey, String requestHeadersValue,  int sessionType) {
        super(assetId, licenseUrl, requestHeadersValue, sessionType);
        this.licenseUrl2 = assetId;
        this.customData2 = requestHeadersValue;
        this.certificateUrl2 = licenseUrl;

        this.requestHeaders2 = new HashMap<String, String>();
        String customDataV = customDataKey;
        if(!requestHeadersKey.isEmpty()) {
            customDataV = requestHeadersKey;
        }
        this.requestHeaders2.put(customDataV, requestHeadersValue);
        this.drmCallback = new WidevineTestMediaDrmCallback(licenseUrl);
        this.sessionType = sessionType;
    }

    /**
     * Passes WvMediaPlayer.BANDWIDTH_METER only when useBandwidth is true.
     */
    private HttpDataSource.Factory createHttpFactory(Context context, boolean useBandwidth) {
        String userAgent = Util.getUserAgent(context, logTag);
        return new DefaultHttpDataSourceFactory(userAgent, useBandwidth ? WvMediaPlayer.BANDWIDTH_METER : null);
    }

    /**
     * Gives the DRM callback an HTTP factory without a bandwidth meter and returns this for
     * chaining.
     */
    public LicenseData withHttpFactory(Context context) {
        this.drmCallback.setDataSourceFactory(createHttpFactory(context,false));
        return this;
    }
    @Override
    public void setTimeout(int timeout) {this.sessionType = timeout;}

    @Override
    public void setDrmInitData(DrmInitData drmInitData) {
        this.drmInitData2 = drmInitData;
    }

    @Override
    public void setMediaDrmCallback(WidevineTestMediaDrmCallback mediaDrmCallback) {
        this.drmCallback = mediaDrmCallback;
    }

    @Override
    public void setRequestHeaders(Map<String, String> testRequestHeaders) {
        // Replaces the map itself, so later setCustomData calls write into the supplied map.
        this.requestHeaders2 = testRequestHeaders;
    }

    @Override
    public String getAssetId() {
        return licenseUrl2;
    }

    @Override
    public void setAssetId(String assetId) {
        this.licenseUrl2 = assetId;
    }

    @Override
    public String getLicenseUrl() {
        return certificateUrl2;
    }

    @Override
    public void setLicenseUrl(String licenseUrl) {
        this.certificateUrl2 = licenseUrl;
    }

    @Override
    public String getCustomData() {
        return customData2;
    }

    @Override
    public void setCustomData(String customData) {
        // Always writes under customDataKey. Data built with a custom header key therefore holds
        // both entries after this call.
        this.customData2 = customData;
        this.requestHeaders2.put(customDataKey, customData);
    }

    @Override
    public WidevineTestMediaDrmCallback getMediaDrmCallback() {
        return drmCallback;
    }
    @Override
    public int getTimeout(){return this.sessionType;}

    @Override
    public DrmInitData getDrmInitData() {
        return drmInitData2;
    }

    @Override
    public Map<String, String> getRequestHeaders() { return  requestHeaders2;}
}
