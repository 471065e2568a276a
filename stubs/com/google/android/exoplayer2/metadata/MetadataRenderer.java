// Stand-in for ExoPlayer r2.4's MetadataRenderer: only its Output type; the stand-in player renders no metadata.
package com.google.android.exoplayer2.metadata;

public final class MetadataRenderer {
    public interface Output {
    }

    private MetadataRenderer() {}
}
