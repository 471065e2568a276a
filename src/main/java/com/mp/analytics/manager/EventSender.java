/*
 * Records analytics events and uploads them, either at once as single requests or later in batches
 * of up to 30 from the SQLite-backed event store. recordEvent builds an EventRequest with account,
 * user and video metadata. If the manager is not initialized, the event is stored; otherwise it is
 * sent, and it is stored only if the send throws. A dedicated HandlerThread runs periodicFlush
 * every 30 seconds, posting the stored events as one batch whose listener deletes or keeps the
 * rows by result code and chains another flush while more remain. sentEventIds and remainingCount
 * are shared between the flush and that listener, and release nulls the handler so later
 * scheduling calls do nothing.
 */
package com.mp.analytics.manager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.mp.analytics.manager.request.AuthenticatedRequest;
import com.mp.analytics.manager.request.BatchEventRequest;
import com.mp.analytics.manager.request.EventRequest;
import com.mp.analytics.manager.database.Event;
import com.mp.analytics.manager.database.EventDao;
import com.mp.analytics.manager.model.AnalyticsEvent;
import com.mp.analytics.manager.model.ClientInfo;
import com.mp.analytics.manager.model.VideoPlaybackEvent;
import com.mp.network.IApiListener;
import com.mp.network.RequestResponseBase;
import com.mp.utils.MPException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上傳器
 */
class EventSender {
    private static final String THREAD_NAME = "Sender";
    private static final String USER_AGENT_HEADER = "User-Agent";
    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String CONTENT_TYPE_HEADER = "Content-Type";
    /**
     * Sent as Content-Type only on batch requests; single EventRequest uploads get no Content-Type
     * header from buildHeaders.
     */
    private static final String JSON_CONTENT_TYPE = "application/vnd.microsoft.servicebus.json";

    private HandlerThread senderThread;
    private Handler senderHandler;
    /**
     * Set at each flush to the stored count minus the batch size of 30, so a positive value means
     * rows were left behind. For example, 75 stored rows give 45, and a successful response then
     * triggers another flush.
     */
    private int remainingCount = 0;
    /**
     * Database ids of the rows placed in the current batch. The list is cleared at the start of
     * each flush, passed to deleteByIds by the batch listener, and set to null by release.
     */
    private List<Long> sentEventIds = new ArrayList<>();
    /**
     * Re-posts itself after each run, forming the 30-second flush cycle.
     */
    private Runnable periodicFlush;

    /**
     * 取得Header
     */
    private HashMap<String, String> buildHeaders(@NonNull AuthenticatedRequest authenticatedRequest) {
        HashMap<String, String> headerParams = new HashMap<>();
        // Reached only through applyRequestConfig after its initialization check, so the init
        // response is read only once the manager reports itself initialized.
        headerParams.put(USER_AGENT_HEADER, AnalyticsManager.getInstance().getConfig().getUserAgent());
        headerParams.put(AUTHORIZATION_HEADER, AnalyticsManager.getInstance().getInitResponse().getEventApiAuthHeader());
        // EventRequest and BatchEventRequest are sibling subclasses of AuthenticatedRequest, so
        // only the batch matches here.
        if (authenticatedRequest instanceof BatchEventRequest) {
            headerParams.put(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
        }
        return headerParams;
    }

    /**
     * 設置並執行Batch
     *
     * @param batchEventRequest
     */
    private void sendBatchRequest(@NonNull BatchEventRequest batchEventRequest) {
        //設置API Url位址和Header
        applyRequestConfig(batchEventRequest);

        //上傳
        try {
            // A thrown MPException is only printed. The rows stay in the database because deletion
            // happens only inside the batch listener.
            AnalyticsManager.getInstance().getApiManager().sendRawPostRequest(batchEventRequest);
        } catch (MPException ae) {
            ae.printStackTrace();
        }
    }

    /**
     * 取得AccountMeta 並設置
     *
     * @param eventRequest
     */
    private void attachAccountMeta(@NonNull EventRequest eventRequest) {
        AnalyticsConfig config = AnalyticsManager.getInstance().getConfig();
        // Without a config, account meta stays unset and the event is still sent or stored.
        if (config == null) {
            return;
        }
        eventRequest.setAccountMeta(config.getAccountInfo());
    }

    /**
     * 設置VideoMeta
     *
     * @param eventRequest
     */
    private void attachVideoMeta(@NonNull EventRequest eventRequest, @NonNull VideoPlaybackEvent videoPlaybackEvent) {
        eventRequest.setVideoMeta(videoPlaybackEvent);
    }

    /**
     * 設置UserMeta,useNewClientId為false時保留原本的ClientId
     *
     * @param eventRequest
     */
    private void attachUserMeta(@NonNull EventRequest eventRequest, boolean useNewClientId) {
        AnalyticsConfig config = AnalyticsManager.getInstance().getConfig();
        if (config == null) {
            return;
        }
        // If the request already carries user meta, its client id is saved before the fresh device
        // info replaces it. createEventRequest passes true to take the device's id. sendEvent and
        // flushStoredEvents pass false, so the id captured at creation survives the refresh.
        ClientInfo currentClientInfo = eventRequest.getUserMeta();
        if (currentClientInfo != null) {
            String oldClientId = currentClientInfo.getClientId();
            eventRequest.setUserMeta(config.getDeviceInfo());
            if (!useNewClientId) {
                eventRequest.getUserMeta().setClientId(oldClientId);
            }
        } else {
            eventRequest.setUserMeta(config.getDeviceInfo());
        }
    }

    /**
     * 設置ApiPath及Header
     *
     * @param authenticatedRequest
     */
    private void applyRequestConfig(@NonNull AuthenticatedRequest authenticatedRequest) {
        // Without initialization there is no init response to read the URL and auth header from,
        // so the request is left unchanged.
        if (!AnalyticsManager.getInstance().isInitialized()) {
            return;
        }
        authenticatedRequest.setDomainName(AnalyticsManager.getInstance().getInitResponse().getEventApiUrl());
        authenticatedRequest.setHeaderParam(buildHeaders(authenticatedRequest));
    }

    /**
     * 設置資訊並進行上傳
     *
     * @param eventRequest
     */
    private void sendEvent(@NonNull EventRequest eventRequest) {
        // Headers and domain are applied first, then user meta is refreshed while keeping the
        // client id assigned at creation.
        applyRequestConfig(eventRequest);
        attachUserMeta(eventRequest, false);
        try {
            AnalyticsManager.getInstance().getApiManager().sendRawPostRequest(eventRequest);
        } catch (MPException ae) {
            ae.printStackTrace();
            // A failed send is persisted so that the next periodic flush retries it in a batch,
            // carrying the user meta refreshed just above.
            storeEvent(eventRequest);
        }
    }

    /**
     * 建立EventRequest,加入VideoMeta / AccountMeta / UserMeta
     *
     * @param analyticsEvent
     * @param videoPlaybackEvent
     * @return EventRequest
     */
    private EventRequest createEventRequest(@NonNull AnalyticsEvent analyticsEvent, @NonNull VideoPlaybackEvent videoPlaybackEvent) {
        // Single events get the event listener, which reacts only to code -13401 and never touches
        // the database.
        EventRequest evtReq =  new EventRequest(createEventResponseListener());
        evtReq.setEventTime(System.currentTimeMillis());
        evtReq.setEventType(analyticsEvent.toString());
        attachAccountMeta(evtReq);
        // true here means the device's current client id is taken, since a new request has no
        // previous one to keep.
        attachUserMeta(evtReq, true);
        attachVideoMeta(evtReq, videoPlaybackEvent);

        return evtReq;
    }

    /**
     * 將Event存入Sqlite
     *
     * @param eventRequest
     */
    private void storeEvent(@NonNull EventRequest eventRequest) {
        // Read before applyDefaults changes the user meta, so the flag reflects whether an IP
        // address was present when the event was captured. Flush re-attaches user meta only to
        // rows stored with false.
        boolean initiated = eventRequest.isUserMetaValid();

        JSONObject eventJSONObject = new JSONObject();
        try {
            ClientInfo userMeta = eventRequest.getUserMeta();
            if (userMeta != null) {
                userMeta.applyDefaults();
            }
            // Serialized with userParam 1, the same value flushStoredEvents uses when parsing the
            // row back.
            eventRequest.populateJson(eventJSONObject, 1);
            // The stored timestamp is local time formatted to millisecond precision.
            Event evt = new Event(eventJSONObject.toString(), initiated,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Calendar.getInstance().getTime()));
            AnalyticsManager.getInstance().getDatabase().insert(evt);
        } catch (MPException ae) {
            // On failure the event is not stored and is only printed.
            ae.printStackTrace();
        }
    }

    /**
     * 清空送出事件Id後,批次上傳Sqlite中的事件
     */
    private void flushStoredEvents() {
        if (!AnalyticsManager.getInstance().isInitialized()) {
            return;
        }

        // sentEventIds is null only after release, which this check tolerates.
        if(sentEventIds != null) {
            sentEventIds.clear();
        }

        EventDao database = AnalyticsManager.getInstance().getDatabase();
        int count = database.count();
        if (count > 0) {
            // A count of 20 gives -10, so no follow-up flush is chained after the response.
            remainingCount = count - 30;
            BatchEventRequest batchRequest = new BatchEventRequest(createResponseListener());
            List<String> events = new ArrayList<>();
            // Takes at most 30 rows, with the limit passed as the string "30".
            List<Event> storedEvents = database.findAllWithLimit(String.valueOf(30));
            for (Event evt : storedEvents) {
                String json = evt.getEventJson();
                // Initiated rows are forwarded as stored. The others are parsed into a request,
                // given current user meta with the stored client id, and re-serialized into the
                // same JSON object.
                if (evt.isInitiated()) {
                    events.add(json);
                } else {
                    EventRequest eventRequest = new EventRequest(createResponseListener());
                    JSONObject rawJsonObject;
                    try {
                        rawJsonObject = new JSONObject(json);
                        eventRequest.parseJson(rawJsonObject, 1);

                        attachUserMeta(eventRequest, false);
                        eventRequest.populateJson(rawJsonObject, 1);
                        events.add(rawJsonObject.toString());

                    } catch (JSONException ae) {
                        // A row that fails here is left out of the batch, but its id is still
                        // recorded below, so a successful response deletes it as well.
                        ae.printStackTrace();
                    } catch (MPException ae) {
                        ae.printStackTrace();
                    }
                }
                if (sentEventIds != null) {
                    sentEventIds.add(evt.getId());
                }
            }

            // Each string is wrapped as a Body value by BatchEventRequest.getPostData.
            batchRequest.setBody(events);
            sendBatchRequest(batchRequest);
        }
    }

    /**
     * 接收回傳事件並判斷
     *
     * @return IApiListener
     */
    private IApiListener createResponseListener() {
        return new IApiListener() {
            @Override
            public void onReceivedResponse(int i, RequestResponseBase requestResponseBase) {
                // Code 0 deletes the sent rows and chains a flush if rows remain. Code -13401
                // re-initializes and keeps the rows. Codes -13, -12 and -2 keep them for the next
                // cycle, and any other code deletes them.
                if (i == 0) {
                    AnalyticsManager.getInstance().getDatabase().deleteByIds(sentEventIds);
                    if (remainingCount > 0) {
                        // Posts one extra flush outside the 30-second cycle.
                        flushAsync();
                    }
                } else if (i == -13401) {
                    AnalyticsManager.getInstance().retryInit(false);
                } else if (i == -13 || i == -12 || i == -2) {
                    // 保留事件,待下次重新上傳
                } else {
                    AnalyticsManager.getInstance().getDatabase().deleteByIds(sentEventIds);
                }
            }

            @Override
            public void onImageResponse(int i, Bitmap bitmap, ImageView imageView) {
            }

            @Override
            public void onXmlResponse(int i, String s) {
            }
        };
    }

    /**
     * 接收單一事件回傳,單一事件沒有對應的Sqlite資料
     *
     * @return IApiListener
     */
    private IApiListener createEventResponseListener() {
        return new IApiListener() {
            @Override
            public void onReceivedResponse(int i, RequestResponseBase requestResponseBase) {
                // Single events have no stored row, so only the re-initialization code is handled.
                if (i == -13401) {
                    AnalyticsManager.getInstance().retryInit(false);
                }
            }

            @Override
            public void onImageResponse(int i, Bitmap bitmap, ImageView imageView) {
            }

            @Override
            public void onXmlResponse(int i, String s) {
            }
        };
    }

    /**
     * EventSender 建構子
     */
    EventSender() {
        //產生HandlerThread及Handler
        senderThread = new HandlerThread(THREAD_NAME);
        // The thread must be started before getLooper can return its looper.
        senderThread.start();
        senderHandler = new Handler(senderThread.getLooper());
        periodicFlush = new Runnable() {
            public void run() {
                flushStoredEvents();
                if (senderHandler != null) {
                    // The next run is scheduled 30000 ms after this one finishes, so slow flushes
                    // stretch the interval rather than overlap.
                    senderHandler.postDelayed(this, 30000L);
                }
            }
        };
        // The first flush runs 30 seconds after construction.
        restartHeartbeat();
    }

    /**
     * 開始HeartBeat,如果有 清空 原本的 再 執行 postDelayed
     */
    void restartHeartbeat() {
        // Clearing first keeps exactly one periodic chain pending. It also drops any queued
        // flushAsync posts.
        stopHeartbeat();
        if (senderHandler != null && periodicFlush != null) {
            senderHandler.postDelayed(periodicFlush, 30000L);
        }
    }

    /**
     * 執行EventRequest,如果未初始化則存入Sqlite,反之設置資訊後送出
     *
     * @param eventToRecord
     */
    void recordEvent(@NonNull AnalyticsEvent eventToRecord, @NonNull VideoPlaybackEvent videoPlaybackEvent) {
        EventRequest result = createEventRequest(eventToRecord, videoPlaybackEvent);
        // Events recorded before initialization are stored rather than sent.
        if (!AnalyticsManager.getInstance().isInitialized()) {
            storeEvent(result);
        } else {
            sendEvent(result);
        }
    }

    /**
     * Handler Post Runnable storedEvents
     */
    void flushAsync() {
        // A null periodicFlush means release has run, so nothing is posted.
        if (senderHandler != null && periodicFlush != null) {
            senderHandler.post(new Runnable() {
                @Override
                public void run() {
                    flushStoredEvents();
                }
            });
        }
    }

    /**
     * Call storeEvent
     *
     * @param evt
     * @param videoPlaybackEvent
     */
    void storeEventImmediately(@NonNull AnalyticsEvent evt, @NonNull VideoPlaybackEvent videoPlaybackEvent) {
        // Stores the event without trying to send it, even when initialized.
        storeEvent(createEventRequest(evt, videoPlaybackEvent));
    }

    /**
     * 停止HeartBeat
     */
    void stopHeartbeat() {
        if (senderHandler != null) {
            // A null token removes every pending callback and message on this handler, not only
            // periodicFlush.
            senderHandler.removeCallbacksAndMessages(null);
        }
    }

    public void release() {
        // Zeroing this stops a late batch response from chaining another flush.
        remainingCount = 0;
        if (senderHandler != null) {
            senderHandler.removeCallbacksAndMessages(null);
        }

        if (senderThread != null) {
            // quit discards messages still queued on the looper.
            senderThread.quit();
        }
        if (sentEventIds != null) {
            sentEventIds.clear();
        }
        // With these fields null, flushAsync and restartHeartbeat become no-ops.
        sentEventIds = null;
        senderHandler = null;
        senderThread = null;
        periodicFlush = null;
    }
}
