/*
 * Maps a JSON array of simple values to and from a collection held by a parsable object, reached
 * through a public no-argument getter resolved once in the constructor. Parsing reads the array
 * under jsonFieldName, passes each element through the converter when one is set, checks its
 * runtime type against elementType and appends it to the collection the getter returns. Populating
 * walks that collection, converts each element and writes it under the same key. Both directions
 * honour the optional flag and wrap reflection or JSON failures in an MPException carrying the
 * field and class names.
 */
package com.mp.json;

import com.mp.utils.MPException;
import com.mp.utils.Logger2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use JsonValueArray for an array containing only simple types.
 */
public class JsonValueArray extends JsonMapping {

	private static final String TAG = "JsonValueArray";
	
	/**
	 * Resolved against the target's class, but invoked later on the parsed object, so that object
	 * must be an instance of the class declaring this method.
	 */
	private Method getter;
	private Class<?> elementType;

	/**
	 * @param target object that will have an array set. 
	 * @param jsonFieldName json array name
	 * @param getMethodName accessor method for the underlying collection that this array represents. This 
	 *                      method must return a collection of type Collection<elementType>. 
	 * @param elementType type of each element in the array, eg: String.class
	 */
	public JsonValueArray(Object target, String jsonFieldName, String getMethodName, Class<?> elementType) {
		super(jsonFieldName);
		try {
			// getMethod finds only public methods taking no parameters, inherited ones included.
			this.getter = target.getClass().getMethod(getMethodName);
			this.elementType = elementType;
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("No accessor method: " + getMethodName + ", Class name : " + String.valueOf(target.getClass()), e);
		}		
	}

	@Override
	public void parseInto(IJsonParsable o, JSONObject jsonObject) throws MPException {
		try {
			// A missing key is skipped only when optional. A required missing key goes on to
			// isNull, which treats an absent key like JSON null, so it fails with -6 below.
			if (jsonObject.has(jsonFieldName) || !optional) {
				if (!jsonObject.isNull(jsonFieldName)) {
					Object tgt = this.getter.invoke(o);
					// Elements are appended to the live collection the getter returns, so that
					// collection must be non-null and mutable, and any elements already in it
					// stay.
					@SuppressWarnings("unchecked") Collection<Object> collection = (Collection<Object>) tgt; 
					JSONArray array = jsonObject.getJSONArray(jsonFieldName);
				    for (int i = 0; i < array.length(); i++) {
				    	Object oval = array.get(i);
				    	if (this.converter != null) {
				    		oval = this.converter.deserialize(oval);
				    	}
				    	// The check runs after conversion, on the runtime class. With elementType
				    	// String.class, an element 5 arrives as Integer and fails with -11 at that
				    	// index, while elements before it have already been added.
				    	if (!elementType.isAssignableFrom(oval.getClass())) {
				    		String sMsg = "Incorrect data type: " + oval.getClass().toString() + " at index: " + i + ", Class name : " + String.valueOf(o.getClass());
				    		throw new MPException(-11, TAG, sMsg);
				    	}
				    	collection.add(oval);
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
		} catch (JSONException e) {
			throw new MPException(e, TAG, "parseJson() - jsonValue: " + jsonObject.toString() + ", Class name : " + String.valueOf(o.getClass())); 
		} catch (IllegalAccessException e) {
			throw new MPException(e, TAG, "parseJson() - jsonValue: " + jsonObject.toString() + ", Class name : " + String.valueOf(o.getClass())); 
		} catch (IllegalArgumentException e) {
			throw new MPException(e, TAG, "parseJson() - jsonValue: " + jsonObject.toString() + ", Class name : " + String.valueOf(o.getClass())); 
		} catch (InvocationTargetException e) {
			throw new MPException(e, TAG, "parseJson() - jsonValue: " + jsonObject.toString() + ", Class name : " + String.valueOf(o.getClass())); 			
		}
			
	}

	@Override
	public void populateFrom(IJsonParsable o, JSONObject jsonObject)  throws MPException {
		try {
			@SuppressWarnings("unchecked") Collection<Object> collection = (Collection<Object>)this.getter.invoke(o);
			if (collection != null) {
				if (collection.size() > 0) {
			    	// Seeding the key with an array first means each accumulate below appends into
			    	// an array, so even a one-element collection is written as an array rather
			    	// than a bare value.
			    	jsonObject.accumulate(jsonFieldName, new JSONArray());
					for (Object obj : collection) {
						if (this.converter != null) {
							obj = this.converter.serialize(obj);
						}
						jsonObject.accumulate(jsonFieldName, obj);
					}
				} else if (!optional) {
					jsonObject.put(jsonFieldName, new JSONArray());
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
