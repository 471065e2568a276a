/*
 * Result of the /proj/init call, which the parent class signs and parses. Beyond the account code
 * and project id mapped above it, this maps eight more response keys onto fields: client IP and
 * geo location, the event API URL and authorization header, a heartbeat interval and a
 * pausing-heartbeat flag. EventSender places the URL and header on its event requests. Values
 * arrive through the JSON mapping during parseJson, which for a success status reads them from the
 * nested response object.
 */
package com.mp.analytics.manager.request;

import com.mp.json.JsonMapping;
import com.mp.json.JsonMappingFactory;
import com.mp.network.IApiListener;
import com.mp.utils.MPException;

import java.util.List;

/**
 * ProjectInitResponse
 **/
public class ProjectInitResponse extends AnalyticsResponse {

    /** IP Address **/
    private String ipAddr;
    /** geoCountry **/
    private String geoCountry;
    /** geoRegion **/
    private String geoRegion;
    /** geoCity **/
    private String geoCity;
    /** eventApiUrl  傳送 URL **/
    private String eventApiUrl;
    /** eventApiAuthHeader **/
    private String eventApiAuthHeader;
    /** heartbeatInterval **/
    private int heartbeatInterval;
    /** pausingHeartbeatEnable **/
    private boolean pausingHeartbeatEnable;

    /**
     * 建構子
     * @param apiListener IApiListener
     */
    public ProjectInitResponse(IApiListener apiListener) {
        // Passes the init path to the parent class, which sends it with the signed post data.
        super(apiListener, "/proj/init");
    }

    /**
     * @return eventApiAuthHeader
     */
    public String getEventApiAuthHeader() {
        // Used unchanged by EventSender.buildHeaders as the Authorization header value.
        return eventApiAuthHeader;
    }

    /**
     * @return eventApiUrl
     */
    public String getEventApiUrl() {
        // Used by EventSender.applyRequestConfig as the domain for both single and batch event
        // requests.
        return eventApiUrl;
    }

    /**
     * @return geoCity
     */
    public String getGeoCity() {
        return geoCity;
    }

    /**
     * @return geoCountry
     */
    public String getGeoCountry() {
        return geoCountry;
    }

    /**
     * @return geoRegion
     */
    public String getGeoRegion() {
        return geoRegion;
    }

    /**
     * @return heartbeatInterval
     */
    public int getHeartbeatInterval() {
        // Holds the Java default 0 until a value is mapped in.
        return heartbeatInterval;
    }

    /**
     * @return ipAddr
     */
    public String getIpAddr() {
        return ipAddr;
    }

    /**
     * @return List
     */
    @Override
    public List<JsonMapping> getJsonMapping() {
        List<JsonMapping> mappings = super.getJsonMapping();
        JsonMapping accountInfo;

        try {
            // One variable is reused for each mapping. Unlike the parent's mappings, these do not
            // call setType(1) and keep the factory's default.
            accountInfo = JsonMappingFactory.createAttribute(this, "ip_addr", "ipAddr",  String.class);
            mappings.add(accountInfo);

            accountInfo = JsonMappingFactory.createAttribute(this, "geo_country", "geoCountry",  String.class);
            mappings.add(accountInfo);

            accountInfo = JsonMappingFactory.createAttribute(this, "geo_region", "geoRegion",  String.class);
            mappings.add(accountInfo);

            accountInfo = JsonMappingFactory.createAttribute(this, "geo_city", "geoCity",  String.class);
            mappings.add(accountInfo);

            accountInfo = JsonMappingFactory.createAttribute(this, "event_api_url", "eventApiUrl",  String.class);
            mappings.add(accountInfo);

            accountInfo = JsonMappingFactory.createAttribute(this, "event_api_auth_header", "eventApiAuthHeader",  String.class);
            mappings.add(accountInfo);

            // Maps as a primitive int, matching the field type.
            accountInfo = JsonMappingFactory.createAttribute(this, "heartbeat_interval", "heartbeatInterval",  int.class);
            mappings.add(accountInfo);

            accountInfo = JsonMappingFactory.createAttribute(this, "pausing_heartbeat_enable", "pausingHeartbeatEnable",  boolean.class);
            mappings.add(accountInfo);

        } catch (MPException ae) {
            // If a mapping fails, those added before it are kept and the rest are skipped.
            ae.handleException();
        }
        // Returns the parent's list extended with these entries, so parsing fills parent and child
        // fields together.
        return mappings;
    }

    /**
     * @return pausingHeartbeatEnable
     */
    public boolean getPausingHeartbeatEnable() {
        return pausingHeartbeatEnable;
    }

    /**
     * setEventApiAuthHeader
     * @param eventApiAuthHeader
     */
    public void setEventApiAuthHeader(String eventApiAuthHeader) {
        this.eventApiAuthHeader = eventApiAuthHeader;
    }

    /**
     * setEventApiUrl
     * @param eventApiUrl
     */
    public void setEventApiUrl(String eventApiUrl) {
        this.eventApiUrl = eventApiUrl;
    }

    /**
     * setGeoCity
     * @param geoCity
     */
    public void setGeoCity(String geoCity) {
        this.geoCity = geoCity;
    }

    /**
     * setGeoCountry
     * @param geoCountry
     */
    public void setGeoCountry(String geoCountry) {
        this.geoCountry = geoCountry;
    }

    /**
     * setGeoRegion
     * @param geoRegion
     */
    public void setGeoRegion(String geoRegion) {
        this.geoRegion = geoRegion;
    }

    /**
     * setHeartbeatInterval
     * @param heartbeatInterval
     */
    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    /**
     * setIpAddr
     * @param ipAddr
     */
    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    /**
     * setPausingHeartbeatEnable
     * @param pausingHeartbeatEnable
     */
    public void setPausingHeartbeatEnable(boolean pausingHeartbeatEnable) {
        this.pausingHeartbeatEnable = pausingHeartbeatEnable;
    }
}
