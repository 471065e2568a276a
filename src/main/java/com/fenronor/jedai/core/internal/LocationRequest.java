/*
 * Base class for server requests that hold query params, extra values and a timestamp, and that
 * build their URL by appending a Uri-encoded query string to baseUrl. fromCursor rebuilds a
 * request from a database row. It picks LabelHolder or LabelProvider from a type column, then
 * restores params and extras from JSON arrays. Those arrays use the same key/value object layout
 * that mapToJson writes. Column names, JSON field names and the toString format all come from
 * decodeString, which reads slices of keyChars.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.VisibleForTesting;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server request whose URL is built from a base URL and a set of query parameters.
 */
public abstract class LocationRequest {

    /**
     * decodeString indexes this shared table by startPos and reads count entries per call.
     */
    private static char[] keyChars = {};
    /**
     * Enters each decoded char as i * seedValue, so only the low 16 bits of that product affect
     * the result.
     */
    private static long seedValue = 3873859353234524200L;

    /**
     * All the query parameters required to issue this request.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * Extra key-value information stored with this request.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public Map<String, String> extras = new HashMap<>();

    /**
     * The base URL of the request.
     */
    String baseUrl;

    /**
     * Restored by fromCursor and printed by toString, but never part of the URL.
     */
    long timestamp;

    /**
     * Constructs a new request instance.
     */
    public LocationRequest(String url) {
        baseUrl = url;
    }

    public abstract String endpoint();

    private String buildQuery() {
        // With only query parameters set, the builder's string is "?" followed by encoded
        // key=value pairs joined by "&". It is empty when params is empty. Pair order follows
        // HashMap iteration, so it is not fixed.
        Uri.Builder queryBuilder = new Uri.Builder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            queryBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return queryBuilder.toString();
    }

    static LocationRequest fromCursor(Cursor cursor) {
        try {
            Long timestamp = cursor.getLong(
                    cursor.getColumnIndex(
                            decodeString(3, '\ufdc6', 37).intern()));
            String requestType = cursor.getString(cursor.getColumnIndex(decodeString(6, '\0', 8).intern()));
            String url = cursor.getString(cursor.getColumnIndex(decodeString(3, '\0', 14).intern()));
            LocationRequest request;
            // A single type value selects LabelHolder, which also reads a label column. Any other
            // type value yields a LabelProvider with no label.
            if (requestType.equals(decodeString(4, '\0', 29).intern())) {
                request = new LabelHolder(url);
                LabelHolder labelHolder = (LabelHolder) request;
                labelHolder.label = cursor.getString(cursor.getColumnIndex(decodeString(4, '\u6357', 33).intern()));
            } else {
                request = new LabelProvider(url);
            }
            // Replaces the empty maps set by the field initializers with the stored JSON contents.
            request.params = jsonToMap(cursor.getString(cursor.getColumnIndex(decodeString(5, '\0', 17).intern())));
            request.extras = jsonToMap(cursor.getString(cursor.getColumnIndex(decodeString(7, '\u5ed3', 22).intern())));
            request.timestamp = timestamp;
            return request;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     *
     * @param count count of key chars
     * @param initKey initial key
     * @param startPos start position in key char array
     * @return decoded string
     */
    static String decodeString(int count, char initKey, int startPos) {
        char[] value = new char[count];
        for (int i = 0; i < count; i++) {
            // Each char is keyChars[startPos + i] XOR (i * seedValue) XOR initKey, cast to char.
            // For i = 0 the middle term is zero, so only initKey is applied.
            value[i] = (char) (keyChars[startPos + i] ^ i * seedValue ^ initKey);
        }
        return new String(value);
    }

    private static Map<String, String> jsonToMap(String jsonString) throws JSONException {
        Map<String, String> map = new HashMap<>();
        JSONArray jsonArray = new JSONArray(jsonString);
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each array element must be an object holding one key field and one value field. A
            // later duplicate key overwrites an earlier one in the map.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            map.put(jsonObject.getString(decodeString(3, '\0', 0).intern()),
                    jsonObject.getString(decodeString(5, '\0', 3).intern()));
        }
        return map;
    }

    static JSONArray mapToJson(Map<String, String> map) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (String key : map.keySet()) {
            // Writes one object per entry, using the same two field names that jsonToMap reads, so
            // a map of strings survives a write and read back.
            jsonArray.put(new JSONObject().put(decodeString(3, '\0', 0).intern(), key)
                    .put(decodeString(5, '\0', 3).intern(), map.get(key)));
        }
        return jsonArray;
    }

    @Override
    public String toString() {
        // The decoded format receives baseUrl, the query string and the timestamp, in that order.
        return String.format(Locale.ENGLISH, decodeString(17, '\u3d2a', 40).intern(),
                baseUrl, buildQuery(), timestamp);
    }

    /**
     * Constructs the Url that will be used to make the request.
     *
     * @return the request's Url, or null if it is malformed.
     */
    public final URL toUrl() {
        URL mainUrl;
        try {
            // Plain concatenation, so baseUrl must end exactly where the "?" query should begin. A
            // MalformedURLException produces a null return instead of being thrown.
            mainUrl = new URL(new StringBuilder()
                    .append(baseUrl)
                    .append(buildQuery())
                    .toString());
        } catch (MalformedURLException e) {
            return null;
        }
        return mainUrl;
    }
}
