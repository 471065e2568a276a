/*
 * Asks the event-status endpoint about one event and stores the returned status code and live
 * video URI. event_ref is the only attribute here tagged setType(1). The status and URI are plain
 * mapped fields, filled when the base class parses the response.
 */
package com.privizo.encoderm.lib.request;

import com.mp.json.JsonMapping;
import com.mp.json.JsonMappingFactory;
import com.mp.network.IApiListener;
import com.mp.utils.MPException;
import com.privizo.encoderm.lib.request2.ApiRequest;

import java.util.List;

public class EventStatusRequest extends ApiRequest {
	
	// ---------- JSON-related
	// JSON names for the fields
	/**
	 *     "event_ref": "string",
	    "event_status": 0,
	"event_live_video_uri": "string"
	 */
	
	// ---------- Response
	
	private String eventRef; // Event ref.
	/**
	 * Defaults to 0 before parsing, so an unparsed object cannot be told apart from a returned
	 * status of 0.
	 */
	private int eventStatus;
	private String eventLiveVideoUri;
	
	// ---------- Methods

	public EventStatusRequest(IApiListener _listener) {	
		super(_listener, "/Event/GetEventStatus", 2);
	}
	
	public String getEventLiveVideoUri() {
		return eventLiveVideoUri;
	}
	
	public String getEventRef() {
		return eventRef;
	}

	public int getEventStatus() {
		return eventStatus;
	}

	@Override
	public List<JsonMapping> getJsonMapping() {
		List<JsonMapping> list = super.getJsonMapping();
		
		try {
			// Field names are given as strings, so renaming eventRef, eventStatus or
			// eventLiveVideoUri requires updating these entries.
			list.add(JsonMappingFactory.createAttribute(this, "event_ref", "eventRef", String.class).setType(1));
			list.add(JsonMappingFactory.createAttribute(this, "event_status", "eventStatus", int.class));
			list.add(JsonMappingFactory.createAttribute(this, "event_live_video_uri", "eventLiveVideoUri", String.class));

		} catch (MPException e) {
			// If a mapping fails, handleException runs and the list is returned without the later
			// entries.
			e.handleException();
		}
		return list;
	}

	public void setEventLiveVideoUri(String eventLiveVideoUri) {
		this.eventLiveVideoUri = eventLiveVideoUri;
	}
	
	public void setEventRef(String eventRef) {
		this.eventRef = eventRef;
	}

	public void setEventStatus(int eventStatus) {
		this.eventStatus = eventStatus;
	}
	
}
