// Stand-in for ExoPlayer r2.4's ExoPlayerFactory: makes the stand-in SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {}

    public static SimpleExoPlayer newSimpleInstance(Context context, MappingTrackSelector trackSelector,
            DefaultLoadControl loadControl, DrmSessionManager drmSessionManager, int extensionRendererMode) {
        // The context, load control and extension renderer mode are ignored here, unlike in the
        // library.
        return new SimpleExoPlayer(trackSelector, drmSessionManager);
    }
}
