package com.mp.analytics.manager.request;

import com.mp.analytics.manager.model.AccountInfo;
import com.mp.analytics.manager.model.ClientInfo;
import com.mp.analytics.manager.model.VideoPlaybackEvent;
import com.mp.json.JsonMapping;
import com.mp.json.JsonMappingFactory;
import com.mp.network.IApiListener;
import com.mp.utils.MPException;

import java.util.List;

/**
 * 單一事件請求
 */
public class EventRequest extends AuthenticatedRequest {
    /**
     * The Event type.
     */
    private String eventType;
    /**
     * The Event time.
     */
    private long eventTime;
    /**
     * The Account meta.
     */
    private AccountInfo accountMeta;
    /**
     * The User meta.
     */
    private ClientInfo userMeta;
    /**
     * The Video meta.
     */
    private VideoPlaybackEvent videoMeta;

    /**
     * Use userMeta to decide if UserMeta is valid (userMeta has ipAddr)
     * @return true if UserInfo has IpAddr
     */
    public boolean isUserMetaValid() {
        // Rows stored while this is false are flagged as not initiated. Their user meta is rebuilt
        // from device info before batch upload.
        return userMeta != null && userMeta.hasIpAddr();
    }

    /**
     * 建構子
     * @param apiListener IApiListener
     */
    public EventRequest(IApiListener apiListener) {
        super(apiListener);
    }

    /**
     * 回傳AccountMeta
     * @return accountMeta
     */
    public AccountInfo getAccountMeta() {
        return accountMeta;
    }


    /**
     * 回傳ApiPath
     * @return ApiPath
     */
    @Override
    public String getApiPath() {
        // The path is empty, so events post to the event API URL set as the domain name.
        return "";
    }
    /**
     * 回傳EventTime
     * @return EventTime
     */
    public long getEventTime() {
        return eventTime;
    }
    /**
     * 回傳EventType
     * @return EventType
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * 回傳JsonMapping List
     * @return List<JsonMapping>
     */
    @Override
    public List<JsonMapping> getJsonMapping() {
        // These keys are written for each event: account_meta, event_time, event_type, video_meta
        // and user_meta. Stored events are read back through parseJson at flush time, so renaming
        // a key here affects rows already in the database.
        JsonMapping map;
        List<JsonMapping> mappings = super.getJsonMapping();
        try {
            map = JsonMappingFactory.createChildren(this, "account_meta", "setAccountMeta", "getAccountMeta", AccountInfo.class).setType(1);
            mappings.add(map);

            map = JsonMappingFactory.createAttribute(this, "event_time", "eventTime",  long.class).setType(1);
            mappings.add(map);

            map = JsonMappingFactory.createAttribute(this, "event_type", "eventType",  String.class).setType(1);
            mappings.add(map);

            map = JsonMappingFactory.createChildren(this, "video_meta", "setVideoMeta", "getVideoMeta", VideoPlaybackEvent.class).setType(1);
            mappings.add(map);

            map = JsonMappingFactory.createChildren(this, "user_meta", "setUserMeta", "getUserMeta", ClientInfo.class).setType(1);
            mappings.add(map);
        } catch (MPException ae) {
            ae.handleException();
        }
        return mappings;
    }

    /**
     * 回傳UserMeta
     * @return userMeta
     */
    public ClientInfo getUserMeta() {
        return userMeta;
    }

    /**
     * 回傳VideoMeta
     * @return videoMeta
     */
    public VideoPlaybackEvent getVideoMeta() {
        return videoMeta;
    }

    /**
     * 設置AccountMeta
     * @param accountInfo
     */
    public void setAccountMeta(AccountInfo accountInfo) {
        this.accountMeta = accountInfo;
    }
    /**
     * 設置EventTime
     * @param eventTime
     */
    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }
    /**
     * 設置EventType
     * @param eventType
     */
    public void setEventType(String eventType) {
        // The sender sets this to AnalyticsEvent.toString().
        this.eventType = eventType;
    }
    /**
     * 設置UserMeta
     * @param userMeta
     */
    public void setUserMeta(ClientInfo userMeta) {
        this.userMeta = userMeta;
    }
    /**
     * 設置VideoMeta
     * @param videoMeta
     */
    public void setVideoMeta(VideoPlaybackEvent videoMeta) {
        this.videoMeta = videoMeta;
    }

}
