// Stand-in for ExoPlayer r2.4's DefaultLoadControl: the stand-in player buffers nothing, so it holds no settings.
package com.google.android.exoplayer2;

public final class DefaultLoadControl {
}
