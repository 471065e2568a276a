package com.mp.json;

import com.mp.utils.MPException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for populating JSON and parsing out a {@link IJsonParsable}.
 */
public class JsonUtils {

	private static final String TAG = "JsonUtils";
	/**
	 * Keyed by class name, so getJsonMapping runs once per class and the list built from the first
	 * instance seen is reused for every later instance of that class.
	 */
	private static Map<String, List<JsonMapping>> mappingCache = new HashMap<String, List<JsonMapping>>();
	
	/**
	 * Returns the mappings of the given object, cached per class name.
	 */
	public static synchronized List<JsonMapping> getMappings(IJsonParsable o) {
		String className = o.getClass().getName();
		// The lookup and insert run under the class lock because HashMap alone does not allow
		// concurrent use.
		List<JsonMapping> mappings = mappingCache.get(className);
		if (mappings == null) {
			mappings = o.getJsonMapping();
			mappingCache.put(className, mappings);
		}
		return mappings;
	}
	

	/**
	 * Create a new JSONObject
	 * @return A new JSONObject
	 */
	public static JSONObject newJsonObject() {
		return new JSONObject();
	}
	
	/**
	 * Create a new JsonObject from a String
	 * @param strJson The JSON message
	 * @return The JSON message as a JSONObject
	 **/
	public static JSONObject parseJsonObject(String strJson) throws MPException {
		try {
			return new JSONObject(strJson);
		} catch (JSONException e) {
			throw new MPException(e, TAG, "Failed to create json object - strJson: " + strJson);
		}
	} 
	
	public static void parseJson(IJsonParsable o, JSONObject jsonObj) throws MPException {
		// Version 0: only mappings whose hasType(0) returns true are parsed.
		parseJsonAt(o, jsonObj, 0);
	}
	
	/**
	 * Parses the JSON into the object, using only the mappings that match the given version.
	 */
	public static void parseJsonAt(IJsonParsable o, JSONObject jsonObj, int version) throws MPException {
		// Mappings run in list order; if one throws, the loop stops and fields set by earlier
		// mappings stay set.
		for (JsonMapping mapping : getMappings(o)) {
			if (mapping.hasType(version)) {
				mapping.parseInto(o, jsonObj);
			}
		}
	}
	
	/**
	 * Map '{{{o}}}' to JSON, using the mappings provided by
	 * {@link IJsonParsable#getJsonMapping()}. The values are put into the
	 * given {@link JSONObject}.
	 * 
	 * @param o The object to map to JSON.
	 * @param jsonObj The {@link JSONObject} that receives the values of '{{{o}}}'.
	 * @throws MPException if a mapping fails
	 */
	public static void populateJson(IJsonParsable o, JSONObject jsonObj) throws MPException {
		// Version 0: only mappings whose hasType(0) returns true are written.
		populateJsonAt(o, jsonObj, 0);
	}
	public static void populateJsonAt(IJsonParsable o, JSONObject jsonObj, int iVersion) throws MPException {
		for (JsonMapping mapping : getMappings(o)) {
			if (mapping.hasType(iVersion)) {
				mapping.populateFrom(o, jsonObj);
			}
		}
	}

}
