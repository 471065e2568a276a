// Stand-in for ExoPlayer r2.4's TrackSelection: only its Factory, as a type; the stand-in player selects no
// tracks.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
