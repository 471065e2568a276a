/*
 * Keeps one shared media player bound to at most one video entry at a time, for list items that
 * each carry their own display, shutter and subtitle views. Entries are stored by token in a map.
 * preparePlayer makes an entry active, and play, pause and seek act only on that active token.
 * releasePlayer saves the position and a thumbnail, then clears the active entry. One private
 * listener forwards player events to registered callbacks and toggles the shutter, loading and
 * subtitle views. Track selection keeps current and requested indices for audio, video and
 * subtitles, with external subtitles listed ahead of the stream's own tracks. The singleton must
 * be created with a player before the no-argument getInstance is called.
 */
package com.mp.player2.listview;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.util.Util;
import com.mp.core.R;
import com.mp.player2.BaseMediaMetaData;
import com.mp.player2.BaseMediaStream;
import com.mp.player2.content.IPlayable;
import com.mp.player2.interfaces.IMediaPlayer;
import com.mp.player2.interfaces.IMediaPlayerListener;
import com.mp.player2.subtitle.Subtitle;
import com.mp.player2.subtitle.SubtitleManager;
import com.mp.player2.wvplayer.WvMediaPlayer;
import com.mp.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton, so all fields below are shared by every caller. While one token is active, every
 * other token is refused until releasePlayer clears it.
 */
public class VideoViewManager {
  /**
   * Marks a track index, or a requested index, that is unset. The select methods also record it
   * when the index they are given matches no track.
   */
  public static final int INVALID_INDEX = -1;

  private static final boolean ENABLED = true;
  /**
   * Tag looked up inside the active item view to find the layout whose aspect ratio
   * updateAspectRatio sets.
   */
  private static final String ASPECT_RATIO_TAG = "aspect_ratio_frame_layout";
  private static final String TAG = VideoViewManager.class.getCanonicalName();
  /**
   * Resource ids searched for inside each item view by addVideoData, switchView and attachView.
   * Item layouts must use the same ids for their views to be found.
   */
  private static final int SHUTTER_VIEW_ID = R.id.shutter;

  private static final int DISPLAY_VIEW_ID = R.id.display_view;

  private static final int SUBTITLE_VIEW_ID = R.id.subtitle_view;
  private static final int EXTERNAL_SUBTITLE_VIEW_ID = R.id.external_subtitle_view;
  private static VideoViewManager instance;
  /**
   * Entry currently bound to the player, or null. preparePlayer sets it and only releasePlayer
   * clears it. Per-token actions compare against its token with equalsIgnoreCase.
   */
  private VideoData activeData;

  private IMediaPlayer mediaPlayer;

  /**
   * True from the end of preparePlayer's prepare path until releasePlayer. play, pause and seek
   * refuse to act while it is false.
   */
  private boolean prepared = false;
  /**
   * Receivers of manager events. addCallback skips a callback already in the list, so each one is
   * notified once per event.
   */
  private List<IManagerCallback> callbacks = new ArrayList<>();
  /**
   * Read by captureThumbnail; when false, no frame is grabbed on release, but the shutter is still
   * shown.
   */
  private boolean thumbnailEnabled = true;
  /**
   * Entries keyed by token. Setters write an entry back after changing it; since get returns the
   * stored object itself, that put leaves the map's contents as they were.
   */
  private HashMap<String, VideoData> videoDataMap = new HashMap<>();
  /**
   * When true, the next switchView plays instead of preparing, and the flag is cleared after that
   * play call.
   */
  private boolean playAfterSwitch = false;
  /**
   * Set by onError and cleared at the start of preparePlayer. preparePlayer returns its negation,
   * so an error reported before preparePlayer finishes makes it return false.
   */
  private boolean errorOccurred = false;
  /**
   * Index of the track believed selected in each list. The select methods set these, the
   * track-name getters refresh them, and preparePlayer resets them.
   */
  private int audioIndex = INVALID_INDEX;
  private int videoIndex = INVALID_INDEX;
  private int subtitleIndex = INVALID_INDEX;
  /**
   * Indices set from outside, to be applied later by the apply methods. Each select method resets
   * its own back to INVALID_INDEX after a successful stream update.
   */
  private int requestedAudioIndex = INVALID_INDEX;
  private int requestedVideoIndex = INVALID_INDEX;
  private int requestedSubtitleIndex = INVALID_INDEX;
  /**
   * Gates three things: external subtitles in listings and selection, starting the subtitle timer
   * on play, and showing the container when a subtitle appears.
   */
  private boolean subtitlesEnabled = true;

  /**
   * preparePlayer registers this listener and releasePlayer removes it, so events arrive only
   * while an entry is bound. Handlers still check activeData for null and send an empty token when
   * it is missing.
   */
  private IMediaPlayerListener playerListener = new IMediaPlayerListener() {
    @Override
    public void onPrepare(IMediaPlayer player, IPlayable mediaSource) {
      Logger2.debug(TAG, "onPrepare");
      if (activeData != null && activeData.getImageView() != null) {
        activeData.getImageView().setVisibility(View.GONE);
      }
      updateAspectRatio();
      hideLoading();
    }

    @Override
    public void onPlay(IMediaPlayer player, IPlayable mediaSource) {
      Logger2.debug(TAG, "onPlay");
      if (activeData != null && activeData.getImageView() != null) {
        activeData.getImageView().setVisibility(View.GONE);
      }
      // Starts the subtitle timer only when a subtitle track has been selected and subtitles are
      // enabled. onPause, onStop and releasePlayer stop it again.
      if (subtitlesEnabled && subtitleIndex != INVALID_INDEX) {
        if (mediaPlayer != null) {
          mediaPlayer.startSubtitleTimerTask();
        }
      }


      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EOnPlay,
                IManagerCallback.EActionType.ENotApplicable,
                activeData == null ? "" : activeData.getToken(), "");
      }
      updateAspectRatio();
      hideLoading();
    }

    @Override
    public void onResume(IMediaPlayer player, IPlayable mediaSource) {

    }

    @Override
    public void onPause(IMediaPlayer player, IPlayable mediaSource) {
      if (mediaPlayer != null) {
        mediaPlayer.stopSubtitleTimerTask();
      }
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EOnPause,
                IManagerCallback.EActionType.ENotApplicable,
                activeData == null ? "" : activeData.getToken(), "");
      }
    }

    @Override
    public void onStop(IMediaPlayer player, IPlayable mediaSource) {
      if (mediaPlayer != null) {
        mediaPlayer.stopSubtitleTimerTask();
      }
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EOnStop,
                IManagerCallback.EActionType.ENotApplicable,
                activeData == null ? "" : activeData.getToken(), "");
      }
    }

    @Override
    public void onSeekComplete(IMediaPlayer player, IPlayable mediaSource) {

    }

    @Override
    public void onError(IMediaPlayer player, Object error, Object extra) {
      // Only an Exception adds its text to the message; any other error object yields the generic
      // message. The flag feeds preparePlayer's return value.
      errorOccurred = true;
      Exception exception = null;
      String errorMsg = "Error occurred!";
      if (error instanceof Exception) {
        exception = (Exception) error;
      }
      if (exception != null) {
        errorMsg = "Error:\n" + exception.toString();
      }
      Logger2.debug(TAG, "onCallback: " + errorMsg);
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EOnError,
                IManagerCallback.EActionType.ENotApplicable,
                activeData == null ? "" : activeData.getToken(), errorMsg);
      }
      // Ending the session here saves the position and thumbnail and clears activeData, so the
      // same or another token can be prepared again afterwards.
      releasePlayer();
    }

    @Override
    public void onTimeChanged(IMediaPlayer player, long currentTime, long totalTime) {

    }

    @Override
    public void onWarning(IMediaPlayer player, Object warning, Object extra) {

    }

    @Override
    public void onInfo(IMediaPlayer player, int what, int extra) {
      // Code 1002 notifies callbacks of buffering and then shows loading. Codes 1003 and 1004 hide
      // loading. Every other code is ignored.
      switch (what) {
        case 1002:
          for (IManagerCallback callback : callbacks) {
            callback.onCallback(IManagerCallback.ECallbackType.EOnBuffering,
                    IManagerCallback.EActionType.ENotApplicable,
                    activeData == null ? "" : activeData.getToken(),
                    "");
          }
          showLoading();
          break;
        case 1003:
        case 1004:
          hideLoading();
          break;
      }
    }

    @Override
    public void onEnd(IMediaPlayer player, IPlayable mediaSource) {
      // Rewinds before releasing. releasePlayer stores getPosition as the entry's timestamp, and
      // preparePlayer seeks to that timestamp the next time this entry is prepared.
      if (mediaPlayer != null) {
        mediaPlayer.seek(0L);
      }
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EOnEnd,
                IManagerCallback.EActionType.ENotApplicable,
                activeData == null ? "" : activeData.getToken(), "");
      }
      // The subtitle container is hidden before release, because onHideSubtitle will not arrive
      // once the listener has been removed.
      hideSubtitleView();
      releasePlayer();
    }

    @Override
    public void onMediaChanged(IPlayable mediaSource) {

    }

    @Override
    public boolean willChangeNextMedia(IPlayable mediaSource) {
      return false;
    }

    @Override
    public void onWaiting(IMediaPlayer player, IPlayable mediaSource) {

    }

    @Override
    public void onMediaStreamUpdate(IMediaPlayer player, IPlayable mediaSource) {

    }

    @Override
    public void onInitializePrefetchReady(SubtitleManager subtitleManager) {

    }

    @Override
    public void onProcessSubtitleFailed(SubtitleManager subtitleManager, int exitValue) {

    }

    @Override
    public void onShowSubtitle(SubtitleManager subtitleManager, Subtitle subtitle) {
      // Shows the external subtitle container only when subtitles are enabled. When they are
      // disabled, each shown subtitle forces the container hidden instead.
      if (activeData != null && activeData.getContainer() != null) {
        activeData.getContainer().setVisibility(subtitlesEnabled ? View.VISIBLE : View.GONE);
      }
    }

    @Override
    public void onHideSubtitle(SubtitleManager subtitleManager, Subtitle subtitle) {
      hideSubtitleView();
    }
  };

  /**
   * Private, so instances come only from getInstance(player).
   */
  private VideoViewManager(@NonNull IMediaPlayer player) {
    mediaPlayer = player;

  }

  /**
   * Throws until getInstance(player) has created the instance, so call sites that only hold no
   * player must run after initialization.
   */
  public static VideoViewManager getInstance() {
    if (instance == null) {
      throw new IllegalStateException("Must init via getInstance(@NonNull player) first.");
    }
    return instance;
  }

  /**
   * Creates the singleton on the first call that passes a non-null player. Later calls ignore the
   * argument and return the existing instance. A null player before creation returns null.
   */
  public static VideoViewManager getInstance(@NonNull IMediaPlayer player) {
    if (instance == null && player != null) {
      instance = new VideoViewManager(player);
    }
    return instance;
  }

  /**
   * Sets the ratio to width over height of the player's reported video size; for example,
   * 1920x1080 gives about 1.778. A zero height falls back to 1.78. Nothing happens without active
   * data, the tagged layout or a size.
   */
  private void updateAspectRatio() {
    if (activeData == null || mediaPlayer == null) {
      return;
    }
    AspectRatioFrameLayout aspectRatioFrameLayout = (AspectRatioFrameLayout) activeData
            .getItemView().findViewWithTag(ASPECT_RATIO_TAG);
    Rect videoSize = mediaPlayer.getVideoSize();
    if (aspectRatioFrameLayout != null && videoSize != null) {
      float aspectRatio = videoSize.height() == 0 ? 1.78f :
              (float) videoSize.width() / videoSize.height();
      aspectRatioFrameLayout.setAspectRatio(aspectRatio);
    }
  }

  private void clearViews() {
    if (mediaPlayer != null) {
      mediaPlayer.setSubtitleLayout(null);
      mediaPlayer.clearView();
    }
  }

  /**
   * Only notifies callbacks; the manager draws no loading view itself. Nothing is sent while no
   * entry is active.
   */
  private void showLoading() {
    if (activeData == null) {
      return;
    }
    for (IManagerCallback callback : callbacks) {
      callback.onCallback(IManagerCallback.ECallbackType.EOnShowLoadingDialog,
              IManagerCallback.EActionType.ENotApplicable,
              activeData == null ? "" : activeData.getToken(),
              "");
    }
  }

  /**
   * Mirror of showLoading. preparePlayer calls it before its own activeData is set, when an
   * earlier entry is no longer active, so that call sends nothing.
   */
  private void hideLoading() {
    if (activeData == null) {
      return;
    }
    for (IManagerCallback callback : callbacks) {
      callback.onCallback(IManagerCallback.ECallbackType.EOnHideLoadingDialog,
              IManagerCallback.EActionType.ENotApplicable,
              activeData == null ? "" : activeData.getToken(),
              "");
    }
  }

  /**
   * Grabs the current frame only from a TextureView display, and only once the position is past
   * 100. The frame is kept only if it differs from a freshly created all-transparent bitmap of the
   * same size and config, so blank frames are dropped. The shutter is shown either way, so it
   * covers the display after release.
   */
  private void captureThumbnail() {
    if (activeData == null || activeData.getImageView() == null) {
      return;
    }
    View displayView = activeData.getOverlayView();
    ImageView shutterView = activeData.getImageView();
    if (thumbnailEnabled && displayView != null && displayView instanceof TextureView
            && getPosition() > 100L) {
      Bitmap bitmap = ((TextureView) displayView).getBitmap();
      if (bitmap != null && shutterView != null &&
              !bitmap.sameAs(Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig()))) {
        shutterView.setImageBitmap(bitmap);
        activeData.setThumbnail(bitmap);
        videoDataMap.put(activeData.getToken(), activeData);
      }
    }
    if (shutterView != null) {
      shutterView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Returns the timestamp saved by releasePlayer or setPosition, or 0 for an unknown token.
   */
  public long getStoredPosition(@NonNull String token) {
    VideoData videoData = videoDataMap.get(token);
    if (videoData == null) {
      Logger2.debug(TAG, "Get position fail. Call init VideoData & prepare player first.");
      return 0L;
    }
    return videoData.getTimestamp();
  }

  /**
   * Keeps asking the entry for a new token until none of the existing keys matches, so an existing
   * entry is never overwritten. The returned token can differ from the one the data carried, so
   * callers must keep the returned value.
   */
  public String addVideoData(VideoData data) {
    String token = data.getToken();
    while (videoDataMap.get(token) != null) {
      token = data.regenerateToken();
    }
    videoDataMap.put(token, data);
    return token;
  }

  /** This function searches for the SubtitleView_ID,
   * External_Subtitle_View_id, displayviews_id,
   * SHUTTER_VIEW_ID and passes them to videoData */
  public String addVideoData(String name, String src, HashMap<String, String> headers, View view) {
    SubtitleView view1 = view.findViewById(SUBTITLE_VIEW_ID);
    FrameLayout view2 = view.findViewById(EXTERNAL_SUBTITLE_VIEW_ID);
    View view3 = view.findViewById(DISPLAY_VIEW_ID);
    ImageView view4 = view.findViewById(SHUTTER_VIEW_ID);
    // Missing views are only logged. Nulls are passed on to the full overload as they are.
    if (view1 == null) {
      Logger2.error(TAG, "missing subtitleView");
    }
    if (view3 == null) {
      Logger2.error(TAG, "missing rootView");
    }
    if (view4 == null) {
      Logger2.error(TAG, "missing shutterView");
    }
    return addVideoData(name, src, headers, view, view1, view2, view3, view4);
  }

  /** Adds the videoData to videoDataMap */
  public String addVideoData(String name, String src, HashMap<String, String> headers,
                             View rootView, @NonNull View subtitleView, FrameLayout externalSubtitleView,
                             @NonNull View displayView, @NonNull ImageView shutterView) {
    // The subtitle view goes into the progress-view slot and the external subtitle layout into the
    // container slot. preparePlayer, play and switchView read them back from those same slots.
    VideoData data = new VideoData(name);
    data.setItemView(rootView);
    data.setFilePath(src);
    data.setHeaders(headers);
    data.setProgressView(subtitleView);
    data.setContainer(externalSubtitleView);
    data.setOverlayView(displayView);
    data.setImageView(shutterView);
    return addVideoData(data);
  }

  /**
   * Adds player listener. To remove it, use the same function with removePlayerListener function.
   *
   * @param listener the listener
   */
  public void addPlayerListener(IMediaPlayerListener listener) {
    // The listener is attached to the player itself, so it stays after releasePlayer, which
    // removes only the manager's own listener.
    if (mediaPlayer != null) {
      mediaPlayer.addListener(listener);
    }
  }

  /**
   * Duplicates are ignored, so adding the same callback twice still yields a single notification
   * per event.
   */
  public void addCallback(IManagerCallback callback) {
    if (callbacks.contains(callback)) return;
    callbacks.add(callback);
  }

  /**
   * These subtitles are listed before the stream's subtitle tracks and shift the stream tracks'
   * selection indices by their count.
   */
  public void setExternalSubtitles(@NonNull String token, List<ExternalSubtitle> subtitles) {
    VideoData videoData = videoDataMap.get(token);
    if (videoData == null) {
      Logger2.debug(TAG, "SetExternalSubtitleList fail. Call init VideoData & prepare player first.");
      return;
    }
    videoData.setSubtitles(subtitles);
  }

  /**
   * Delegates to the token overload with the active token, so the list lands on the active entry.
   */
  public void setExternalSubtitles(List<ExternalSubtitle> subtitles) {
    if (activeData == null) {
      Logger2.debug(TAG, "SetExternalSubtitleList fail. Active video data is null.");
      return;
    }
    setExternalSubtitles(activeData.getToken(), subtitles);
  }


  /**
   * Takes effect on the next play, subtitle display, selection or listing; a subtitle already on
   * screen stays until it is hidden.
   */
  public void setSubtitlesEnabled(boolean subtitlesEnabled) {
    this.subtitlesEnabled = subtitlesEnabled;
  }

  /**
   * Seek to new position. Must be called after preparing the player.
   *
   * @param newPosition new position
   * @return false if there is no active video data, otherwise true
   */
  public boolean seek(int newPosition) {
    // Refusals from the token overload are reported through callbacks only. This method returns
    // true whenever an entry is active.
    if (activeData == null) {
      Logger2.debug(TAG, "Seek video fail. Active video data is null.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailNoActiveData,
                IManagerCallback.EActionType.ESeek, "", "");
      }
      return false;
    }
    seek(activeData.getToken(), newPosition);
    return true;
  }

  /**
   * Switch to display on a new view. If player is already playing, then play, otherwise prepare the player.
   *
   * @param newParentView the new view to switch into
   * @return true if successfully, otherwise false
   */
  public boolean switchView(@NonNull View newParentView) {
    // Needs an active entry; otherwise EFailNoActiveData is sent with the ESwitchView action and
    // false is returned.
    if (activeData == null) {
      Logger2.debug(TAG, "Cannot switch. Call init VideoData & prepare player first.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailNoActiveData,
                IManagerCallback.EActionType.ESwitchView, "", "");
      }
      return false;
    }
    return switchView(activeData.getToken(), newParentView);
  }

  /**
   * The stored timestamp is where preparePlayer seeks after preparing. releasePlayer later
   * overwrites it with the live position.
   */
  public boolean setPosition(@NonNull String token, int timestamp) {
    VideoData videoData = videoDataMap.get(token);
    if (videoData == null) {
      Logger2.debug(TAG, "Set position fail. Call init VideoData & prepare player first.");
      return false;
    }

    videoData.setTimestamp(timestamp);

    videoDataMap.put(token, videoData);

    return true;
  }

  /**
   * Only stores the value on the entry; getDuration reads the player, not this value.
   */
  public boolean setDuration(@NonNull String token, long duration) {
    VideoData videoData = videoDataMap.get(token);
    if (videoData == null) {
      Logger2.debug(TAG, "setContentId fail. Call init VideoData first.");
      return false;
    }
    videoData.setDuration(duration);
    return true;
  }

  /**
   * Moves an entry's rendering onto another item view. Unknown tokens and any token other than the
   * active one are refused. Otherwise it detaches the player from the old views, attaches the new
   * display and subtitle views, records them on the entry, and then either plays or prepares. With
   * no active entry, it ends by preparing this token.
   */
  public boolean switchView(@NonNull String token, @NonNull View newParentView) {
    VideoData videoData = videoDataMap.get(token);
    if (videoData == null) {
      Logger2.debug(TAG, "Seek video fail. Call init VideoData & prepare player first.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailNotExistedData,
                IManagerCallback.EActionType.ESwitchView, token, "");
      }
      return false;
    }

    if (newParentView == null) {
      Logger2.debug(TAG, "Cannot switch. View is null.");
      return false;
    }

    if (activeData != null &&
            !activeData.getToken().equalsIgnoreCase(token)) {
      Logger2.debug(TAG, "Cannot switch. Already prepared another video source. Release source first.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailAlreadyActiveAnotherData,
                IManagerCallback.EActionType.ESwitchView, token, "");
      }
      return false;
    }

    // Captured before any view is changed. A playing entry, or a pending playAfterSwitch request,
    // takes the play branch below.
    boolean shouldPlay = isPlaying() || playAfterSwitch;
    // Detaches the player's subtitle layout and view from the old item, before it is pointed at
    // the new one.
    clearViews();
    View displayView = newParentView.findViewById(DISPLAY_VIEW_ID);
    if (displayView == null) {
      Logger2.error(TAG, "missing displayView");
    }
    View subtitleView = newParentView.findViewById(SUBTITLE_VIEW_ID);
    FrameLayout externalSubtitleView = newParentView.findViewById(EXTERNAL_SUBTITLE_VIEW_ID);
    if (subtitleView == null) {
      Logger2.error(TAG, "missing subtitleView");
    }
    if (externalSubtitleView == null) {
      Logger2.error(TAG, "missing externalSubtitleView");
    }
    // Hides the previous external subtitle container; the new one stays hidden until
    // onShowSubtitle shows it.
    if (videoData.getContainer() != null) {
      (videoData.getContainer()).setVisibility(View.GONE);
    }
    newParentView.setVisibility(View.VISIBLE);
    displayView.setVisibility(View.VISIBLE);
    // A SurfaceView is marked secure, which on API 17 and later keeps its content out of
    // screenshots, and is layered as a media overlay above other surfaces.
    boolean isSurfaceView = displayView instanceof SurfaceView;
    if (isSurfaceView) {
      if (Build.VERSION.SDK_INT >= 17) {
        ((SurfaceView) displayView).setSecure(true);
      }
      ((SurfaceView) displayView).setZOrderMediaOverlay(true);
    }
    if (mediaPlayer != null &&
            mediaPlayer instanceof WvMediaPlayer) {
      WvMediaPlayer player = (WvMediaPlayer) mediaPlayer;
      player.setEnableTempSurfaceManagerFixed(true);
      player.setSubtitleLayout(subtitleView);
      player.setSubtitleView(externalSubtitleView);
      if (displayView instanceof TextureView) {
        player.setTextureView((TextureView) displayView);
      } else if (isSurfaceView) {
        if (Build.VERSION.SDK_INT >= 17) {
          ((SurfaceView) displayView).setSecure(true);
        }
        player.setView(((SurfaceView)displayView).getHolder());
      } else {
        // Any other display view type ends the switch with an exception, after the old views were
        // already cleared.
        throw new IllegalStateException("Unknown display view type. Must be either TextureView or SurfaceView!!");
      }

    }
    // The shutter is shown until onPrepare or onPlay hides it, so the old frame or thumbnail
    // covers the display meanwhile.
    ImageView image = newParentView.findViewById(SHUTTER_VIEW_ID);
    if (image != null) {
      image.setVisibility(View.VISIBLE);
    }
    videoData.setItemView(newParentView);
    videoData.setOverlayView(displayView);
    videoData.setImageView(image);
    videoData.setProgressView(subtitleView);
    videoData.setContainer(externalSubtitleView);
    videoDataMap.put(token, videoData);
    // Play path: play reattaches the stored views and resumes. playAfterSwitch is cleared whether
    // play succeeds or not.
    if (shouldPlay) {
      play(token);
      playAfterSwitch = false;
    } else {
      preparePlayer(token);
      return true;
    }

    return true;
  }

  /**
   * Stores under the given token without addVideoData's duplicate check, replacing any entry
   * already there.
   */
  public boolean putVideoData(@NonNull String token, VideoData videoData) {
    videoDataMap.put(token, videoData);
    return true;
  }

  public boolean setContentTitle(@NonNull String token, String title) {
    VideoData videoData = videoDataMap.get(token);
    if (videoData == null) {
      Logger2.debug(TAG, "setContentTitle fail. Call init VideoData first.");
      return false;
    }
    videoData.setTitle(title);
    videoDataMap.put(token, videoData);
    return true;
  }

  public IMediaPlayer getMediaPlayer() {
    return mediaPlayer;
  }

  /**
   * Remove player listener that has been added before.
   *
   * @param listener the listener
   */
  public void removePlayerListener(IMediaPlayerListener listener) {
    if (mediaPlayer != null) {
      mediaPlayer.removeListener(listener);
    }
  }

  public void removeCallback(IManagerCallback callback) {
    callbacks.remove(callback);
  }

  /**
   * Records new views for an entry and makes them visible without touching the player, so it works
   * on entries that are not active. An unknown token is ignored.
   */
  public void attachView(String token, @NonNull View newParentView) {
    VideoData videoData = videoDataMap.get(token);
    if (videoData == null) {
      return;
    }
    View displayView = newParentView.findViewById(DISPLAY_VIEW_ID);
    if (displayView == null) {
      Logger2.error(TAG, "missing displayView");
    }
    newParentView.setVisibility(View.VISIBLE);
    displayView.setVisibility(View.VISIBLE);
    if (displayView instanceof SurfaceView) {
      if (Build.VERSION.SDK_INT >= 17) {
        ((SurfaceView) displayView).setSecure(true);
      }
      ((SurfaceView) displayView).setZOrderMediaOverlay(true);
    }

    ImageView image = newParentView.findViewById(SHUTTER_VIEW_ID);
    if (image != null) {
      image.setVisibility(View.VISIBLE);
    }
    View subtitleView = newParentView.findViewById(SUBTITLE_VIEW_ID);
    FrameLayout externalSubtitleView = newParentView.findViewById(EXTERNAL_SUBTITLE_VIEW_ID);
    if (videoData.getContainer() != null) {
      (videoData.getContainer()).setVisibility(View.GONE);
    }
    videoData.setOverlayView(displayView);
    videoData.setImageView(image);
    videoData.setItemView(newParentView);
    videoData.setProgressView(subtitleView);
    videoData.setContainer(externalSubtitleView);
    videoDataMap.put(token, videoData);
  }

  /**
   * Enable or disable saving player screenshot when the player is released.
   *
   * @param enabled the value
   */
  public void setThumbnailEnabled(boolean enabled) {
    // Read when releasePlayer captures a frame; no earlier thumbnail is removed by disabling it.
    this.thumbnailEnabled = enabled;
  }

  /**
   * Marks only the track at index as selected and all others unselected, then pushes the stream
   * back to the player. An index outside the list selects nothing and records INVALID_INDEX; for
   * example, -1 on three tracks leaves all three unselected. If the update throws, the indices
   * stay unchanged and false is returned.
   */
  public boolean selectVideoTrack(int index) {
    if (mediaPlayer == null) {
      Logger2.debug(TAG, "Cannot set set track.");
      return false;
    }

    BaseMediaStream mediaStream = mediaPlayer.getMediaStream();
    if (mediaStream == null) {
      Logger2.debug(TAG, "Cannot set set track.");
      return false;
    }

    ArrayList<BaseMediaMetaData> videoTracks = mediaStream.getVideoTracks();
    boolean isChanged = false;
    for (int i = 0; i < videoTracks.size(); i++) {
      if (index == i) {
        videoTracks.get(i).setSelected(true);
        isChanged = true;
      } else {
        videoTracks.get(i).setSelected(false);
      }
    }
    mediaStream.setVideoTracks(videoTracks);
    try {
      mediaPlayer.updateMediaStream(mediaStream);
      videoIndex = isChanged ? index : INVALID_INDEX;
      requestedVideoIndex = INVALID_INDEX;
    } catch (Exception e) {
      Logger2.error(TAG, e.toString());
      return false;
    }
    return true;
  }

  /**
   * Binds the entry to the player and prepares it, paused, at its stored timestamp. A token that
   * is already active returns true without preparing again, while a different active token fails.
   * The result is false if onError ran before the end.
   */
  public boolean preparePlayer(@NonNull String token) {

    VideoData videoData = videoDataMap.get(token);
    if (videoData == null) {
      Logger2.debug(TAG, "PreparePlayer fail. Call init VideoData first.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailNotExistedData,
                IManagerCallback.EActionType.EPrepare, token, "");
      }
      return false;
    }

    // The entry's name is parsed as the main URI; the file path travels as a separate second
    // source.
    String src = videoData.getName();
    String externalSrc = videoData.getFilePath();
    HashMap<String, String> headers = videoData.getHeaders();

    if (activeData != null) {
      if (activeData.getToken().equalsIgnoreCase(token)) {
        Logger2.debug(TAG, "Already prepared.");
      } else {
        Logger2.debug(TAG, "PreparePlayer fail. Already prepared another video source.");
        for (IManagerCallback callback : callbacks) {
          callback.onCallback(IManagerCallback.ECallbackType.EFailAlreadyActiveAnotherData,
                  IManagerCallback.EActionType.EPrepare, token, "");
        }
        return false;
      }
      return true;
    }

    // Removed first so the listener is not registered twice when it is added again below.
    this.mediaPlayer.removeListener(playerListener);

    hideLoading();
    Logger2.debug(TAG, "preparePlayer - src: " + src);
    // Track indices from the previous media are dropped; they are refilled by the select methods
    // or the track-name getters.
    audioIndex = INVALID_INDEX;
    videoIndex = INVALID_INDEX;
    subtitleIndex = INVALID_INDEX;
    requestedAudioIndex = INVALID_INDEX;
    requestedVideoIndex = INVALID_INDEX;
    requestedSubtitleIndex = INVALID_INDEX;
    if (mediaPlayer != null) {
      mediaPlayer.stopSubtitleTimerTask();
    }
    FrameLayout subtitleViewLayout = videoData.getContainer();
    // With activeData still null here, this call sends nothing to the callbacks.
    showLoading();
    errorOccurred = false;
    // A non-negative playback state, set via setPlaybackState, is used as the content type
    // directly. A negative one means the type is inferred from the last path segment of the name.
    int type = videoData.getPlaybackState();
    if (type < 0) {
      String filename = src == null || src.isEmpty() ? "" : Uri.parse(src).getLastPathSegment();
      type = Util.inferContentType(filename);
      switch (type) {
        case 0:
          type = 0;
          break;
        case 1:
          type = 1;
          break;
        case 2:
          type = 2;
          break;
        case 3:
          // Unknown type: decide from the path ending.
          if (src.endsWith(".mp4")) {
            type = 3;
          } else if (src.endsWith("/manifest") || src.endsWith("/Manifest")) {
            type = 1;
          } else {
            type = 0;
          }
          break;
        default:
          // Any inferred value outside 0 to 3 stops preparation with an exception, before
          // activeData is set.
          throw new IllegalStateException("Unsupported type: " + type);
      }
    }
    // Set before the listener is added, so every event from this preparation carries this entry's
    // token.
    activeData = videoData;

    SubtitleView subtitleView = (SubtitleView) videoData.getProgressView();

    // This is the view that the video stream renders to.
    View displayView = videoData.getOverlayView();

    this.mediaPlayer.addListener(playerListener);
    if (mediaPlayer instanceof WvMediaPlayer) {
      WvMediaPlayer player = (WvMediaPlayer) mediaPlayer;
      player.setEnableTempSurfaceManagerFixed(true);
      player.setVideoPath(type, Uri.parse(src), externalSrc, null, headers);
      player.setSubtitleLayout(subtitleView);
      player.setSubtitleView(subtitleViewLayout);
      if (displayView instanceof TextureView) {
        player.setTextureView((TextureView) displayView);
      } else if (displayView instanceof SurfaceView) {
        if (Build.VERSION.SDK_INT >= 17) {
          ((SurfaceView) displayView).setSecure(true);
        }
        player.setView(((SurfaceView)displayView).getHolder());
      } else {
        throw new IllegalStateException("Unknown display view type. Must be either TextureView or SurfaceView!!");
      }

      // Prepare followed by pause keeps the player idle at the stored position until play is
      // called. prepared is then set, and EOnPrepared is sent, before the method returns.
      player.prepare();
      player.pause();

      long position = videoData.getTimestamp();

      Logger2.debug(TAG, "storedPosition get : " + position);

      player.seek(position);
      prepared = true;
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EOnPrepared,
                IManagerCallback.EActionType.ENotApplicable,
                activeData == null ? "" : activeData.getToken(), "");
      }
      return !errorOccurred;
    } else {
      // A player that is not a WvMediaPlayer is not prepared, but activeData and the listener stay
      // set, so releasePlayer is still needed before another token can be prepared.
      Logger2.debug(TAG, "PreparePlayer fail. Not supported player type.");
      return false;
    }

  }

  /**
   * Only values of 0 or more bypass inference in preparePlayer; the value is read on the next
   * prepare.
   */
  public boolean setPlaybackState(@NonNull String token, int type) {
    VideoData videoData = videoDataMap.get(token);
    if (videoData == null) {
      Logger2.debug(TAG, "SetContentType fail. Call init VideoData first.");
      return false;
    }

    videoData.setPlaybackState(type);
    videoDataMap.put(token, videoData);
    return true;
  }

  public boolean setThumbnailUrl(@NonNull String token, String imageUrl) {
    VideoData videoData = videoDataMap.get(token);
    if (videoData == null) {
      Logger2.debug(TAG, "setThumbnailUrl fail. Call init VideoData first.");
      return false;
    }
    videoData.setImageUrl(imageUrl);
    videoDataMap.put(token, videoData);
    return true;
  }

  /**
   * Removes every entry, the active one included, while activeData still holds it. Token lookups
   * then fail with EFailNotExistedData until entries are added again.
   */
  public void clearVideoData() {
    videoDataMap.clear();
  }

  public void setPlayAfterSwitch(boolean playAfterSwitch) {
    this.playAfterSwitch = playAfterSwitch;
  }

  /**
   * Same scheme as selectVideoTrack, applied to the audio tracks and audioIndex.
   */
  public boolean selectAudioTrack(int index) {
    if (mediaPlayer == null) {
      Logger2.debug(TAG, "Cannot set video track.");
      return false;
    }

    BaseMediaStream mediaStream = mediaPlayer.getMediaStream();
    if (mediaStream == null) {
      Logger2.debug(TAG, "Cannot set video track.");
      return false;
    }

    ArrayList<BaseMediaMetaData> audioTracks = mediaStream.getAudioTracks();
    boolean isChanged = false;
    for (int i = 0; i < audioTracks.size(); i++) {
      if (index == i) {
        audioTracks.get(i).setSelected(true);
        isChanged = true;
      } else {
        audioTracks.get(i).setSelected(false);
      }
    }
    mediaStream.setAudioTracks(audioTracks);
    try {
      mediaPlayer.updateMediaStream(mediaStream);
      audioIndex = isChanged ? index : INVALID_INDEX;
      requestedAudioIndex = INVALID_INDEX;
    } catch (Exception e) {
      Logger2.error(TAG, e.toString());
      return false;
    }
    return true;
  }

  /**
   * Reattaches the entry's display and subtitle views before playing, since switchView or
   * attachView may have replaced them. Unknown tokens, a different active token and an unprepared
   * player are each refused with their own callback.
   */
  public boolean play(@NonNull String token) {
    VideoData videoData = videoDataMap.get(token);
    if (videoData == null) {
      Logger2.debug(TAG, "Play video fail. Call init VideoData & prepare player first.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailNotExistedData,
                IManagerCallback.EActionType.EPlay, token, "");
      }
      return false;
    }

    if (activeData != null &&
            !activeData.getToken().equalsIgnoreCase(token)) {
      Logger2.debug(TAG, "Play video fail. Already prepared another video source. Release source first.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailAlreadyActiveAnotherData,
                IManagerCallback.EActionType.EPlay, token, "");
      }
      return false;
    }

    // With nothing active, the token check passes, but prepared is false after any release, so the
    // call still fails here.
    if (!prepared) {
      Logger2.debug(TAG, "Play video fail. Not prepare video source yet.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailSourceNotPrepared,
                IManagerCallback.EActionType.EPlay, token, "");
      }
      return false;
    }

    Logger2.debug(TAG, "Play video");
    hideLoading();

    // This is the view that the video stream renders to.
    View displayView = videoData.getOverlayView();
    SubtitleView subtitleView = (SubtitleView) videoData.getProgressView();
    // Play video.
    if (mediaPlayer != null) {
      mediaPlayer.setSubtitleLayout(subtitleView);
      if (displayView != null && mediaPlayer instanceof WvMediaPlayer) {
        ((WvMediaPlayer) mediaPlayer).setEnableTempSurfaceManagerFixed(true);
        if (displayView instanceof TextureView) {
          ((WvMediaPlayer) mediaPlayer).setTextureView((TextureView) displayView);
        } else if (displayView instanceof SurfaceView) {
          if (Build.VERSION.SDK_INT >= 17) {
            ((SurfaceView) displayView).setSecure(true);
          }
          ((WvMediaPlayer) mediaPlayer).setView(((SurfaceView)displayView).getHolder());
        } else {
          throw new IllegalStateException("Unknown display view type. Must be either TextureView or SurfaceView!!");
        }

      }
      mediaPlayer.play();
    }
    // Fit the aspect ratio layout to the video size.
    updateAspectRatio();
    return true;
  }

  /**
   * Same three checks as play, each with ESeek. The position goes straight to the player, and the
   * stored timestamp is not updated.
   */
  public boolean seek(@NonNull String token, int newPosition) {
    VideoData videoData = videoDataMap.get(token);
    if (videoData == null) {
      Logger2.debug(TAG, "Seek video fail. Call init VideoData & prepare player first.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailNotExistedData,
                IManagerCallback.EActionType.ESeek, token, "");
      }
      return false;
    }

    if (activeData != null &&
            !activeData.getToken().equalsIgnoreCase(token)) {
      Logger2.debug(TAG, "Seek video fail. Already prepared another video source. Release source first.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailAlreadyActiveAnotherData,
                IManagerCallback.EActionType.ESeek, token, "");
      }
      return false;
    }

    if (!prepared) {
      Logger2.debug(TAG, "Seek video fail. Not prepare video source yet.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailSourceNotPrepared,
                IManagerCallback.EActionType.ESeek, token, "");
      }
      return false;
    }

    Logger2.debug(TAG, "Seek video");
    if (mediaPlayer != null) {
      mediaPlayer.seek(newPosition);
    }
    return true;
  }

  /**
   * Release player.
   */
  public void releasePlayer() {
    if (activeData == null) {
      return;
    }

    String src = activeData.getName();
    Logger2.debug(TAG, "releasePlayer - src: " + src);
    hideLoading();
    captureThumbnail();

    Logger2.debug(TAG, "storedPosition save : " + getPosition());
    // This saved position is what the next preparePlayer of this entry seeks to.
    activeData.setTimestamp(getPosition());

    videoDataMap.put(activeData.getToken(), activeData);

    prepared = false;
    if (mediaPlayer != null) {
      mediaPlayer.stopSubtitleTimerTask();
      mediaPlayer.removeListener(playerListener);
      mediaPlayer.release();
    }

    clearViews();
    for (IManagerCallback callback : callbacks) {
      callback.onCallback(IManagerCallback.ECallbackType.EOnRelease,
              IManagerCallback.EActionType.ENotApplicable,
              activeData == null ? "" : activeData.getToken(),
              "");
    }

    activeData = null;
  }

  /**
   * Indices count external subtitles first, then stream tracks. With two external entries, index 1
   * fires EOnExternalSubtitleSelect with the second one's path and leaves every stream track
   * unselected. Index 3 selects stream track 1. The subtitle timer runs only after an external
   * pick.
   */
  public boolean selectSubtitleTrack(int index) {
    if (mediaPlayer == null) {
      Logger2.debug(TAG, "Cannot set subtitle track.");
      return false;
    }

    BaseMediaStream mediaStream = mediaPlayer.getMediaStream();
    hideSubtitleView();
    boolean isChanged = false;
    // Stays 0 when subtitles are disabled or nothing is active, so the index then maps straight
    // onto the stream's tracks.
    int externalCount = 0;
    if (subtitlesEnabled && activeData != null) {
      externalCount = activeData.getSubtitles().size();
      boolean flag = false;
      for (int i = 0; i < activeData.getSubtitles().size(); i++) {
        if (index == i) {
          ExternalSubtitle ext = activeData.getSubtitles().get(i);
          for (IManagerCallback callback : callbacks) {
            callback.onCallback(IManagerCallback.ECallbackType.EOnExternalSubtitleSelect,
                    IManagerCallback.EActionType.ENotApplicable,
                    activeData == null ? "" : activeData.getToken(), ext.getPath());
          }
          flag = true;
          isChanged = true;
        }
      }
      if (flag) {
        mediaPlayer.startSubtitleTimerTask();
      } else {
        mediaPlayer.stopSubtitleTimerTask();
      }
    }
    // Without a stream, an external pick has already been announced, yet false is returned and
    // subtitleIndex keeps its old value.
    if (mediaStream == null) {
      Logger2.debug(TAG, "Cannot set subtitle track.");
      return false;
    }
    ArrayList<BaseMediaMetaData> subtitleTracks = mediaStream.getSubtitleTracks();
    // The index, less the number of external subtitles, is then matched against the stream's own
    // subtitle tracks. A match in either list counts as a change.
    for (int i = 0; i < subtitleTracks.size(); i++) {
      if (index == i + externalCount) {
        subtitleTracks.get(i).setSelected(true);
        isChanged = true;
      } else {
        subtitleTracks.get(i).setSelected(false);
      }
    }
    mediaStream.setSubtitleTracks(subtitleTracks);
    try {
      mediaPlayer.updateMediaStream(mediaStream);
      subtitleIndex = isChanged ? index : INVALID_INDEX;
      requestedSubtitleIndex = INVALID_INDEX;
    } catch (Exception e) {
      Logger2.error(TAG, e.toString());
      return false;
    }
    return true;
  }

  /**
   * Same three checks as play, each with EPause; the pause is passed to the player as is.
   */
  public boolean pause(@NonNull String token) {
    VideoData videoData = videoDataMap.get(token);
    if (videoData == null) {
      Logger2.debug(TAG, "Pause video fail. Call init VideoData & prepare player first.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailNotExistedData,
                IManagerCallback.EActionType.EPause, token, "");
      }
      return false;
    }

    if (activeData != null &&
            !activeData.getToken().equalsIgnoreCase(token)) {
      Logger2.debug(TAG, "Pause video fail. Already prepared another video source. Release source first.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailAlreadyActiveAnotherData,
                IManagerCallback.EActionType.EPause, token, "");
      }
      return false;
    }

    if (!prepared) {
      Logger2.debug(TAG, "Pause video fail. Not prepare video source yet.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailSourceNotPrepared,
                IManagerCallback.EActionType.EPause, token, "");
      }
      return false;
    }

    Logger2.debug(TAG, "Pause video");
    if (mediaPlayer != null) {
      mediaPlayer.pause();
    }
    return true;
  }

  /**
   * Only stored; it takes effect when applyRequestedAudioTrack runs.
   */
  public void setRequestedAudioIndex(int requestedAudioIndex) {
    this.requestedAudioIndex = requestedAudioIndex;
  }

  /**
   * The token overload's refusals reach callbacks only. This returns true whenever an entry is
   * active.
   */
  public boolean play() {
    if (activeData == null) {
      Logger2.debug(TAG, "Play video fail. Active video data is null.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailNoActiveData,
                IManagerCallback.EActionType.EPlay, "", "");
      }
      return false;
    }
    play(activeData.getToken());
    return true;
  }

  /**
   * False for unknown tokens and for any token other than the active one. With nothing active, it
   * reports the player's own state for any known token.
   */
  public boolean isPlaying(@NonNull String token) {
    VideoData videoData = videoDataMap.get(token);
    if (videoData != null) {
      if (activeData != null &&
              !activeData.getToken().equalsIgnoreCase(token)) {
        return false;
      }
      if (mediaPlayer == null) {
        return false;
      }
      return mediaPlayer.isPlaying();
    }
    return false;
  }

  /**
   * Returns the frame kept by captureThumbnail on release, or null for an unknown token or an
   * entry with no kept frame.
   */
  public Bitmap getThumbnail(String token) {
    VideoData videoData = videoDataMap.get(token);
    if (videoData != null) {
      return videoData.getThumbnail();
    }
    return null;
  }

  public void setRequestedVideoIndex(int requestedVideoIndex) {
    this.requestedVideoIndex = requestedVideoIndex;
  }

  /**
   * Like play(): returns true whenever an entry is active, whatever the token overload decided.
   */
  public boolean pause() {
    if (activeData == null) {
      Logger2.debug(TAG, "Play video fail. Active video data is null.");
      for (IManagerCallback callback : callbacks) {
        callback.onCallback(IManagerCallback.ECallbackType.EFailNoActiveData,
                IManagerCallback.EActionType.EPause, "", "");
      }
      return false;
    }
    pause(activeData.getToken());
    return true;
  }

  public View getImageView(String token) {
    VideoData videoData = videoDataMap.get(token);
    if (videoData != null) {
      return videoData.getImageView();
    }
    return null;
  }

  public void setRequestedSubtitleIndex(int requestedSubtitleIndex) {
    this.requestedSubtitleIndex = requestedSubtitleIndex;
  }

  public boolean isPlaying() {
    if (activeData == null) {
      return false;
    }
    return isPlaying(activeData.getToken());
  }

  /**
   * Reads the player directly, so the value is whatever the player reports, even when no entry is
   * active.
   */
  public long getPosition() {
    if (mediaPlayer == null) {
      return 0L;
    }
    return mediaPlayer.getCurrentPosition();
  }

  public VideoData getVideoData(String token) {
    return videoDataMap.get(token);
  }

  public long getDuration() {
    if (mediaPlayer == null) {
      return 0L;
    }
    return mediaPlayer.getDuration();
  }

  /**
   * The cast applies before the division. For example, a position of 125400 is narrowed to int and
   * gives 125, which formatTime renders.
   */
  public String getFormattedPosition() {
    return VideoData.formatTime((int) getPosition() / 1000);
  }

  public String getFormattedDuration() {
    return VideoData.formatTime((int) getDuration() / 1000);
  }

  /**
   * Also called on end, on subtitle hide and before each subtitle selection, so the container
   * never shows a stale subtitle.
   */
  public void hideSubtitleView() {
    if (activeData != null && activeData.getContainer() != null) {
      (activeData.getContainer()).setVisibility(View.GONE);
    }
  }

  public VideoData getActiveData() {
    return activeData;
  }

  public boolean isPlayAfterSwitch() {
    return playAfterSwitch;
  }


  /**
   * Returns stream names in stream order and, as a side effect, records the last selected track's
   * position as videoIndex. With no selected track, videoIndex keeps its value. Without a player
   * or stream, the list is empty.
   */
  public List<String> getVideoTrackNames() {
    List<String> videoTrackNames = new ArrayList<>();
    if (mediaPlayer != null) {
      BaseMediaStream mediaStream = mediaPlayer.getMediaStream();
      if (mediaStream != null) {
        ArrayList<BaseMediaMetaData> videoTracks = mediaStream.getVideoTracks();
        int i = 0;
        for (BaseMediaMetaData meta : videoTracks) {
          if (meta.isCurrentlySelected()) {
            videoIndex = i;
          }
          videoTrackNames.add(meta.getStreamName());
          i++;
        }
        return videoTrackNames;
      }
    }
    Logger2.debug(TAG, "Cannot Get video track.");
    return videoTrackNames;
  }

  /**
   * Same as getVideoTrackNames, but it refreshes audioIndex from the audio tracks.
   */
  public List<String> getAudioTrackNames() {
    List<String> audioTrackNames = new ArrayList<>();
    if (mediaPlayer != null) {
      BaseMediaStream mediaStream = mediaPlayer.getMediaStream();
      if (mediaStream != null) {
        ArrayList<BaseMediaMetaData> audioTracks = mediaStream.getAudioTracks();
        int i = 0;
        for (BaseMediaMetaData meta : audioTracks) {
          if (meta.isCurrentlySelected()) {
            audioIndex = i;
          }
          audioTrackNames.add(meta.getStreamName());
          i++;
        }
        return audioTrackNames;
      }
    }
    Logger2.debug(TAG, "Cannot Get audio track.");
    return audioTrackNames;
  }

  /**
   * Same walk as getAudioTrackNames, but it collects each track's language instead of its name.
   */
  public List<String> getAudioTrackLanguages() {
    List<String> audioTrackLanguages = new ArrayList<>();
    if (mediaPlayer != null) {
      BaseMediaStream mediaStream = mediaPlayer.getMediaStream();
      if (mediaStream != null) {
        ArrayList<BaseMediaMetaData> audioTracks = mediaStream.getAudioTracks();
        int i = 0;
        for (BaseMediaMetaData meta : audioTracks) {
          if (meta.isCurrentlySelected()) {
            audioIndex = i;
          }
          audioTrackLanguages.add(meta.getLanguage());
          i++;
        }
        return audioTrackLanguages;
      }
    }
    Logger2.debug(TAG, "Cannot Get audio track.");
    return audioTrackLanguages;
  }

  /**
   * Without a stream, the external languages gathered so far are still returned, and subtitleIndex
   * is left unchanged.
   */
  public List<String> getSubtitleTrackNames() {
    List<String> subtitleTrackNames = new ArrayList<>();
    if (mediaPlayer != null) {
      BaseMediaStream mediaStream = mediaPlayer.getMediaStream();
      if (subtitlesEnabled && activeData != null) {
        // External subtitle languages come first, followed by stream track names. subtitleIndex is
        // set from the position in this combined list.
        for (ExternalSubtitle ext : activeData.getSubtitles()) {
          subtitleTrackNames.add(ext.getLanguage());
        }
      }
      if (mediaStream != null) {
        ArrayList<BaseMediaMetaData> subtitleTracks = mediaStream.getSubtitleTracks();
        for (BaseMediaMetaData meta : subtitleTracks) {
          if (meta.isCurrentlySelected()) {
            subtitleIndex = subtitleTrackNames.size();
          }
          subtitleTrackNames.add(meta.getStreamName());
        }
        return subtitleTrackNames;
      }
    }
    Logger2.debug(TAG, "Cannot Get Subtitle track.");
    return subtitleTrackNames;
  }

  /**
   * Builds the same combined order, using external labels and stream languages, and returns the
   * entry at subtitleIndex, or an empty string when that index is out of range. For example, one
   * external entry plus two stream tracks with subtitleIndex 2 returns the second stream track's
   * language.
   */
  public String getSubtitleLanguage() {
    List<String> subtitleTrackNames = new ArrayList<>();
    if (mediaPlayer == null) {
      Logger2.debug(TAG, "Cannot Get Subtitle track.");
      return "";
    }
    BaseMediaStream mediaStream = mediaPlayer.getMediaStream();
    if (subtitlesEnabled && activeData != null) {
      for (ExternalSubtitle ext : activeData.getSubtitles()) {
        subtitleTrackNames.add(ext.getLabel());
      }
    }
    if (mediaStream == null) {
      Logger2.debug(TAG, "Cannot Get Subtitle track.");
      return "";
    }
    ArrayList<BaseMediaMetaData> subtitleTracks = mediaStream.getSubtitleTracks();
    for (BaseMediaMetaData meta : subtitleTracks) {
      if (meta.isCurrentlySelected()) {
      }
      subtitleTrackNames.add(meta.getLanguage());
    }

    return (subtitleTrackNames.size() > 0 && subtitleIndex >= 0) &&
            subtitleIndex < subtitleTrackNames.size() ?
            subtitleTrackNames.get(subtitleIndex) : "";
  }

  /**
   * Returns the language at audioIndex, or the first track's language when audioIndex is negative.
   * It returns an empty string when there are no tracks or the index is past the end.
   */
  public String getAudioLanguage() {
    List<String> trackLanguages = new ArrayList<>();
    if (mediaPlayer == null) {
      Logger2.debug(TAG, "Cannot Get Audio track.");
      return "";
    }
    BaseMediaStream mediaStream = mediaPlayer.getMediaStream();
    if (mediaStream == null) {
      Logger2.debug(TAG, "Cannot Get Audio track.");
      return "";
    }
    ArrayList<BaseMediaMetaData> audioTracks = mediaStream.getAudioTracks();
    for (BaseMediaMetaData meta : audioTracks) {
      if (meta.isCurrentlySelected()) {
      }
      trackLanguages.add(meta.getLanguage());
    }

    return (trackLanguages.size() > 0 && audioIndex < trackLanguages.size()) ?
            trackLanguages.get(audioIndex < 0 ? 0 : audioIndex) : "";
  }

  /**
   * The current indices reflect the last select call or track-name query; they are INVALID_INDEX
   * right after prepare.
   */
  public int getAudioIndex() {
    return audioIndex;
  }

  public int getVideoIndex() {
    return videoIndex;
  }

  public int getSubtitleIndex() {
    return subtitleIndex;
  }

  /**
   * Uses the requested index if one is set, otherwise reapplies the current one. With both unset,
   * -1 is passed and every audio track ends up unselected.
   */
  public boolean applyRequestedAudioTrack() {
    int selectedAudio = requestedAudioIndex == INVALID_INDEX ?
            audioIndex : requestedAudioIndex;
    return selectAudioTrack(selectedAudio);
  }

  /**
   * Same resolution as the audio version, applied to video tracks and videoIndex.
   */
  public boolean applyRequestedVideoTrack() {
    int selectedVideo = requestedVideoIndex == INVALID_INDEX ?
            videoIndex : requestedVideoIndex;
    return selectVideoTrack(selectedVideo);
  }

  /**
   * Same resolution, but the index spans external subtitles then stream tracks. With both unset,
   * the subtitle timer is stopped and no track stays selected.
   */
  public boolean applyRequestedSubtitleTrack() {
    int selectedSubtitle = requestedSubtitleIndex == INVALID_INDEX ?
            subtitleIndex : requestedSubtitleIndex;
    return selectSubtitleTrack(selectedSubtitle);
  }

  /**
   * Single entry point for every manager event. The token is empty when no entry applies. errorMsg
   * carries error text, or the chosen subtitle's path for EOnExternalSubtitleSelect.
   */
  public interface IManagerCallback {
    void onCallback(ECallbackType callbackType, EActionType actionType, String token,
                    String errorMsg);

    /**
     * EOn values report player or manager events. EFail values report refused actions and arrive
     * with the EActionType of the action that was refused.
     */
    enum ECallbackType {
      EOnPrepared,
      EOnPlay,
      EOnPause,
      EOnStop,
      EOnEnd,
      EOnRelease,
      EOnBuffering,
      EOnError,
      EOnShowLoadingDialog,
      EOnHideLoadingDialog,
      EFailSourceNotPrepared,
      EFailAlreadyActiveAnotherData,
      EFailNotExistedData,
      EFailNoActiveData,
      EOnExternalSubtitleSelect

    }

    /**
     * ENotApplicable accompanies event callbacks that were not caused by a refused action.
     */
    enum EActionType {
      ESeek,
      EPlay,
      EPause,
      EPrepare,
      ENotApplicable,
      ESwitchView
    }
  }

}
