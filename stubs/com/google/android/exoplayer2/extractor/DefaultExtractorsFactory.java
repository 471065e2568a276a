// Stand-in for ExoPlayer r2.4's DefaultExtractorsFactory: a type only; the stand-in ExtractorMediaSource reads
// the one thing it needs (an MP4's duration) itself.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
