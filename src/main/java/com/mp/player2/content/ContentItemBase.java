/*
 * Holds the id and content-type number shared by content items, and routes JSON parsing and
 * population through JsonUtils by passing the object itself. Subclasses such as VideoItem override
 * getJsonMapping to describe their own fields.
 */
package com.mp.player2.content;

import com.mp.json.IJsonParsable;
import com.mp.json.JsonMapping;
import com.mp.json.JsonUtils;
import com.mp.utils.MPException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContentItemBase implements IJsonParsable {
	private List<JsonMapping> jsonMappingList = new ArrayList<>();
	private int contentType;
	private long id;

	public int getContentType() {
		return contentType;
	}

	public long getId() {
		return id;
	}

	@Override
	public List<JsonMapping> getJsonMapping() {
		// Returns null rather than an empty list. jsonMappingList is a separate list, and this
		// method does not return it.
		return null;
	}

	public List<JsonMapping> getJsonMappingList() {
		return jsonMappingList;
	}

	@Override
	public void parseJson(JSONObject o) throws MPException {
		JsonUtils.parseJson(this, o);
	}

	@Override
	public void parseJson(JSONObject o, int level) throws MPException {
		// The level argument goes unchanged to the JsonUtils variant that takes it; the same holds
		// for populateJson.
		JsonUtils.parseJsonAt(this, o, level);
	}

	@Override
	public void populateJson(JSONObject o) throws MPException {
		JsonUtils.populateJson(this, o);
	}

	@Override
	public void populateJson(JSONObject o, int level) throws MPException {
		JsonUtils.populateJsonAt(this, o, level);
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setJsonMappingList(List<JsonMapping> jsonMappingList) {
		this.jsonMappingList = jsonMappingList;
	}
}
