// Stand-in for ExoPlayer r2.4's DrmSessionManager: a type only; the stand-in player decodes nothing, so it
// opens no DRM sessions.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager {
}
