/*
 * Holds an account code and a project id and plugs them into the com.mp.json library through
 * IJsonParsable. getJsonMapping lists which JSON key goes with which field and type. The parse and
 * populate methods hand this object to JsonUtils, and their versioned forms pass the version
 * through unchanged.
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
class AccountInfo implements IJsonParsable
{
	private String accCode;
	private int projId;

	public AccountInfo()
	{
	}
	
	public AccountInfo(String accCode, int projId)
	{
		this.accCode = accCode;
		this.projId = projId;
	}
	
	public String getAccCode()
	{
		return accCode;
	}

	/* (non-Javadoc)
	 * @see com.mp.json.IJsonParsable#getJsonMapping()
	 */
	public List<JsonMapping> getJsonMapping()
	{
		// Each entry pairs a snake_case JSON key with the camelCase field name; Integer.TYPE is
		// the primitive int class, matching the int field. If createAttribute throws on proj_id,
		// the exception is handled here and a one-entry list is returned.
		List<JsonMapping> lst = new ArrayList<JsonMapping>();
		try
		{
			lst.add(JsonMappingFactory.createAttribute(this, "acc_code", "accCode", String.class));
			lst.add(JsonMappingFactory.createAttribute(this, "proj_id", "projId", Integer.TYPE));
		}
		catch (MPException e)
		{
			e.handleException();
		}
		return lst;
	}

	public int getProjId()
	{
		return projId;
	}

	/* (non-Javadoc)
	 * @see com.mp.json.IJsonParsable#parseJson(org.json.JSONObject)
	 */
	public void parseJson(JSONObject jObj) throws MPException
	{
		JsonUtils.parseJson(this, jObj);
	}

	/* (non-Javadoc)
	 * @see com.mp.json.IJsonParsable#parseJson(org.json.JSONObject, int)
	 */
	public void parseJson(JSONObject jObj, int version) throws MPException
	{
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
		JsonUtils.populateJsonAt(this, destJsonObject, version);
	}

	public void setAccCode(String accCode)
	{
		this.accCode = accCode;
	}

	public void setProjId(int projId)
	{
		this.projId = projId;
	}

}
