/*
 * A generic section of content items carrying a list type, an order and a more-items flag. Its
 * JSON mapping covers only has_more_item and order, so itemList and contentListType are filled by
 * code rather than by these mappings. Parsing and population are handed to JsonUtils along with
 * this object.
 */
package com.mp.player2.content;

import com.mp.json.IJsonParsable;
import com.mp.json.JsonMapping;
import com.mp.json.JsonMappingFactory;
import com.mp.json.JsonUtils;
import com.mp.utils.MPException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContentSection<T> implements IJsonParsable {
	private int contentListType;
	/**
	 * Starts as an empty list. setItemList replaces the reference rather than copying the list.
	 */
	protected List<T> itemList = new ArrayList<>();
	private boolean hasMoreItem;
	private int order;

	public ContentSection() {
		super();
	}

	public ContentSection(int listType) {
		// Runs the no-argument constructor first, then sets the list type.
		this();
		this.contentListType = listType;
	}

	public int getContentListType() {
		return contentListType;
	}

	public boolean getHasMoreItem() {
		return hasMoreItem;
	}

	public List<T> getItemList() {
		return itemList;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List<JsonMapping> getJsonMapping() {
		// Builds a fresh list on every call.
		List<JsonMapping> jsonMapping = new ArrayList<>();

		try {
			// has_more_item is marked optional, while order is not.
			jsonMapping.add(JsonMappingFactory
					.createAttribute(this, "has_more_item", "hasMoreItem", boolean.class)
					.setOptional(true));
			jsonMapping.add(JsonMappingFactory.createAttribute(this, "order", "order", int.class));
		} catch (MPException e) {
			e.handleException();
		}
		return jsonMapping;
	}

	public int getOrder() {
		return order;
	}

	@Override
	public void parseJson(JSONObject o) throws MPException {
		JsonUtils.parseJson(this, o);
	}

	@Override
	public void parseJson(JSONObject o, int level) throws MPException {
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

	public void setContentListType(int listType) {
		this.contentListType = listType;
	}

	public void setHasMoreItem(boolean hasMoreItem) {
		this.hasMoreItem = hasMoreItem;
	}

	public void setItemList(List<T> itemList) {
		this.itemList = itemList;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
