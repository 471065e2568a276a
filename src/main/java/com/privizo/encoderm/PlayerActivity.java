/*
 * Full-screen player screen for one event, with its data read as JSON from the launching intent
 * each time the screen resumes. For action type 1 it asks the server for the event status and
 * probes the stream URL. It then validates the playlist through loadCallback, retrying while
 * resumed, before startPlayback runs. For action type 2 it plays the stored VOD URI directly,
 * resuming from a position kept in shared preferences. Media-player callbacks (onPlay, onInfo,
 * onError, onEnd, onWarning) drive a local PlayerState, an error counter and three Handlers:
 * controller auto-hide, a buffering timeout and playlist retry. onCreate must bind the views
 * first, since every later path dereferences them, and onPause clears every pending Handler task.
 */
package com.privizo.encoderm;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.mp.analytics.manager.AnalyticsManager;
import com.mp.analytics.manager.PositionProvider;
import com.mp.network.IApiListener;
import com.mp.network.RequestResponseBase;
import com.mp.player2.EPlayerState;
import com.mp.player2.EPlayerType;
import com.mp.player2.content.IPlayable;
import com.mp.player2.interfaces.IMediaPlayer;
import com.mp.player2.interfaces.IMediaPlayerListener;
import com.mp.player2.subtitle.Subtitle;
import com.mp.player2.subtitle.SubtitleManager;
import com.mp.player2.wvplayer.WvMediaPlayer;
import com.mp.utils.MPException;
import com.mp.utils.Logger2;
import com.privizo.encoderm.callbacks.DialogActionListener;
import com.privizo.encoderm.callbacks.GeoblockDialog;
import com.privizo.encoderm.firebase.AnalyticsTracker;
import com.privizo.encoderm.lib.core.AppManager;
import com.privizo.encoderm.lib.model.Event2;
import com.privizo.encoderm.lib.request.EventStatusRequest;
import com.privizo.widget.PlaylistValidator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for several sources. Surface callbacks keep surfaceHolder
 * current, clicks come from the root view and the play/pause button, PositionProvider feeds
 * position and length to the analytics tracker, IMediaPlayerListener receives the shared player's
 * events, and DialogActionListener receives GeoblockDialog results.
 */
public class PlayerActivity extends BaseActivity
        implements SurfaceHolder.Callback, View.OnClickListener, PositionProvider, IMediaPlayerListener, DialogActionListener {

    /**
     * Screen-side mirror of playback, separate from the player's own EPlayerState. ePausing is set
     * both by a user pause and right after a reload is requested. While it holds, onInfo's 1003
     * and 1004 branches do not move the state to ePlaying, and 1003 does not call play().
     */
    private enum PlayerState {eIdle, ePlaying, ePausing, eBuffering, eEnd, eError}

    /**
     * Key in the default SharedPreferences. onPause writes the current position under it when the
     * activity is not finishing, exitPlayer writes 0, and startPlayback seeks to the stored value.
     */
    private static final String POSITION_PREF_KEY = "position";
    private static final int CONTROLLER_RETRY_DELAY_MS = 2000;
    /**
     * Used both as the controller auto-hide delay and as the delay between playlist revalidation
     * attempts in loadCallback.onInvalid.
     */
    private static final int CONTROLLER_TIMEOUT_MS = 5000;
    /**
     * onError shows the error dialog once errorCount reaches this value. requestEventInfo reloads
     * an eError stream only while errorCount is below it, and onPlay resets the count to 0.
     */
    private static final int MAX_ERROR_COUNT = 3;

    public static final String TAG = PlayerActivity.class.getCanonicalName();

    private ImageView coverView;
    private SubtitleView subtitleView;
    private View rootView;
    private Toolbar toolbar;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private View loadingView;
    private boolean controllerVisible = true;
    private View controllerView;
    private View bottomBarView;
    private ImageButton playPauseButton;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private AlertDialog errorDialog;

    /**
     * Repopulated from the "event" intent extra on every onResume. Its action type selects the
     * live or VOD path almost everywhere in this class.
     */
    private Event2 eventData = new Event2();

    /**
     * Only controllerAutoHider is posted here. onPause removes everything on it, so no hide fires
     * while the screen is paused.
     */
    private Handler controllerHandler = new Handler();

    /**
     * 30 seconds. The timeout is armed by onInfo 1002 and cancelled by 1003, by a seek drag, by
     * showEndFlip, by onEnd for VOD and by onPause.
     */
    private int bufferingTimeoutMs = 30000;
    private Handler bufferingTimeoutHandler = new Handler();

    /**
     * Holds the most recent status-request listener so onPause can unregister it. Both
     * requestEventInfo and onWarning replace it, so only the latest one is unregistered.
     */
    private IApiListener apiListener;

    /**
     * Set by progressUpdater from the duration and read by formatTime callers. At 3,600,000 ms or
     * more, times are shown with an hours field.
     */
    private boolean isLongDuration;
    private final int PROGRESS_UPDATE_MS = 500;


    /**
     * Null until the first reload or validation. After that it holds getVideoUrl() or the live URI
     * returned by the status request. It is compared case-insensitively to detect a changed
     * stream.
     */
    private String currentVideoUrl;
    /**
     * Schedules playlist revalidation retries while the activity is resumed.
     */
    private Handler retryHandler = new Handler();
    /**
     * Starts playback once the playlist URL validates; otherwise retries after a delay.
     */
    private PlaylistValidator.ValidationCallback loadCallback = new PlaylistValidator.ValidationCallback() {

        @Override
        public void onInvalid(Exception exception) {
            // Drops any queued retry so at most one revalidation is pending at a time.
            retryHandler.removeCallbacksAndMessages(null);
            // Retries are queued only while resumed. onPause also clears retryHandler, so a paused
            // screen stops revalidating.
            if (isResumed) {
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Loops back into PlaylistValidator.validate with this same callback,
                        // giving one attempt every 5000 ms until the playlist validates or the
                        // screen pauses.
                        reloadVideoUrl();
                    }
                }, CONTROLLER_TIMEOUT_MS);
            }
        }

        @Override
        public void onValid() {
            retryHandler.removeCallbacksAndMessages(null);
            // Covers a validation that started before currentVideoUrl was set, so startPlayback
            // never receives a null URL from this path unless getVideoUrl() itself returns null.
            if (currentVideoUrl == null) {
                currentVideoUrl = getVideoUrl();
            }
            // A result arriving after onPause is dropped. The next onResume starts the flow again.
            if (isResumed) {
                startPlayback(currentVideoUrl);
            }
        }
    };
    /**
     * internal variables for state sync based on MP Player
     */
    private boolean isResumed = false;

    /**
     * Starts eIdle. requestEventInfo treats eIdle as "needs loading" and the end-of-event paths
     * set it back to eIdle after releasing the player.
     */
    private PlayerState playerState = PlayerState.eIdle;
    /**
     * Consecutive player errors since the last onPlay. See MAX_ERROR_COUNT.
     */
    private int errorCount = 0;

    /* Listeners */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the label here. Programmatic progress from progressUpdater
            // writes the label itself, so this avoids formatting twice.
            if (fromUser && currentTimeView != null) {
                currentTimeView.setText(formatTime(progress, isLongDuration));
            }
            // Mirrors progress onto this screen's seek bar when the callback comes from some other
            // SeekBar. For the screen's own bar the branch is skipped.
            if (seekBar != PlayerActivity.this.seekBar) {
                PlayerActivity.this.seekBar.setProgress(progress);
            }

            // A progress change while the player reports playing means frames are flowing, so the
            // loading overlay is removed.
            if (AppManager.getInstance().getMediaPlayer().isPlaying()) {
                hideLoading();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the auto-hide, the buffering timeout and the 500 ms progress chain while the
            // finger is down. This keeps the updater from moving the thumb under the user and
            // keeps the controller from disappearing mid-drag.
            controllerHandler.removeCallbacks(controllerAutoHider);
            bufferingTimeoutHandler.removeCallbacksAndMessages(null);
            PlayerActivity.this.seekBar.removeCallbacks(progressUpdater);
            // Records the pre-seek position for analytics before the seek changes it.
            AnalyticsManager.getInstance().getPlayerTracker().recordPosition();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The loading overlay stays up until playback reports progress or buffering ends. The
            // bar is disabled so no second seek can start before onSeekComplete re-enables it
            // after 300 ms.
            showLoading();
            try {
                PlayerActivity.this.seekBar.setEnabled(false);
                Logger2.info(TAG, "seek bar Progress = " + seekBar.getProgress() + "; Duration = " + AppManager.getInstance().getMediaPlayer().getDuration());

                AppManager.getInstance().getMediaPlayer().seek(seekBar.getProgress());
            } catch (Exception e) {
                // If seek throws, the bar is re-enabled here, since otherwise it would stay
                // disabled until some later seek completes.
                PlayerActivity.this.seekBar.setEnabled(true);
                Logger2.info(TAG, "Seek Exception!!");
            }
            // Restarts the 5 s auto-hide, which only posts if the player is playing.
            scheduleControllerHide(CONTROLLER_TIMEOUT_MS);
            AnalyticsManager.getInstance().getPlayerTracker().seek(true);
        }
    };

    /**
     * Self-rescheduling poller: each run posts itself again on seekBar after 500 ms, so one post
     * starts an endless chain. The chain ends only when seekBar.removeCallbacks(progressUpdater)
     * removes the pending instance.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long duration = AppManager.getInstance().getMediaPlayer().getDuration();
                    long currentPosition = AppManager.getInstance().getMediaPlayer().getCurrentPosition();

                    if (totalTimeView != null) {
                        // Example: a 5,400,000 ms (90 min) duration is at least 3,600,000, so both
                        // labels switch to HH:MM:SS.
                        isLongDuration = duration >= 60 * 60 * 1000;
                        totalTimeView.setText(formatTime(duration, isLongDuration));
                    }
                    if (seekBar != null) {
                        // Seek bar units are milliseconds, so its max is the duration cast to int.
                        seekBar.setMax((int) duration);
                        seekBar.postDelayed(progressUpdater, PROGRESS_UPDATE_MS);
                    }

                    // The position is only pushed once the video is prepared, so the thumb and
                    // label do not jump to 0 while loading.
                    if (AppManager.getInstance().getMediaPlayer().isVideoPrepared()) {
                        if (currentTimeView != null) {
                            currentTimeView.setText(formatTime(currentPosition, isLongDuration));
                        }
                        if (seekBar != null) {
                            seekBar.setProgress((int) (currentPosition));
                        }
                    }
                }
            });
        }
    };

    /**
     * Fires if buffering has not ended 30 s after onInfo 1002. It stops progress polling, pauses a
     * playing player, and reports a general error through the single-dialog path.
     */
    private Runnable bufferingTimeoutTask = new Runnable() {
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelProgressUpdates();
                    WvMediaPlayer player = AppManager.getInstance().getMediaPlayer();
                    if (player != null && player.isPlaying()) {
                        player.pause();
                    }
                    hideLoading();

                    // call this method instead of showing dialog directly to keep internal state together
                    showErrorDialog(getResources().getString(R.string.player_error_general_message));
                    AnalyticsManager.getInstance().getPlayerTracker().stop();
                }
            });
        }
    };

    /**
     * Checks isPlaying when it fires rather than when posted, so a player paused in the meantime
     * keeps its controls on screen.
     */
    private Runnable controllerAutoHider = new Runnable() {
        @Override
        public void run() {
            if (AppManager.getInstance().getMediaPlayer().isPlaying()) {
                hideController();
            }
        }
    };

    /**
     * Removing first makes repeated calls restart the countdown instead of stacking hides. Nothing
     * is posted while the player is not playing, so a paused screen keeps its controls.
     */
    private void scheduleControllerHide(int delayMs) {
        controllerHandler.removeCallbacks(controllerAutoHider);
        if (AppManager.getInstance().getMediaPlayer() != null && AppManager.getInstance().getMediaPlayer().isPlaying()) {
            controllerHandler.postDelayed(controllerAutoHider, delayMs);
        }
    }

    /**
     * Requests the event status and starts or ends playback accordingly.
     *
     * @param eventRef - event reference
     */
    private void requestEventInfo(String eventRef) {
        // A new listener is built for each request and stored in apiListener so onPause can
        // unregister it.
        try {
            apiListener = new IApiListener() {
                @Override
                public void onImageResponse(int statusCode, Bitmap bitmap, ImageView imageView) {

                }

                @Override
                public void onReceivedResponse(final int statusCode, final RequestResponseBase response) {
                    // Responses arriving after onPause are ignored. onResume sends a fresh
                    // request.
                    if (!isResumed) {
                        return;
                    }
                    // Only non-negative status codes are acted on. Any other code leaves the
                    // screen as it is.
                    if (statusCode >= 0) {
                        final EventStatusRequest eEventStatusRequest = (EventStatusRequest) response;
                        boolean isNewVideoUrl = false;
                        // If currentVideoUrl is still null, equalsIgnoreCase(null) is false, so
                        // the first response always counts as a new URL.
                        if (!eEventStatusRequest.getEventLiveVideoUri().equalsIgnoreCase(currentVideoUrl)) {
                            currentVideoUrl = eEventStatusRequest.getEventLiveVideoUri();
                            isNewVideoUrl = true;
                            Logger2.info(TAG, "update event live video url to: " + currentVideoUrl);
                        }
                        // Copied into a final local because the inner ResponseCallback cannot read
                        // the reassigned variable.
                        final boolean isURLUpdated = isNewVideoUrl;
                        // Probes the stream URL's HTTP status before acting on the event status.
                        // The code is used only to detect 403 in the status-2 branch.
                        NetworkUtils.requestResponseCode(PlayerActivity.this, currentVideoUrl, new NetworkUtils.ResponseCallback() {
                            @Override
                            public void onResponseCode(int code) {
                                Logger2.info("Http", currentVideoUrl + "; status: " + code);
                                // Statuses 0, 1, 3 and -1 end the stream and show the end image,
                                // status 2 streams, and any other value changes nothing.
                                switch (eEventStatusRequest.getEventStatus()) {
                                    case 0:
                                    case 1:
                                    case 3:
                                    case -1:
                                        // stop the stream and show the end flip
                                        if (playerState != PlayerState.eIdle) {
                                            // Release runs only when the state is not already
                                            // eIdle, so repeated end statuses do not release
                                            // twice.
                                            AppManager.getInstance().getMediaPlayer().release();
                                            playerState = PlayerState.eIdle;
                                        }
                                        showEndFlip();
                                        break;
                                    case 2:
                                        // A 403 from the stream URL shows the GeoblockDialog
                                        // instead of playing. Both of its buttons exit the screen.
                                        if (code == 403) {
                                            showRetryDialog();
                                            break;
                                        }
                                        // event available, start streaming
                                        resizeVideoSurface();
                                        // reload if the url changed, the player is idle or buffering,
                                        // or it failed fewer than MAX_ERROR_COUNT times
                                        if (isURLUpdated || playerState == PlayerState.eIdle || playerState == PlayerState.eBuffering ||
                                                playerState == PlayerState.eError && errorCount < MAX_ERROR_COUNT) {
                                            // Reloads when the URL changed, the player is idle or
                                            // buffering, or an error state still has attempts
                                            // left. Example: eError with errorCount 2 reloads,
                                            // with errorCount 3 it does not. The state then
                                            // becomes ePausing, so onInfo 1003 will not call
                                            // play() on its own.
                                            reloadVideoUrl();
                                            playerState = PlayerState.ePausing;
                                        }
                                        break;
                                }
                            }
                        });
                    }
                }

                @Override
                public void onXmlResponse(int statusCode, String xmlResponse) {

                }
            };

            EventStatusRequest eEventStatusRequest = new EventStatusRequest(apiListener);
            eEventStatusRequest.setEventRef(eventRef);

            AppManager.getInstance().getApiManager().sendPostRequest(eEventStatusRequest);
        } catch (MPException e) {
            e.printStackTrace();
            hideLoading();
            // call this method instead of showing dialog directly to keep internal state together
            showErrorDialog(getResources().getString(R.string.player_error_general_message));
        }
    }

    /**
     * Turned on by startPlayback and off by onPause. It is guarded because getWindow() may be
     * null.
     */
    private void setKeepScreenOn(boolean enabled) {
        if (getWindow() != null) {
            if (enabled) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Integer division truncates sub-second parts. Examples: 3,725,000 ms in long mode gives 3725
     * s, 62 min and 1 h, shown as "01:02:05". 125,000 ms in short mode gives "02:05". 6,000,000 ms
     * in short mode gives 100 minutes and takes the three-digit branch, "100:00".
     */
    private static String formatTime(long duration, boolean isLongInterval) {
        int seconds = (int) (duration / 1000);
        int minutes = seconds / 60;
        int hours = minutes / 60;
        seconds = seconds % 60;

        if (isLongInterval) {
            return String.format("%02d:%02d:%02d", hours, minutes % 60, seconds);
        } else {
            if (minutes < 100) {
                return String.format("%02d:%02d", minutes, seconds);
            } else {
                return String.format("%03d:%02d", minutes, seconds);
            }
        }
    }

    /**
     * Posted to the UI thread because player callbacks may call it from elsewhere. Showing the
     * controller also restarts the auto-hide countdown.
     */
    private void setControllerVisibility(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger2.debug(TAG, "setControllerVisibility: " + visible);
                controllerVisible = visible;
                controllerView.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible) {
                    scheduleControllerHide(CONTROLLER_TIMEOUT_MS);
                }
            }
        });
    }

    /**
     * Shared entry point for both paths: loadCallback.onValid for live and onResume for VOD
     * without a current position. It configures the shared player from scratch each time.
     */
    private void startPlayback(String playUrl) {
        // prevent mediaController trigger media player play when activity has pause
        if (!isResumed) return;

        bottomBarView.setVisibility(View.VISIBLE);
        AppManager.getInstance().setPlayerType(EPlayerType.ePLAYER_WVPLAYER);
        // HLS is the default. A ".mp4" or ".mov" anywhere in the URL string, including a query
        // part, switches to C.TYPE_OTHER.
        int videoType = C.TYPE_HLS;
        if (playUrl != null && (playUrl.contains(".mp4") || playUrl.contains(".mov"))) {
            videoType = C.TYPE_OTHER;
        }

        WvMediaPlayer player = AppManager.getInstance().getMediaPlayer();
        CaptionStyleCompat captionStyleCompat = new CaptionStyleCompat(
                Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT,
                CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, null);
        subtitleView.setStyle(captionStyleCompat);
        // The activity registers itself as a player listener on every start.
        AppManager.getInstance().getMediaPlayer().addListener(PlayerActivity.this);
        player.setSubtitleLayout(subtitleView);
        Logger2.info(TAG, "video Src: " + playUrl);
        setKeepScreenOn(true);
        // Reset runs before setVideoPath, so a previously loaded source is cleared before the new
        // one is set.
        player.reset();
        player.setVideoPath(videoType, Uri.parse(playUrl), null, null, null);
        // The surface is attached before play() so the first frames have a target. onPrepare and
        // onPlay attach it again.
        player.setView(surfaceHolder);

        // Start the media player
        player.play();

        // resume to same position
        player.seek(getSavedPosition());

        // Restart progress bar updates
        cancelProgressUpdates();
        // Both calls return early unless the action type is 2, so live streams get no progress
        // polling.
        startProgressUpdates();
        // action type 2 is video on demand
        if (eventData.getEventActionType() == 2) {
            // Removes any pending instance and posts once more, leaving a single progressUpdater
            // chain pending on seekBar.
            seekBar.removeCallbacks(progressUpdater);
            seekBar.postDelayed(progressUpdater, PROGRESS_UPDATE_MS);
        }
    }

    /**
     * A new builder is made on every call, but a dialog is created and shown only while
     * errorDialog is null. Later calls therefore change nothing once one exists. Its OK button
     * exits the screen.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(PlayerActivity.this);
        dialog.setTitle(getResources().getString(R.string.player_error_title));
        dialog.setMessage(message);
        dialog.setPositiveButton(getString(R.string.general_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                exitPlayer();
            }
        });

        if (errorDialog == null) {
            errorDialog = dialog.create();
            // Not cancelable, so back or an outside tap cannot dismiss it, and only OK, which
            // exits, closes it.
            errorDialog.setCancelable(false);
            errorDialog.show();
        }
    }

    /**
     * Clears queued retries, fills currentVideoUrl on first use, and starts an asynchronous
     * validation whose outcome arrives in loadCallback.
     */
    private void reloadVideoUrl() {
        retryHandler.removeCallbacksAndMessages(null);

        if (currentVideoUrl == null) {
            currentVideoUrl = getVideoUrl();
        }
        PlaylistValidator.validate(currentVideoUrl, loadCallback);
    }

    /**
     * A no-op unless the action type is 2, matching startProgressUpdates, so live mode never
     * touches the seek bar's callbacks here.
     */
    private void cancelProgressUpdates() {
        if (eventData.getEventActionType() != 2) {
            return;
        }

        if (seekBar != null) {
            seekBar.removeCallbacks(progressUpdater);
        }
    }

    /**
     * Cancelling first keeps at most one progressUpdater chain alive on seekBar.
     */
    private void startProgressUpdates() {
        if (eventData.getEventActionType() != 2) {
            return;
        }

        cancelProgressUpdates();
        if (seekBar != null) {
            seekBar.postDelayed(progressUpdater, PROGRESS_UPDATE_MS);
        }
    }

    /**
     * The pause icon is shown only when the video is both prepared and playing. A null player
     * shows the play icon.
     */
    private void updatePlayButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WvMediaPlayer player = AppManager.getInstance().getMediaPlayer();

                if (player != null && player.isVideoPrepared() && player.isPlaying()) {
                    playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
                } else {
                    playPauseButton.setImageResource(android.R.drawable.ic_media_play);
                }
            }
        });
    }

    private void hideController() {
        setControllerVisibility(false);
    }

    private void showController() {
        setControllerVisibility(true);
    }

    /**
     * Flips based on the cached controllerVisible flag, which setControllerVisibility keeps in
     * step with the view.
     */
    private void toggleController() {
        if (controllerVisible) {
            hideController();
        } else {
            showController();
        }
    }

    /**
     * resize the SurfaceView to the correct aspect ration in full screen mode
     */
    private void resizeVideoSurface() {
        // Returns without resizing when the player, the surface or the video size is not yet
        // available. onPlay and the status-2 path call it again later.
        WvMediaPlayer player = AppManager.getInstance().getMediaPlayer();
        if (player == null || surfaceView == null) {
            return;
        }
        Rect videoSize = player.getVideoSize();
        if (videoSize == null) {
            return;
        }

        // get screen dimension
        Display display = ((WindowManager) PlayerActivity.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        android.graphics.Point screenDimension = new Point();
        display.getRealSize(screenDimension);

        // default to 16:9 ratio
        int videoHeight = videoSize.height();
        int videoWidth = videoSize.width();
        // A zero or negative dimension falls back to a 16:9 ratio so the division below is never
        // by zero.
        if (videoHeight <= 0 || videoWidth <= 0) {
            videoHeight = 9;
            videoWidth = 16;
        }

        // Float division, so 1440×1080 gives 1.333 rather than the integer 1.
        float videoAspectRatio = (float) videoWidth / videoHeight;
        float screenWidth = screenDimension.x;
        float screenHeight = screenDimension.y;
        float targetWidth, targetHeight;
        // Letterbox fit. With a 1920×1080 screen and 1440×1080 video, 1920/1.333 = 1440 exceeds
        // 1080, so the size is 1440×1080. With a 1080×1920 screen and 16:9 video, 1080/1.778 ≈
        // 607.5 fits, so the size is 1080×607.
        float factoredVideoHeight = screenWidth / videoAspectRatio;
        // if height exceeds screen height then fit to screen height with video ratio width
        if (factoredVideoHeight > screenHeight) {
            targetHeight = screenHeight;
            targetWidth = screenHeight * videoAspectRatio;
        }
        //if height is less than screen height then fit to screen width with video ratio height
        else {
            targetWidth = screenWidth;
            targetHeight = screenWidth / videoAspectRatio;
        }

        // update video surface dimension
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        // The cast requires the SurfaceView's parent to hand it FrameLayout.LayoutParams. Float
        // sizes are truncated to whole pixels.
        lp.width = (int) targetWidth;
        lp.height = (int) targetHeight;
        surfaceView.setLayoutParams(lp);

    }

    /**
     * Seconds for analytics, only for action type 2. Live events report 0.0. Example: 12,345 ms
     * divided by 10 in integer arithmetic gives 1234, then divided by 100.0 gives 12.34 s, so the
     * last millisecond digit is dropped.
     */
    @Override
    public double getCurrentPosition() {
        double position = 0.0;
        if (eventData.getEventActionType() == 2) {
            WvMediaPlayer player = AppManager.getInstance().getMediaPlayer();
            position = player.getCurrentPosition() / 10 / (double) 100;
        }
        return position;
    }

    /**
     * apply() writes asynchronously. A later read in the same process already sees the new value
     * through the preferences object.
     */
    void savePosition(long positionMs) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(PlayerActivity.POSITION_PREF_KEY, positionMs);
        editor.apply();
    }

    @Override
    public double getVideoLength() {
        double duration = 0.0;
        if (eventData.getEventActionType() == 2) {
            WvMediaPlayer player = AppManager.getInstance().getMediaPlayer();
            // This uses the same conversion as getCurrentPosition. For example, a duration of
            // 5400999 ms gives 540099, then 5400.99 seconds. It is 0.0 unless the action type is
            // 2.
            duration = player.getDuration() / 10 / (double) 100;
        }
        return duration;
    }

    /**
     * Only GeoblockDialog results are handled, and confirming it exits. Other tags are ignored.
     */
    @Override
    public void onConfirm(String tag) {
        if (GeoblockDialog.TAG.equals(tag)) {
            exitPlayer();
        }
    }

    /**
     * Locks on loadingView itself, so it requires onCreate to have bound the view. A null monitor
     * would throw NullPointerException.
     */
    @Override
    protected void showLoading() {
        synchronized (loadingView) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancelling the geoblock dialog exits too, so the dialog offers no way to stay on the screen.
     */
    @Override
    public void onCancel(String tag) {
        if (GeoblockDialog.TAG.equals(tag)) {
            exitPlayer();
        }
    }

    @Override
    protected void hideLoading() {
        synchronized (loadingView) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Action type 2 plays the VOD URI and every other type plays the live URI.
     */
    String getVideoUrl() {
        return eventData.getEventActionType() == 2 ? eventData.getEventVodVideoUri() :
                eventData.getEventLiveVideoUri();
    }

    /**
     * Below KitKat a raw flag value is set. From KitKat on, the status and navigation bars are
     * hidden with sticky immersive mode so they return only briefly on a swipe. FLAG_FULLSCREEN is
     * added in both cases.
     */
    public void enterImmersiveMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Keeps the two layout flags, so content stays laid out under the system bars while they
     * become visible, and clears FLAG_FULLSCREEN.
     */
    public void exitImmersiveMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The tag lookup prevents stacking a second dialog. An IllegalStateException, such as showing
     * a fragment after state was saved, is swallowed and no dialog appears.
     */
    void showRetryDialog() {
        if (getSupportFragmentManager().findFragmentByTag(GeoblockDialog.TAG) == null) {
            try {
                GeoblockDialog.newInstance().show(getSupportFragmentManager(), GeoblockDialog.TAG);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Terminal screen for a finished or unavailable event. It stops the auto-hide, the buffering
     * timeout and progress polling, ends analytics, and shows the end-flip image over the video
     * with the bottom bar hidden and the controller shown.
     */
    void showEndFlip() {
        controllerHandler.removeCallbacks(controllerAutoHider);
        bufferingTimeoutHandler.removeCallbacksAndMessages(null);
        cancelProgressUpdates();

        hideLoading();
        AnalyticsManager.getInstance().getPlayerTracker().stop();
        // The image load is skipped when the activity is already finishing. The cover is still
        // made visible.
        if (!isFinishing()) {
            Glide.with(this).load(eventData.getEventEndflipUri()).into(coverView);
        }

        coverView.setVisibility(View.VISIBLE);
        coverView.setOnClickListener(this);
        bottomBarView.setVisibility(View.GONE);
        showController();
    }


    /**
     * Exit player screen
     */
    void exitPlayer() {
        savePosition(0);
        finish();
    }

    /**
     * Returns the saved play position.
     *
     * @return position in milliseconds
     */
    long getSavedPosition() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        return preferences.getLong(PlayerActivity.POSITION_PREF_KEY, 0);
    }

    @Override
    public void onBackPressed() {
        exitPlayer();
    }

    /**
     * A root tap toggles the controller only while playing. Otherwise it forces the controller
     * visible so the play button stays reachable.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rootView:
                if (AppManager.getInstance().getMediaPlayer() != null
                        && (AppManager.getInstance().getMediaPlayer().isPlaying())) {
                    toggleController();
                } else {
                    showController();
                }
                break;
            case R.id.player_play_pause_button:
                WvMediaPlayer player = AppManager.getInstance().getMediaPlayer();
                if (player != null) {
                    // After the end, the tap sets the pause icon and seeks to 0 without an
                    // explicit play() call.
                    if (player.getCurrentState() == EPlayerState.ePLAYER_END) {
                        playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, android.R.drawable.ic_media_pause));
                        player.seek(0);
                    } else if (player.isPlaying()) {
                        playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, android.R.drawable.ic_media_play));
                        // ePausing marks a user pause, so later onInfo 1003 and 1004 events do not
                        // flip the state back to playing or auto-resume.
                        playerState = PlayerState.ePausing;
                        player.pause();
                    } else {
                        playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, android.R.drawable.ic_media_pause));
                        player.play();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only binds views and listeners. Playback starts in onResume, so the fields assigned here
     * must exist before any other callback runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger2.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        coverView = (ImageView) findViewById(R.id.player_cover_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        controllerView = findViewById(R.id.player_controller_view_container);
        rootView = findViewById(R.id.rootView);
        loadingView = findViewById(R.id.player_loading);
        bottomBarView = findViewById(R.id.player_bot_bar_container);
        playPauseButton = (ImageButton) findViewById(R.id.player_play_pause_button);
        subtitleView = (SubtitleView) findViewById(R.id.exoplayer_subtitle);
        surfaceView = (SurfaceView) findViewById(R.id.player_surface_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        currentTimeView = (TextView) findViewById(R.id.mediacontroller_time_current);
        totalTimeView = (TextView) findViewById(R.id.mediacontroller_time_total);
        seekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);

        seekBar.setOnSeekBarChangeListener(seekBarListener);
        playPauseButton.setOnClickListener(this);
        rootView.setOnClickListener(this);

        setSupportActionBar(toolbar);
    }

    /**
     * Releases the shared player held by AppManager when the screen is destroyed, and stops
     * analytics tracking.
     */
    @Override
    protected void onDestroy() {
        Logger2.debug(TAG, "onDestroy");
        super.onDestroy();
        AppManager.getInstance().getMediaPlayer().release();
        AnalyticsManager.getInstance().getPlayerTracker().stop();
    }

    /**
     * For VOD the player is kept and the UI is reset to position 0 with a play icon. eEnd then
     * makes onResume show the controller instead of restarting. Other types release the player and
     * show the end image.
     */
    @Override
    public void onEnd(IMediaPlayer mediaPlayer, IPlayable media) {
        Logger2.debug(TAG, "onEnd");
        playerState = PlayerState.eEnd;

        if (eventData.getEventActionType() == 2) {
            controllerHandler.removeCallbacks(controllerAutoHider);

            bufferingTimeoutHandler.removeCallbacksAndMessages(null);

            seekBar.removeCallbacks(progressUpdater);

            seekBar.setProgress(0);
            currentTimeView.setText(formatTime(0, isLongDuration));
            playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, android.R.drawable.ic_media_play));
        } else {
            AppManager.getInstance().getMediaPlayer().release();
            showEndFlip();
        }
    }

    @Override
    public void onError(IMediaPlayer mp, Object what, Object extra) {
        playerState = PlayerState.eError;

        // what and extra may be Integer or Exception. Non-Integer values are logged as 0, and only
        // an Exception in what is kept.
        int whatInt = what instanceof Integer ? (int) what : 0;
        int errorCodeInt = extra instanceof Integer ? (int) extra : 0;
        Exception errException = what instanceof Exception ? (Exception) what : null;

        Logger2.error(PlayerActivity.TAG, "onError(), what= " + whatInt +
                ";errorCode= " + errorCodeInt + ";errException= " + errException);

        // Pre-increment counts this error first. Example: errorCount 2 becomes 3, which meets
        // MAX_ERROR_COUNT, so playback is paused and the dialog shown. The first two errors only
        // log and update state.
        if (++errorCount >= MAX_ERROR_COUNT) {
            cancelProgressUpdates();
            WvMediaPlayer player = AppManager.getInstance().getMediaPlayer();
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            hideLoading();

            // call this method instead of showing dialog directly to keep internal state together
            showErrorDialog(getResources().getString(R.string.player_error_general_message));
        }
        // stop() fires on every error, including the ones below the limit that show no dialog.
        AnalyticsManager.getInstance().getPlayerTracker().stop();
    }

    @Override
    public void onHideSubtitle(SubtitleManager subtitleManager, Subtitle subtitle) {
    }

    /**
     * All branches run on the UI thread because they touch views and Handlers. Codes other than
     * 1002, 1003 and 1004 are only logged.
     */
    @Override
    public void onInfo(IMediaPlayer mediaPlayer, final int what, final int extra) {
        Logger2.info(TAG, "onInfo(); what: " + what + "; extra: " + extra);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case 1002:
                        // Enters eBuffering and, if resumed, arms the 30 s timeout and shows
                        // loading. A paused screen records the state without arming the timeout.
                        playerState = PlayerState.eBuffering;
                        if (isResumed) {
                            bufferingTimeoutHandler.postDelayed(bufferingTimeoutTask, bufferingTimeoutMs);
                            showLoading();
                        }
                        break;
                    case 1003:
                        // The timeout is cancelled before the isResumed check, so a stale timeout
                        // cannot fire on a paused screen either.
                        bufferingTimeoutHandler.removeCallbacksAndMessages(null);

                        // Returning here also skips hideLoading and updatePlayButton while paused.
                        // onResume shows loading again anyway.
                        if (!isResumed) return;
                        // Resumes play() only when the state is not ePausing, which covers both a
                        // user pause and a just-requested reload.
                        if (playerState != PlayerState.ePausing) {
                            playerState = PlayerState.ePlaying;
                            AppManager.getInstance().getMediaPlayer().play();
                        }
                        hideLoading();
                        updatePlayButton();
                        break;
                    case 1004:
                        // Marks playing unless ePausing, clears loading, and restarts progress
                        // polling, which affects VOD only.
                        if (playerState != PlayerState.ePausing) {
                            playerState = PlayerState.ePlaying;
                        }
                        hideLoading();
                        startProgressUpdates();
                        updatePlayButton();
                        break;
                }
            }
        });
    }

    @Override
    public void onInitializePrefetchReady(SubtitleManager subtitleManager) {
    }

    @Override
    public void onMediaChanged(IPlayable media) {
    }

    @Override
    public void onMediaStreamUpdate(IMediaPlayer mediaPlayer, IPlayable media) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            exitPlayer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        Logger2.debug(TAG, "onPause");
        // Cleared before anything else so API responses, validation results and onInfo handlers
        // arriving from now on see a paused screen.
        isResumed = false;

        super.onPause();

        // Only the most recently created listener is unregistered. The isResumed checks in the
        // callbacks cover earlier ones.
        AppManager.getInstance().getApiManager().unregisterApiListener(apiListener);

        cancelProgressUpdates();

        // Clears every Handler task so no hide, buffering timeout or retry fires while the screen
        // is not visible.
        controllerHandler.removeCallbacksAndMessages(null);
        bufferingTimeoutHandler.removeCallbacksAndMessages(null);
        retryHandler.removeCallbacksAndMessages(null);
        setKeepScreenOn(false);

        // A finishing screen skips saving, so exitPlayer's 0 is not replaced by the current
        // position.
        if (!isFinishing()) {
            // save position logic for MP player
            savePosition(AppManager.getInstance().getMediaPlayer().getCurrentPosition());
        }

        // pause the player so playback can continue after resume
        AppManager.getInstance().getMediaPlayer().pause();
    }

    /**
     * Player-level pause event, separate from the activity's onPause. It stops progress polling
     * and tells analytics about the pause.
     */
    @Override
    public void onPause(IMediaPlayer mediaPlayer, IPlayable media) {
        Logger2.debug(TAG, "onPause()");
        cancelProgressUpdates();
        AnalyticsManager.getInstance().getPlayerTracker().pause();
    }

    /**
     * UI work runs in the posted Runnable, while startProgressUpdates and the analytics call run
     * on the calling thread before that Runnable executes.
     */
    @Override
    public void onPlay(IMediaPlayer mediaPlayer, IPlayable media) {
        Logger2.debug(TAG, "onPlay()");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A successful play clears the error budget, so MAX_ERROR_COUNT counts consecutive
                // failures only.
                errorCount = 0;
                if (surfaceHolder != null) {
                    AppManager.getInstance().getMediaPlayer().setView(surfaceHolder);
                }
                resizeVideoSurface();

                showController();
                enterImmersiveMode();
                scheduleControllerHide(CONTROLLER_TIMEOUT_MS);
                // If playback starts while still buffering, the loading overlay stays. Otherwise
                // the state becomes ePlaying, which also replaces ePausing.
                if (playerState != PlayerState.eBuffering) {
                    playerState = PlayerState.ePlaying;
                    hideLoading();
                }else{
                    showLoading();
                }
                playPauseButton.setEnabled(true);
                updatePlayButton();

                // Hides the cover or end image and removes its click handler once real video
                // plays.
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                    coverView.setOnClickListener(null);
                }
            }
        });
        startProgressUpdates();
        AnalyticsManager.getInstance().getPlayerTracker().play();
    }

    /**
     * Reattaches the current surface when the player prepares, since surfaceHolder may have been
     * updated by the surface callbacks since startPlayback.
     */
    @Override
    public void onPrepare(IMediaPlayer mediaPlayer, IPlayable media) {
        Logger2.debug(TAG, "onPrepare()");
        // Attach the surface to the player.
        AppManager.getInstance().getMediaPlayer().setView(surfaceHolder);
    }

    @Override
    public void onProcessSubtitleFailed(SubtitleManager subtitleManager, int errorCode) {
    }

    @Override
    protected void onResume() {
        Logger2.debug(TAG, "onResume");
        // Set before the keyguard check, so a locked-device early return still leaves isResumed
        // true even though nothing was started.
        isResumed = true;

        super.onResume();

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // While the device is locked, nothing is parsed or started. The next onResume after
        // unlocking runs the full flow.
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            // this device is locked
            return;
        }

        // track event screen
        AnalyticsTracker.trackScreen(PlayerActivity.this, AnalyticsTracker.ScreenType.VIDEO_PLAYER);

        // read the event passed in the intent
        String data = getIntent().getStringExtra("event");

        try {
            // Parse failures are only printed. eventData keeps whatever values it already held and
            // the flow continues with them.
            eventData.parseJson(new JSONObject(data));
        } catch (MPException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Points the analytics tracker at this screen's getCurrentPosition and getVideoLength,
        // keyed by the event reference.
        AnalyticsManager.getInstance().getPlayerTracker().setPositionProvider(this);
        AnalyticsManager.getInstance().getPlayerTracker().setVideoCode(eventData.getEventRef());

        //UI immersive mode and setups
        enterImmersiveMode();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(eventData.getDefaultEventName());
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icn_back);
        }

        // Attach the surface to the player.
        AppManager.getInstance().getMediaPlayer().setView(surfaceHolder);
        // disable play pause button when loading
        showLoading();
        // The button stays disabled until onPlay enables it, so no play or pause can be issued
        // during loading.
        playPauseButton.setEnabled(false);
        // hide the cover image
        coverView.setVisibility(View.GONE);

        // hide the seekbar for non vod video
        if (eventData.getEventActionType() != 2) {
            // Live events get no time labels or seek bar. They are hidden on each resume, and VOD
            // leaves them in their layout visibility.
            currentTimeView.setVisibility(View.GONE);
            totalTimeView.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
        }

        // A showing error dialog blocks any restart, so its OK button, which exits, is the only
        // way forward.
        if (errorDialog == null || !errorDialog.isShowing()) {
            switch (eventData.getEventActionType()) {
                // Action type 1 goes through the status request and playlist validation. Types
                // other than 1 and 2 start nothing.
                case 1:
                    // send post request for event
                    requestEventInfo(eventData.getEventRef());
                    break;
                case 2:
                    // After the end, VOD shows the controller so the user can replay from the play
                    // button instead of restarting automatically.
                    if (playerState != PlayerState.eEnd) {
                        // resume from the current position, or start playback if there is none
                        if (AppManager.getInstance().getMediaPlayer().getCurrentPosition() != 0) {
                            // A non-zero position means the shared player still holds the media
                            // from before the pause, so it simply resumes. Otherwise startPlayback
                            // loads the URL and seeks to the saved position.
                            AppManager.getInstance().getMediaPlayer().play();
                        } else {
                            startPlayback(getVideoUrl());
                        }
                    } else {
                        hideLoading();
                        showController();
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume(IMediaPlayer mediaPlayer, IPlayable media) {

    }

    /**
     * Restarts controller auto-hide and, for VOD, progress polling. The seek bar is re-enabled
     * only after a further 300 ms.
     */
    @Override
    public void onSeekComplete(IMediaPlayer mediaPlayer, IPlayable media) {
        Logger2.debug(TAG, "onSeekComplete()");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scheduleControllerHide(CONTROLLER_TIMEOUT_MS);
                // Posts the updater at once. The delayed startProgressUpdates then cancels and
                // re-posts it, leaving a single chain.
                if (PlayerActivity.this.eventData.getEventActionType() == 2)
                    seekBar.postDelayed(progressUpdater, PROGRESS_UPDATE_MS);

                // re-enable the seekbar 300ms after the seek completed
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enables the bar that onStopTrackingTouch disabled, and restarts the
                        // hide countdown and polling once more.
                        seekBar.setEnabled(true);
                        scheduleControllerHide(CONTROLLER_TIMEOUT_MS);
                        startProgressUpdates();
                    }
                }, 300);
            }
        });
    }

    @Override
    public void onShowSubtitle(SubtitleManager subtitleManager, Subtitle subtitle) {
    }

    @Override
    public void onStop(IMediaPlayer mediaPlayer, IPlayable media) {
    }

    @Override
    public void onTimeChanged(IMediaPlayer mediaPlayer, long currentTime, long totalTime) {
    }

    @Override
    public void onWaiting(IMediaPlayer mp, IPlayable media) {
    }

    /**
     * Warnings are only logged unless an HttpDataSourceException arrives while the state is
     * eBuffering. In that case playback is paused and the event status is checked to see whether
     * the stream has ended.
     */
    @Override
    public void onWarning(IMediaPlayer mp, Object what, Object extra) {
        int whatInt = what instanceof Integer ? (int) what : 0;
        int errorCodeInt = extra instanceof Integer ? (int) extra : 0;
        Exception errException = what instanceof Exception ? (Exception) what : null;
        Logger2.warn(PlayerActivity.TAG, "onWarning(), what= " + whatInt +
                ";errorCode= " + errorCodeInt + ";errException= " + errException);

        if (errException != null && errException instanceof HttpDataSource.HttpDataSourceException) {
            if (playerState == PlayerState.eBuffering) {
                WvMediaPlayer player = AppManager.getInstance().getMediaPlayer();
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                Logger2.warn(TAG, "onWarning(), check is event streaming after HttpDataSourceException");
                // send post request for event to check if event is ended
                apiListener = new IApiListener() {
                    @Override
                    public void onImageResponse(int i, Bitmap bitmap, ImageView imageView) {

                    }

                    @Override
                    public void onReceivedResponse(int statusCode, RequestResponseBase response) {
                        // Guards the cast. Other response types are dropped.
                        if (!(response instanceof EventStatusRequest)) return;
                        final EventStatusRequest status = (EventStatusRequest) response;
                        // any status other than 2 ends the stream
                        if (statusCode >= 0 && status.getEventStatus() != 2 && playerState != PlayerState.eIdle) {
                            AppManager.getInstance().getMediaPlayer().release();
                            playerState = PlayerState.eIdle;
                            showEndFlip();
                        }
                    }

                    @Override
                    public void onXmlResponse(int i, String s) {

                    }
                };

                // The listener is also stored in apiListener, so onPause unregisters this request
                // as the latest one.
                EventStatusRequest eEventStatusRequest = new EventStatusRequest(apiListener);
                eEventStatusRequest.setEventRef(eventData.getEventRef());

                try {
                    AppManager.getInstance().getApiManager().sendPostRequest(eEventStatusRequest);
                } catch (MPException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps the latest holder for startPlayback, onPrepare, onResume and onPlay to pass to the
     * player.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    /**
     * The destroyed holder is stored like the others, so surfaceHolder keeps pointing at the same
     * holder object.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    /**
     * Always returns false for any next media.
     */
    @Override
    public boolean willChangeNextMedia(IPlayable media) {
        return false;
    }

}
