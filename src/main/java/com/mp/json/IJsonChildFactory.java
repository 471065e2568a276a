/*
 * Builds the child parsable for one JSON object; JsonChildren rejects a null result.
 */
package com.mp.json;

import org.json.JSONObject;

public interface IJsonChildFactory {
    IJsonParsable create(JSONObject jsonObject);
}
