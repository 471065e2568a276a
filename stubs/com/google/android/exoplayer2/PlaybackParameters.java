// Stand-in for ExoPlayer r2.4's PlaybackParameters: a type only; the stand-in player always plays at normal speed.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
