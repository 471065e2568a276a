// Stand-in for ExoPlayer r2.4's MediaSource: here a source loads its media's timeline for the stand-in player.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

public interface MediaSource {
    /**
     * Loads the media far enough to know its timeline. Called on the player's loading thread.
     */
    Timeline load() throws IOException;
}
