/*
 * Tracks one video playback session and turns player actions into VideoPlaybackEvents stored
 * through an EventSender. play, pause, seek and stop each first close the open progress interval
 * through updateProgress, then store their own event and flush. A HeartbeatTask on the tracker's
 * own HandlerThread repeats updateProgress at the interval taken from ManagerConfig. Events are
 * stored only while a heartbeat task exists and paused is false, so pause and seek clear paused
 * briefly to get their events through. Positions come from an optional PositionProvider and fall
 * back to 0 without one.
 */
package com.mp.analytics.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.mp.analytics.manager.model.AnalyticsEvent;
import com.mp.analytics.manager.model.EventSource;
import com.mp.analytics.manager.model.PlayerEvent;
import com.mp.analytics.manager.model.ProgressEvent;
import com.mp.analytics.manager.model.VideoPlaybackEvent;
import com.mp.utils.Logger2;

import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PlayerTracker extends QueuedEvent {
    private static final String TAG = "PlayerTracker";

    private final EventSender dispatcher;

    private PositionProvider positionProvider;

    /**
     * Added to each stored event, then incremented; dropped events do not advance it.
     */
    private int sequenceNo = 0;
    private boolean firstPlay = true;
    /**
     * Random UUID, Base64-encoded, made once per tracker; clear sets it to null without making a
     * new one.
     */
    private String sessionId;

    private String videoCode;
    /**
     * Progress event the heartbeat sends: watching after play or a seek that asks for it, pausing
     * after pause and stop.
     */
    private AnalyticsEvent progressState = ProgressEvent.VIDEO_PAUSING_PROGRESS;

    private HandlerThread handlerThread;
    private Handler handler;
    private HeartbeatTask heartbeatTask;

    /**
     * Position where the open progress interval began.
     */
    private double intervalStart;
    /**
     * Start point for the next seek; set by recordPosition and by each progress event.
     */
    private double lastPosition;
    /**
     * System.nanoTime of the last progress event or heartbeat start; the next progress event
     * reports whole seconds elapsed since then.
     */
    private long lastTickNanos;

    /**
     * Set by stopHeartbeat(true) so a later startHeartbeat(true) resumes this tracker; a forced
     * start without it does nothing.
     */
    private boolean resumeRequested = false;
    private boolean paused = true; // default state before user do anything

    private String referrer;
    private String playerName;
    private String playerVersion;

    PlayerTracker(long timeStamp, @NonNull EventSender dispatcher) {
        this(timeStamp, dispatcher, null);
    }

    PlayerTracker(long timeStamp, @NonNull EventSender dispatcher, PositionProvider listener) {
        super(timeStamp, EventSource.PLAYER);
        setPositionProvider(listener);
        this.dispatcher = dispatcher;
        sessionId = Base64.encodeToString(UUID.randomUUID().toString().getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
        // Each tracker runs its heartbeat on its own thread, named after its id.
        handlerThread = new HandlerThread("PlayerTracker" + timeStamp);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        lastTickNanos = System.nanoTime();
    }

    private VideoPlaybackEvent buildEvent(int seqNo, String sessionId, String videoCode, double position, double intervalFrom, double intervalTo, double watchPeriod) {
        VideoPlaybackEvent event = new VideoPlaybackEvent();
        event.setSeqNo(seqNo);
        event.setSessionId(sessionId);
        event.setVideoCode(videoCode);
        event.setPosition(position);
        event.setIntervalFrom(intervalFrom);
        event.setIntervalTo(intervalTo);
        event.setDuration(watchPeriod);
        // Without a provider the video length is sent as 0.
        event.setVideoLen(positionProvider == null ? 0 : positionProvider.getVideoLength());
        warnNoVideoLength();

        if (referrer != null && !referrer.trim().isEmpty()) {
            event.setReferrer(referrer);
        }

        if (playerName != null && !playerName.trim().isEmpty()) {
            event.setPlayer(playerName);
        }

        if (playerVersion != null && !playerVersion.trim().isEmpty()) {
            event.setPlayerVersion(playerVersion);
        }

        return event;
    }

    private void sendEvent(AnalyticsEvent eventType, double position, double intervalFrom, double intervalTo, double watchPeriod) {
        // Events are dropped, with a warning, before the first heartbeat start, after clear, or
        // while paused.
        if (heartbeatTask == null || paused) {
            Logger2.warn(TAG, "Please start Tracker before sending event.");
            return;
        }

        VideoPlaybackEvent event = buildEvent(sequenceNo, sessionId, videoCode, position, intervalFrom, intervalTo, watchPeriod);
        sequenceNo++;
        dispatcher.storeEventImmediately(eventType, event);
    }

    private int getHeartbeatInterval() {
        return ManagerConfig.getInstance().getRetryInterval();
    }

    private boolean isPausingHeartbeatEnabled() {
        return ManagerConfig.getInstance().getEnabled();
    }

    private void warnNoPositionProvider() {
        if (positionProvider == null) {
            Logger2.warn(TAG, "Please set PlayerTrackerListener and implement method getCurrentPosition.");
        }
    }

    private void warnNoVideoLength() {
        if (positionProvider == null) {
            Logger2.warn(TAG, "Please set PlayerTrackerListener and implement method getVideoLength.");
        }
    }

    private void resetIntervalStart() {
        intervalStart = 0;
    }

    /**
     * The conversion truncates, so 2.9 seconds counts as 2; resetting the tick means each span is
     * counted only once.
     */
    private double consumeElapsedSeconds() {
        // whole seconds since the last tick, then restart the tick
        long now = System.nanoTime();
        long duration = now - lastTickNanos;
        lastTickNanos = now;
        return TimeUnit.SECONDS.convert(duration, TimeUnit.NANOSECONDS);
    }

    /**
     * paused is cleared first and the heartbeat started before sendEvent, since either one missing
     * would drop the play event. On the first call there is no heartbeat task yet, so no progress
     * event is sent and VIDEO_FIRST_PLAY goes out; later calls send VIDEO_PLAY.
     */
    public synchronized void play() {
        paused = false;

        double position = (positionProvider == null ? 0 : positionProvider.getCurrentPosition());

        warnNoPositionProvider();

        PlayerEvent eventType = PlayerEvent.VIDEO_PLAY;
        if (firstPlay) {
            eventType = PlayerEvent.VIDEO_FIRST_PLAY;
            firstPlay = false;
        }

        updateProgress(true);
        startHeartbeat();
        sendEvent(eventType, position, position, position, 0);
        // Set after the events, so the interval closed above was reported under the previous
        // state, or skipped when that was pausing and pausing heartbeats are off.
        progressState = ProgressEvent.VIDEO_WATCHING_PROGRESS;
        dispatcher.flushAsync();
    }

    public void setPositionProvider(PositionProvider listener) {
        positionProvider = listener;
    }

    /**
     * A new video starts its first progress interval at position 0.
     */
    public synchronized void setVideoCode(String code) {
        resetIntervalStart();
        videoCode = code;
    }

    void updateProgress(boolean restartHeartbeat) {
        double position = (positionProvider == null ? 0 : positionProvider.getCurrentPosition());
        warnNoPositionProvider();
        updateProgress(restartHeartbeat, position, position);
    }

    /**
     * Example: intervalStart 10, end 25, 15 seconds since the last tick gives a progress event at
     * 25 covering 10 to 25 with duration 15, and the next interval starts at newIntervalStart.
     */
    synchronized void updateProgress(boolean restartHeartbeat, double newIntervalStart, double intervalEnd) {
        if (heartbeatTask != null && !paused) {
            AnalyticsEvent event = progressState;
            // prevent heartbeat events if pause, unless pausing heartbeat enabled
            if (event == ProgressEvent.VIDEO_WATCHING_PROGRESS || isPausingHeartbeatEnabled()) {

                double duration = consumeElapsedSeconds();
                sendEvent(event, intervalEnd, intervalStart, intervalEnd, duration);
                intervalStart = newIntervalStart;
                lastPosition = newIntervalStart;

                if (restartHeartbeat) {
                    startHeartbeat();
                }
            }
        }
    }

    /**
     * The heartbeat restarts only if the tracker was running; a paused tracker gets its pause
     * event and stays paused once paused is restored.
     */
    public synchronized void pause() {
        boolean currentHeartbeatState = paused;
        // allow events to be sent while pausing
        paused = false;

        double position = (positionProvider == null ? 0 : positionProvider.getCurrentPosition());

        warnNoPositionProvider();
        PlayerEvent eventType = PlayerEvent.VIDEO_PAUSE;

        updateProgress(!currentHeartbeatState);
        sendEvent(eventType, position, position, position, 0);
        progressState = ProgressEvent.VIDEO_PAUSING_PROGRESS;
        dispatcher.flushAsync();
        // Restore currentHeartbeatState
        paused = currentHeartbeatState;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    /**
     * Example: lastPosition 40 and current position 90 closes the progress interval at 40, sends a
     * seek from 40 to 90, and starts the next interval at 90. A false heartbeatState leaves
     * progressState unchanged.
     */
    public synchronized void seek(boolean heartbeatState) {
        double oldPosition = lastPosition;
        boolean currentHeartbeatState = paused;
        // allow events to be sent while seeking
        paused = false;

        double position = (positionProvider == null ? 0 : positionProvider.getCurrentPosition());

        warnNoPositionProvider();
        PlayerEvent eventType = PlayerEvent.VIDEO_SEEK;
        updateProgress(!currentHeartbeatState, position, oldPosition);
        sendEvent(eventType, position, oldPosition, position, 0);

        if (heartbeatState) {
            progressState = ProgressEvent.VIDEO_WATCHING_PROGRESS;
        }
        dispatcher.flushAsync();
        // Restore currentHeartbeatState
        paused = currentHeartbeatState;
    }

    /**
     * Call before a seek so that seek knows where playback left off.
     */
    public synchronized void recordPosition() {
        double position = (positionProvider == null ? 0 : positionProvider.getCurrentPosition());

        warnNoPositionProvider();
        lastPosition = position;
    }

    public void setPlayerName(String name) {
        this.playerName = name;
    }

    /**
     * Clearing pending callbacks keeps a single heartbeat chain running, and resetting the tick
     * starts the first interval's count from now. After clear the handler is null, so paused is
     * cleared but no task is created.
     */
    public synchronized void startHeartbeat(boolean force) {
        if (force && !resumeRequested)
            return;

        paused = false;
        resumeRequested = false;

        if (handler != null) {
            lastTickNanos = System.nanoTime();

            handler.removeCallbacksAndMessages(null);
            heartbeatTask = new HeartbeatTask();
            handler.postDelayed(heartbeatTask, getHeartbeatInterval());
        }
    }

    /**
     * The interval is closed and the stop event sent before the heartbeat stops, since a stopped
     * tracker drops both.
     */
    public synchronized void stop() {
        double position = (positionProvider == null ? 0 : positionProvider.getCurrentPosition());

        warnNoPositionProvider();
        PlayerEvent eventType = PlayerEvent.VIDEO_STOP;
        updateProgress(false);
        sendEvent(eventType, position, position, position, 0);

        progressState = ProgressEvent.VIDEO_PAUSING_PROGRESS;
        stopHeartbeat();
        dispatcher.flushAsync();
        resetIntervalStart();
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    /**
     * The parameter shadows the field. A forced stop of an already paused tracker does nothing, so
     * it is not marked for a forced resume; a plain stop always halts and clears any resume
     * request.
     */
    public synchronized void stopHeartbeat(boolean paused) {
        if (paused && this.paused)
            return;

        this.paused = true;
        resumeRequested = paused;

        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void startHeartbeat() {
        startHeartbeat(false);
    }

    public void stopHeartbeat() {
        stopHeartbeat(false);
    }

    /**
     * With handler and heartbeatTask both null, startHeartbeat cannot create a new task, so
     * sendEvent drops every later event on this tracker.
     */
    @Override
    public synchronized void clear() {
        firstPlay = true;
        sequenceNo = 0;
        sessionId = null;

        intervalStart = 0;
        lastPosition = 0;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (handlerThread != null) {
            handlerThread.quit();

        }

        handler = null;
        handlerThread = null;
        heartbeatTask = null;

        videoCode = null;
        positionProvider = null;
    }

    /**
     * Locks the tracker so a heartbeat cannot interleave with play, pause or seek, and reposts
     * itself until the handler is cleared or its callbacks removed.
     */
    private class HeartbeatTask implements Runnable {

        @Override
        public void run() {
            synchronized (PlayerTracker.this) {
                // continue heartbeat
                updateProgress(false);
                // try to flush
                dispatcher.flushAsync();
                if (handler != null) {
                    handler.postDelayed(this, getHeartbeatInterval());
                }
            }
        }
    }
}
