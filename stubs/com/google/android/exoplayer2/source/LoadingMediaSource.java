// Part of the ExoPlayer stand-in (not an ExoPlayer class): the base of the stand-in's media sources. It reads
// a URI through the source's DataSource.Factory and tells the source's event listener, on its handler, of a
// failed load before the error goes on to the player.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

public abstract class LoadingMediaSource implements MediaSource {
    protected final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final Handler eventHandler;
    private final AdaptiveMediaSourceEventListener eventListener;

    protected LoadingMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                                 AdaptiveMediaSourceEventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    protected byte[] loadBytes(Uri uri) throws IOException {
        DataSpec dataSpec = new DataSpec(uri);
        DataSource dataSource = dataSourceFactory.createDataSource();
        long startMs = SystemClock.elapsedRealtime();
        try {
            dataSource.open(dataSpec);
            return Util.readToEnd(dataSource);
        } catch (IOException e) {
            onLoadError(dataSpec, e, SystemClock.elapsedRealtime() - startMs);
            throw e;
        } finally {
            dataSource.close();
        }
    }

    protected String loadText(Uri uri) throws IOException {
        return new String(loadBytes(uri), "UTF-8");
    }

    protected void onLoadError(final DataSpec dataSpec, final IOException error, final long loadDurationMs) {
        if (eventHandler == null || eventListener == null) {
            return;
        }
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                // Every failure is reported as a manifest load with unset media times and zero
                // bytes loaded, unlike ExoPlayer's own sources, which report the bytes they
                // actually loaded.
                eventListener.onLoadError(dataSpec, C.DATA_TYPE_MANIFEST, C.TRACK_TYPE_UNKNOWN, null,
                        C.SELECTION_REASON_UNKNOWN, null, C.TIME_UNSET, C.TIME_UNSET, SystemClock.elapsedRealtime(),
                        loadDurationMs, 0, error, false);
            }
        });
    }

    protected void post(Runnable runnable) {
        if (eventHandler != null) {
            eventHandler.post(runnable);
        }
    }
}
