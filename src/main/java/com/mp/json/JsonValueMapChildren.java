/*
 * Reads and writes a JSON field whose value is an object of keyed children, using a Map that the
 * parent object returns from a public no-argument getter found by reflection. In parseInto, a key
 * holding an array becomes a List of parsed children, a key holding an object becomes one parsed
 * child, and other values are ignored; populateFrom turns the Map back into JSON. Children are
 * built by the optional factory, which is given the child's JSON, or else by the child class's
 * no-argument constructor. The getter is resolved once, at construction, on the parent's runtime
 * class, and the Map it returns is filled in place. The inherited optional flag decides whether a
 * null, missing or empty value throws or is skipped.
 */
package com.mp.json;

import com.mp.utils.Logger2;
import com.mp.utils.MPException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonValueMapChildren extends JsonMapping {

    /**
     * Resolved with getMethod, so it must be public, and it is invoked on every later parsable,
     * which must therefore be an instance of a class that has this method.
     */
    private Method mapMethod;
    /**
     * Used only when childFactory is null; it needs an accessible no-argument constructor and must
     * implement IJsonParsable, or the cast to IJsonParsable throws.
     */
    private Class<?> childClass;

    private static final String logTag;

    /**
     * Left null by the four-argument constructor; when set, it takes precedence over childClass
     * for every child, and a null result from it ends parsing with code -5.
     */
    private IJsonChildFactory childFactory;

    /**
     * childClass is stored unchecked; only the getter lookup can fail here, and that
     * NoSuchMethodException is rethrown with the method name and target class.
     */
    public JsonValueMapChildren(Object parentObj, String jsonFieldName, String mapMethod, Class<?> childClass)
            throws MPException {
        super(jsonFieldName);
        try {
            this.mapMethod = parentObj.getClass().getMethod(mapMethod);
            this.childClass = childClass;

        } catch (NoSuchMethodException e) {
            throw new MPException(e, logTag, "getMapMethod: " + mapMethod + ", Target :" + parentObj.getClass());
        }
    }

    public JsonValueMapChildren(Object parentObj, String jsonFieldName, String mapMethod, Class<?> childClass,
            IJsonChildFactory childFactory) throws MPException {
        super(jsonFieldName);
        this.childFactory = childFactory;
        try {
            this.mapMethod = parentObj.getClass().getMethod(mapMethod);
            this.childClass = childClass;

        } catch (NoSuchMethodException e) {
            throw new MPException(e, logTag, "getMapMethod: " + mapMethod + ", Target :" + parentObj.getClass());
        }
    }

    /**
     * The getter must return a non-null, writable Map; entries are added with put, so a key
     * already in the Map is overwritten and keys absent from the JSON keep their old values. For
     * example, {"a":[{},{}],"b":{},"c":5} gives a list of two children under a, one child under b,
     * and nothing for c, and index ends at 3.
     */
    @Override
    public void parseInto(IJsonParsable parsable, JSONObject jsonValue) throws MPException {
        int index = 0;
        try {
            if (jsonValue.has(this.jsonFieldName)) {
                // A present null is treated separately: a required field fails with code -6, while
                // an optional one logs a warning and returns with the Map untouched.
                if (jsonValue.isNull(this.jsonFieldName)) {
                    final String errMsg = "parseJson() - jsonFieldName: " + this.jsonFieldName + " value is NULL, Class name : "
                            + parsable.getClass();
                    if (!this.optional) {
                        throw new MPException(-6, logTag, errMsg);
                    }
                    Logger2.warn(logTag, "Optional item is Null: " + errMsg);
                    return;
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) mapMethod
                        .invoke(parsable);
                // This throws JSONException if the field holds something other than an object,
                // such as an array; that is wrapped below with index 0.
                JSONObject mapObject = jsonValue.getJSONObject(this.jsonFieldName);

                boolean hasObjects = false;

                Iterator<?> keys = mapObject.keys();

                // index counts the map keys already handled
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    Object value = mapObject.get(key);

                    if (value instanceof JSONArray) {

                        JSONArray jsonChildren = mapObject.getJSONArray(key);

                        List<IJsonParsable> childs = new ArrayList<IJsonParsable>();

                        for (int childIndex = 0; childIndex < jsonChildren.length(); childIndex += 1) {
                            // Every element of the array must itself be an object; a number or
                            // string element throws JSONException here.
                            JSONObject jsonChild = jsonChildren.getJSONObject(childIndex);
                            IJsonParsable parseChild;
                            if (this.childFactory != null) {
                                parseChild = this.childFactory.create(jsonChild);
                            } else {
                                parseChild = (IJsonParsable) this.childClass.newInstance();
                            }
                            if (parseChild == null) {
                                throw new MPException(-5, logTag,
                                        "parseJson() - jsonFieldName: " + this.jsonFieldName + ", jsonValue: "
                                                + jsonValue.toString() + ", Class name : " + parsable.getClass()
                                                + " create child false");
                            }
                            parseChild.parseJson(jsonChild);
                            childs.add(parseChild);
                            hasObjects = true;
                        }
                        // An empty array adds no entry and leaves hasObjects false, so a key
                        // holding [] is absent from the Map.
                        if (childs.size() > 0) {
                            map.put(key, childs);
                        }

                    } else if (value instanceof JSONObject) {
                        JSONObject obj = (JSONObject) value;
                        IJsonParsable parseChild;
                        if (this.childFactory != null) {
                            parseChild = this.childFactory.create(obj);
                        } else {
                            parseChild = (IJsonParsable) this.childClass.newInstance();
                        }
                        if (parseChild == null) {
                            throw new MPException(-5, logTag,
                                    "parseJson() - jsonFieldName: " + this.jsonFieldName + ", jsonValue: "
                                            + jsonValue.toString() + ", Class name : " + parsable.getClass()
                                            + " create child false");
                        }

                        parseChild.parseJson(obj);
                        map.put(key, parseChild);
                        hasObjects = true;
                    }
                    // Incremented for skipped keys too, and only after a key is finished, so a
                    // failure on the third key reports index 2.
                    index += 1;
                }
                // An object with no keys, or with only empty arrays and non-object values, counts
                // as empty and fails a required field.
                if (!hasObjects && !this.optional) {
                    final String errMsg = "parseJson() - jsonFieldName: " + this.jsonFieldName
                            + " value is empty, Class name : " + parsable.getClass();
                    throw new MPException(-6, logTag, errMsg);
                }
            } else {
                // a missing required field is reported like a null value
                if (!this.optional) {
                    final String errMsg = "parseJson() - jsonFieldName: " + this.jsonFieldName
                            + " value is NULL, Class name : " + parsable.getClass();
                    throw new MPException(-6, logTag, errMsg);
                }
            }
        } catch (IllegalAccessException e) {
            throw new MPException(e, logTag,
                    "jsonFieldName: " + this.jsonFieldName + ", isOptional: " + this.optional + ", jsonValue: "
                            + jsonValue.toString() + ", at index: " + index + ", Class name : " + parsable.getClass());
        } catch (IllegalArgumentException e) {
            throw new MPException(e, logTag,
                    "jsonFieldName: " + this.jsonFieldName + ", isOptional: " + this.optional + ", jsonValue: "
                            + jsonValue.toString() + ", at index: " + index + ", Class name : " + parsable.getClass());
        } catch (InvocationTargetException e) {
            throw new MPException(e, logTag,
                    "jsonFieldName: " + this.jsonFieldName + ", isOptional: " + this.optional + ", jsonValue: "
                            + jsonValue.toString() + ", at index: " + index + ", Class name : " + parsable.getClass());
        } catch (JSONException e) {
            throw new MPException(e, logTag,
                    "jsonFieldName: " + this.jsonFieldName + ", isOptional: " + this.optional + ", jsonValue: "
                            + jsonValue.toString() + ", at index: " + index + ", Class name : " + parsable.getClass());
        } catch (InstantiationException e) {
            throw new MPException(e, logTag,
                    "jsonFieldName: " + this.jsonFieldName + ", isOptional: " + this.optional + ", jsonValue: "
                            + jsonValue.toString() + ", at index: " + index + ", Class name : " + parsable.getClass());
        }
    }

    /**
     * A null Map fails a required field with code -6 and writes nothing for an optional one. An
     * empty Map writes {} for a required field and nothing for an optional one.
     */
    @Override
    public void populateFrom(IJsonParsable parseObj, JSONObject jsonObject) throws MPException {
        try {
            @SuppressWarnings("unchecked")
            Map<String, Object> provider = (Map<String, Object>) this.mapMethod
                    .invoke(parseObj);
            if (provider != null) {

                JSONObject mapJson = new JSONObject();

                if (provider.size() > 0) {

                    for (Map.Entry<String, Object> object : provider.entrySet()) {

                        // A single child value is written as a nested object, mirroring the
                        // single-object case in parseInto.
                        if (object.getValue() instanceof IJsonParsable) {

                            JSONObject jsonChild = new JSONObject();

                            ((IJsonParsable) object.getValue()).populateJson(jsonChild);

                            mapJson.put(object.getKey(), jsonChild);

                        } else {
                            // Any value that is not an IJsonParsable is treated as a Collection of
                            // IJsonParsable; items are cast as the loops below visit them.
                            @SuppressWarnings("unchecked")
                            final Collection<IJsonParsable> mapObject = (Collection<IJsonParsable>) object.getValue();

                            // For an optional field a null entry is skipped, and entries for the
                            // other keys are still written.
                            if (mapObject == null) {
                                if (!this.optional) {
                                    final String errMsg = "JsonChildren.populateJson() - fieldname: "
                                            + this.jsonFieldName + ", Class name : " + parseObj.getClass();
                                    throw new MPException(-6, logTag, errMsg);
                                }
                                continue;
                            }
                            // A List is always written as an array, even with zero or one item,
                            // which matches the ArrayList that parseInto builds for an array.
                            if (object.getValue() instanceof List) {

                                JSONArray mapObjectArray = new JSONArray();

                                for (IJsonParsable item : mapObject) {
                                    JSONObject jsonChild = new JSONObject();
                                    item.populateJson(jsonChild);
                                    mapObjectArray.put(jsonChild);
                                }

                                mapJson.put(object.getKey(), mapObjectArray);

                            } else {

                                // A single item is written as an object. Several items under the
                                // same key are gathered into an array.
                                for (IJsonParsable item : mapObject) {
                                    JSONObject jsonChild = new JSONObject();
                                    item.populateJson(jsonChild);
                                    // If the collection has no items, the key is not written at
                                    // all.
                                    mapJson.accumulate(object.getKey(), jsonChild);
                                }
                            }
                        }
                    }
                    // accumulate does not replace an existing value: if jsonObject already holds
                    // this field name, the old value and mapJson become an array. mapJson can be
                    // {} here when every entry was a skipped null.
                    jsonObject.accumulate(this.jsonFieldName, mapJson);

                } else {
                    if (!this.optional) {
                        jsonObject.accumulate(this.jsonFieldName, mapJson);
                    }
                }
            } else {
                if (!this.optional) {
                    final String errMsg = "populateJson() - jsonFieldName: " + this.jsonFieldName + ", Class name : "
                            + parseObj.getClass();
                    throw new MPException(-6, logTag, errMsg);
                }
            }
        } catch (IllegalAccessException e) {
            // Unlike parseInto, these messages carry no key index or input JSON.
            throw new MPException(e, logTag,
                    "populateJson() - jsonFieldName: " + this.jsonFieldName + ", Class name : " + parseObj.getClass());
        } catch (IllegalArgumentException e) {
            throw new MPException(e, logTag,
                    "populateJson() - jsonFieldName: " + this.jsonFieldName + ", Class name : " + parseObj.getClass());
        } catch (InvocationTargetException e) {
            throw new MPException(e, logTag,
                    "populateJson() - jsonFieldName: " + this.jsonFieldName + ", Class name : " + parseObj.getClass());
        } catch (JSONException e) {
            throw new MPException(e, logTag,
                    "populateJson() - jsonFieldName: " + this.jsonFieldName + ", Class name : " + parseObj.getClass());
        }
    }

    static {
        // Set in the static initializer and used as the tag for both warnings and MPException.
        logTag = "JsonValueMapChildren";
    }
}
