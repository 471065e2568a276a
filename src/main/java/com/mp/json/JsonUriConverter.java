/*
 * Converts android.net.Uri fields to their string form for JSON and parses strings back with
 * Uri.parse. Null maps to null in both directions, and other types throw MPException with code
 * -11.
 */
package com.mp.json;

import android.net.Uri;

import com.mp.utils.MPException;

/*
 * Converts a Uri object to a string for serialization, and a string to a Uri object for de-serialization.
 */
public class JsonUriConverter implements IJsonConvertible {
    private static String tag = "JsonUriConverter";
    private static JsonUriConverter instance;

    public synchronized static JsonUriConverter getInstance() {
        if (instance == null) {
            instance = new JsonUriConverter();
        }
        return instance;
    }

    @Override
    public Object serialize(Object value) throws MPException {
        if (value == null) {
            return null;
        }
        // Only Uri instances are accepted, so a String handed to serialize is rejected rather than
        // passed through.
        if (!(value instanceof Uri)) {
            throw new MPException(-11, tag, "Cannot convert from Uri to String with input type: "
                    + value.getClass());
        }

        return ((Uri) value).toString();
    }

    @Override
    public Object deserialize(Object value) throws MPException {
        if (value == null) {
            return null;
        }
        // JSON numbers, objects and arrays are rejected; only string values become a Uri.
        if (!(value instanceof String)) {
            throw new MPException(-11, tag, "Cannot convert from " + value.getClass() + " to URI");
        }
        return Uri.parse((String) value);
    }
}
