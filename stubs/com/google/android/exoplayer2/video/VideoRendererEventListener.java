// Stand-in for ExoPlayer r2.4's VideoRendererEventListener: a type only; the stand-in player renders no video.
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
}
