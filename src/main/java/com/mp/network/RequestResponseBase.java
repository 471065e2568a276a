/*
 * Base for one API call that serves as both request and response. Its JSON mapping fills the
 * outgoing body in request mode and is filled from the reply in response mode, both through
 * JsonUtils. ApiManager reads its path, domain, connection type, params and cache flag to send it.
 * It then writes the return code and description and hands it back to the listener.
 */
package com.mp.network;

import com.mp.json.IJsonParsable;
import com.mp.json.JsonMapping;
import com.mp.json.JsonUtils;
import com.mp.utils.MPException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class RequestResponseBase implements IJsonParsable {
    public static final int REQUEST_TYPE_IMAGE = 1;
    public static final int REQUEST_TYPE_API = 2;
    public static final int REQUEST_TYPE_SECURE = 3;
    public static final int REQUEST_TYPE_CRTRACKER = 4;
    public static final int REQUEST_TYPE_XML = 5;
    public static final int REQUEST_TYPE_API_GET = 6;
    public static final int REQUEST_TYPE_API_POST = 7;

    /**
     * Ids passed to the parseJsonAt and populateJsonAt calls; ApiManager uses RESPONSE when
     * reading replies and REQUEST when building bodies.
     */
    public static final int JSON_CONFIG_RESPONSE = 0;
    public static final int JSON_CONFIG_REQUEST = 1;

    protected IApiListener listener;
    protected String apiPath;
    protected int connectionType;
    /**
     * Read directly by ApiManager's GET, multipart and raw senders to decide on saving and on the
     * cache fallback. It defaults to false and has no setter here.
     */
    protected boolean cacheResponse;
    protected String domainName;
    protected String description;
    /**
     * Key under which getGetData and getPostData put the mapped request JSON; ApiManager also uses
     * that value in its cache key.
     */
    protected String paramKeyName = "param";

    /**
     * 0 on success; on failure, the value from toErrorCode or the MPException's code.
     */
    protected int returnCode;
    protected JSONObject requestJsonObject;

    /**
     * Extra string fields copied into each GET and POST parameter map.
     */
    protected HashMap<String, String> params;

    protected List<JsonMapping> jsonList;

    public RequestResponseBase(final IApiListener listener) {
        this.listener = listener;
        this.params = new HashMap<String, String>();
    }

    public RequestResponseBase(final IApiListener listener, final String apiPath, final int connectionType) {
        this(listener);
        this.apiPath = apiPath;
        this.connectionType = connectionType;
    }

    public String getApiPath() {
        return apiPath;
    }

    /**
     * Multipart parts for sendPostRequest; null unless a subclass overrides this.
     */
    protected HashMap<String, MultipartFile> getByteData() throws MPException {
        return null;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public String getDescription() {
        return description;
    }

    public String getDomainName() {
        return domainName;
    }

    /**
     * Copies params, then puts the mapped request JSON under the param key, replacing any param
     * with that key. Example: params {page=2} and a mapping that writes q=x give {page=2,
     * param={"q":"x"}}.
     */
    protected HashMap<String, String> getGetData() throws MPException {
        HashMap<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            result.put(entry.getKey(), entry.getValue());
        }

        JSONObject requestJson = new JSONObject();
        populateJson(requestJson, RequestResponseBase.JSON_CONFIG_REQUEST);
        result.put(getParamKeyName(), requestJson.toString());
        return result;
    }

    /**
     * Extra headers for multipart and raw posts; null unless a subclass overrides this.
     */
    protected HashMap<String, String> getHeaderParam() throws MPException {
        return null;
    }

    /**
     * Returns the field as is, which may be null, unlike getJsonMapping.
     */
    public List<JsonMapping> getJsonList() {
        return jsonList;
    }

    @Override
    public List<JsonMapping> getJsonMapping() {
        // Creates the list on first use so mappings can be added without a null check.
        if (jsonList == null)
            jsonList = new ArrayList<JsonMapping>();

        return jsonList;
    }

    public IApiListener getListener() {
        return listener;
    }

    public String getParamKeyName() {
        return paramKeyName;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * Built the same way as getGetData. ApiManager calls it again for logging, saving and cache
     * lookup, and each call runs populateJson afresh on the current fields.
     */
    protected HashMap<String, String> getPostData() throws MPException {
        HashMap<String, String> result = new HashMap<String, String>();
        // always put params as postData
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            result.put(entry.getKey(), entry.getValue());
        }

        JSONObject requestJson = new JSONObject();
        populateJson(requestJson, RequestResponseBase.JSON_CONFIG_REQUEST);
        result.put(getParamKeyName(), requestJson.toString());
        return result;
    }

    public JSONObject getRequestJSONObject() {
        return requestJsonObject;
    }

    public int getReturnCode() {
        return returnCode;
    }

    @Override
    public void parseJson(JSONObject json) throws MPException {
        JsonUtils.parseJson(this, json);
    }

    @Override
    public void parseJson(JSONObject json, int id) throws MPException {
        // ApiManager passes JSON_CONFIG_RESPONSE here for live and cached replies.
        JsonUtils.parseJsonAt(this, json, id);
    }

    @Override
    public void populateJson(JSONObject json) throws MPException {
        JsonUtils.populateJson(this, json);
    }

    @Override
    public void populateJson(JSONObject json, int id) throws MPException {
        // ApiManager passes JSON_CONFIG_REQUEST here to build request bodies.
        JsonUtils.populateJsonAt(this, json, id);
    }

    public void setApiPath(final String apiPath) {
        this.apiPath = apiPath;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setJsonList(List<JsonMapping> jsonList) {
        this.jsonList = jsonList;
    }

    public void setListener(IApiListener listener) {
        this.listener = listener;
    }

    public void setParamKeyName(String paramKeyName) {
        this.paramKeyName = paramKeyName;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public void setRequestJSONObject(JSONObject requestJSONObject) {
        this.requestJsonObject = requestJSONObject;
    }

    /**
     * ApiManager sets this on each path that calls the listener: 0 on success or cache hit, an
     * error code otherwise.
     */
    public void setReturnCode(int errorCode) {
        this.returnCode = errorCode;
    }

    /**
     * Same effect as setApiPath.
     */
    public void setmApiPath(final String apiPath) {
        this.apiPath = apiPath;
    }
}
