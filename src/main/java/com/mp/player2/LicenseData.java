/*
 * Carries what a license request needs: where to send it, custom data, and an optional certificate
 * URL, timeout and DRM init data. The four-argument constructor also builds a header map holding
 * the custom data under DRM_CUSTOM_DATA_KEY, plus a WidevineTestMediaDrmCallback for the license
 * URL. The three-argument constructor only stores the URLs and the custom data. setCustomData
 * keeps the field and its header entry in step.
 */
package com.mp.player2;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.mp.player2.wvplayer.dash.WidevineTestMediaDrmCallback;

import java.util.HashMap;
import java.util.Map;

public class LicenseData {
    /**
     * Key under which customData is stored in requestHeaders.
     */
    public static final String DRM_CUSTOM_DATA_KEY = "dt-custom-data";

    private String assetId;
    private String licenseUrl;
    private String customData;
    private String certificateUrl;
    private DrmInitData drmInitData;

    private WidevineTestMediaDrmCallback mediaDrmCallback;
    private Map<String, String> requestHeaders;
    /**
     * Seconds, going by the constructor and setter parameter names; it stays 0 when the
     * three-argument constructor is used.
     */
    private int timeout;

    public LicenseData(String assetId, String licenseUrl, String customData, int timeoutSeconds) {
        this.assetId = assetId;
        this.customData = customData;
        this.licenseUrl = licenseUrl;
        requestHeaders = new HashMap<>();
        requestHeaders.put(DRM_CUSTOM_DATA_KEY, customData);
        mediaDrmCallback = new WidevineTestMediaDrmCallback(licenseUrl);
        timeout = timeoutSeconds;
    }

    /**
     * Leaves assetId, requestHeaders and mediaDrmCallback null and timeout 0; callers that need
     * them must use the setters.
     */
    public LicenseData(String drmUrl, String customData, String certificateUrl) {
        this.customData = customData;
        this.licenseUrl = drmUrl;
        this.certificateUrl = certificateUrl;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public void setTimeout(int seconds) {
        timeout = seconds;
    }

    public void setDrmInitData(DrmInitData drmInitData) {
        this.drmInitData = drmInitData;
    }

    public void setMediaDrmCallback(WidevineTestMediaDrmCallback mediaDrmCallback) {
        this.mediaDrmCallback = mediaDrmCallback;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

    /**
     * Replaces the whole map, so later setCustomData calls write into this new map.
     */
    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
        // Also updates the header entry, so requestHeaders and customData do not drift apart.
        requestHeaders.put(DRM_CUSTOM_DATA_KEY, customData);
    }

    public WidevineTestMediaDrmCallback getMediaDrmCallback() {
        return mediaDrmCallback;
    }

    public int getTimeout() {
        return timeout;
    }

    public DrmInitData getDrmInitData() {
        return drmInitData;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
