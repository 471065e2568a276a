/*
 * Describes one call to the event-details endpoint. The constructor fixes the path, and
 * getJsonMapping tells the JSON layer how each snake_case key maps to a field of this object. The
 * inherited base entries come first, then event_ref, which is the only entry here tagged
 * setType(1). The base class gives the same tag to its platform, device, token, timestamp and
 * nonce attributes. The remaining fields are filled when the base class parses the response
 * object, and the getters and setters read and write them directly.
 */
package com.privizo.encoderm.lib.request;

import com.mp.json.JsonMapping;
import com.mp.json.JsonMappingFactory;
import com.mp.network.IApiListener;
import com.mp.utils.MPException;
import com.privizo.encoderm.lib.request2.ApiRequest;

import java.util.List;

public class EventDetailsRequest extends ApiRequest {
	
	// ---------- JSON-related
	// JSON names for the fields
	/**
	 *     "event_ref": "string",
    "event_type": "string",
    "event_date": "string",
    "event_timezone": "string",
    "event_estimated_start_timestamp": 0,
    "event_is_started": true,
    "event_actual_start_time": "string",
    "event_actual_start_timestamp": 0,
    "event_estimated_end_time": "string",
    "event_estimate_end_timestamp": 0,
    "event_is_ended": true,
    "event_actual_end_timestamp": 0,
    "event_estimated_duration": 0
	 */
	
	// ---------- Response

	private String eventRef; // Event ref.
	/**
	 * String fields stay null until something sets them. Long fields start at 0 and booleans at
	 * false, so these are the values the getters return before any response has been parsed.
	 */
	private String eventType; // Event type
	private String eventDate; // Event date
	private String eventTimezone; // Event timezone
	private long eventEstimatedStartTimestamp = 0L; // Estimated start timestamp
	private boolean eventIsStarted = false; // Event is started?
	private String eventActualStartTime; // Actual start time of the live event
	private long eventActualStartTimestamp = 0L; // Actual start timestamp of the live event
	private String eventEstimatedEndTime; // Estimated end time of the live event
	/**
	 * The field name drops the "d" of "estimated", matching the JSON key
	 * event_estimate_end_timestamp. The mapping refers to the field by this exact string, so the
	 * two must change together.
	 */
	private long eventEstimateEndTimestamp = 0L; // Estimated end timestamp
	private boolean eventIsEnded = false; // Event is ended
	private long eventActualEndTimestamp = 0L; // Actual end timestamp of the live event
	private long eventEstimatedDuration = 0L;
	
	// ---------- Methods

	public EventDetailsRequest(IApiListener _listener) {	
		// Method code 2 is passed through unchanged to the base constructor.
		super(_listener, "/Event/GetEventDetailsByEventRef", 2);
	}
	
	public long getEventActualEndTimestamp() {
		return eventActualEndTimestamp;
	}

	public String getEventActualStartTime() {
		return eventActualStartTime;
	}

	public long getEventActualStartTimestamp() {
		return eventActualStartTimestamp;
	}

	public String getEventDate() {
		return eventDate;
	}

	public long getEventEstimateEndTimestamp() {
		return eventEstimateEndTimestamp;
	}
	
	public long getEventEstimatedDuration() {
		return eventEstimatedDuration;
	}
	
	public String getEventEstimatedEndTime() {
		return eventEstimatedEndTime;
	}

	public long getEventEstimatedStartTimestamp() {
		return eventEstimatedStartTimestamp;
	}

	public boolean getEventIsEnded() {
		return eventIsEnded;
	}

	public boolean getEventIsStarted() {
		return eventIsStarted;
	}

	public String getEventRef() {
		return eventRef;
	}

	public String getEventTimezone() {
		return eventTimezone;
	}

	public String getEventType() {
		return eventType;
	}
	
	@Override
	public List<JsonMapping> getJsonMapping() {
		// Starting from the inherited list keeps the platform, device, token, timestamp and nonce
		// entries in front of the event entries.
		List<JsonMapping> list = super.getJsonMapping();
		
		try {
			// Each createAttribute call names its target field by string, so renaming a field
			// without updating its string here breaks that mapping. If any call throws
			// MPException, handleException runs, the entries after it are skipped, and the partly
			// filled list is still returned.
			list.add(JsonMappingFactory.createAttribute(this, "event_ref", "eventRef", String.class).setType(1));
			list.add(JsonMappingFactory.createAttribute(this, "event_type", "eventType", String.class));
			list.add(JsonMappingFactory.createAttribute(this, "event_date", "eventDate", String.class));
			list.add(JsonMappingFactory.createAttribute(this, "event_timezone", "eventTimezone", String.class));
			// Timestamps and the duration map to primitive long, matching the 0 placeholders in
			// the JSON sample above.
			list.add(JsonMappingFactory.createAttribute(this, "event_estimated_start_timestamp", "eventEstimatedStartTimestamp", long.class));
			list.add(JsonMappingFactory.createAttribute(this, "event_is_started", "eventIsStarted", boolean.class));
			list.add(JsonMappingFactory.createAttribute(this, "event_actual_start_time", "eventActualStartTime", String.class));
			list.add(JsonMappingFactory.createAttribute(this, "event_actual_start_timestamp", "eventActualStartTimestamp", long.class));
			list.add(JsonMappingFactory.createAttribute(this, "event_estimated_end_time", "eventEstimatedEndTime", String.class));
			list.add(JsonMappingFactory.createAttribute(this, "event_estimate_end_timestamp", "eventEstimateEndTimestamp", long.class));
			list.add(JsonMappingFactory.createAttribute(this, "event_is_ended", "eventIsEnded", boolean.class));
			list.add(JsonMappingFactory.createAttribute(this, "event_actual_end_timestamp", "eventActualEndTimestamp", long.class));
			list.add(JsonMappingFactory.createAttribute(this, "event_estimated_duration", "eventEstimatedDuration", long.class));
			
		} catch (MPException e) {
			e.handleException();
		}
		return list;
	}

	/**
	 * Setters only store the value and check nothing. For example, eventIsEnded true with
	 * eventActualEndTimestamp still 0 is accepted as is.
	 */
	public void setEventActualEndTimestamp(long eventActualEndTimestamp) {
		this.eventActualEndTimestamp = eventActualEndTimestamp;
	}

	public void setEventActualStartTime(String eventActualStartTime) {
		this.eventActualStartTime = eventActualStartTime;
	}

	public void setEventActualStartTimestamp(long eventActualStartTimestamp) {
		this.eventActualStartTimestamp = eventActualStartTimestamp;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public void setEventEstimateEndTimestamp(long eventEstimateEndTimestamp) {
		this.eventEstimateEndTimestamp = eventEstimateEndTimestamp;
	}
	
	public void setEventEstimatedDuration(long eventEstimatedDuration) {
		this.eventEstimatedDuration = eventEstimatedDuration;
	}
	
	public void setEventEstimatedEndTime(String eventEstimatedEndTime) {
		this.eventEstimatedEndTime = eventEstimatedEndTime;
	}

	public void setEventEstimatedStartTimestamp(
			long eventEstimatedStartTimestamp) {
		this.eventEstimatedStartTimestamp = eventEstimatedStartTimestamp;
	}

	public void setEventIsEnded(boolean eventIsEnded) {
		this.eventIsEnded = eventIsEnded;
	}

	public void setEventIsStarted(boolean eventIsStarted) {
		this.eventIsStarted = eventIsStarted;
	}

	public void setEventRef(String eventRef) {
		this.eventRef = eventRef;
	}

	public void setEventTimezone(String eventTimezone) {
		this.eventTimezone = eventTimezone;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	
}
