package com.mp.json;

import com.mp.utils.Logger2;
import com.mp.utils.MPException;
import com.mp.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class describing a JSON primitive attribute. This can be in the root level of the hierarchy, or
 * deeper within.
 */
public class JsonAttribute extends JsonMapping {
    private final static String tag = JsonAttribute.class.getSimpleName();

    /**
     * The setter takes exactly fieldType and the getter takes no arguments. Both are public
     * methods, and inherited ones count.
     */
    protected Method setter;
    protected Method getter;
    protected Class<?> fieldType;
    protected String fieldName;

    /**
     * Constructor
     *
     * @param jsonFieldName the JSON key for this item.
     * @param fieldName     the controller field that should be set/get.
     * @param fieldType     the type of the controller field.
     * @throws MPException
     */
    public JsonAttribute(Object target, String jsonFieldName, String fieldName, Class<?> fieldType)
            throws MPException {
        super(jsonFieldName);
        this.fieldType = fieldType;
        this.fieldName = fieldName;

        // Accessor names are "set"/"get" plus StringUtils.toCamelCase(fieldName). getMethod
        // matches parameter types exactly, so a primitive field needs int.class rather than
        // Integer.class.
        String setterName = "set" + StringUtils.toCamelCase(fieldName);
        String getterName = "get" + StringUtils.toCamelCase(fieldName);

        try {
            // A mapping cannot be built unless both accessors exist. A failed lookup is rethrown
            // as MPException.
            this.setter = target.getClass().getMethod(setterName, fieldType);
            this.getter = target.getClass().getMethod(getterName);
        } catch (SecurityException e) {
            throw new MPException(e, tag, "Target Object: " + target
                    + "Method Name: " + setterName + ", " + getterName + ", Field Type: " + fieldType.getName());
        } catch (NoSuchMethodException e) {
            throw new MPException(e, tag, "Target Object: " + target
                    + "Method Name: " + setterName + ", " + getterName + ", Field Type: " + fieldType.getName());
        }
    }

    /**
     * Same as above, but with explicit accessor names. fieldName is only stored.
     */
    public JsonAttribute(Object target, String jsonFieldName, String fieldName, String setterName,
                         String getterName, Class<?> fieldType) throws MPException {
        super(jsonFieldName);
        this.fieldType = fieldType;
        this.fieldName = fieldName;
        try {
            this.setter = target.getClass().getMethod(setterName, fieldType);
            this.getter = target.getClass().getMethod(getterName);
        } catch (SecurityException e) {
            throw new MPException(e, tag, "Target Object: " + target.getClass()
                    + "Method Name: " + setterName + ", " + getterName + ", Field Type: " + fieldType.getName());
        } catch (NoSuchMethodException e) {
            throw new MPException(e, tag, "Target Object: " + target.getClass()
                    + "Method Name: " + setterName + ", " + getterName + ", Field Type: " + fieldType.getName());
        }
    }

    /**
     * Parse the JSON object into a JSON value.
     *
     * @param controller the controller being populated.
     * @param jsonObject the JSON object that the value is to be parsed out of.
     * @throws MPException
     */
    @Override
    public void parseInto(IJsonParsable controller, JSONObject jsonObject) throws MPException {
        try {
            // if jsonObject has value of the name or isn't optional
            if (jsonObject.has(this.jsonFieldName) || !this.optional) {
                // if jsonObject has value of the name but value is Null
                if (jsonObject.isNull(this.jsonFieldName)) {
                    // if this key isn't optional, which means it is necessary present in the JSON.
                    if (!this.optional) {
                        throw new MPException(-6, tag, "parseJson()"
                                + " - jsonFieldName: " + this.jsonFieldName
                                + " value is NULL" + ", Class name : " + controller.getClass());
                    } else {
                        return; // Optional value can be null and we don't need to process further.
                    }
                }
                // Without a converter, the raw JSON value goes straight to the setter. Its runtime
                // type must fit fieldType, otherwise the IllegalArgumentException is rethrown as
                // MPException.
                Object jsonValue = jsonObject.get(this.jsonFieldName);

                if (this.converter != null) {
                    // If the converter returns null and the setter takes a primitive,
                    // Method.invoke throws IllegalArgumentException.
                    jsonValue = this.converter.deserialize(jsonValue);
                    this.setter.invoke(controller, jsonValue);
                } else {
                    this.setter.invoke(controller, jsonValue);
                }
            }
        } catch (JSONException e) {
            // Every reflection and JSON failure is rethrown as MPException, carrying the key and
            // the controller class.
            throw new MPException(e, tag, "parseJson()"
                    + " - jsonFieldName: " + this.jsonFieldName + ", Class name : " + controller.getClass());
        } catch (IllegalArgumentException e) {
            throw new MPException(e, tag, "parseJson()"
                    + " - jsonFieldName: " + this.jsonFieldName + ", Class name : " + controller.getClass());
        } catch (IllegalAccessException e) {
            throw new MPException(e, tag, "parseJson()"
                    + " - jsonFieldName: " + this.jsonFieldName + ", Class name : " + controller.getClass());
        } catch (InvocationTargetException e) {
            throw new MPException(e, tag, "parseJson()"
                    + " - jsonFieldName: " + this.jsonFieldName + ", Class name : " + controller.getClass());
        }
    }

    /**
     * Retrieve the value from the controller and populate this JSON object with it.
     *
     * @param controller Controller to retrieve the value from.
     * @param jsonObject JSON object to set the value into.
     * @throws MPException
     */
    @Override
    public void populateFrom(IJsonParsable controller, JSONObject jsonObject) throws MPException {
        Object value = null;
        try {
            value = this.getter.invoke(controller);
            if (this.converter != null) {
                // Conversion happens before the null check, so a converter that returns null
                // counts as a missing value.
                value = this.converter.serialize(value);
            }
            if (value != null) {
                if (!this.optional) {
                    jsonObject.put(this.jsonFieldName, value);
                } else {
                    // Handling optional case
                    if (value instanceof Double) {
                        jsonObject.put(this.jsonFieldName, value);
                    } else if (value instanceof Number) { // Including Float and other Number type
                        jsonObject.put(this.jsonFieldName, value);
                    } else if (value instanceof String) {

                        String stringValue = (String) value;
                        if (stringValue == null) {
                            return;
                        }
                        jsonObject.put(this.jsonFieldName, value);
                    } else if (value instanceof Boolean) {
                        jsonObject.put(this.jsonFieldName, value);

                    } else {
                        Logger2.warn(tag, "populateJson()"
                                + " - jsonFieldName: " + this.jsonFieldName
                                + ", value: " + value.toString()
                                + ", Class name : "
                                + controller.getClass().getSimpleName() + " is optional but neither a number nor a string.");
                        return;
                    }
                }

            } else {
                // A null value on a required mapping throws -6. On an optional mapping it writes
                // nothing.
                if (!this.optional) {
                    throw new MPException(-6, tag, "populateJson()"
                            + " - jsonFieldName: " + this.jsonFieldName
                            + ", getterMethod: " + this.getter.toGenericString()
                            + ", Class name : " + controller.getClass());
                }
            }
        } catch (IllegalAccessException e) {
            throw new MPException(e, tag, "populateJson()"
                    + " - jsonFieldName: " + this.jsonFieldName
                    + ", getterMethod: " + this.getter.toGenericString()
                    + ", value: " + (value == null ? "" : value.toString())
                    + ", Class name : " + controller.getClass());
        } catch (IllegalArgumentException e) {
            throw new MPException(e, tag, "populateJson()"
                    + " - jsonFieldName: " + this.jsonFieldName
                    + ", getterMethod: " + this.getter.toGenericString()
                    + ", value: " + (value == null ? "" : value.toString())
                    + ", Class name : " + controller.getClass());
        } catch (InvocationTargetException e) {
            throw new MPException(e, tag, "populateJson()"
                    + " - jsonFieldName: " + this.jsonFieldName
                    + ", getterMethod: " + this.getter.toGenericString()
                    + ", value: " + (value == null ? "" : value.toString())
                    + ", Class name : " + controller.getClass());
        } catch (JSONException e) {
            throw new MPException(e, tag, "populateJson()"
                    + " - jsonFieldName: " + this.jsonFieldName
                    + ", getterMethod: " + this.getter.toGenericString()
                    + ", value: " + (value == null ? "" : value.toString())
                    + ", Class name : " + controller.getClass());
        }
    }
}
