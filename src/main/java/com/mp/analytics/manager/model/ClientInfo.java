/*
 * Carries thirteen String fields about a client (address, ua, client id, device, OS, browser and
 * geo values), all null until set, and plugs them into the com.mp.json library through
 * IJsonParsable. getJsonMapping says which JSON key goes with which field. The parse and populate
 * methods hand the whole object to JsonUtils, and their versioned forms pass the version through
 * unchanged. applyDefaults and hasIpAddr handle an address or geo value that was never filled in.
 */
package com.mp.analytics.manager.model;

import com.mp.json.IJsonParsable;
import com.mp.json.JsonMapping;
import com.mp.json.JsonMappingFactory;
import com.mp.json.JsonUtils;
import com.mp.utils.MPException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings ("unused")
public
class ClientInfo implements IJsonParsable
{

	// May be null, empty or blank; see hasIpAddr and applyDefaults.
	private String ipAddr;
	private String ua;
	private String clientId;
	private String deviceType;
	private String deviceBrand;
	private String deviceModel;
	private String osName;
	private String osVersion;
	private String browserName;
	private String browserVersion;
	private String geoCountry;
	private String geoRegion;
	private String geoCity;

	// Only a non-blank address counts: null, "" and "   " (which trims to "") all give false.
	public boolean hasIpAddr() {
		return ipAddr != null && !ipAddr.trim().isEmpty();
	}

	// Replaces null with "" for the address and the three geo fields only; the other nine fields
	// stay null. After this runs, hasIpAddr is still false for an address that was null, because
	// "" is blank.
	public void applyDefaults()
	{
		if (ipAddr      == null) ipAddr      = "";
		if (geoCountry  == null) geoCountry  = "";
		if (geoRegion   == null) geoRegion   = "";
		if (geoCity     == null) geoCity     = "";
	}

	public String getBrowserName()
	{
		return browserName;
	}

	public String getBrowserVersion()
	{
		return browserVersion;
	}

	public String getClientId()
	{
		return clientId;
	}

	public String getDeviceBrand()
	{
		return deviceBrand;
	}

	public String getDeviceModel()
	{
		return deviceModel;
	}

	public String getDeviceType()
	{
		return deviceType;
	}

	public String getGeoCity()
	{
		return geoCity;
	}

	public String getGeoCountry()
	{
		return geoCountry;
	}

	public String getGeoRegion()
	{
		return geoRegion;
	}

	public String getIpAddr()
	{
		return ipAddr;
	}

	/* (non-Javadoc)
	 * @see com.mp.json.IJsonParsable#getJsonMapping()
	 */
	public List<JsonMapping> getJsonMapping()
	{
		// Thirteen entries, one per field, each pairing a snake_case JSON key with the camelCase
		// field name; only the four OS and browser entries are marked optional. If createAttribute
		// throws, the exception is handled here and the list keeps only the entries added before
		// it, for example ten if geo_country fails.
		List<JsonMapping> lst = new ArrayList<JsonMapping>();
		try
		{
			lst.add(JsonMappingFactory.createAttribute(this, "ip_addr", "ipAddr", String.class));
			lst.add(JsonMappingFactory.createAttribute(this, "ua", "ua", String.class));
			lst.add(JsonMappingFactory.createAttribute(this, "client_id", "clientId", String.class));
			lst.add(JsonMappingFactory.createAttribute(this, "device_type", "deviceType", String.class));
			lst.add(JsonMappingFactory.createAttribute(this, "device_brand", "deviceBrand", String.class));
			lst.add(JsonMappingFactory.createAttribute(this, "device_model", "deviceModel", String.class));
			lst.add(JsonMappingFactory.createAttribute(this, "os_name", "osName", String.class).setOptional(true));
			lst.add(JsonMappingFactory.createAttribute(this, "os_version", "osVersion", String.class).setOptional(true));
			lst.add(JsonMappingFactory.createAttribute(this, "browser_name", "browserName", String.class).setOptional(true));
			lst.add(JsonMappingFactory.createAttribute(this, "browser_version", "browserVersion", String.class).setOptional(true));
			lst.add(JsonMappingFactory.createAttribute(this, "geo_country", "geoCountry", String.class));
			lst.add(JsonMappingFactory.createAttribute(this, "geo_region", "geoRegion", String.class));
			lst.add(JsonMappingFactory.createAttribute(this, "geo_city", "geoCity", String.class));
		}
		catch (MPException e)
		{
			e.handleException();
		}
		return lst;
	}

	public String getOsName()
	{
		return osName;
	}

	public String getOsVersion()
	{
		return osVersion;
	}

	public String getUa()
	{
		return ua;
	}

	/* (non-Javadoc)
	 * @see com.mp.json.IJsonParsable#parseJson(org.json.JSONObject)
	 */
	public void parseJson(JSONObject jObj) throws MPException
	{
		// Unlike getJsonMapping, this does not catch MPException, so any failure from JsonUtils
		// reaches the caller.
		JsonUtils.parseJson(this, jObj);
	}

	/* (non-Javadoc)
	 * @see com.mp.json.IJsonParsable#parseJson(org.json.JSONObject, int)
	 */
	public void parseJson(JSONObject jObj, int version) throws MPException
	{
		// Passes the version number through unchanged to parseJsonAt.
		JsonUtils.parseJsonAt(this, jObj, version);
	}

	/* (non-Javadoc)
	 * @see com.mp.json.IJsonParsable#populateJson(org.json.JSONObject)
	 */
	public void populateJson(JSONObject destJsonObject) throws MPException
	{
		JsonUtils.populateJson(this, destJsonObject);
	}

	/* (non-Javadoc)
	 * @see com.mp.json.IJsonParsable#populateJson(org.json.JSONObject, int)
	 */
	public void populateJson(JSONObject destJsonObject, int version) throws MPException
	{
		// Same as populateJson above, but forwards the version to populateJsonAt.
		JsonUtils.populateJsonAt(this, destJsonObject, version);
	}

	public void setBrowserName(String browserName)
	{
		this.browserName = browserName;
	}

	public void setBrowserVersion(String browserVersion)
	{
		this.browserVersion = browserVersion;
	}

	public void setClientId(String clientId)
	{
		this.clientId = clientId;
	}

	public void setDeviceBrand(String deviceBrand)
	{
		this.deviceBrand = deviceBrand;
	}

	public void setDeviceModel(String deviceModel)
	{
		this.deviceModel = deviceModel;
	}

	public void setDeviceType(String deviceType)
	{
		this.deviceType = deviceType;
	}

	public void setGeoCity(String geoCity)
	{
		this.geoCity = geoCity;
	}

	public void setGeoCountry(String geoCountry)
	{
		this.geoCountry = geoCountry;
	}

	public void setGeoRegion(String geoRegion)
	{
		this.geoRegion = geoRegion;
	}

	public void setIpAddr(String ipAddr)
	{
		this.ipAddr = ipAddr;
	}

	public void setOsName(String osName)
	{
		this.osName = osName;
	}

	public void setOsVersion(String osVersion)
	{
		this.osVersion = osVersion;
	}

	public void setUa(String ua)
	{
		this.ua = ua;
	}

}
