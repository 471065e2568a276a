/*
 * Holds one name with its locale id and locale code, read from and written to JSON through
 * JsonUtils. Event2 keeps a list of these and matches getLocaleCode against en-us to choose a
 * default name.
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

public class LocalizedName implements IJsonParsable {
	
	/**
	 * Stays 0 until setLocaleId runs, which includes the case where the optional locale_id key is
	 * never applied.
	 */
	private long localeId;
	private String localeCode;
	private String name;
	
	public String getLocaleCode() {
		return localeCode;
	}

	public long getLocaleId() {
		return localeId;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * name and locale_code are left non-optional while locale_id is optional, and each property
	 * name matches its getter and setter. If a factory call throws MPException, handleException
	 * runs and only the mappings added before it are returned.
	 */
	@Override
	public List<JsonMapping> getJsonMapping() {
		List<JsonMapping> mappings = new ArrayList<JsonMapping>();
		
		try {
			mappings.add(JsonMappingFactory.createAttribute(this, "name", "name", String.class));
			mappings.add(JsonMappingFactory.createAttribute(this, "locale_id", "localeId", long.class).setOptional(true));
			mappings.add(JsonMappingFactory.createAttribute(this, "locale_code", "localeCode", String.class));
		} catch (MPException ex) {
			ex.handleException();
		}
		
		return mappings;
	}

	/**
	 * Each parse and populate override passes this object to JsonUtils, and the index overloads
	 * forward the index to the At helpers.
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
	
	public void setLocaleCode(String localeCode) {
		this.localeCode = localeCode;
	}

	public void setLocaleId(long localeId) {
		this.localeId = localeId;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
