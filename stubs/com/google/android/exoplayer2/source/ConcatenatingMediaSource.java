// Stand-in for ExoPlayer r2.4's ConcatenatingMediaSource: plays its sources one after the other, here as one
// window whose duration is their sum (live, with no end, if any of them is live).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

public final class ConcatenatingMediaSource implements MediaSource {
    private final MediaSource[] mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }

    @Override
    public Timeline load() throws IOException {
        long durationMs = 0;
        boolean dynamic = false;
        for (MediaSource mediaSource : mediaSources) {
            Timeline timeline = mediaSource.load();
            dynamic |= timeline.isDynamic;
            if (timeline.durationMs == C.TIME_UNSET || durationMs == C.TIME_UNSET) {
                durationMs = C.TIME_UNSET;
            } else {
                durationMs += timeline.durationMs;
            }
        }
        return new Timeline(durationMs, dynamic);
    }
}
