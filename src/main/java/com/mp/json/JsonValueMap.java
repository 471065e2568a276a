/*
 * Maps a JSON object of simple values to and from a Map<String, ?> held by a parsable object,
 * reached through a public no-argument getter that the constructor resolves once, throwing
 * MPException when it is absent. Parsing copies every key of the nested object under jsonFieldName
 * into that map, passing each value through the converter when one is set. Populating builds a
 * fresh JSON object from the map's entries and attaches it under the same key. Both directions
 * follow the optional flag and wrap reflection or JSON failures in an MPException with the field
 * and class names.
 */
package com.mp.json;

import com.mp.utils.MPException;
import com.mp.utils.Logger2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use JsonValueMap for a map containing only simple types.
 */
public class JsonValueMap extends JsonMapping {

	private static final String TAG = "JsonValueMap";
	
	private Method getter;
	private Class<?> elementType;

	/**
	 * @param target object that will have a map set. 
	 * @param jsonFieldName json object name
	 * @param getMethodName accessor method for the underlying map that this json object represents. This 
	 *                      method must return a map of type Map<String, elementType>. 
	 * @param elementType type of each value in the map, eg: String.class
	 * @throws MPException if the accessor method is not found
	 */
	public JsonValueMap(Object target, String jsonFieldName, String getMethodName, Class<?> elementType) throws MPException {
		super(jsonFieldName);
		try {
			this.getter = target.getClass().getMethod(getMethodName);
			this.elementType = elementType;
		} catch (NoSuchMethodException ex) {
			throw new MPException(ex, TAG, "getMapMethod: " + getMethodName + ", Target :" + String.valueOf(target.getClass()));
		}		
	}

	@Override
	public void parseInto(IJsonParsable o, JSONObject jsonObject) throws MPException {
		// Counts the entries already copied, so an error message shows how far parsing got before
		// failing. It stays 0 for failures that happen before the loop.
		int i = 0;
		try {
			// This is the same gate as for arrays: a required missing key is treated as null by
			// isNull and fails with -6.
			if (jsonObject.has(jsonFieldName) || !optional) {
				if (!jsonObject.isNull(jsonFieldName)) {
					Object tgt = this.getter.invoke(o);
					// Entries go into the live map returned by the getter. It must be non-null and
					// mutable, matching keys are overwritten, and other existing keys are kept.
					@SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>)tgt;
					JSONObject jsonMap = jsonObject.getJSONObject(jsonFieldName);
					@SuppressWarnings("unchecked")
					Iterator<String> itr = jsonMap.keys();
					// Keys come in the JSON object's own iteration order, which is not guaranteed.
					// Values are stored without any check against elementType, unlike the array
					// mapping.
					while (itr.hasNext()) {
					    String key = itr.next();
					    Object oval = jsonMap.get(key);
					    if (this.converter != null) {
					    	oval = this.converter.deserialize(oval);
					    }
					    map.put(key, oval);
					    i++;
					}
				} else {
					String sMsg = "parseJson() - jsonFieldName: " + jsonFieldName + " value is NULL, Class name : " + String.valueOf(o.getClass());
					if (!optional) {
						throw new MPException(-6, TAG, sMsg);
					} else {
						Logger2.warn(TAG, "Optional item is Null: " + sMsg);
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new MPException(e, TAG, "jsonFieldName: " + jsonFieldName + ", isOptional: " + optional + 
						", jsonValue: " + jsonObject.toString() + ", at index: " + i + ", Class name : " + String.valueOf(o.getClass())); 
		} catch (IllegalArgumentException e) {
			throw new MPException(e, TAG, "jsonFieldName: " + jsonFieldName + ", isOptional: " + optional + 
					", jsonValue: " + jsonObject.toString() + ", at index: " + i + ", Class name : " + String.valueOf(o.getClass())); 
		} catch (InvocationTargetException e) {
			throw new MPException(e, TAG, "jsonFieldName: " + jsonFieldName + ", isOptional: " + optional + 
					", jsonValue: " + jsonObject.toString() + ", at index: " + i + ", Class name : " + String.valueOf(o.getClass())); 
		} catch (JSONException e) {
			throw new MPException(e, TAG, "jsonFieldName: " + jsonFieldName + ", isOptional: " + optional + 
					", jsonValue: " + jsonObject.toString() + ", at index: " + i + ", Class name : " + String.valueOf(o.getClass())); 
		}		
	}

	@Override
	public void populateFrom(IJsonParsable o, JSONObject jsonObject)  throws MPException {
		try {
			@SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>)this.getter.invoke(o);
			if (map != null) {
				// Built even when the map is empty, so that a required field can still be written
				// as {}.
				JSONObject jsonMap = new JSONObject();
				
				if (map.size() > 0) {
					for (Map.Entry<String, Object> entry : map.entrySet()) {
						// Only values pass through the converter; keys are always copied
						// unchanged.
						String key;
						Object value = entry.getValue();
						if (this.converter != null) {
							value = this.converter.serialize(value);
							key = entry.getKey();
						} else {
							key = entry.getKey();
						}						
						jsonMap.put(key, value);
					}
					// accumulate puts the object directly when the key is absent. If jsonObject
					// already holds jsonFieldName, this object is gathered with the earlier value
					// into a JSON array instead of replacing it.
					jsonObject.accumulate(jsonFieldName, jsonMap);
				} else if (!optional) {
					jsonObject.accumulate(jsonFieldName, jsonMap);
				}
			} else if (!optional) {
				throw new MPException(-6,  TAG, "populateJson() - jsonFieldName: " + jsonFieldName + ", Class name : " + String.valueOf(o.getClass()));
			}
		} catch (IllegalAccessException e) {
			throw new MPException(e, TAG, "populateJson() - jsonFieldName: " + jsonFieldName + ", Class name : " + String.valueOf(o.getClass())); 
		} catch (IllegalArgumentException e) {
			throw new MPException(e, TAG, "populateJson() - jsonFieldName: " + jsonFieldName + ", Class name : " + String.valueOf(o.getClass())); 
		} catch (InvocationTargetException e) {
			throw new MPException(e, TAG, "populateJson() - jsonFieldName: " + jsonFieldName + ", Class name : " + String.valueOf(o.getClass())); 
		} catch (JSONException e) {
			throw new MPException(e, TAG, "populateJson() - jsonFieldName: " + jsonFieldName + ", Class name : " + String.valueOf(o.getClass())); 
		}		
	}

}
