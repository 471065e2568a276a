// Stand-in for ExoPlayer r2.4's Timeline: here one window, with its duration (C.TIME_UNSET while live) and
// whether it is live (dynamic).
package com.google.android.exoplayer2;

public final class Timeline {
    public final long durationMs;
    public final boolean isDynamic;

    public Timeline(long durationMs, boolean isDynamic) {
        this.durationMs = isDynamic ? C.TIME_UNSET : durationMs;
        this.isDynamic = isDynamic;
    }

    @Override
    public String toString() {
        return isDynamic ? "live" : "duration " + durationMs + " ms";
    }
}
