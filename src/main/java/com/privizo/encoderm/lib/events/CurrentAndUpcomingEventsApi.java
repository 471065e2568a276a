/*
 * Requests the public current-and-upcoming events endpoint and keeps the decoded event_info array
 * as a list of Event2 objects. getJsonMapping adds that array to the base request's mappings
 * through setEventInfo and getEventInfo. getCurrentEvents and getUpcomingEvents then split
 * whatever list is stored by each event's integer status.
 */
package com.privizo.encoderm.lib.events;

import com.mp.json.JsonMapping;
import com.mp.json.JsonMappingFactory;
import com.mp.network.IApiListener;
import com.mp.utils.MPException;
import com.privizo.encoderm.lib.request2.ApiRequest;
import com.privizo.encoderm.lib.model.Event2;
import com.privizo.encoderm.lib.model.EventStatus;

import java.util.ArrayList;
import java.util.List;

public class CurrentAndUpcomingEventsApi extends ApiRequest {
	
	private List<Event2> events = new ArrayList<Event2>();
	
	public CurrentAndUpcomingEventsApi(IApiListener listener) {
		super(listener, "/Public/GetCurrentAndUpcomingEvents", 2);
	}
	
	/**
	 * Builds a new list holding only LIVE events, so PENDING, UPCOMING, ENDED and UNKNOWN entries
	 * are left out. A null or empty stored list gives an empty result rather than null.
	 */
	public List<Event2> getCurrentEvents() {
		List<Event2> currentEvents = new ArrayList<Event2>();
		
		if (events != null && events.size() > 0) {
			for (Event2 event : events) {
				if (event.getEventStatus() == EventStatus.LIVE) {
					currentEvents.add(event);
				}
			}
		}
		
		return currentEvents;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so changes made by the caller show up in the two
	 * filter methods.
	 */
	public List<Event2> getEventInfo() {
		return events;
	}

	/**
	 * Starts from the base request's mapping list and appends event_info. If createChildren throws
	 * MPException, handleException runs and the base list is returned without event_info.
	 */
	@Override
	public List<JsonMapping> getJsonMapping() {
		List<JsonMapping> mapping = super.getJsonMapping();
		
		try {
			mapping.add(JsonMappingFactory.createChildren(this, "event_info", "setEventInfo", "getEventInfo", Event2.class));
		} catch (MPException ex) {
			ex.handleException();
		}
		
		return mapping;
	}
	
	/**
	 * Keeps both PENDING and UPCOMING entries: for statuses [LIVE, PENDING, ENDED, UPCOMING] this
	 * returns the second and fourth events, while getCurrentEvents returns only the first.
	 */
	public List<Event2> getUpcomingEvents() {
		List<Event2> upcomingEvents = new ArrayList<Event2>();
		
		if (events != null && events.size() > 0) {
			for (Event2 event : events) {
				if (event.getEventStatus() == EventStatus.PENDING || event.getEventStatus() == EventStatus.UPCOMING) {
					upcomingEvents.add(event);
				}
			}
		}
		
		return upcomingEvents;
	}
	
	public void setEventInfo(List<Event2> events) {
		this.events = events;
	}

}
