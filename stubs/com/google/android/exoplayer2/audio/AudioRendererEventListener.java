// Stand-in for ExoPlayer r2.4's AudioRendererEventListener: a type only; the stand-in player renders no audio.
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
}
