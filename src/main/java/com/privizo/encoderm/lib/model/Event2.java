/*
 * Holds one event decoded from JSON: a reference, an integer status, an action type, localized
 * names, tags, a timezone and several URIs. It also keeps estimated and actual start and end
 * values, each as a date string, a time string and a long timestamp. getJsonMapping pairs each
 * JSON key with a property name and type, and the four parse and populate methods pass the object
 * to JsonUtils. getDefaultEventName picks one display name from the localized list, and the
 * remaining members are plain field accessors.
 */
package com.privizo.encoderm.lib.model;

import com.mp.json.IJsonParsable;
import com.mp.json.JsonMapping;
import com.mp.json.JsonMappingFactory;
import com.mp.json.JsonUtils;
import com.mp.utils.MPException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Event2 implements IJsonParsable {
	
	/**
	 * Matched case-insensitively by getDefaultEventName, so a locale code of "EN-US" also counts.
	 */
	private static final String DEFAULT_LOCALE = "en-us";
	
	private String eventRef;
	private int eventStatus;
	private int actionType;
	/**
	 * Starts as an empty list, so getDefaultEventName returns an empty string until names are set.
	 * setEventName replaces this list rather than adding to it.
	 */
	private List<LocalizedName> eventNames = new ArrayList<LocalizedName>();
	/**
	 * Starts empty; the event_tags mapping names only getEventTags, with no setter.
	 */
	private List<String> eventTags = new ArrayList<String>();
	private String timezone;
	private String estimatedStartDate;
	private String estimatedStartTime;
	/**
	 * The long timestamp fields stay 0 and the string fields stay null until their setters run.
	 */
	private long estimatedStartTimestamp;
	private String prerollUri;
	private String actualStartDate;
	private String actualStartTime;
	private long actualStartTimestamp;
	/**
	 * Stays 0 until setEventActualDuration runs.
	 */
	private int actualDuration;
	private String liveVideoUri;
	private String vodVideoUri;
	private String externalUri;
	private String startflipUri;
	private String endflipUri;
	private String posterUri;
	private String watchingUri;
	private String estimatedEndDate;
	private String estimatedEndTime;
	private long estimatedEndTimestamp;
	private String actualEndDate;
	private String actualEndTime;
	private long actualEndTimestamp;
	
	/**
	 * Returns the name of the first entry whose locale code equals en-us ignoring case, otherwise
	 * the first entry's name, otherwise an empty string. For example, [fr-fr "Concert", EN-US
	 * "Show"] gives "Show".
	 */
	public String getDefaultEventName() {
		String eventName = "";
		
		if (eventNames.size() > 0) {
			for (LocalizedName name : eventNames) {
				// Calling equalsIgnoreCase on the constant means an entry with a null locale code
				// is skipped rather than throwing.
				if (DEFAULT_LOCALE.equalsIgnoreCase(name.getLocaleCode())) {
					eventName = name.getName();
					return eventName;
				}
			}
			// No entry matched en-us, so the first entry is used: [fr-fr "Concert", de-de
			// "Konzert"] gives "Concert". An empty list never reaches this line and yields "".
			eventName = eventNames.get(0).getName();
		}
		
		return eventName;
	}
	
	public int getEventActionType() {
		return actionType;
	}
	
	public int getEventActualDuration() {
		return actualDuration;
	}
	
	public String getEventActualEndDate() {
		return actualEndDate;
	}
	
	public String getEventActualEndTime() {
		return actualEndTime;
	}
	
	public long getEventActualEndTimestamp() {
		return actualEndTimestamp;
	}
	
	public String getEventActualStartDate() {
		return actualStartDate;
	}
	
	public String getEventActualStartTime() {
		return actualStartTime;
	}
	
	public long getEventActualStartTimestamp() {
		return actualStartTimestamp;
	}
	
	public String getEventEndflipUri() {
		return endflipUri;
	}
	
	public String getEventEstimatedEndDate() {
		return estimatedEndDate;
	}
	
	public String getEventEstimatedEndTime() {
		return estimatedEndTime;
	}
	
	public long getEventEstimatedEndTimestamp() {
		return estimatedEndTimestamp;
	}
	
	public String getEventEstimatedStartDate() {
		return estimatedStartDate;
	}
	
	public String getEventEstimatedStartTime() {
		return estimatedStartTime;
	}
	
	public long getEventEstimatedStartTimestamp() {
		return estimatedStartTimestamp;
	}
	
	public String getEventExternalUri() {
		return externalUri;
	}

	public String getEventLiveVideoUri() {
		return liveVideoUri;
	}
	
	/**
	 * Returns the stored list itself, so edits made by the caller change this event's names.
	 */
	public List<LocalizedName> getEventName() {
		return eventNames;
	}

	public String getEventPosterUri() {
		return posterUri;
	}
	
	public String getEventPrerollUri() {
		return prerollUri;
	}

	public String getEventRef() {
		return eventRef;
	}
	
	public String getEventStartflipUri() {
		return startflipUri;
	}
	
	public int getEventStatus() {
		return eventStatus;
	}

	public List<String> getEventTags() {
		return eventTags;
	}
	
	public String getEventTimezone() {
		return timezone;
	}

	public String getEventVodVideoUri() {
		return vodVideoUri;
	}

	public String getEventWatchingUri() {
		return watchingUri;
	}

	/**
	 * Builds a fresh list on every call. The property names follow the accessor names, not the
	 * field names: eventActionType pairs with getEventActionType and setEventActionType while the
	 * field is actionType, and eventTimezone pairs with the timezone field. If any factory call
	 * throws MPException, handleException runs and the returned list holds only the mappings added
	 * before the failing one.
	 */
	@Override
	public List<JsonMapping> getJsonMapping() {
		List<JsonMapping> mappings = new ArrayList<JsonMapping>();
		
		try {
			mappings.add(JsonMappingFactory.createAttribute(this, "event_ref", "eventRef", String.class));
			// Kept as a plain int with no range check. CurrentAndUpcomingEventsApi compares it
			// against EventStatus.LIVE, PENDING and UPCOMING.
			mappings.add(JsonMappingFactory.createAttribute(this, "event_status", "eventStatus", int.class));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_action_type", "eventActionType", int.class));
			// event_name is an array of LocalizedName objects, reached through setEventName and
			// getEventName.
			mappings.add(JsonMappingFactory.createChildren(this, "event_name", "setEventName", "getEventName", LocalizedName.class));
			// event_tags is an array of plain strings. Unlike event_name, only the getter is named
			// here.
			mappings.add(JsonMappingFactory.createValueArray(this, "event_tags", "getEventTags", String.class));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_timezone", "eventTimezone", String.class));
			// From here on, the estimated and actual date, time, timestamp and duration keys are
			// marked optional, along with the preroll, VOD and external URIs. event_live_video_uri
			// and the startflip, endflip, poster and watching URIs stay non-optional, like the
			// keys above.
			mappings.add(JsonMappingFactory.createAttribute(this, "event_estimated_start_date", "eventEstimatedStartDate", String.class).setOptional(true));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_estimated_start_time", "eventEstimatedStartTime", String.class).setOptional(true));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_estimated_start_timestamp", "eventEstimatedStartTimestamp", long.class).setOptional(true));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_preroll_uri", "eventPrerollUri", String.class).setOptional(true));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_actual_start_date", "eventActualStartDate", String.class).setOptional(true));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_actual_start_time", "eventActualStartTime", String.class).setOptional(true));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_actual_start_timestamp", "eventActualStartTimestamp", long.class).setOptional(true));
			
			mappings.add(JsonMappingFactory.createAttribute(this, "event_actual_duration", "eventActualDuration", int.class).setOptional(true));
			
			mappings.add(JsonMappingFactory.createAttribute(this, "event_live_video_uri", "eventLiveVideoUri", String.class));
			
			mappings.add(JsonMappingFactory.createAttribute(this, "event_vod_video_uri", "eventVodVideoUri", String.class).setOptional(true));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_external_uri", "eventExternalUri", String.class).setOptional(true));
			
			mappings.add(JsonMappingFactory.createAttribute(this, "event_startflip_uri", "eventStartflipUri", String.class));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_endflip_uri", "eventEndflipUri", String.class));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_poster_uri", "eventPosterUri", String.class));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_watching_uri", "eventWatchingUri", String.class));
			
			mappings.add(JsonMappingFactory.createAttribute(this, "event_estimated_end_date", "eventEstimatedEndDate", String.class).setOptional(true));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_estimated_end_time", "eventEstimatedEndTime", String.class).setOptional(true));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_estimated_end_timestamp", "eventEstimatedEndTimestamp", long.class).setOptional(true));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_actual_end_date", "eventActualEndDate", String.class).setOptional(true));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_actual_end_time", "eventActualEndTime", String.class).setOptional(true));
			mappings.add(JsonMappingFactory.createAttribute(this, "event_actual_end_timestamp", "eventActualEndTimestamp", long.class).setOptional(true));
		} catch (MPException ex) {
			ex.handleException();
		}
		
		return mappings;
	}

	/**
	 * Each of the four parse and populate overrides passes this object straight to the matching
	 * JsonUtils helper. The index overloads forward the index unchanged to the At variants.
	 */
	@Override
	public void parseJson(JSONObject jsonObject) throws MPException {
		JsonUtils.parseJson(this, jsonObject);
	}

	@Override
	public void parseJson(JSONObject jsonObject, int index) throws MPException {
		JsonUtils.parseJsonAt(this, jsonObject, index);
	}

	@Override
	public void populateJson(JSONObject jsonObject) throws MPException {
		JsonUtils.populateJson(this, jsonObject);
	}

	@Override
	public void populateJson(JSONObject jsonObject, int index) throws MPException {
		JsonUtils.populateJsonAt(this, jsonObject, index);
	}

	/**
	 * Setters only assign values and validate nothing, so any int status or action type is stored
	 * as given.
	 */
	public void setEventActionType(int actionType) {
		this.actionType = actionType;
	}
	
	public void setEventActualDuration(int actualDuration) {
		this.actualDuration = actualDuration;
	}
	
	public void setEventActualEndDate(String actualEndDate) {
		this.actualEndDate = actualEndDate;
	}
	
	public void setEventActualEndTime(String actualEndTime) {
		this.actualEndTime = actualEndTime;
	}
	
	public void setEventActualEndTimestamp(long actualEndTimestamp) {
		this.actualEndTimestamp = actualEndTimestamp;
	}
	
	public void setEventActualStartDate(String actualStartDate) {
		this.actualStartDate = actualStartDate;
	}
	
	public void setEventActualStartTime(String actualStartTime) {
		this.actualStartTime = actualStartTime;
	}
	
	public void setEventActualStartTimestamp(long actualStartTimestamp) {
		this.actualStartTimestamp = actualStartTimestamp;
	}
	
	public void setEventEndflipUri(String endflipUri) {
		this.endflipUri = endflipUri;
	}
	
	public void setEventEstimatedEndDate(String estimatedEndDate) {
		this.estimatedEndDate = estimatedEndDate;
	}
	
	public void setEventEstimatedEndTime(String estimatedEndTime) {
		this.estimatedEndTime = estimatedEndTime;
	}
	
	public void setEventEstimatedEndTimestamp(long estimatedEndTimestamp) {
		this.estimatedEndTimestamp = estimatedEndTimestamp;
	}
	
	public void setEventEstimatedStartDate(String estimatedStartDate) {
		this.estimatedStartDate = estimatedStartDate;
	}
	
	public void setEventEstimatedStartTime(String estimatedStartTime) {
		this.estimatedStartTime = estimatedStartTime;
	}
	
	public void setEventEstimatedStartTimestamp(long estimatedStartTimestamp) {
		this.estimatedStartTimestamp = estimatedStartTimestamp;
	}
	
	public void setEventExternalUri(String externalUri) {
		this.externalUri = externalUri;
	}
	
	public void setEventLiveVideoUri(String liveVideoUri) {
		this.liveVideoUri = liveVideoUri;
	}

	/**
	 * getDefaultEventName calls size() on this list, so it needs a non-null list.
	 */
	public void setEventName(List<LocalizedName> eventNames) {
		this.eventNames = eventNames;
	}

	public void setEventPosterUri(String posterUri) {
		this.posterUri = posterUri;
	}
	
	public void setEventPrerollUri(String prerollUri) {
		this.prerollUri = prerollUri;
	}
	
	public void setEventRef(String eventRef) {
		this.eventRef = eventRef;
	}
	
	public void setEventStartflipUri(String startflipUri) {
		this.startflipUri = startflipUri;
	}
	
	public void setEventStatus(int eventStatus) {
		this.eventStatus = eventStatus;
	}
	
	public void setEventTags(List<String> eventTags) {
		this.eventTags = eventTags;
	}
	
	public void setEventTimezone(String timezone) {
		this.timezone = timezone;
	}
	
	public void setEventVodVideoUri(String vodVideoUri) {
		this.vodVideoUri = vodVideoUri;
	}

	public void setEventWatchingUri(String watchingUri) {
		this.watchingUri = watchingUri;
	}

}
