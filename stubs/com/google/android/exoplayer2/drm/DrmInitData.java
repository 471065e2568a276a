// Stand-in for ExoPlayer r2.4's DrmInitData: the init data a DRM key request is made from, with its type.
package com.google.android.exoplayer2.drm;

public final class DrmInitData {
    public final String mimeType;
    public final byte[] data;

    public DrmInitData(String mimeType, byte[] data) {
        this.mimeType = mimeType;
        this.data = data;
    }
}
