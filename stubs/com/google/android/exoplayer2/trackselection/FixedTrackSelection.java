// Stand-in for ExoPlayer r2.4's FixedTrackSelection: only its Factory, as a type.
package com.google.android.exoplayer2.trackselection;

public final class FixedTrackSelection {
    public static final class Factory implements TrackSelection.Factory {
    }

    private FixedTrackSelection() {}
}
