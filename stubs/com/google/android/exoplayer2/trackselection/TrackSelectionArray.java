// Stand-in for ExoPlayer r2.4's TrackSelectionArray: a type only; the stand-in player's selections are empty.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
