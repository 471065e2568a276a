/*
 * Fetches the popular search terms from their endpoint as a plain array of strings. The array is
 * held in popularSearchTerms and exposed through getPopularSearchTermList.
 */
package com.privizo.encoderm.lib.request;

import com.mp.json.JsonMapping;
import com.mp.json.JsonMappingFactory;
import com.mp.network.IApiListener;
import com.privizo.encoderm.lib.request2.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class PopularSearchTermsRequest extends ApiRequest {
	
	// ---------- JSON-related
	// JSON names for the fields
	/**
	 *     "popular_search_term_list": [
        "string"
        ]
	 */
	
	// ---------- Response

	private List<String> popularSearchTerms = new ArrayList<String>(); // Popular Search Term list
	
	// ---------- Methods

	public PopularSearchTermsRequest(IApiListener _listener) {	
		super(_listener, "/Event/GetPopularSearchTermList", 2);
	}
	
	@Override
	public List<JsonMapping> getJsonMapping() {
		List<JsonMapping> list = super.getJsonMapping();

		// The value-array mapping is given only the getter name as a string, so that method name
		// must stay as written. Unlike the other requests, no MPException is caught around this
		// call.
		list.add(JsonMappingFactory.createValueArray(this, "popular_search_term_list", "getPopularSearchTermList", String.class));

		return list;
	}
	
	public List<String> getPopularSearchTermList() {
		return popularSearchTerms;
	}
	
	public void setPopularSearchTermList(List<String> terms) {
		popularSearchTerms = terms;
	}
	
}
