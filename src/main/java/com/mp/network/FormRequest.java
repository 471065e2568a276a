/*
 * Builds a Volley request that sends string parameters as a URL-encoded form and turns the
 * response body into a JSONObject. The constructors choose how the URL is built: buildUrl appends
 * the flat parameters to the query string for any method except POST, while buildJsonUrl, used by
 * the constructor with the boolean flag, appends them only for GET and first expands each value
 * from a JSON object into its fields. The params and headers fields are filled once at
 * construction and read later by getBody and getHeaders when Volley sends the request.
 */
package com.mp.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.mp.utils.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request that sends form-encoded parameters and parses the response body
 * as a {@link JSONObject}.
 */
public class FormRequest extends JsonRequest<JSONObject> {

    /**
     * Default charset for JSON request.
     */
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * Holds the caller's own map, not a copy, and getBody reads it when the body is built.
     */
    protected Map<String, String> params;
    /**
     * The constructors fill this map, and getHeaders returns the map itself.
     */
    protected Map<String, String> headers = new HashMap<String, String>();

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request {@link Method} to use
     * @param url           URL to fetch the JSON at
     * @param params        Parameters for the request
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public FormRequest(int method, String url, Map<String, String> params,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The chained constructors fold params into the URL for non-POST methods and keep them
        // for the POST body.
        this(method, url, params, listener, errorListener, DeviceUtils.getUserAgent());
    }

    public FormRequest(int method, String url, Map<String, String> params,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String userAgent) {
        this(method, url, params, null, listener, errorListener, userAgent);
    }

    /**
     * Unlike the other constructors, this one builds the URL with buildJsonUrl. A GET gets each
     * parameter value expanded from JSON, and other non-POST methods get no query string at all.
     */
    public FormRequest(int method, String url, Map<String, String> params,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String userAgent, boolean shouldCache) {
        super(method, buildJsonUrl(method, url, params), null, listener,
                errorListener);
        headers.put("User-Agent", userAgent);
        this.params = params;
    }

    public FormRequest(int method, String url, Map<String, String> params, Map<String, String> headers,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String userAgent) {
        super(method, buildUrl(method, url, params), null, listener,
                errorListener);
        this.headers.put("User-Agent", userAgent);
        // Null headers are allowed and leave only User-Agent. Because putAll runs after the
        // User-Agent put, a caller's own User-Agent entry replaces it.
        if (headers != null) {
            this.headers.putAll(headers);
        }
        this.params = params;
    }

    private static String buildUrl(int method, String baseUrl, Map<String, String> params) {
        if (method == Method.POST) {
            return baseUrl;
        }
        String encodedParams = null;
        if (params != null && params.size() > 0) {
            encodedParams = encodeParams(params, DEFAULT_CHARSET);
        }
        if (encodedParams != null) {
            baseUrl += baseUrl.indexOf("?") >= 0 ? "&" : "?";
            baseUrl += encodedParams;
        }
        return baseUrl;
    }

    /**
     * Puts '&' between pairs but not after the last, and compares index with size to find the last
     * one. Pair order follows the map's iteration order, and an unsupported charset name is
     * rethrown unchecked.
     */
    private static String encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            int size = params.size();
            int index = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                if (index < size - 1)
                    encodedParams.append('&');
                index++;
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * Only GET gets a query string here, and POST and every other method return baseUrl unchanged.
     * The joint is '?' or '&' by the same rule as buildUrl.
     */
    private static String buildJsonUrl(int method, String baseUrl, Map<String, String> params) {
        if (method == Method.POST) {
            return baseUrl;
        }
        String encodedParams = null;
        if (method == Method.GET) {
            if (params != null && params.size() > 0)
                encodedParams = encodeJsonParams(params, DEFAULT_CHARSET);
            if (encodedParams != null) {
                baseUrl += baseUrl.indexOf("?") >= 0 ? "&" : "?";
                baseUrl += encodedParams;
            }
        }
        return baseUrl;
    }

    /**
     * Parses each parameter value as a JSON object and encodes its fields as a query string.
     */
    private static String encodeJsonParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            int size = params.size();

            // The outer keys are dropped, and only the fields of each parsed value reach the
            // query. A value that is not a JSON object is logged and skipped, so {"a":"1","b":"2"}
            // under one key plus x under another yields a=1&b=2, in HashMap order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                HashMap<String, String> parameterMap = null;
                try {
                    parameterMap = parseJsonToMap(entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                int index = 0;
                int subSize = parameterMap.size();
                // Adds the joining '&' only when earlier groups wrote something and this group has
                // fields. Empty objects and skipped values therefore leave no stray separator.
                if (encodedParams.length() > 0 && subSize > 0)
                    encodedParams.append('&');
                for (Map.Entry<String, String> subEntry : parameterMap.entrySet()) {
                    encodedParams.append(URLEncoder.encode(subEntry.getKey(), paramsEncoding));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(subEntry.getValue(), paramsEncoding));
                    if (index < subSize - 1)
                        encodedParams.append('&');
                    index++;
                }
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * Unlike encodeParams, this appends '&' after every pair, so {a=1} encodes as "a=1&". The text
     * is turned into bytes in the same charset used for percent-encoding.
     */
    private byte[] encodeBody(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * Throws JSONException when the text is not a JSON object, and reads only top-level fields,
     * each through getString.
     */
    private static HashMap<String, String> parseJsonToMap(String jsonString) throws JSONException {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject json = new JSONObject(jsonString);
        Iterator<String> nameItr = json.keys();
        while (nameItr.hasNext()) {
            String name = nameItr.next();
            map.put(name, json.getString(name));
        }
        return map;
    }

    /**
     * Decodes the body with the charset named in the response headers and parses it as one JSON
     * object, and the cache entry comes from the same headers. An unsupported charset or a
     * non-object body becomes a ParseError response instead of a thrown exception.
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
     * headers is assigned at declaration and the shown code only adds to it. This returns the live
     * map holding User-Agent, and the super fallback runs only if headers is null.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (headers != null) {
            return headers;
        }
        return super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        // Uses the same getParamsEncoding() charset that getBody() uses to encode the body.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * Sends no body when params is null or empty, and otherwise encodes params through encodeBody.
     */
    @Override
    public byte[] getBody() {
        if (params != null && params.size() > 0) {
            String paramsEncoding = getParamsEncoding();
            return encodeBody(params, paramsEncoding);
        }
        return null;
    }

}
