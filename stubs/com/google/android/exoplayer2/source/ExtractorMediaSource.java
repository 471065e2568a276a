// Stand-in for ExoPlayer r2.4's ExtractorMediaSource: loads a single media file (an MP4, say) and takes its
// duration from the MP4 movie header ("mvhd"); without one the duration stays unknown.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ExtractorMediaSource extends LoadingMediaSource {
    public interface EventListener {
        void onLoadError(IOException error);
    }

    private final EventListener eventListener;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
                                EventListener eventListener) {
        super(uri, dataSourceFactory, eventHandler, null);
        this.eventListener = eventListener;
    }

    /**
     * This reads the whole file into memory and finds a duration only in an MP4 movie header, so
     * any other container gives C.TIME_UNSET. ExoPlayer's ExtractorMediaSource streams the file
     * through its extractors and takes the duration from their seek map.
     */
    @Override
    public Timeline load() throws IOException {
        byte[] data = loadBytes(uri);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        for (int i = 4; i + 4 <= data.length; i++) {
            if (data[i] == 'm' && data[i + 1] == 'v' && data[i + 2] == 'h' && data[i + 3] == 'd') {
                // Version 0 has 32-bit times, version 1 64-bit ones, each before timescale and duration.
                boolean version1 = data[i + 4] == 1;
                int timescaleAt = i + 8 + (version1 ? 16 : 8);
                if (timescaleAt + (version1 ? 12 : 8) > data.length) {
                    break;
                }
                long timescale = buffer.getInt(timescaleAt) & 0xFFFFFFFFL;
                long duration = version1 ? buffer.getLong(timescaleAt + 4) : buffer.getInt(timescaleAt + 4) & 0xFFFFFFFFL;
                if (timescale > 0) {
                    return new Timeline(duration * 1000 / timescale, false);
                }
            }
        }
        return new Timeline(C.TIME_UNSET, false);
    }

    @Override
    protected void onLoadError(DataSpec dataSpec, final IOException error, long loadDurationMs) {
        if (eventListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadError(error);
                }
            });
        }
    }
}
