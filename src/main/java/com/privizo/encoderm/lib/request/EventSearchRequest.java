/*
 * Sends a search to the event-search endpoint and keeps the returned list of Event2 items. The
 * search term, record count and record offset are tagged setType(1), like the base request
 * attributes. The list arrives through the setEventInfoList and getEventInfoList pair named in the
 * mapping. getCurrentEvents and getUpcomingEvents then split that list by the integer status each
 * event reports.
 */
package com.privizo.encoderm.lib.request;

import com.mp.json.JsonMapping;
import com.mp.json.JsonMappingFactory;
import com.mp.network.IApiListener;
import com.mp.utils.MPException;
import com.privizo.encoderm.lib.model.Event2;
import com.privizo.encoderm.lib.request2.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class EventSearchRequest extends ApiRequest {
	
	// ---------- JSON-related
	// JSON names for the fields
	/**
	 *     "search_term": "string",
    "record_count": 0,
    "record_offset": 0,
    "event_info_list": [
    {
        // Event
    }
    ]
	 */
	
	// ---------- Response

	private String searchTerm; // Search term
	private int recordCount;
	private int recordOffset;
	/**
	 * Starts as an empty list so getters return a list before any response. setEventInfoList can
	 * still replace it with null, which the two filters below guard against.
	 */
	private List<Event2> eventInfoList = new ArrayList<Event2>();
	
	// ---------- Methods

	public EventSearchRequest(IApiListener _listener) {	
		super(_listener, "/Event/Search", 2);
	}
	
	/**
	 * Builds a fresh list of the events whose status is exactly 2 and leaves the source list
	 * untouched. A null or empty source yields an empty list.
	 */
	public List<Event2> getCurrentEvents() {
		List<Event2> events = new ArrayList<Event2>();

		if ((eventInfoList != null) && (eventInfoList.size() > 0)) {
			for (Event2 e : eventInfoList) {
				if (e.getEventStatus() == 2) {
					events.add(e);
				}
			}
		}
		
		return events;
	}
	
	public List<Event2> getEventInfoList() {
		return eventInfoList;
	}
	
	@Override
	public List<JsonMapping> getJsonMapping() {
		List<JsonMapping> list = super.getJsonMapping();
		
		try {
			list.add(JsonMappingFactory.createAttribute(this, "search_term", "searchTerm", String.class).setType(1));
			// record_count and record_offset are marked optional, unlike search_term.
			list.add(JsonMappingFactory.createAttribute(this, "record_count", "recordCount", int.class).setType(1).setOptional(true));
			list.add(JsonMappingFactory.createAttribute(this, "record_offset", "recordOffset", int.class).setType(1).setOptional(true));

			// The child mapping reaches the list through the setter and getter named here as
			// strings, so those method names must not change.
			list.add(JsonMappingFactory.createChildren(this, "event_info_list", "setEventInfoList","getEventInfoList", Event2.class));

		} catch (MPException e) {
			e.handleException();
		}
		return list;
	}
	public int getRecordCount() {
		return recordCount;
	}
	
	public int getRecordOffset() {
		return recordOffset;
	}
	
	public String getSearchTerm() {
		return searchTerm;
	}
	
	
	/**
	 * Keeps events with status 0 or 1. For statuses [0, 2, 1, 3], this returns the first and third
	 * events and getCurrentEvents returns the second, while the status-3 event appears in neither
	 * list.
	 */
	public List<Event2> getUpcomingEvents() {
		List<Event2> events = new ArrayList<Event2>();
		
		if ((eventInfoList != null) && (eventInfoList.size() > 0)) {
			for (Event2 e : eventInfoList) {
				if ((e.getEventStatus() == 0) || (e.getEventStatus() == 1)) {
					events.add(e);
				}
			}
		}
		
		return events;
	}
	
	public void setEventInfoList(List<Event2> _eventInfoList) {
		this.eventInfoList = _eventInfoList;
	}
	
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public void setRecordOffset(int rc) {
		this.recordOffset = rc;
	}
	
	public void setSearchTerm(String searchTerm) {
		this.searchTerm = searchTerm;
	}
	
}
