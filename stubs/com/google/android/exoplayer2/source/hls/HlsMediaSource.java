// Stand-in for ExoPlayer r2.4's HlsMediaSource: loads the playlist (for a master playlist, its first variant's
// media playlist). The duration is the sum of the #EXTINF durations; without #EXT-X-ENDLIST the playlist is
// live and plays on.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.LoadingMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class HlsMediaSource extends LoadingMediaSource {

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          AdaptiveMediaSourceEventListener eventListener) {
        super(manifestUri, dataSourceFactory, eventHandler, eventListener);
    }

    /**
     * Only the first variant's media playlist is read, and only once. ExoPlayer's HlsMediaSource
     * keeps every variant for adaptive switching and reloads a live playlist as it grows.
     */
    @Override
    public Timeline load() throws IOException {
        String playlist = loadPlaylist(uri);
        if (playlist.contains("#EXT-X-STREAM-INF")) {
            String[] lines = playlist.split("\r?\n");
            String variant = null;
            for (int i = 0; i < lines.length && variant == null; i++) {
                if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
                    for (int j = i + 1; j < lines.length && variant == null; j++) {
                        if (!lines[j].trim().isEmpty() && !lines[j].startsWith("#")) {
                            variant = lines[j].trim();
                        }
                    }
                }
            }
            if (variant == null) {
                throw new ParserException("No variant in master playlist " + uri);
            }
            playlist = loadPlaylist(Uri.parse(java.net.URI.create(uri.toString()).resolve(variant).toString()));
        }
        double seconds = 0;
        for (String line : playlist.split("\r?\n")) {
            if (line.startsWith("#EXTINF:")) {
                int comma = line.indexOf(',');
                try {
                    seconds += Double.parseDouble(line.substring(8, comma < 0 ? line.length() : comma).trim());
                } catch (NumberFormatException e) {
                    throw new ParserException("Bad #EXTINF: " + line);
                }
            }
        }
        return new Timeline(Math.round(seconds * 1000), !playlist.contains("#EXT-X-ENDLIST"));
    }

    private String loadPlaylist(Uri playlistUri) throws IOException {
        String playlist = loadText(playlistUri);
        if (!playlist.startsWith("#EXTM3U")) {
            throw new ParserException("Not an HLS playlist: " + playlistUri);
        }
        return playlist;
    }
}
