/*
 * Receives ExoPlayer, renderer, media-source and DRM callbacks and writes one Logger2 line for
 * each event handled. Routine state changes go to debug; player errors, load errors, DRM errors
 * and audio underruns go to error, with the exception attached where the callback supplies one.
 * The track selector given at construction is read only when tracks change, to log how many
 * renderers its current mapping covers.
 */
package com.mp.player2.wvplayer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.mp.utils.Logger2;

import java.io.IOException;

/**
 * Logs the player's events, its media sources' load errors and DRM errors. WvMediaPlayer extends it
 * to pass load and DRM errors on as warnings.
 */
public class EventLogger implements ExoPlayer.EventListener, AudioRendererEventListener,
        VideoRendererEventListener, MetadataRenderer.Output, AdaptiveMediaSourceEventListener,
        ExtractorMediaSource.EventListener, DefaultDrmSessionManager.EventListener {
    /**
     * A fixed literal, so every line from this class or a subclass logs under the same tag.
     */
    private static final String TAG = "EventLogger";

    /**
     * Read only in onTracksChanged.
     */
    private final MappingTrackSelector trackSelector;

    public EventLogger(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    // ExoPlayer.EventListener
    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger2.debug(TAG, "loading [" + isLoading + "]");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // The state is logged as ExoPlayer's raw int code beside playWhenReady, e.g. "state [true,
        // 2]".
        Logger2.debug(TAG, "state [" + playWhenReady + ", " + state + "]");
    }

    @Override
    public void onPositionDiscontinuity() {
        Logger2.debug(TAG, "positionDiscontinuity");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Logger2.debug(TAG, "playbackParameters " + playbackParameters);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // Relies on the Timeline's toString(); the manifest is not logged.
        Logger2.debug(TAG, "timeline [" + timeline + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Passes the exception to Logger2 along with the message.
        Logger2.error(TAG, "playerFailed", e);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // The mapping is null until the selector has mapped tracks, which logs "tracks [none
        // mapped]"; a mapping over two renderers logs "tracks [2 renderers]".
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        Logger2.debug(TAG, mappedTrackInfo == null ? "tracks [none mapped]"
                : "tracks [" + mappedTrackInfo.length + " renderers]");
    }

    // AudioRendererEventListener
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        // Logged at error level although it carries no exception, only the buffer size and the two
        // times in ms.
        Logger2.error(TAG, "audioTrackUnderrun [" + bufferSize + ", " + bufferSizeMs + ", "
                + elapsedSinceLastFeedMs + "]");
    }

    // AdaptiveMediaSourceEventListener
    @Override
    public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                            int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                            long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded,
                            IOException error, boolean wasCanceled) {
        // Only the DataSpec and the exception are logged; the format, media times, byte count and
        // the wasCanceled flag are dropped, so a cancelled load logs the same way as a failed one.
        Logger2.error(TAG, "loadError " + dataSpec, error);
    }

    // ExtractorMediaSource.EventListener
    @Override
    public void onLoadError(IOException error) {
        // This callback supplies no DataSpec, so the line has only the exception.
        Logger2.error(TAG, "loadError", error);
    }

    // DefaultDrmSessionManager.EventListener
    @Override
    public void onDrmSessionManagerError(Exception e) {
        // DRM session errors go to error level with the exception, the same as load errors.
        Logger2.error(TAG, "drmSessionManagerError", e);
    }
}
