// Stand-in for ExoPlayer r2.4's SsMediaSource: loads the SmoothStreaming manifest for its Duration (in
// TimeScale units, 10,000,000 a second unless given), or as live (IsLive="TRUE").
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.LoadingMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SsMediaSource extends LoadingMediaSource {

    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                         DefaultSsChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                         AdaptiveMediaSourceEventListener eventListener) {
        super(manifestUri, manifestDataSourceFactory, eventHandler, eventListener);
    }

    /**
     * The manifest is loaded once and only the root element's attributes are read; ExoPlayer's
     * SsMediaSource also parses stream indexes and protection and reloads a live manifest.
     */
    @Override
    public Timeline load() throws IOException {
        String manifest = loadText(uri);
        int start = manifest.indexOf("<SmoothStreamingMedia");
        if (start < 0) {
            throw new ParserException("Not a SmoothStreaming manifest: " + uri);
        }
        String header = manifest.substring(start, manifest.indexOf('>', start));
        long timescale = attribute(header, "TimeScale", 10000000L);
        long duration = attribute(header, "Duration", 0);
        boolean live = header.matches("(?is).*IsLive\\s*=\\s*\"true\".*");
        return new Timeline(duration == 0 ? C.TIME_UNSET : duration * 1000 / timescale, live);
    }

    private static long attribute(String header, String name, long defaultValue) {
        Matcher matcher = Pattern.compile("\\b" + name + "\\s*=\\s*\"(\\d+)\"").matcher(header);
        return matcher.find() ? Long.parseLong(matcher.group(1)) : defaultValue;
    }
}
