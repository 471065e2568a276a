/*
 * Wraps an ExoPlayer 2 SimpleExoPlayer, with optional DRM, behind the app's IMediaPlayer interface
 * and passes playback, error and subtitle events to a single IMediaPlayerListener. A caller first
 * calls setVideoPath, which packs the URI, stream type, extension and DRM settings into an Intent
 * and builds the player from it. play or prepare later turns that Intent into DASH,
 * SmoothStreaming, HLS or extractor media sources and gives them to the player. Player events
 * reach two listeners: the inner ComponentListener follows state changes and turns them into play,
 * pause, buffering and end callbacks, while the outer class handles errors, track checks and
 * resume positions. The resume window and position outlive release, so a later prepare can seek
 * back, and a Handler polls the SubtitleManager every 200 ms while playing.
 */
package com.mp.player2.wvplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.mp.network.ApiManager;
import com.mp.player2.BaseMediaStream;
import com.mp.player2.EPlayerState;
import com.mp.player2.MediaPlaylist;
import com.mp.player2.MediaSource;
import com.mp.player2.content.IPlayable;
import com.mp.player2.content.VideoItem;
import com.mp.player2.interfaces.IMediaPlayer;
import com.mp.player2.interfaces.IMediaPlayerListener;
import com.mp.player2.subtitle.ISubtitleListener;
import com.mp.player2.subtitle.Subtitle;
import com.mp.player2.subtitle.SubtitleList;
import com.mp.player2.subtitle.SubtitleManager;
import com.mp.player2.wvplayer.dash.WidevineDrmSessionManager;
import com.mp.player2.wvplayer.upstream.WvDataSourceListener;
import com.mp.player2.wvplayer.upstream.WvHttpDataSourceFactory;
import com.mp.utils.Logger2;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The class is registered on its own player as an ExoPlayer event listener next to the inner
 * ComponentListener, so error, track and discontinuity events reach both objects.
 */
public class WvMediaPlayer
    implements ISubtitleListener, ExoPlayer.EventListener, IMediaPlayer {

  public final static String TAG = "WvMediaPlayer";
  private final static boolean DEBUG = false;
  private static final String TYPE_STRING = "exoPlayer";
  private static final String VERSION     = "2.1.1";

  /**
   * Number of subtitle entries the SubtitleManager is built to cache; it is passed once, in
   * initSubtitles.
   */
  private static final int    SUBTITLE_CACHE_SIZE = 10;
  /**
   * Interval between subtitle position checks; the timer task re-posts itself at this delay only
   * while the player reports playWhenReady.
   */
  private static final long   SUBTITLE_POLL_DELAY_MS = 200;
  /**
   * Compile-time switch read by SurfaceManager; while true, surface create and destroy also enable
   * and disable the video renderers.
   */
  private static final boolean ALWAYS_ENABLED = true;

  private Context          context = null;
  private ApiManager       apiManager = null;
  private SubtitleManager  subtitleManager = null;
  private IMediaPlayerListener  listener;
  private EPlayerState     playerState;
  private SubtitleView     subtitleView;

  /**
   * Only read in the triggerPlay log line.
   */
  private String playingUrl = null;
  /**
   * Previous ExoPlayer state and playWhenReady seen by ComponentListener; together they let it
   * react to changes only. The state starts at IDLE, so the first BUFFERING event counts as a
   * change.
   */
  private int lastPlaybackState = ExoPlayer.STATE_IDLE;
  private boolean lastPlayWhenReady;

  /**
   * Values stored under CONTENT_TYPE_EXTRA. setVideoPath maps them to a default extension, and
   * createDrmSessionManager checks only for TYPE_DASH_OFFLINE.
   */
  public static final int TYPE_DASH = 0;
  public static final int TYPE_SS = 1;
  public static final int TYPE_HLS = 2;
  public static final int TYPE_OTHER = 3;
  public static final int TYPE_DASH_OFFLINE = 9;

  // Intent extras.
  public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
  /**
   * Keys under which setVideoPath stores DRM settings in the Intent that createPlayer reads back.
   * The key request properties travel as a flat key, value, key, value array.
   */
  public static final String DRM_SCHEME_UUID_EXTRA = "drm_scheme_uuid";
  public static final String DRM_LICENSE_URL = "drm_license_url";
  public static final String DRM_KEY_REQUEST_PROPERTIES = "drm_key_request_properties";
  public static final String DRM_OFFLINE_KEY_SET_ID = "drm_offline_key_set_id";
  public static final String PREFER_EXTENSION_DECODERS = "prefer_extension_decoders";
  public static final String CONTENT_TYPE_EXTRA = "content_type";
  public static final String CONTENT_ID_EXTRA = "content_id";
  public static final String PLAYREADY = "playready";
  public static final String WIDEVINE = "widevine";

  /**
   * prepare also accepts this action, reading several URIs from URI_LIST_EXTRA and their
   * extensions from EXTENSION_LIST_EXTRA; setVideoPath itself only builds ACTION_VIEW intents.
   */
  public static final String ACTION_VIEW_LIST =
          "com.google.android.exoplayer.demo.action.VIEW_LIST";
  public static final String URI_LIST_EXTRA = "uri_list";
  public static final String EXTENSION_EXTRA = "extension";
  public static final String EXTENSION_LIST_EXTRA = "extension_list";

  /**
   * Codes passed to notifyInfo. 701 and 702 equal MediaPlayer's buffering start and end constants
   * and are renumbered there, while 703 matches no case and reaches the listener unchanged.
   */
  public static final int INFO_WHAT_BUFFER_START    = 701;
  public static final int INFO_WHAT_BUFFER_END      = 702;
  public static final int INFO_WHAT_VENDOR_START    = 703;

  /**
   * Static, so every instance feeds and reads one shared bandwidth estimate, used by adaptive
   * track selection and by data sources built with the meter.
   */
  public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
  private DefaultTrackSelector trackSelector;
  private EventLogger eventLogger;
  private Handler mainHandler;
  private DataSource.Factory dataSourceFactory;
  private int videoWidth;
  private int videoHeight;

  /**
   * needsPrepare is set by createPlayer and by onPlayerError and cleared once prepare hands a
   * source to the player. prepared stops play from preparing twice and is cleared when
   * getOrCreatePlayer makes a new player.
   */
  private boolean needsPrepare;
  /**
   * Holds the configuration of the current media, as built by setVideoPath; createPlayer and
   * prepare read all their settings from it.
   */
  private Intent intent;

  private SurfaceHolder surfaceHolder;
  private SimpleExoPlayer player;
  private String userAgent;
  private ComponentListener componentListener;
  private WvMediaStream mediaStream;
  private MediaSource mediaSource;
  private boolean preferLiveStream;
  private boolean playWhenReady;
  private boolean prepared;
  /**
   * Set when setVideoPath gets a different URI. It is cleared after onMediaChanged fires on the
   * first change from BUFFERING to READY.
   */
  private boolean mediaChanged;
  private boolean useTimeshift = true;
  /**
   * When true, getOrCreatePlayer makes a SurfaceManager and setView registers it on the
   * SurfaceHolder, and clearView leaves the surface alone.
   */
  private boolean tempSurfaceManagerEnabled = false;
  private SurfaceManager surfaceManager;
  /**
   * Saved by saveResumePosition and applied by prepare. A window index of C.INDEX_UNSET means
   * start fresh, while a position of C.TIME_UNSET with a valid index means the window's default
   * position.
   */
  private int resumeWindowIndex;
  private long resumePosition;
  private Uri videoUri;
  /**
   * Last TrackGroupArray checked by onTracksChanged, compared by reference so that each new set of
   * groups is checked for unplayable tracks only once.
   */
  private TrackGroupArray lastTrackGroups;
  // -----------------------------------------------------------------------------------------
  // Constructors
  // -----------------------------------------------------------------------------------------
  public WvMediaPlayer(Context context, ApiManager apiManager) {
    // Delegates with preferLiveStream false.
    this(context, apiManager, false);
  }
  
  /**
   * The Handlers built here and in field initialisers bind to the calling thread's Looper, so the
   * player must be constructed on a thread that has one, normally the main thread.
   */
  public WvMediaPlayer(Context context, ApiManager apiManager, boolean PlayerPreferLiveStream) {
    this.context = context;
    this.apiManager = apiManager;
    this.playWhenReady = true;
    this.preferLiveStream = PlayerPreferLiveStream;
    // Clears both resume values so that the first prepare does not seek.
    resetResumePosition();
    userAgent = Util.getUserAgent(context, TAG);
    // The shared factory used for media chunks is built with the bandwidth meter, so those loads
    // update the estimate. Manifest loads in buildMediaSource use a factory built without it.
    dataSourceFactory = buildDataSourceFactory(true);
    mainHandler = new Handler();
    componentListener = new ComponentListener();
    playerState = EPlayerState.ePLAYER_STOP;
    initSubtitles();
  }
  
  /**
   * Returns null below API 18, where the platform MediaDrm used here is not available; the player
   * is then built without a DRM session manager. FrameworkMediaDrm.newInstance throws
   * UnsupportedDrmException when the device lacks the scheme, and createPlayer reports that.
   */
  private DrmSessionManager createDrmSessionManager(UUID uuid, String licenseUrl,
      Map<String, String> keyRequestProperties, String offlineLicenseKeySetId) throws UnsupportedDrmException {
    if (Util.SDK_INT < 18) {
      return null;
    }

    // The license callback gets a data source without the bandwidth meter, so license traffic does
    // not affect the bandwidth estimate.
    HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl,
            buildHttpDataSourceFactory(false), keyRequestProperties);

    // Only the offline DASH type gets the WidevineDrmSessionManager; every other type, including a
    // missing Intent content type that defaults to 0, takes the DefaultDrmSessionManager path
    // below.
    if (intent != null && intent.getIntExtra(CONTENT_TYPE_EXTRA , 0) == TYPE_DASH_OFFLINE) {
      @SuppressWarnings("unchecked")
      WidevineDrmSessionManager widevineDrmSessionManager =
              new WidevineDrmSessionManager(uuid, FrameworkMediaDrm.newInstance(uuid),
                      drmCallback, null, mainHandler, eventLogger);
      // setMode receives 4 with the key set id converted by String.getBytes in the platform
      // default charset, or with null when no id was given.
      if(offlineLicenseKeySetId == null) {
        widevineDrmSessionManager.setMode(4, null);
      } else {
        widevineDrmSessionManager.setMode(4, offlineLicenseKeySetId.getBytes());
      }

      return widevineDrmSessionManager;
    }

    return new DefaultDrmSessionManager(uuid, FrameworkMediaDrm.newInstance(uuid), drmCallback, null,
            mainHandler, eventLogger);

  }
  
  /**
   * The type comes from the override extension when one is given, otherwise from the last path
   * segment. A dot is prefixed to the override, so ".m3u8" becomes "..m3u8", which still ends in
   * ".m3u8" and infers HLS. An unknown type throws IllegalStateException, which prepare does not
   * catch.
   */
  private com.google.android.exoplayer2.source.MediaSource buildMediaSource(Uri uri, String overrideExtension) {
    int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri.getLastPathSegment())
        : Util.inferContentType("." + overrideExtension);
    switch (type) {
    // Streaming manifests are fetched with a factory built without the bandwidth meter, while
    // chunks use dataSourceFactory, which has it.
    case C.TYPE_SS:
      return new SsMediaSource(uri, buildDataSourceFactory(false),
          new DefaultSsChunkSource.Factory(dataSourceFactory), mainHandler, eventLogger);
    case C.TYPE_DASH:
      return new DashMediaSource(uri, buildDataSourceFactory(false),
          new DefaultDashChunkSource.Factory(dataSourceFactory), mainHandler, eventLogger);
    case C.TYPE_HLS:
      return new HlsMediaSource(uri, dataSourceFactory, mainHandler, eventLogger);
    case C.TYPE_OTHER:
      return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(),
          mainHandler, eventLogger);
    default: {
      throw new IllegalStateException("Unsupported type: " + type);
    }
    }
  }
  
  /**
   * With useBandwidthMeter true the meter is given to both the outer DefaultDataSourceFactory and
   * the inner HTTP factory; with false neither gets it.
   */
  private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
    return new DefaultDataSourceFactory(context, useBandwidthMeter ? BANDWIDTH_METER : null,
        buildHttpDataSourceFactory(useBandwidthMeter));
  }
  
  // -----------------------------------------------------------------------------------------
  // util Methods
  // -----------------------------------------------------------------------------------------  
  public boolean useExtensionRenderers() {
    return "".equals("withExtensions");
  }
  
  /**
   * Matching ignores case, so "Widevine" and "WIDEVINE" both give C.WIDEVINE_UUID. Any other value
   * must be a UUID string; UUID.fromString's exception becomes a ParserException, which
   * setVideoPath catches and reports.
   */
  private UUID parseDrmUuid(String value) throws ParserException {
    switch (value.toLowerCase()) {
    case WIDEVINE:
      return C.WIDEVINE_UUID;
    case PLAYREADY:
      return C.PLAYREADY_UUID;
    default:
      try {
        return UUID.fromString(value);
      } catch (RuntimeException e) {
        throw new ParserException("Unsupported drm type: " + value);
      }
    }
  }

  /**
   * Runs once from the constructor. The null check keeps a second call from replacing the manager
   * and its listener registration.
   */
  private void initSubtitles() {
    Logger2.debug(TAG, "init");
    if (subtitleManager == null) {
      subtitleManager = new SubtitleManager(SUBTITLE_CACHE_SIZE, apiManager);
      subtitleManager.setListener(this);
    }
  }
  
  /**
   * Renumbers MediaPlayer-style codes before forwarding. For example, INFO_WHAT_BUFFER_START (701,
   * MEDIA_INFO_BUFFERING_START) goes out as 1002 and 702 as 1003. Rendering start (3) would go out
   * as 1004, and other codes such as 703 pass unchanged. Nothing is sent without a listener.
   */
  private void notifyInfo(int what, int extra) {
    if (listener == null)
      return;
    int newWhat = what;
    
    Logger2.debug(TAG, "BufferRelated: onInfo, what: " + what + " 'extra: " + extra);
    
    switch (what) {
    case MediaPlayer.MEDIA_INFO_BUFFERING_START: newWhat = 1002; break;
    case MediaPlayer.MEDIA_INFO_BUFFERING_END: newWhat = 1003; break;
    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: newWhat = 1004; break;
    }
    
    listener.onInfo(this, newWhat, extra);
  }

  /**
   * Acts only when leaving BUFFERING. Trace: IDLE to BUFFERING with playWhenReady true sends 1002
   * from the caller. BUFFERING to READY then sends 1003 and 703, calls onPlay (or onPause when
   * playWhenReady is false), and calls onMediaChanged once if setVideoPath flagged a new URI.
   */
  private void notifyPlaybackStateChanged(boolean playWhenReady, int playbackState,  int lastPlaybackState) {
    if(listener == null)
      return;
    switch(lastPlaybackState) {
    case ExoPlayer.STATE_IDLE:
    case ExoPlayer.STATE_ENDED:
    case ExoPlayer.STATE_READY:
      break; // Nothing to do.
    case ExoPlayer.STATE_BUFFERING:
      notifyInfo(INFO_WHAT_BUFFER_END, 0);
      notifyInfo(INFO_WHAT_VENDOR_START, 0);
      if (playbackState == ExoPlayer.STATE_READY) {
        // Trigger play event when transition from buffering to ready
        if (playWhenReady) {
          listener.onPlay(this, getCurrentMedia());
        } else {
          listener.onPause(this, getCurrentMedia());
        }
        // Directly call media change when video start playing
        if (mediaChanged && listener != null) {
          listener.onMediaChanged(getCurrentMedia());
          mediaChanged = false;
        }
      }
      break;
    }
  }

  /**
   * Walks the whole cause chain of a source error, so a BehindLiveWindowException wrapped at any
   * depth is found; renderer and unexpected errors return false at once.
   */
  private static boolean isBehindLiveWindow(ExoPlaybackException e) {
    if (e.type != ExoPlaybackException.TYPE_SOURCE) {
      return false;
    }
    Throwable cause = e.getSourceException();
    while (cause != null) {
      if (cause instanceof BehindLiveWindowException) {
        return true;
      }
      cause = cause.getCause();
    }
    return false;
  }
  
  /**
   * Each factory gets its own anonymous listener, which reads the videoUri field every time isRtmp
   * is asked and so follows later setVideoPath calls. The URI string argument is taken once, when
   * the factory is built.
   */
  private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
    return new WvHttpDataSourceFactory(userAgent,
        useBandwidthMeter ? BANDWIDTH_METER : null, new WvDataSourceListener() {
          @Override
          public boolean isRtmp() {
            if (videoUri != null && !videoUri.toString().trim().isEmpty()
                    && videoUri.toString().startsWith("rtmp://")) {
              return true;
            }
            return false;
          }
        }, videoUri == null ? "" : videoUri.toString());
  }
  
  /**
   * The window index is saved whenever a player exists, but the position only when the window is
   * seekable; otherwise it stays C.TIME_UNSET and prepare resumes at the window's default
   * position. Negative positions are clamped to 0.
   */
  private void saveResumePosition() {
    long position = C.TIME_UNSET;
    if (player != null) {
      resumeWindowIndex = player.getCurrentWindowIndex();
      if(player.isCurrentWindowSeekable()) {
        position = Math.max(0, player.getCurrentPosition());
      }
    }
    resumePosition = position;
  }
  
  private void resetResumePosition() {
    resumeWindowIndex = C.INDEX_UNSET;
    resumePosition = C.TIME_UNSET;
  }
  
  /**
   * Needs an Intent from setVideoPath; without one it reports a NullPointerException to the
   * listener and returns null. A new SurfaceManager is made on every call while the flag is on,
   * even when the player already existed.
   */
  private SimpleExoPlayer getOrCreatePlayer() {
    if(intent == null) {
      if (listener != null) {
        listener.onError(this, new NullPointerException("prepare called without RendererBuilder/ data"), this);
      }
      return null;
    }
    if (player == null) {
      Logger2.debug(TAG, "new exo-player");
      createPlayer();
      // A new player has not been given a source, so play must prepare it again.
      prepared = false;
      playerState = EPlayerState.ePLAYER_STOP;
    }
    if(tempSurfaceManagerEnabled) {
      surfaceManager = new SurfaceManager(player, trackSelector);
    }
    return player;
  }
  
  private void createPlayer() {
    if (player == null) {
      AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
      // The track selector must exist before the EventLogger, WvMediaStream and the player, which take
      // it as an argument.
      trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
      // Load and DRM errors are forwarded as warnings rather than errors, since the player may
      // still recover from them. It must exist before the DRM session manager, which reports to it.
      eventLogger = new EventLogger(trackSelector){
        @Override
        public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
          super.onAudioTrackUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
        }

        @Override
        public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                                int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                                long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded,
                                IOException error, boolean wasCanceled) {
          super.onLoadError(dataSpec, dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, mediaStartTimeMs,
                  mediaEndTimeMs, elapsedRealtimeMs, loadDurationMs, bytesLoaded, error, wasCanceled);
          if(listener != null){
            listener.onWarning(WvMediaPlayer.this, error, null);
          }
        }

        @Override
        public void onDrmSessionManagerError(Exception e) {
          super.onDrmSessionManagerError(e);
          if(listener != null){
            listener.onWarning(WvMediaPlayer.this, e, null);
          }
        }

        @Override
        public void onLoadError(IOException e) {
          super.onLoadError(e);
          if(listener != null){
            listener.onWarning(WvMediaPlayer.this, e, null);
          }
        }
      };
      // All settings below come from the Intent, so setVideoPath has to run before a player is
      // created.
      boolean preferExtensionDecoders = intent.getBooleanExtra(PREFER_EXTENSION_DECODERS, false);

      boolean hasDrm = intent.hasExtra(DRM_SCHEME_UUID_EXTRA);
      UUID drmSchemeUuid;
      // UUID.fromString here is not caught. setVideoPath stores only a UUID string produced by
      // parseDrmUuid, so the value read back parses.
      if(hasDrm) {
        drmSchemeUuid = UUID.fromString(intent.getStringExtra(DRM_SCHEME_UUID_EXTRA));
      } else {
        drmSchemeUuid = null;
      }
      DrmSessionManager drmSessionManager = null;
      if(drmSchemeUuid != null) {
        String drmLicenseUrl = intent.getStringExtra(DRM_LICENSE_URL);
        HashMap<String, String> drmKeyRequestProperties = null;
        String[] keyRequestPropertiesArray = this.intent.getStringArrayExtra(DRM_KEY_REQUEST_PROPERTIES);
        // Entries are read as key and value pairs. ["a","1","b","2"] gives {a=1, b=2}; with an odd
        // length such as ["a","1","b"] the last key is dropped; fewer than two entries leave the
        // map null.
        if (keyRequestPropertiesArray != null && keyRequestPropertiesArray.length >= 2) {
          drmKeyRequestProperties = new HashMap<>();
          for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
            drmKeyRequestProperties.put(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
          }
        }
        String offlineLicenseKeySetIdString = this.intent.getStringExtra(DRM_OFFLINE_KEY_SET_ID);
        try {
          drmSessionManager = createDrmSessionManager(drmSchemeUuid, drmLicenseUrl, drmKeyRequestProperties, offlineLicenseKeySetIdString);
        } catch (UnsupportedDrmException e) {
          String errorString = "An unknown DRM error occurred";
          if(Util.SDK_INT < 18) {
            errorString = "Protected content not supported on API levels below 18";
          } else if (e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME) {
            errorString = "This device does not support the required DRM scheme";
          }
          Logger2.error(TAG, errorString);
          e.printStackTrace();
          if (listener != null) {
            listener.onError(this, e, null);
          }
          return;
        }
      }
      // Extension renderer mode: 0 = off, 1 = on, 2 = prefer extension decoders.
      int extensionRendererMode =
              useExtensionRenderers()
                      ? (preferExtensionDecoders ? 2 : 1)
                  : 0;
      // Cleared so onTracksChanged checks the first track groups of the new player.
      lastTrackGroups = null;
      mediaStream = new WvMediaStream(trackSelector, videoTrackSelectionFactory, useTimeshift, preferLiveStream);
      // The player gets the same track selector that WvMediaStream uses, so selections applied
      // through the stream affect this player.
      player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, new DefaultLoadControl(), drmSessionManager,
              extensionRendererMode);
      // The outer class, the EventLogger and, through setPlayer, ComponentListener are all
      // attached as event listeners, and each gets every player event.
      player.addListener(this);
      player.addListener(eventLogger);
      player.setAudioDebugListener(eventLogger);
      player.setVideoDebugListener(eventLogger);
      player.setMetadataOutput(eventLogger);
      setPlayer(player);
      // The player starts paused; only play sets playWhenReady to true.
      this.player.setPlayWhenReady(false);

      needsPrepare = true;
    }    
  }
  
  // -----------------------------------------------------------------------------------------
  // Class - Component Listener
  // -----------------------------------------------------------------------------------------
  private final class ComponentListener implements
      ExoPlayer.EventListener, SimpleExoPlayer.VideoListener, TextRenderer.Output {
    /**
     * Cleared of pending work when buffering starts; nothing in this class posts to it.
     */
    private Handler handler = new Handler();
    
    // TextRenderer.Output implementation
    @Override
    public void onCues(List<Cue> cues) {
      // Cues are dropped until setSubtitleLayout has supplied a SubtitleView.
      if (subtitleView != null) {
        subtitleView.onCues(cues);
      }
    }

    // ExoPlayer.EventListener implementation
    @Override
    public void onLoadingChanged(boolean isLoading) {
      Logger2.debug(TAG, "onLoadingChanged:" + isLoading);
      // The cached state used by getCurrentState when no player exists follows loading: PREPARING
      // while loading, PENDING once it stops.
      playerState = isLoading ? EPlayerState.ePLAYER_PREPARING : EPlayerState.ePLAYER_PENDING;
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
      Logger2.debug(TAG, "onPlaybackParametersChanged:" + playbackParameters);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
      // Only a BehindLiveWindowException that is the direct cause triggers the retry by prepare
      // and play. Deeper causes are handled by the outer onPlayerError through isBehindLiveWindow.
      if (error instanceof ExoPlaybackException
              && error.getCause() instanceof BehindLiveWindowException) {
        prepare();
        play();
        return;
      }
      if (listener != null) {
        listener.onError(WvMediaPlayer.this, error, null);
      }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      Logger2.debug(TAG, "onStateChanged:" + playbackState + " playWhenReady:" + playWhenReady);
      switch (playbackState) {
          case ExoPlayer.STATE_IDLE:
            playerState = EPlayerState.ePLAYER_PENDING;
            break;
          case ExoPlayer.STATE_BUFFERING:
            this.handler.removeCallbacksAndMessages(null);
            playerState = EPlayerState.ePLAYER_PREPARING;
            notifyInfo(INFO_WHAT_BUFFER_START, 0);
            // Buffering is reported as a state change only when it is new and playback is wanted.
            if (lastPlaybackState != playbackState && playWhenReady) {
              notifyPlaybackStateChanged(playWhenReady, playbackState, lastPlaybackState);
            }
            break;
          case ExoPlayer.STATE_READY:
            // onPlay with onResume, or onPause, fires only when playWhenReady flips while READY. A
            // first READY reached with the same flag as during buffering is handled by
            // notifyPlaybackStateChanged below.
            if ((listener != null) && (playWhenReady != lastPlayWhenReady)) {
              if (playWhenReady) {
                playerState = EPlayerState.ePLAYER_PLAY;
                if (listener != null) {
                  listener.onPlay(WvMediaPlayer.this, getCurrentMedia());
                }
                if (listener != null) {
                  listener.onResume(WvMediaPlayer.this, getCurrentMedia());
                }
              } else {
                playerState = EPlayerState.ePLAYER_PAUSE;
                if (listener != null) {
                  listener.onPause(WvMediaPlayer.this, getCurrentMedia());
                }
              }
            }
            if (lastPlaybackState != playbackState) {
              notifyPlaybackStateChanged(playWhenReady, playbackState, lastPlaybackState);
            }
            break;
          case ExoPlayer.STATE_ENDED:
            playerState = EPlayerState.ePLAYER_END;
            if (listener != null) {
              listener.onEnd(WvMediaPlayer.this, getCurrentMedia());
            }
            break;
          default:
            playerState = EPlayerState.ePLAYER_ERROR;
      }
      // Both values are stored after every event, whatever the branch, so the next event compares
      // against this one.
      lastPlaybackState = playbackState;
      lastPlayWhenReady = playWhenReady;
    }

    @Override
    public void onPositionDiscontinuity() {
      Logger2.debug(TAG, "onPositionDiscontinuity:");
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
      Logger2.debug(TAG, "onTimelineChanged:" + timeline);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups,
                                TrackSelectionArray trackSelections) {
    }

    // SimpleExoPlayer.VideoListener implementation
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
      Logger2.debug(TAG, "onVideoSizeChanged:" + width);
      // getVideoSize reads these, so a 1920 by 1080 stream gives a Rect with right 1920 and bottom
      // 1080.
      videoWidth = width;
      videoHeight = height;
    }
  }
  /**
   * Attached to the SurfaceHolder when tempSurfaceManagerEnabled is set. It gives the player the
   * surface and keeps video renderers enabled only while a surface exists.
   */
  private static final class SurfaceManager implements SurfaceHolder.Callback {

    private static final int VIDEO_RENDERER_TYPE = C.TRACK_TYPE_VIDEO;
    private final SimpleExoPlayer player;
    private final DefaultTrackSelector trackSelector;
    private DummySurface dummySurface;

    public SurfaceManager(SimpleExoPlayer player, DefaultTrackSelector trackSelector) {
      this.player = player;
      this.trackSelector = trackSelector;
    }

    public void releaseDummySurface() {
      if (dummySurface != null) {
        dummySurface.release();
        dummySurface = null;
      }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      // Do nothing.
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
      // The surface is attached before the renderers are re-enabled, so video has somewhere to
      // draw when decoding resumes.
      player.setVideoSurface(holder.getSurface());
      if (ALWAYS_ENABLED) {
        if (trackSelector == null || trackSelector == null) {
          return;
        }
          MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if(trackInfo == null) {
          return;
        }
        // Loops over every mapped renderer and touches only those whose type is video; nothing
        // happens before tracks are mapped.
        int rendererCount = trackInfo.length;
        for (int i = 0; i < rendererCount; i++) {
          if (player.getRendererType(i) == VIDEO_RENDERER_TYPE) {
            trackSelector.setRendererDisabled(i, false);
          }
        }
      }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
      // The surface is detached and the video renderers are disabled, so decoding does not
      // continue without a surface.
      player.setVideoSurface(null);
      if (ALWAYS_ENABLED) {
        if (trackSelector == null || trackSelector == null) {
          return;
        }
          MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
          if(trackInfo == null) {
            return;
          }
        int rendererCount = trackInfo.length;
        for (int i = 0; i < rendererCount; i++) {
          if (player.getRendererType(i) == VIDEO_RENDERER_TYPE) {
            trackSelector.setRendererDisabled(i, true);
          }
        }
      }
    }
  }
  
  // -----------------------------------------------------------------------------------------
  // IMediaPlayer Events
  // -----------------------------------------------------------------------------------------  
  @Override
  public void onInitializePrefetchReady(SubtitleManager sm) {
    // Subtitle manager callbacks are passed to the app listener unchanged and dropped while no
    // listener is set.
    if(listener == null) return;
    Logger2.debug(TAG, "onInitializePrefetchReady");
    listener.onInitializePrefetchReady(sm);
  }
  
  @Override
  public void onProcessSubtitleFailed(SubtitleManager sm, int retVal) {
    if(listener == null) return;
    Logger2.error(TAG, "Process Subtitle Failed, returnCode: " + retVal);
    listener.onProcessSubtitleFailed(sm, retVal);
  }
  
  @Override
  public void onShowSubtitle(SubtitleManager sm, Subtitle subtitle) {
    if(listener == null) return;
    Logger2.debug(TAG, "onShowSubtitle");
    listener.onShowSubtitle(sm, subtitle);
  }
  
  @Override
  public void onHideSubtitle(SubtitleManager sm, Subtitle subtitle) {
    if(listener == null) return;
    Logger2.debug(TAG, "onHideSubtitle");
    listener.onHideSubtitle(sm, subtitle);
  }
  
  // UI State
  private Handler handler = new Handler();
  /**
   * Runs on the main Handler. Each run updates the subtitle at the current position and re-posts
   * itself only while playing, so after a pause the chain ends until startSubtitleTimerTask is
   * called again. Any exception ends the chain and is reported as onProcessSubtitleFailed with
   * code -21100.
   */
  private Runnable subtitleTimerTask = new Runnable() {
    @Override
    public void run() {
      try {
        if (subtitleManager == null) return;
        if (isPlaying()) {
          subtitleManager.updateSubtitleAt(getCurrentPosition());
          handler.postDelayed(subtitleTimerTask, SUBTITLE_POLL_DELAY_MS);
        }
      } catch (Exception e) {
        if (listener == null) return;
        Logger2.error(TAG, e.toString());
        listener.onProcessSubtitleFailed(subtitleManager, -21100);
      }
    }
  };
  
  // -----------------------------------------------------------------------------------------
  // IMediaPlayer Public Methods
  // -----------------------------------------------------------------------------------------
  @Override
  public void addListener(IMediaPlayerListener listener) {
    // Only one listener is kept; a new call replaces the earlier one.
    this.listener = listener;
  }

  @Override
  public void clearView() {
    if(player != null) {
        // With the surface manager enabled the holder stays attached, since SurfaceManager
        // detaches the surface when it is destroyed.
        if (tempSurfaceManagerEnabled) return;
        player.setVideoSurfaceHolder(null);
    }
  }

  @Override
  public IPlayable getCurrentMedia() {
    // Reads from the lazily created MediaSource playlist, not from ExoPlayer.
    return getMediaSource().getCurrentPlayItem();
  }
  
  @Override
  public long getCurrentPosition() {
    if(player == null) return 0;
    return player.getCurrentPosition();
  }
  
  @Override
  public EPlayerState getCurrentState() {
    // Without a player the cached playerState is returned; with one, the live ExoPlayer state is
    // mapped, and READY becomes PLAY or PAUSE according to playWhenReady.
    EPlayerState mappedState = playerState; // For Defaulting.
    if (player != null) {
      switch(player.getPlaybackState()) {
      case ExoPlayer.STATE_IDLE: mappedState = EPlayerState.ePLAYER_PENDING; break;
      case ExoPlayer.STATE_BUFFERING: mappedState = EPlayerState.ePLAYER_PREPARING; break;
      case ExoPlayer.STATE_READY: mappedState = 
          player.getPlayWhenReady() ? EPlayerState.ePLAYER_PLAY : EPlayerState.ePLAYER_PAUSE; 
          break;
      case ExoPlayer.STATE_ENDED: mappedState = EPlayerState.ePLAYER_END; break;
      }
    } else {
      // Fix for broken player instance.
      if(playerState == EPlayerState.ePLAYER_PREPARING) playerState = EPlayerState.ePLAYER_END;
    }
    return mappedState;
  }
  
  @Override
  public long getDuration() {
    if(player == null) return 0;
    // ExoPlayer returns C.TIME_UNSET when the duration is not yet known; without a player this
    // returns 0.
    return player.getDuration();
  }
  
  @Override
  public MediaSource getMediaSource() {
    // Created on first use with this player as owner; later calls return the same instance.
    if (mediaSource == null) {
      Logger2.debug(TAG, "getMediaSource() - Create new Media Source");
      mediaSource = new MediaSource(this);
    }
    return mediaSource;
  }

  @Override
  public BaseMediaStream getMediaStream() {
    if(mediaStream != null) {
        // Track lists are refreshed from the current player first; before createPlayer has run the
        // stream is null and is returned as is.
        mediaStream.updateTracks(player);
    }
    return mediaStream;
  }

  @Override
  public String getTypeString() {
    return TYPE_STRING;
  }

  @Override
  public String getVersion() {
    return VERSION;
  }

  @Override
  public Rect getVideoSize() {
    Rect rect = new Rect();
    rect.right = videoWidth;
    rect.bottom = videoHeight;
    return rect;
  }

  public boolean isLiveStream() {
    // Treated as live when there is no player, when the window is dynamic, or when the duration is
    // still unknown.
    if (player == null) return true;
    return player.isCurrentWindowDynamic() || getDuration() == C.TIME_UNSET;
  }

  @Override
  public boolean isPlayerThreadBusy() {
    return getCurrentState() == EPlayerState.ePLAYER_PREPARING;
  }
  
  @Override
  public boolean isPlaying() {
      // Reflects the requested state only, so it is true while buffering with playWhenReady set.
      return player != null && player.getPlayWhenReady();
  }
  
  @Override
  public boolean isVideoPrepared() {
    // True only when the state is none of STOP, PREPARING, ERROR and PENDING, for example PLAY,
    // PAUSE or END.
    return getCurrentState() != EPlayerState.ePLAYER_STOP 
      && getCurrentState() != EPlayerState.ePLAYER_PREPARING 
      && getCurrentState() != EPlayerState.ePLAYER_ERROR 
      && getCurrentState() != EPlayerState.ePLAYER_PENDING;
  }

  @Override
  public void next() {
    getMediaSource().next();
  }
  
  @Override
  public void onLoadingChanged(boolean isLoading) {
  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters)
  {
  }

  @Override
  public void onPlayerError(ExoPlaybackException error) {
    // The message is replaced with a readable text for decoder initialisation failures: a failed
    // decoder query, a missing secure decoder, a missing decoder, or a named decoder that could
    // not be created.
    String errorString = error.getMessage();
    if (error.type == ExoPlaybackException.TYPE_RENDERER) {
      Exception cause = error.getRendererException();
      if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
        // Special case for decoder initialization failures.
        MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                (MediaCodecRenderer.DecoderInitializationException) cause;
        if (decoderInitializationException.decoderName == null) {
          if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
            errorString = "Unable to query device decoder";
          } else if (decoderInitializationException.secureDecoderRequired) {
            errorString = "This device does not provide a secure decoder for " + decoderInitializationException.mimeType;
          } else {
            errorString = "This device does not provide a decoder for " + decoderInitializationException.mimeType;
          }
        } else {
          errorString = "Unable to instantiate decoder " + decoderInitializationException.decoderName;
        }
      }
    }
    if(errorString != null) {
      Logger2.error(TAG, errorString);
      if (listener != null) {
        listener.onError(this, error, null);
      }
    }
    // Every error forces the next prepare to rebuild the media source.
    needsPrepare = true;
    // Behind the live window the saved position is cleared, so the next prepare starts at the live
    // default position; otherwise the current window and position are kept for that prepare.
    if (isBehindLiveWindow(error)) {
      resetResumePosition();
      createPlayer();
    } else {
      saveResumePosition();
    }
}

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

  }

  @Override
  public void onPositionDiscontinuity() {
    // While a rebuild is pending, each position jump updates the saved resume point that prepare
    // will use.
    if (needsPrepare) {
      saveResumePosition();
    }
  }

  @Override
  public void onTimelineChanged(Timeline timeline, Object manifest) {

  }

  @Override
  public void onTracksChanged(TrackGroupArray trackGroups,
                                TrackSelectionArray trackSelections) {
    // The stream's track lists are refreshed before any check, on every track change.
    if(mediaStream != null) {
        mediaStream.updateTracks(player);
    }
    // Each new TrackGroupArray instance is checked once. Every track type whose tracks are all
    // unsupported is reported separately through onError, without stopping the player.
    if (trackGroups != lastTrackGroups) {
      MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
      if (mappedTrackInfo != null) {
        if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
                == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
          if (listener != null) {
            listener.onError(this, new Exception("Media includes video tracks, but none are playable by this device"), null);
          }
        }
        if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
                == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
          if (listener != null) {
            listener.onError(this, new Exception("Media includes audio tracks, but none are playable by this device"), null);
          }
        }
      }
      lastTrackGroups = trackGroups;
    }
  }

  @Override
  public void pause() {
    if(player != null) {
  	  player.setPlayWhenReady(false);
    }
  }
  
  @Override
  public void play() {
    // getOrCreatePlayer returns null when setVideoPath has not stored an Intent.
    if(player == null) {
      player = getOrCreatePlayer();
    }
    // A player is prepared once, unless onPlayerError or a new player clears that state.
    if(!prepared) {
      prepare();
    }
    player.setPlayWhenReady(true);
  }

  @Override
  public void playAtIndex(int index) {
    getMediaSource().playAtIndex(index);
  }
  
  @Override
  public void prepare() {
    // Playback is held first, so the player cannot start before play sets playWhenReady after
    // preparing.
    player.setPlayWhenReady(false);
    // Without a pending rebuild nothing else happens, so calling prepare twice does not reload the
    // media.
    if (needsPrepare) {
      String action = intent.getAction();
      Uri[] uris;
      String[] extensions;
      if (ACTION_VIEW.equals(action)) {
        uris = new Uri[]{intent.getData()};
        extensions = new String[]{intent.getStringExtra(EXTENSION_EXTRA)};
      } else if (ACTION_VIEW_LIST.equals(action)) {
        String[] uriStrings = intent.getStringArrayExtra(URI_LIST_EXTRA);
        uris = new Uri[uriStrings.length];
        for (int i = 0; i < uriStrings.length; i++) {
          uris[i] = Uri.parse(uriStrings[i]);
        }
        // Missing extensions become an array of nulls, so each source's type is inferred from its
        // own last path segment.
        extensions = intent.getStringArrayExtra(EXTENSION_LIST_EXTRA);
        if (extensions == null) {
          extensions = new String[uriStrings.length];
        }
      } else {
        String errorString = "Unexpected intent action: " + action;
        Logger2.error(TAG, errorString);
        Exception error = new Exception(errorString);
        if(listener != null) {
          listener.onError(this, error, null);
        }
        return;
      }
      com.google.android.exoplayer2.source.MediaSource[] mediaSources =
          new com.google.android.exoplayer2.source.MediaSource[uris.length];
      for (int i = 0; i < mediaSources.length; i++) {
        mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
      }
      // One URI is used directly; several are joined, for example two URIs give windows 0 and 1,
      // and a saved resumeWindowIndex of 1 resumes in the second.
      com.google.android.exoplayer2.source.MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
          : new ConcatenatingMediaSource(mediaSources);
      // Only the window index decides whether to resume; the player seeks before prepare, so
      // prepare is told not to reset the position.
      boolean haveResumePosition = resumeWindowIndex != C.INDEX_UNSET;
      if (haveResumePosition) {
        player.seekTo(resumeWindowIndex, resumePosition);
      }
      player.prepare(mediaSource, !haveResumePosition, false);
      needsPrepare = false;
      prepared = true;
    }
  }
  
  @Override
  public void prev() {
    getMediaSource().prev();
  }
  
  @Override
  public void release() {
    Logger2.debug(TAG, "release");
    // playWhenReady and the resume point are read before release, since they cannot be read once
    // the player is gone.
    if (player != null) {
      playWhenReady = player.getPlayWhenReady();
      saveResumePosition();
      player.release();
      player = null;
    }
    // Both are cleared so the next createPlayer builds fresh ones for its new player.
    trackSelector = null;
    eventLogger = null;
    // Pending subtitle polling is cancelled along with the player, and the subtitle list is
    // emptied.
    handler.removeCallbacks(subtitleTimerTask); // Destroy UI
    if (subtitleManager != null) {
      subtitleManager.clearSubtitleList();
    }
  }
  
  @Override
  public void removeListener(IMediaPlayerListener listener) {
    // Clears the stored listener only when the argument equals it, so removing some other listener
    // has no effect.
    if (listener.equals(this.listener)) {
      this.listener = null;
    }
  }
  
  @Override
  public void reset() {
    // Same as stop: it releases the player and sends onStop only if a player exists.
    stop();
  }
  
  @Override
  public void seek(long pos) {
    if(player != null) {
        // onSeekComplete is sent right after the seek is requested, not when ExoPlayer finishes
        // it; without a player nothing happens.
        player.seekTo(pos);
        if(listener == null) return;
        listener.onSeekComplete(this, getCurrentMedia());
    }
  }

  public void setEnableTempSurfaceManagerFixed(boolean enableTempSurfaceManager) {
    tempSurfaceManagerEnabled = enableTempSurfaceManager;
  }

  /**
   * Callbacks and the surface are removed from the old player before the new one gets them, so a
   * replaced player no longer reaches ComponentListener. A stored SurfaceHolder is attached to the
   * new player again.
   */
  public void setPlayer(SimpleExoPlayer simpleExoPlayer) {
    if (player != null) {
      player.setTextOutput(null);
      player.setVideoListener(null);
      player.removeListener(componentListener);
      player.setVideoSurface(null);
    }
    player = simpleExoPlayer;
    if (player != null) {
      if(surfaceHolder != null) {
        player.setVideoSurfaceHolder(surfaceHolder);
      }
      player.setVideoListener(componentListener);
      player.addListener(componentListener);
      player.setTextOutput(componentListener);
    }
  }

  @Override
  public void setSingleMedia(Uri videoPath) {
    Logger2.debug(TAG, "setSingleMedia" + videoPath);
    // A single item becomes a one-entry playlist for the MediaSource; ExoPlayer itself is not
    // touched here.
    VideoItem item = new VideoItem();
    item.setUrl(videoPath);

    MediaPlaylist playlist = new MediaPlaylist();
    playlist.addItem(item);
    getMediaSource().setPlaylist(playlist);
  }

  @Override
  public void setSubtitle(SubtitleList subList, boolean isEnglishDubbingEnabled) {
    Logger2.debug(TAG, "Set subtitle");
    // Full prefetch is turned on only when dubbing is enabled; otherwise the manager's current
    // setting is left unchanged.
    if(isEnglishDubbingEnabled) subtitleManager.setFullPrefetch(true);
    subtitleManager.startSubtitles(subList, isEnglishDubbingEnabled);
  }

  @Override
  public void setSubtitleLayout(View layout) {
    // Views of any other type are ignored, so cues from ComponentListener keep going to the
    // previous SubtitleView, if any.
    if(layout instanceof SubtitleView){
      subtitleView = (SubtitleView) layout;
    }
  }

  @Override
  public void setSubtitleList(SubtitleList inSubtitleList) {
    subtitleManager.setSubtitleList(inSubtitleList);
  }
  
  @Override
  public void setSubtitleView(FrameLayout clss) {
    Logger2.debug(TAG, "set Subtitle View, view id: " + clss.getId());
    subtitleManager.setSubtitleContainer(clss);
  }

  @Override
  public void setSubtitleView(ImageView imageView) {
    Logger2.debug(TAG, "set Subtitle View, view id: " + imageView.getId());
    subtitleManager.setSubtitleImageView(imageView);
  }

  @Override
  public void setTTML(String ttml, String xmlns, boolean preloadEnglishSubtitle) {
    Logger2.debug(TAG, "Set TTML subtitle");
    subtitleManager.setSubtitleSource(ttml, xmlns);
    if(preloadEnglishSubtitle) subtitleManager.setFullPrefetch(true);
    subtitleManager.loadSubtitles();
  }

  public void setTextureView(TextureView textureView) {
    // Ignored until a player exists, so call this after setVideoPath.
    if (textureView == null || player == null) return;
    player.setVideoTextureView(textureView);
  }
  
  public void setVideoPath(int type, Uri videoUri, String drmLicenseUrl, String overrideExtension, HashMap<String, String> drmKeyRequestProperties) {
    // The DRM scheme is derived from the type: no license URL means no DRM, TYPE_SS gives
    // PLAYREADY, and any other type gives WIDEVINE.
    setVideoPath(type, videoUri, drmLicenseUrl, drmKeyRequestProperties, "", true, drmLicenseUrl == null ? null
            : (type == TYPE_SS ? PLAYREADY : WIDEVINE), null);
  }

  public void setVideoPath(int type, Uri videoUri, String drmLicenseUrl, String overrideExtension, HashMap<String, String> drmKeyRequestProperties,
                           String offlineLicenseKeySetId) {
    // Same derivation as above, but the offline key set id is passed through for offline DASH
    // playback.
    setVideoPath(type, videoUri, drmLicenseUrl, drmKeyRequestProperties, "", true, drmLicenseUrl == null ? null
            : (type == TYPE_SS ? PLAYREADY : WIDEVINE), offlineLicenseKeySetId);
  }
  
  public void setVideoPath(int type, Uri videoUri, String drmLicenseUrl, HashMap<String, String> drmKeyRequestProperties, String overrideExtension,
                           boolean useTimeshift, String drmScheme) {
    setVideoPath(type, videoUri, drmLicenseUrl, drmKeyRequestProperties, "", true, drmLicenseUrl == null ? null
            : (type == TYPE_SS ? PLAYREADY : WIDEVINE), null);
  }
  
  public void setVideoPath(int type, Uri videoUri, String drmLicenseUrl, HashMap<String, String> drmKeyRequestProperties, String overrideExtension,
      boolean useTimeshift, String drmScheme, String offlineLicenseKeySetId) {
    // The media counts as changed only when the URI differs by equals from the previous one; the
    // flag is consumed when playback first becomes ready.
    if (this.videoUri == null || !this.videoUri.equals(videoUri)) {
      mediaChanged = true;
    }
    this.useTimeshift = useTimeshift;
    String extension = overrideExtension;
    // A blank extension is filled from the type, for example TYPE_HLS gives ".m3u8". TYPE_OTHER
    // and the -1 used by the shortest overload keep the given value, so a null or empty extension
    // lets buildMediaSource infer the type from the URI's last path segment.
    if(extension == null || extension.trim().isEmpty()) {
    switch (type) {
    case TYPE_DASH: extension = ".mpd"; break;
    case TYPE_DASH_OFFLINE: extension = ".mpd"; break;
    case TYPE_HLS: extension = ".m3u8"; break;
    case TYPE_SS: extension = ".ism"; break;
    }
    }
    try {
    Intent mediaIntent = new Intent(); 
    if(drmKeyRequestProperties == null) {
      drmKeyRequestProperties = new HashMap<String, String>(); // Default DRM REQ empty
    }
    // The map is flattened into the key, value array that createPlayer splits again; {a=1, b=2}
    // becomes an array of length 4, in the map's iteration order.
    String drmKeyRequestPropertiesStr[] = new String[drmKeyRequestProperties.size() * 2];
    int i = 0;
    for (Map.Entry<String, String> entry : drmKeyRequestProperties.entrySet()) {
      drmKeyRequestPropertiesStr[i++] = entry.getKey();
      drmKeyRequestPropertiesStr[i++] = entry.getValue();
    }
      mediaIntent.putExtra(PREFER_EXTENSION_DECODERS, false);
      if (drmScheme != null) {
        UUID drmSchemeUuid = parseDrmUuid(drmScheme);
        // DRM extras are written only when the scheme parses and the license URL is not blank, so
        // a scheme given without a URL plays without DRM.
        if (drmSchemeUuid != null && !(drmLicenseUrl == null || drmLicenseUrl.trim().isEmpty())) {
          mediaIntent.putExtra(DRM_SCHEME_UUID_EXTRA, drmSchemeUuid.toString());
          mediaIntent.putExtra(DRM_LICENSE_URL, drmLicenseUrl);
          mediaIntent.putExtra(DRM_KEY_REQUEST_PROPERTIES, drmKeyRequestPropertiesStr);
          mediaIntent.putExtra(DRM_OFFLINE_KEY_SET_ID, offlineLicenseKeySetId);
        }
      }
    mediaIntent.putExtra(CONTENT_TYPE_EXTRA, type);
    mediaIntent.setData(videoUri)
            .putExtra(EXTENSION_EXTRA, extension)
            .setAction(ACTION_VIEW);
    // The Intent and URI are stored only after every step above succeeded; a ParserException
    // leaves the previous Intent and URI in place.
    this.intent = mediaIntent;
    this.videoUri = videoUri;
    // An existing player is returned as it is; a new one is built from the new Intent only when
    // none exists.
    player = getOrCreatePlayer();
    } catch (ParserException e) {
      e.printStackTrace();
      if (listener != null) {
        listener.onError(this, e, null);
      }
    }
  }

  public void setVideoPath(Uri videoUri, String drmLicenseUrl, HashMap<String, String> drmKeyRequestProperties, String overrideExtension, boolean useTimeshift, String drmScheme) {
    // The type -1 matches none of the type constants, so the extension is used as given and the
    // offline DRM path is never taken.
    setVideoPath(-1, videoUri, drmLicenseUrl, drmKeyRequestProperties, overrideExtension, useTimeshift, drmScheme, null);
  }

  public void setVideoScalingMode(int scalingMode) {
    // Ignored without a player.
    if(player == null) return;
    player.setVideoScalingMode(scalingMode);
  }

  @Override
  public void setView(Surface surface) {
    // Null surfaces are ignored, so this cannot be used to detach the current surface; clearView
    // does that.
    if (surface == null || player == null) return;
    player.setVideoSurface(surface);
  }

  @Override
  public void setView(SurfaceHolder surfaceHolder) {
    if (surfaceHolder == null || player == null) return;
      // The SurfaceManager is registered only when the flag is on and getOrCreatePlayer has
      // already made one.
      if(tempSurfaceManagerEnabled && surfaceManager != null) {
          surfaceHolder.addCallback(surfaceManager);
      }
      player.setVideoSurfaceHolder(this.surfaceHolder);
      this.surfaceHolder = surfaceHolder;
  }
  
  @Override
  public void startSubtitleTimerTask() {
    // The manager's state is reset, and any pending tick is removed so that only one polling chain
    // runs; the first update comes after one poll interval.
    if(subtitleManager != null) subtitleManager.resetState(); // Force stop
    handler.removeCallbacks(subtitleTimerTask); // Destroy if exists.
    handler.postDelayed(subtitleTimerTask, SUBTITLE_POLL_DELAY_MS);
  }
  
  @Override
  public void stop() {
    // onStop is sent only when a player existed, and it is sent after release, so the listener
    // sees the player already released.
    if (player != null) {
      release();
      if (listener != null) {
        listener.onStop(this, getCurrentMedia());
      }
    }
  }
  
  @Override
  public void stopSubtitleTimerTask() {
    // Cancels only the next pending tick; the timer starts again only through
    // startSubtitleTimerTask.
    handler.removeCallbacks(subtitleTimerTask);
  }
  
  @Override
  public void triggerPause(IPlayable mediaItem) {
    // A null item is ignored; the item only feeds the log line, and the current player is paused
    // whatever item is passed.
    if (mediaItem == null) return;
    Logger2.debug(TAG, "TriggerPause() - url: " + mediaItem.getUrl().toString());
      pause();
  }
  
  @Override
  public void triggerPlay(IPlayable mediaItem) {
    if (mediaItem == null) return;
    String url = mediaItem.getUrl().toString();
    Logger2.debug(TAG, "TriggerPlay() - url: " + url + ", playing: " + playingUrl);
    // The cached state is set before play, so getCurrentState reports PLAY even if no player is
    // created.
    playerState = EPlayerState.ePLAYER_PLAY;
    play();
  }
  
  @Override
  public void triggerStop(IPlayable mediaItem) {
    if (mediaItem == null) return;
    // Items without a URL are ignored as well, since the log line reads the URL.
    if (mediaItem.getUrl() == null) return;
    Logger2.debug(TAG, "TriggerStop() - url: " + mediaItem.getUrl().toString());
      stop();
  }
  
  @Override
  public void triggerWaiting(IPlayable mediaItem) {
    //do nothing
  }
  
  @Override
  public void updateMediaStream(BaseMediaStream inMediaStream) throws Exception {
    // The given stream's choices are applied to the current stream's audio, video and subtitle
    // renderer indices, in that order. Any other stream type is logged and ignored, with no
    // listener update.
    if (inMediaStream instanceof WvMediaStream) {
      final WvMediaStream actualStream = (WvMediaStream) inMediaStream;
      mediaStream.applySelection(actualStream, mediaStream.getAudioRendererIndex());
      mediaStream.applySelection(actualStream, mediaStream.getVideoRendererIndex());
      mediaStream.applySelection(actualStream, mediaStream.getSubtitleRendererIndex());
      if (listener != null) {
        listener.onMediaStreamUpdate(this, getCurrentMedia());
      }
    } else {
      Logger2.error(TAG, "Fail to update Media Stream; Class type is not match.");
    }
  }
}
