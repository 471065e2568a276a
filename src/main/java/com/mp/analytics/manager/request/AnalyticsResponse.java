/*
 * Base for signed API requests whose responses arrive in a status envelope. getPostData serializes
 * the mapped fields, adds a timestamp, and signs the body with an MD5 checksum over the body, the
 * app key and a random string; all three go out as post parameters. parseJson reads status first:
 * an error status with a non-empty response throws MPException carrying the server's code and
 * message. Otherwise the nested response object, or the top-level object, is handed to the
 * superclass mapping. Subclasses add fields by extending getJsonMapping.
 */
package com.mp.analytics.manager.request;

import com.mp.analytics.manager.AnalyticsManager;
import com.mp.json.JsonMapping;
import com.mp.json.JsonMappingFactory;
import com.mp.network.IApiListener;
import com.mp.network.RequestResponseBase;
import com.mp.utils.Logger2;
import com.mp.utils.MPException;
import com.mp.utils.StringUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AnalyticsResponse
 **/
public class AnalyticsResponse extends RequestResponseBase {

    private static final String LOG_TAG = "AnalyticsRequestResponse";
    private static final String KEY_STATUS = "status";
    private static final String KEY_RESPONSE = "response";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_CODE = "code";
    private static final String KEY_CHECKSUM = "cs";
    private static final String KEY_RANDOM = "r";
    private static final String KEY_TIMESTAMP = "t";
    /**
     * Length of the random string sent as r and mixed into the checksum.
     */
    private static final int RANDOM_LENGTH = 16;
    /** 帳號代碼 **/
    private String accCode;
    /** 專案識別碼 **/
    private int projId;
    /** Api回傳狀態 **/
    private int status = 0;

    /**
     * 亂數字串
     *
     * @param length
     * @return
     */
    private static String generateRandomString(int length) {
        // A new SecureRandom is created on each call.
        Random r = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // 0x30 plus a value from 0 to 74 gives code points 0x30 to 0x7A, that is '0' through
            // 'z', including the punctuation between digits and letters. For example, a draw of 17
            // yields 0x41, 'A'.
            sb.append((char) (0x30 + r.nextInt(75)));
        }
        return sb.toString();
    }

    /**
     * AnalyticsResponse
     * @param apiListener
     * @param apiPath
     */
    public AnalyticsResponse(IApiListener apiListener, String apiPath) {
        super(apiListener, apiPath, 2);
    }

    /**
     * @return accCode
     */
    public String getAccCode() {
        return accCode;
    }

    /**
     * @return List
     */
    @Override
    public List<JsonMapping> getJsonMapping() {
        List<JsonMapping> mappings = super.getJsonMapping();
        JsonMapping map;

        try {
            // Maps JSON keys acc_code and proj_id onto the accCode and projId fields.
            map = JsonMappingFactory.createAttribute(this, "acc_code", "accCode",  String.class).setType(1);
            mappings.add(map);

            map = JsonMappingFactory.createAttribute(this, "proj_id", "projId",  int.class).setType(1);
            mappings.add(map);
        } catch (MPException ae) {
            ae.handleException();
        }
        return mappings;
    }

    /**
     * @return HashMap
     * @throws MPException
     */
    @Override
    public HashMap<String,String> getPostData() throws MPException {
        HashMap<String, String> parameters = super.getPostData();
        JSONObject body = new JSONObject();
        // The body is filled from the field mappings before the timestamp is added.
        populateJson(body, 1);
        try {
            // The timestamp goes into the body, so it is covered by the checksum and sent with it.
            // If put fails, the error is only printed and the body is signed without t.
            body.put(KEY_TIMESTAMP, System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String r = generateRandomString(RANDOM_LENGTH);
        // The checksum input is body, dash, app key, dash, random string. For a body {"t":5}, key
        // K and random R, it is the MD5 of {"t":5}-K-R.
        String cs = StringUtils.MD5Encoding(body.toString() + "-" + AnalyticsManager.getInstance().getConfig().getAppKey() + "-" + r);
        parameters.put(KEY_RANDOM, r);
        parameters.put(KEY_CHECKSUM, cs);
        // The body travels under the superclass's parameter key, next to r and cs.
        parameters.put(getParamKeyName(), body.toString());
        return parameters;
    }

    /**
     * @return projId
     */
    public int getProjId() {
        return projId;
    }

    /**
     * @return status
     */
    public int getStatus() {
        return status;
    }

    /**
     * 解析json後,判斷status及response是否正常
     * @param rawJsonObject
     * @param userParam
     * @throws MPException
     */
    @Override
    public void parseJson(JSONObject rawJsonObject, int userParam) throws MPException {
        try {
            if (!rawJsonObject.isNull(KEY_STATUS)) {
                this.status = rawJsonObject.getInt(KEY_STATUS);
                // Status 0, 101 or any negative value takes the success path. A status of 3, for
                // example, takes the error path.
                if (status > 0 && status != 101) {
                    if (!rawJsonObject.isNull(KEY_RESPONSE)) {
                        try {
                            String str = rawJsonObject.getString(KEY_RESPONSE);
                            // An empty response string neither throws nor parses, so only status
                            // is updated.
                            if (!str.isEmpty()) {
                                Logger2.warn(LOG_TAG, "The response status: " + status + ", response: " + str);
                                // If response is a string rather than an object, getJSONObject
                                // throws JSONException, which the catch below rewraps as
                                // MPException.
                                throw new MPException(rawJsonObject.getJSONObject(KEY_RESPONSE).getInt(KEY_CODE), LOG_TAG, "parseJson() - response attribute, JSONException: " + rawJsonObject.getJSONObject(KEY_RESPONSE).getString(KEY_MESSAGE));
                            }

                        } catch (JSONException e) {
                            throw new MPException(e, LOG_TAG, "parseJson() - response attribute, JSONException: " + e.getMessage());
                        }
                    } else {
                        Logger2.error(LOG_TAG, "The response missresponse attribute.");
                    }
                } else {
                    if (!rawJsonObject.isNull("response")) {
                        Object rawObj = rawJsonObject.get("response");
                        // A response that is an array or string is ignored, leaving the mapped
                        // fields unchanged.
                        if (rawObj instanceof JSONObject) {
                            super.parseJson((JSONObject) rawObj, userParam);
                        }
                    } else {
                        // Without a response key, the fields are mapped from the top-level object.
                        super.parseJson(rawJsonObject, userParam);
                        Logger2.error(LOG_TAG, "The response missresponseattribute.");
                    }
                }
            } else {
                super.parseJson(rawJsonObject, userParam);
                // With a non-zero userParam a missing status is accepted silently; only userParam
                // 0 logs it.
                if (userParam != 0) {
                    return;
                }
                Logger2.error(LOG_TAG, "The response miss 'status' attribute.");
            }
        } catch (JSONException e) {
            // Any other JSON access failure is rethrown as MPException.
            throw new MPException(e, LOG_TAG, "parseJson() - JSONException: " + e.getMessage());
        }
    }

    /**
     * setAccCode
     * @param accCode
     */
    public void setAccCode(String accCode) {
        this.accCode = accCode;
    }

    /**
     * setProjId
     * @param projId
     */
    public void setProjId(int projId) {
        this.projId = projId;
    }
    /**
     * setStatus
     * @param status
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
