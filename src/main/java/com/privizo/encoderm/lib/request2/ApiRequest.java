/*
 * Base class for the API requests: it adds the common request attributes (platform, device, auth
 * token, timestamp, nonce), builds the POST body and unwraps the response envelope. getPostData
 * serializes the request JSON, refreshes the timestamp and nonce, signs the text with an MD5
 * checksum, and puts both the body and the checksum into the post data. parseJson reads "status"
 * first. It then either keeps "response" as a message string or hands the "response" object to the
 * superclass parser.
 */
package com.privizo.encoderm.lib.request2;

import com.mp.json.JsonMapping;
import com.mp.json.JsonMappingFactory;
import com.mp.json.JsonUtils;
import com.mp.network.IApiListener;
import com.mp.network.RequestResponseBase;
import com.mp.utils.Logger2;
import com.mp.utils.MPException;
import com.mp.utils.StringUtils;
import com.privizo.encoderm.lib.core.AppManager;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest extends RequestResponseBase {
	  
	public static final String TAG = "RequestResponse";
	
	public static final int MAX_RETRIES = 3;
	
	private static final String KEY_DEVICE_ID = "device_id";	
	private static final String KEY_AUTH_TOKEN = "auth_token";
	private static final String KEY_TIMESTAMP = "timestamp";
	private static final String KEY_NONCE = "nonce";
	
	private static final String KEY_STATUS = "status";
	private static final String KEY_RESPONSE = "response";
	private static final String KEY_MESSAGE = "message";
	private static final String KEY_CS = "cs";
	
	private int platformId = 2;
	private String deviceId = "";
	private String authToken = "";
	private long timestamp;
	private String nonce = "";
	
	private int status = 0;
	private String message;
	
	public ApiRequest(IApiListener listener) {
		super(listener);
	}
	
	public ApiRequest(IApiListener _listener, String _apiName, int _method) {
		super(_listener, _apiName, _method);
	}
	
	/**
	 * The cascading flag is not used.
	 */
	public ApiRequest(IApiListener _listener, String _apiName, int _method, boolean _cascading) {
		super(_listener, _apiName, _method);
	}

	/**
	 * Goes straight to JsonUtils.parseJsonAt at level 0, without the status and response handling
	 * in parseJson.
	 */
	public void fromJson(JSONObject json) throws MPException {
		fromJson(json, 0);
	}
	
	public void fromJson(JSONObject json, int level) throws MPException {
		JsonUtils.parseJsonAt(this, json, level);	
	}

	public String getAuthToken() {
		return authToken;
	}

	public String getDeviceId() {
		return deviceId;
	}

	@Override
	public List<JsonMapping> getJsonMapping() {
		List<JsonMapping> list = super.getJsonMapping();
		try {			
			list.add(JsonMappingFactory.createAttribute(this, "platform_id", "platformId", int.class).setType(1));
			list.add(JsonMappingFactory.createAttribute(this, KEY_DEVICE_ID, "deviceId", String.class).setType(1));
			list.add(JsonMappingFactory.createAttribute(this, KEY_AUTH_TOKEN, "authToken", String.class).setType(1));
			list.add(JsonMappingFactory.createAttribute(this, KEY_TIMESTAMP, "timestamp", long.class).setType(1));
			// nonce is the only common attribute marked optional.
			list.add(JsonMappingFactory.createAttribute(this, KEY_NONCE, "nonce", String.class).setType(1).setOptional(true));
			
		} catch (MPException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public String getMessage() {
		if (message != null) {
			// Turns each literal two-character backslash-n into a real line break and stores the
			// result back, so later calls return the same text.
			message = message.replace("\\n", "\n");
		}
		return message;
	}
	
	public String getNonce() {
		return nonce;
	}

	public int getPlatformId() {
		return platformId;
	}

	@Override
	protected HashMap<String, String> getPostData() throws MPException {
		HashMap<String, String> postData = super.getPostData();
		
		JSONObject obj = new JSONObject();
		// Level 1 is used when building the request body. Any MPException inside is already
		// handled by populateJson, so a partly filled object can still be sent.
		populateJson(obj, 1);
		try {
			// Timestamp and nonce are written after populateJson, so they overwrite the field
			// values with the current time and a fresh Date. They are written before the checksum,
			// so both are covered by it.
			obj.put(KEY_TIMESTAMP, System.currentTimeMillis());
			obj.put(KEY_NONCE, new Date());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Checksum over the request JSON and the configured salt
		String cs = StringUtils.MD5Encoding(obj.toString() + AppManager.getInstance().getServerConfig().getPrimaryKey());
		
		// The checksum goes in its own "cs" entry. The body is sent under the base class's
		// parameter key, taken from the same object, which is unchanged since the checksum was
		// computed.
		postData.put(KEY_CS, cs);
		postData.put(getParamKeyName(), obj.toString());
		return postData;
	}

	public int getStatus() {
		return status;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	@Override
	public void parseJson(JSONObject json) throws MPException {
		parseJson(json, 0);
	}
	
	@Override
	public void parseJson(JSONObject json, int level) throws MPException {
		
		try {
			
			// top level attributes (e.g., status, response)
			if (! json.isNull(KEY_STATUS)) {

				// The status decides how "response" is read. For {"status":3,"response":"Bad
				// token"}, the text becomes the message and no fields are mapped. Status 0,
				// negative values and 101 fall to the branch that parses a response object.
				status = json.getInt(KEY_STATUS);
				
				// Positive statuses other than 101 carry the response as a message string;
				// otherwise the response object holds the data
				
				if ((status > 0) && (status != 101)) {
					
					// A missing response under such a status only logs an error, and message keeps
					// its previous value.
					if (! json.isNull(KEY_RESPONSE)) {
						try {
							
							String msg = json.getString(KEY_RESPONSE);
							message = msg;
							
							if (! msg.isEmpty()) {
	        		    		Logger2.warn(TAG, "The response status: " + status + ", response: " + msg);
							}
							
							
						} catch (JSONException e) {
							throw new MPException(e, TAG, "parseJson() - response attribute, JSONException: " + e.getMessage());
						}
					} else {
						Logger2.error(TAG, "The response missresponse attribute.");
					}
				} else {
					// A response that is present but not a JSONObject, such as an array or string,
					// is skipped without parsing or logging.
					if (! json.isNull(KEY_RESPONSE)) {
						
						Object obj = json.get(KEY_RESPONSE);
						
						if (obj instanceof JSONObject) {	
							super.parseJson((JSONObject) obj, level);
						}
						
					} else {
						// Without a response key, the whole top-level object is parsed instead,
						// and then an error is logged.
						super.parseJson(json, level);	
						Logger2.error(TAG, "The response missresponseattribute.");					
					}
				}
				
			} else {
				// With no status, the object is parsed as is and status keeps its previous value.
				// Nested levels skip the log, so only a top-level object missing status is
				// reported.
				super.parseJson(json, level);
				
				if (level == 0) {
					Logger2.error(TAG, "The response miss 'status' attribute.");
				}
			}
			
		} catch (JSONException e) {
			// A JSONException from getInt or get is rethrown here as MPException. One from
			// getString is converted by the inner catch with its own message.
			throw new MPException(e, TAG, "parseJson() - JSONException: " + e.getMessage());
		}		
		
	}
	
	@Override
	public void populateJson(JSONObject json, int level) throws MPException {
		
		try {
			// Failures go to handleException instead of propagating, so callers such as
			// getPostData never see an MPException from this call.
			super.populateJson(json, level);
		} catch (MPException e) {
			e.handleException();
		}	
	}
	
	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}
	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setNonce(String n) {
		nonce = n;
	}
		
	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}	

	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
