// Stand-in for ExoPlayer r2.4's DashMediaSource: loads and parses the MPD for its duration, or as live
// (type="dynamic").
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.LoadingMediaSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class DashMediaSource extends LoadingMediaSource {

    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                           DefaultDashChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                           AdaptiveMediaSourceEventListener eventListener) {
        super(manifestUri, manifestDataSourceFactory, eventHandler, eventListener);
    }

    /**
     * The chunk source factory is never used and the manifest is loaded just once; ExoPlayer's
     * DashMediaSource loads chunks through that factory and reloads a dynamic manifest.
     */
    @Override
    public Timeline load() throws IOException {
        DashManifest manifest = new DashManifestParser().parse(uri, new ByteArrayInputStream(loadBytes(uri)));
        return new Timeline(manifest.durationMs, manifest.dynamic);
    }
}
