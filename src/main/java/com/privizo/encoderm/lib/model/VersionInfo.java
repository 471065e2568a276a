/*
 * Holds version data from JSON: a compatible and a latest version string, an optional force-update
 * URL and an integer message list version. Each field has a default value. getJsonMapping ties
 * each JSON key to a property name and type, and the parse and populate methods pass the object to
 * JsonUtils.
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

public class VersionInfo implements IJsonParsable {

	private String compatibleVersion = "0.0.0.0";
	private String latestVersion = "0.0.0.0";
	private String forceUpdateUrl = "";
	private int messageListVersion = 0;
	
	public String getCompatibleVersion() {
		return compatibleVersion;
	}
	
	public String getForceUpdateUrl() {
		return forceUpdateUrl;
	}

	/**
	 * Only force_update_url is marked optional; the two version keys and message_list_version are
	 * not. If a factory call throws MPException, handleException runs and the list holds only the
	 * mappings added before the failing one.
	 */
	@Override
	public List<JsonMapping> getJsonMapping() {
		List<JsonMapping> mappings = new ArrayList<JsonMapping>();
		
		try {
			mappings.add(JsonMappingFactory.createAttribute(this, "compatible_version", "compatibleVersion", String.class));
			mappings.add(JsonMappingFactory.createAttribute(this, "latest_version", "latestVersion", String.class));
			mappings.add(JsonMappingFactory.createAttribute(this, "force_update_url", "forceUpdateUrl", String.class).setOptional(true));
			mappings.add(JsonMappingFactory.createAttribute(this, "message_list_version", "MessageListVersion", int.class));
		} catch (MPException ex) {
			ex.handleException();
		}
		
		return mappings;
	}

	public String getLatestVersion() {
		return latestVersion;
	}
	
	public int getMessageListVersion() {
		return messageListVersion;
	}

	/**
	 * Each override passes this object to the matching JsonUtils helper, and the index overloads
	 * forward the index to parseJsonAt or populateJsonAt.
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
	 * Setters assign values as given with no format check, so a version string need not follow the
	 * four-part form of the default.
	 */
	public void setCompatibleVersion(String compatibleVersion) {
		this.compatibleVersion = compatibleVersion;
	}
	
	public void setForceUpdateUrl(String forceUpdateUrl) {
		this.forceUpdateUrl = forceUpdateUrl;
	}
	
	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}
	
	/**
	 * Replaces the default of 0 with whatever integer is given, including negative values.
	 */
	public void setMessageListVersion(int messageListVersion) {
		this.messageListVersion = messageListVersion;
	}

}
