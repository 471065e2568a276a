/*
 * Process-wide entry point that wires an AnalyticsConfig to an ApiManager, an EventSender, an
 * EventDao and a list of trackers, and registers the project with the server. setUp must run
 * first. It releases any earlier dispatcher and background thread, resets the trackers, then sends
 * the init request. A successful reply copies IP and geo data into the config's ClientInfo, sets
 * the heartbeat interval and pausing flag in ManagerConfig, and flushes the dispatcher. A failure
 * can schedule another attempt on the ReInit thread, RETRY_DELAY_MS later, until isInitialized is
 * true. shutdown nulls this state again, so calls made after it see nothing set up.
 */
package com.mp.analytics.manager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mp.analytics.manager.request.ProjectInitResponse;
import com.mp.analytics.manager.database.EventDao;
import com.mp.analytics.manager.model.ClientInfo;
import com.mp.analytics.manager.model.EventSource;
import com.mp.network.ApiManager;
import com.mp.network.IApiListener;
import com.mp.network.RequestResponseBase;
import com.mp.network.VolleyNetworkClient;
import com.mp.utils.Logger2;
import com.mp.utils.MPException;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";

    private static AnalyticsManager instance;

    private AnalyticsConfig config;

    private EventDao database;

    private EventSender dispatcher;

    private ApiManager apiManager;
    /**
     * Request object for the latest init call; isInitialized reads its event API URL, and each
     * sendInitRequest replaces it.
     */
    private ProjectInitResponse initResponse;

    /**
     * Runs on the ReInit thread and only carries the delayed init retries.
     */
    private Handler handler;
    private HandlerThread handlerThread;

    /**
     * Counter handed to each new tracker as its timestamp, which is the id that findTrackerById
     * and removeTrackerById match on.
     */
    private long nextTrackerId;
    private List<QueuedEvent> trackers;

    /**
     * Cached tracker returned by getPlayerTracker; removing or clearing trackers resets it to
     * null.
     */
    private PlayerTracker playerTracker;

    private AnalyticsCallback callback;

    /**
     * Creates the single instance on first call; later calls return the same object, even after
     * shutdown, which only clears its fields.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    private void sendInitRequest(String accCode, int projId, final boolean retry) {
        initResponse = new ProjectInitResponse(new IApiListener() {

            @Override
            public void onImageResponse(int returnCode, Bitmap responseBitmap, ImageView imageView) {

            }

            @Override
            public void onReceivedResponse(int returnCode, RequestResponseBase responseObject) {

                // After shutdown the reply is still passed on, but always to onError, even when
                // returnCode is 0.
                if (config == null) {
                    // Maybe shutdown, and should not handle result
                    if (callback != null)
                        callback.onError(returnCode, responseObject.getDescription());
                    return;
                }

                // 0 means success
                if (returnCode == 0) {
                    ProjectInitResponse response = (ProjectInitResponse) responseObject;
                    ClientInfo deviceInfo = config.getDeviceInfo();
                    deviceInfo.setIpAddr(response.getIpAddr());
                    deviceInfo.setGeoCountry(response.getGeoCountry());
                    deviceInfo.setGeoRegion(response.getGeoRegion());
                    deviceInfo.setGeoCity(response.getGeoCity());

                    // heartbeat interval is given in seconds
                    ManagerConfig.getInstance().setRetryInterval(response.getHeartbeatInterval() * 1000);

                    // setting by server, true or false
                    ManagerConfig.getInstance().setEnabled(response.getPausingHeartbeatEnable());

                    if (dispatcher != null) {
                        // Sends stored events now that the project is registered.
                        dispatcher.flushAsync();
                    }

                    if (callback != null)
                        callback.onResult(returnCode);
                } else {

                    // Only the latest retry stays queued; a second failing reply replaces the
                    // first one's scheduled attempt instead of adding another.
                    if (retry && handler != null) {
                        // remove all old scheduled
                        handler.removeCallbacksAndMessages(null);

                        // send new message with delay
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the attempt when another call, such as refresh, has
                                // succeeded in the meantime; otherwise retryInit(true) lets this
                                // attempt schedule the next one if it fails too.
                                if (!isInitialized()) {
                                    retryInit(true);
                                }
                            }
                        }, AnalyticsConfig.RETRY_DELAY_MS);
                    }

                    if (callback != null)
                        callback.onError(returnCode, responseObject.getDescription());
                }
            }

            @Override
            public void onXmlResponse(int returnCode, String responseBody) {

            }
        });
        initResponse.setAccCode(accCode);
        initResponse.setProjId(projId);

        try {
            // A request that cannot be built is reported to the callback; no retry is scheduled, as
            // the same config would fail again, so isInitialized stays false.
            apiManager.sendPostRequest(initResponse);
        } catch (MPException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onError(e.getCode(), e.getString());
        }
    }

    /**
     * Linear search by timestamp id; returns null when no tracker matches, or before setUp and
     * after shutdown, when there is no list.
     */
    @Nullable
    public QueuedEvent findTrackerById(long id) {
        if (trackers == null)
            return null;

        for (QueuedEvent trackerHolder : trackers) {
            if (trackerHolder.getTimestamp() == id) {
                return trackerHolder;
            }
        }
        return null;
    }

    /**
     * An uninitialized manager only logs a warning; the tracker is still created.
     */
    @Nullable
    public QueuedEvent createTracker(EventSource eventSource) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "Please init first.");
        }

        // Ids start at 0 after each setUp and go up by one per call, even when no tracker is made.
        long newTrackerId = nextTrackerId;
        nextTrackerId++;
        
        PlayerTracker newTracker = null;
        // Only PLAYER builds a tracker; any other source, or null, matches no case and returns
        // null.
        for (EventSource source : EventSource.values()) {
            if (source == eventSource) {
                switch (source) {
                    case PLAYER:
                        newTracker = new PlayerTracker(newTrackerId, dispatcher);
                        break;
                    default:
                        break;
                }
            }
        }

        // Before setUp or after shutdown the list is null, so the tracker is returned but never
        // registered and no lookup can find it.
        if(trackers != null && newTracker != null) {
            trackers.add(newTracker);
        }

        return newTracker;
    }

    /**
     * Keeps any callback set earlier, since setUp does not touch it.
     */
    public void initialize(@NonNull AnalyticsConfig config) {
        setUp(config, true);
    }

    public void initialize(@NonNull AnalyticsConfig config, AnalyticsCallback callback) {
        initialize(config, callback, true);
    }

    /**
     * The retry flag decides whether a failed init reply schedules another attempt.
     */
    void initialize(@NonNull AnalyticsConfig config, AnalyticsCallback callback, boolean retry) {
        setCallback(callback);
        setUp(config, retry);
    }

    /**
     * Synchronized with retryInit and shutdown, so an init cannot start while state is being torn
     * down or rebuilt.
     */
    synchronized void setUp(@NonNull AnalyticsConfig config, boolean retry) {
        this.config = config;
        apiManager = new ApiManager(config.getContext(), new VolleyNetworkClient(config.getContext(), config), config);

        // Releases the earlier dispatcher before it is replaced, so two senders never coexist.
        if(dispatcher != null) {
            dispatcher.release();
        }

        dispatcher = new EventSender();
        nextTrackerId = 0;
        // A new list replaces the old one, so trackers made before this call can no longer be
        // found or started from here.
        trackers = new ArrayList<>();
        playerTracker = null;
        database = new EventDao(config.getContext());

        // init background thread and schedule re-init
        if (handlerThread != null) {
            // Quitting the old thread drops any retry it still had queued.
            handlerThread.quit();
        }
        handlerThread = new HandlerThread("ReInit");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // The request is sent on the caller's thread; only the retries run on the ReInit thread.
        sendInitRequest(config.getAccountInfo().getAccCode(), config.getAccountInfo().getProjId(), retry);
    }

    public void setCallback(AnalyticsCallback callback) {
        this.callback = callback;
    }

    /**
     * Matches with equals, not by id, and also drops the cached playerTracker when it is the one
     * removed.
     */
    public void removeTracker(@NonNull QueuedEvent tracker) {
        if(trackers == null) {
            return;
        }

        for(QueuedEvent trackerHolder : trackers) {
            if(trackerHolder.equals(tracker)) {
                // clear playerTracker also
                if(tracker.equals(playerTracker)) {
                    playerTracker = null;
                }

                trackers.remove(trackerHolder);
                // Stopping right after the removal keeps the for-each loop from going on over a
                // changed list, which would throw ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * Does nothing after shutdown; clearing queued retries first means only this request's reply
     * can schedule the next one.
     */
    synchronized void retryInit(boolean retry) {
        if (config == null)
            return;

        // remove old scheduled
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        sendInitRequest(config.getAccountInfo().getAccCode(), config.getAccountInfo().getProjId(), retry);
    }

    public void refresh() {
        // With retry off, a failed refresh is reported to the callback but not tried again.
        retryInit(false);
    }

    public void removeTrackerById(long id) {
        if(trackers == null) {
            return;
        }

        for(QueuedEvent trackerHolder : trackers) {
            if(trackerHolder.getTimestamp() == id) {
                // clear playerTracker also
                if(trackerHolder.equals(playerTracker)) {
                    playerTracker = null;
                }

                trackers.remove(trackerHolder);
                break;
            }
        }
    }

       /**
        * With force, the dispatcher heartbeat restarts too, and each player tracker resumes only
        * if stopTrackers(true) paused it; without force every player tracker restarts its
        * heartbeat.
        */
       public void startTrackers(boolean force) {
        if (force && dispatcher != null) {
            dispatcher.restartHeartbeat();
        }

        if (trackers != null) {
            for (QueuedEvent tracker : trackers) {
                if (tracker != null && tracker instanceof PlayerTracker) {
                    ((PlayerTracker) tracker).startHeartbeat(force);
                }
            }
        }
    }

    /**
     * Each player tracker first sends a final progress event for its open interval, then stops.
     * With force, trackers that were running are marked so startTrackers(true) can resume them.
     */
    public void stopTrackers(boolean force) {
        if (force && dispatcher != null) {
            dispatcher.stopHeartbeat();
        }

        if (trackers != null) {
            for (QueuedEvent tracker : trackers) {
                if (tracker != null && tracker instanceof PlayerTracker) {
                    PlayerTracker playerTracker = (PlayerTracker) tracker;
                    playerTracker.updateProgress(false);
                    playerTracker.stopHeartbeat(force);
                    if (dispatcher != null) {
                        dispatcher.flushAsync();
                    }
                }
            }
        }
    }

    /**
     * True only once the init reply has given an event API URL; shutdown and each new init call
     * reset it by replacing initResponse.
     */
    public boolean isInitialized() {
        return (initResponse != null && initResponse.getEventApiUrl() != null);
    }

    AnalyticsCallback getCallback() {
        return callback;
    }

    ApiManager getApiManager() {
        return apiManager;
    }

    ProjectInitResponse getInitResponse() {
        return initResponse;
    }

    public EventDao getDatabase() {
        return database;
    }

    public AnalyticsConfig getConfig() {
        return config;
    }

    public EventSender getDispatcher() {
        return dispatcher;
    }

    @Nullable
    List<QueuedEvent> getTrackers() {
        return trackers;
    }

    public void clearTrackers() {
        playerTracker = null;

        if (trackers != null) {
            trackers.clear();
        }
    }

    /**
     * Creates the player tracker on first use and caches it. Returns null before setUp and after
     * shutdown, when there is no tracker list.
     */
    public PlayerTracker getPlayerTracker() {
        if(playerTracker != null) {
            return playerTracker;
        }

        if(trackers != null) {
            playerTracker = (PlayerTracker) createTracker(EventSource.PLAYER);
            return playerTracker;
        }

        return null;

    }

    public void startTrackers() {
        startTrackers(false);
    }

    public void stopTrackers() {
        stopTrackers(false);
    }

    /**
     * config is cleared first, so a late init reply goes to onError instead of changing state.
     */
    public synchronized void shutdown() {
        apiManager = null;
        config = null;
        initResponse = null;

        if(dispatcher != null) {
            dispatcher.release();
        }
        dispatcher = null;

        nextTrackerId = 0;

        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if(handlerThread != null) {
            handlerThread.quit();

        }

        handler = null;
        handlerThread = null;


        // Runs after dispatcher is null, so the manager's own flushAsync calls are skipped; the
        // list is then emptied and dropped, so lookups return null until setUp runs again.
        stopTrackers();
        clearTrackers();
        trackers = null;
    }
}
