package com.mp.json;

import com.mp.utils.MPException;

import java.util.List;

import org.json.JSONObject;

/**
 * Interface define JSON parsable
 */
public interface IJsonParsable {
    /**
     * Method to initialize the object with JSON Data
     *
     * @param jsonObject
     * @param mode
     * @throws MPException
     */
    public void parseJson(JSONObject jsonObject, int mode) throws MPException;

    /**
     * Method to initialize the object with JSON Data
     *
     * @param jsonObject
     * @throws MPException
     */
    public void parseJson(JSONObject jsonObject) throws MPException;

    /**
     * Method to serialize into a JSONObject
     *
     * @param jsonObject
     * @throws MPException
     */
    public void populateJson(JSONObject jsonObject, int mode) throws MPException;

    /**
     * Method to serialize into a JSONObject
     *
     * @param jsonObject
     * @throws MPException
     */
    public void populateJson(JSONObject jsonObject) throws MPException;

    /**
     * Returns the field mappings. Each JsonMapping reads and writes one JSON key of this object
     * through its parseInto and populateFrom methods.
     */
    public List<JsonMapping> getJsonMapping();
}
