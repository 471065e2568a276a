/*
 * Posts a list of already serialized event JSON strings in one call. getPostData copies the base
 * parameters and wraps each string as an object with a single Body key. It joins these into a JSON
 * array under the parameter key name; with a null or empty body it falls back to the inherited
 * post data.
 */
package com.mp.analytics.manager.request;

import com.mp.json.JsonMapping;
import com.mp.network.IApiListener;
import com.mp.utils.MPException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 將事件打包詳List後上傳
 */
public class BatchEventRequest extends AuthenticatedRequest {
    /**
     * Starts empty. setBody replaces it with the caller's list rather than a copy.
     */
    private List<String> body = new ArrayList<>();

    /**
     * 將每一筆Json字串 轉為 {Body : JsonStr}
     *
     * @param eventJson String
     * @return String
     */
    private String wrapBody(String eventJson) {
        JSONObject jobj = new JSONObject();
        try {
            // The event goes in as a string value, so it is escaped rather than nested. For
            // example, {"a":1} becomes {"Body":"{\"a\":1}"}.
            jobj.put("Body", eventJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj.toString();
    }

    /**
     * 建構子
     * @param apiListener IApiListener
     */
    public BatchEventRequest(IApiListener apiListener) {
        super(apiListener);
    }

    /**
     * 回傳ApiPath
     * @return ApiPath
     */
    @Override
    public String getApiPath() {
        return "";
    }

    /**
     * 回傳單事件json字串
     * @return body
     */
    public List<String> getBody() {
        return body;
    }

    /**
     * 回傳JsonMapping
     * @return List JsonMapping
     */
    @Override
    public List<JsonMapping> getJsonMapping() {
        List<JsonMapping> mappings = super.getJsonMapping();
        return mappings;
    }

    /**
     * Create a list {Body:json string} form json string for multi parameter api's uploading
     *
     * @return List Body
     * @throws MPException Exception
     */
    @Override
    protected HashMap<String, String> getPostData() throws MPException {
        HashMap<String, String> hashMap;
        if(body != null && !body.isEmpty()) {
            hashMap = new HashMap<>();

            // Copies every base parameter, casting keys and values to String.
            Iterator iter = this.getParams().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry pair = (Map.Entry) iter.next();
                hashMap.put((String) pair.getKey(), (String) pair.getValue());
            }

            StringBuilder sb = new StringBuilder();
            sb.append("[");

            Iterator<String> bodyIter = body.iterator();
            while (bodyIter.hasNext()) {
                sb.append(wrapBody(bodyIter.next()));
                sb.append(",");
            }

            // Drops the trailing comma; the non-empty check guarantees at least one. Two events X
            // and Y give [X,Y].
            sb.deleteCharAt(sb.length() - 1);
            sb.append("]");
            hashMap.put(this.getParamKeyName(), sb.toString());
        }
        else {
            // An empty batch posts only the inherited data.
            hashMap = super.getPostData();
        }

        return hashMap;
    }

    /**
     * 將EventJson字串存入body
     * @param body EventJson字串
     */
    public void setBody(List<String> body) {
        this.body = body;
    }
}
