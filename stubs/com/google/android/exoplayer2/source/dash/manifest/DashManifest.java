// Stand-in for ExoPlayer r2.4's DashManifest: the duration, whether it is live, and the Widevine init data
// (pssh) of its ContentProtection, if any.
package com.google.android.exoplayer2.source.dash.manifest;

import com.google.android.exoplayer2.drm.DrmInitData;

public class DashManifest {
    public final long durationMs;
    public final boolean dynamic;
    public final DrmInitData drmInitData;

    public DashManifest(long durationMs, boolean dynamic, DrmInitData drmInitData) {
        this.durationMs = durationMs;
        this.dynamic = dynamic;
        this.drmInitData = drmInitData;
    }
}
