package com.mp.json;

import com.mp.utils.MPException;

import org.json.JSONObject;

/*
* Base class defining the basic abstract behavior of parsing and population of JSON fields into
 */
public abstract class JsonMapping {
    private final static String tag = JsonMapping.class.getSimpleName();

    /**
     * A mode tag compared by hasType. It defaults to 0.
     */
    protected int type = 0;
    protected String jsonFieldName;
    /**
     * A null converter means values pass through unchanged.
     */
    protected IJsonConvertible converter;
    /**
     * Mappings are required by default. A missing or null value then throws in both parse and
     * populate.
     */
    protected boolean optional = false;

    /**
     * Constructor that takes the JSON field name that the attribute describes.
     *
     * @param jsonFieldName
     */
    public JsonMapping(String jsonFieldName) {
        this.jsonFieldName = jsonFieldName;
    }

    /**
     * The setters return this for chaining. The return type is JsonMapping, so a chained call
     * loses the subclass type.
     */
    public JsonMapping setType(int type) {
        this.type = type;
        return this;
    }

    public JsonMapping setConverter(IJsonConvertible converter) {
        this.converter = converter;
        return this;
    }

    /**
     * Sets if this field is optional in the JSON representation.
     *
     * @param optional true if this field should be considered optional.
     * @return the attribute object.
     */
    public JsonMapping setOptional(boolean optional) {
        this.optional = optional;
        return this;
    }

    public String getJsonFieldName() {
        return jsonFieldName;
    }

    /**
     * Method to parse JSON into an existing object that represents the data transfer object.
     *
     * @param controller the data transfer object to parse into.
     * @param jsonObject the JSON object that will be parsed into.
     * @throws MPException
     */
    public abstract void parseInto(IJsonParsable controller, JSONObject jsonObject) throws MPException;

    /**
     * Method to populate a JSON object with a field of a data transfer object passed in.
     *
     * @param controller the controller to populate the JSON from.
     * @param jsonObject the JSON object to be populated.
     * @throws MPException
     */
    public abstract void populateFrom(IJsonParsable controller, JSONObject jsonObject) throws MPException;

    /**
     * True only when this mapping's type equals the given mode exactly.
     */
    public boolean hasType(int MODE_GIVE_CLIENT) {

        return type == MODE_GIVE_CLIENT;
    }

}
