// Stand-in for ExoPlayer r2.4's SimpleExoPlayer. A plain player that renders nothing: prepare() loads the
// media source (its URL over HTTP) on a thread of its own; a load error reaches the listeners as a source
// ExoPlaybackException. It goes idle, buffering, ready and ended; the position runs on a clock while ready
// and playing, and playback ends at the timeline's duration (a live timeline plays on). Listeners are called
// on the looper of the thread that made the player.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The video, text, metadata and debug listeners, the video surface and the scaling mode are only
 * stored and never called or drawn to. In the library, renderers feed them with frames, cues,
 * metadata and decoder events.
 */
public class SimpleExoPlayer implements ExoPlayer {

    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
        void onRenderedFirstFrame();
    }

    private static final int[] RENDERER_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT,
            C.TRACK_TYPE_METADATA};

    private final Handler eventHandler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final MappingTrackSelector trackSelector;
    private final DrmSessionManager drmSessionManager;
    private VideoListener videoListener;
    private TextRenderer.Output textOutput;
    private AudioRendererEventListener audioDebugListener;
    private VideoRendererEventListener videoDebugListener;
    private MetadataRenderer.Output metadataOutput;
    private Object videoOutput;
    private int videoScalingMode;

    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private Timeline timeline;
    private int windowIndex;
    private long positionMs;
    private long clockStartMs;
    private boolean clockRunning;
    // Counts prepare calls and release, so a load that finishes after a newer one, or after release, is dropped.
    private int generation;

    private final Runnable endOfMedia = new Runnable() {
        @Override
        public void run() {
            freezeClock();
            positionMs = timeline.durationMs;
            setState(STATE_ENDED);
        }
    };

    SimpleExoPlayer(MappingTrackSelector trackSelector, DrmSessionManager drmSessionManager) {
        this.trackSelector = trackSelector;
        this.drmSessionManager = drmSessionManager;
        Looper looper = Looper.myLooper();
        eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setAudioDebugListener(AudioRendererEventListener listener) {
        audioDebugListener = listener;
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListener = listener;
    }

    public void setMetadataOutput(MetadataRenderer.Output output) {
        metadataOutput = output;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setTextOutput(TextRenderer.Output output) {
        textOutput = output;
    }

    public void setVideoSurface(Surface surface) {
        videoOutput = surface;
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        videoOutput = surfaceHolder;
    }

    public void setVideoTextureView(TextureView textureView) {
        videoOutput = textureView;
    }

    public void setVideoScalingMode(int videoScalingMode) {
        this.videoScalingMode = videoScalingMode;
    }

    public int getRendererType(int index) {
        return RENDERER_TYPES[index];
    }

    /**
     * resetState is ignored and the timeline is always cleared. The library keeps the current
     * timeline and manifest unless resetState is true.
     */
    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        freezeClock();
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        timeline = null;
        final int loadGeneration = ++generation;
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadGeneration != generation) return;
                setState(STATE_BUFFERING);
                for (EventListener listener : listeners) {
                    listener.onLoadingChanged(true);
                }
            }
        });
        new Thread("SimpleExoPlayer:Loader") {
            @Override
            public void run() {
                try {
                    final Timeline loaded = mediaSource.load();
                    eventHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadGeneration == generation) onLoaded(loaded);
                        }
                    });
                } catch (final IOException e) {
                    eventHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadGeneration == generation) onLoadFailed(e);
                        }
                    });
                }
            }
        }.start();
    }

    private void onLoaded(Timeline loaded) {
        timeline = loaded;
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(loaded, null);
            // Tracks are always reported as empty groups and selections, and the manifest as null,
            // where the library passes the source's real tracks and manifest.
            listener.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
            listener.onLoadingChanged(false);
        }
        setState(positionReachedEnd() ? STATE_ENDED : STATE_READY);
    }

    private void onLoadFailed(IOException e) {
        ExoPlaybackException error = ExoPlaybackException.createForSource(e);
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(false);
            listener.onPlayerError(error);
        }
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        freezeClock();
        playbackState = state;
        resumeClock();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        freezeClock();
        this.playWhenReady = playWhenReady;
        resumeClock();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    /**
     * C.TIME_UNSET seeks to the window's start. A seek back from the end makes the player ready again.
     */
    public void seekTo(int windowIndex, long positionMs) {
        freezeClock();
        this.windowIndex = windowIndex;
        // The library seeks C.TIME_UNSET to the window's default position, which for a live window
        // can lie past its start; here it always becomes 0, and negative positions clamp to 0.
        this.positionMs = positionMs == C.TIME_UNSET ? 0 : Math.max(0, positionMs);
        if (playbackState == STATE_ENDED && !positionReachedEnd()) {
            setState(STATE_READY);
        } else if (playbackState == STATE_READY && positionReachedEnd()) {
            endOfMedia.run();
        } else {
            resumeClock();
        }
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPositionDiscontinuity();
                }
            }
        });
    }

    public void release() {
        freezeClock();
        generation++;
        listeners.clear();
        eventHandler.removeCallbacksAndMessages(null);
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /**
     * Seekability is derived only from isDynamic here, while the library reads the window's
     * separate isSeekable flag.
     */
    public boolean isCurrentWindowSeekable() {
        return timeline != null && !timeline.isDynamic;
    }

    public boolean isCurrentWindowDynamic() {
        return timeline != null && timeline.isDynamic;
    }

    public long getDuration() {
        return timeline == null ? C.TIME_UNSET : timeline.durationMs;
    }

    public long getCurrentPosition() {
        long position = positionMs + (clockRunning ? SystemClock.elapsedRealtime() - clockStartMs : 0);
        long duration = getDuration();
        return duration == C.TIME_UNSET ? position : Math.min(position, duration);
    }

    private boolean positionReachedEnd() {
        return timeline != null && timeline.durationMs != C.TIME_UNSET && positionMs >= timeline.durationMs;
    }

    private void freezeClock() {
        positionMs = getCurrentPosition();
        clockRunning = false;
        eventHandler.removeCallbacks(endOfMedia);
    }

    private void resumeClock() {
        if (playbackState == STATE_READY && playWhenReady) {
            clockStartMs = SystemClock.elapsedRealtime();
            clockRunning = true;
            if (timeline.durationMs != C.TIME_UNSET) {
                eventHandler.postDelayed(endOfMedia, timeline.durationMs - positionMs);
            }
        }
    }
}
