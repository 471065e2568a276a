/*
 * Requests the app configuration from its endpoint and keeps the nested "config" object as a
 * VersionInfo. The child mapping reaches the field only through the setConfig and getConfig names
 * passed as strings. getConfig returns null until a response has filled it.
 */
package com.privizo.encoderm.lib.request.config;

import com.mp.json.JsonMapping;
import com.mp.json.JsonMappingFactory;
import com.mp.network.IApiListener;
import com.mp.utils.MPException;
import com.privizo.encoderm.lib.model.VersionInfo;
import com.privizo.encoderm.lib.request2.ApiRequest;

import java.util.List;

public class AppConfigRequest extends ApiRequest {
	
	// ---------- Response

	private VersionInfo config;
	
	// ---------- Methods

	public AppConfigRequest(IApiListener _listener) {	
		super(_listener, "/Config/GetAppConfig", 2);
	}
	
	public VersionInfo getConfig() {
		return config;
	}
	
	@Override
	public List<JsonMapping> getJsonMapping() {
		List<JsonMapping> list = super.getJsonMapping();
		
		try {
			list.add(JsonMappingFactory.createChildren(this, "config", "setConfig", "getConfig", VersionInfo.class));

		} catch (MPException e) {
			e.handleException();
		}
		return list;
	}


	public void setConfig(VersionInfo c) {
		this.config = c;
	}
	
}
