/*
 * Carries one playback record: a sequence number, session and video identifiers, numeric timing
 * values, tm fields, and page and player strings. It plugs these into the com.mp.json library
 * through IJsonParsable. getJsonMapping lists which JSON key goes with which field and type. The
 * parse and populate methods hand the object to JsonUtils, and their versioned forms pass the
 * version through unchanged.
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
class VideoPlaybackEvent implements IJsonParsable
{
	// The primitive fields (seqNo and the six doubles) default to 0 and 0.0 until set; the String
	// fields default to null.
	private int seqNo;
	private String sessionId;
	private String videoCode;
	private double videoLen;
	// position, intervalFrom, intervalTo and duration are independent doubles, and no method here
	// relates one to another.
	private double position;
	private double intervalFrom;
	private double intervalTo;
	private double duration;
	private String tmCampaign;
	private String tmSource;
	private String tmMedium;
	private String tmTerm;
	private String tmContent;
	
	private String referrer;
	private String hostingPage;
	private String player;
	private String playerVersion;
	
	
	public double getDuration()
	{
		return duration;
	}

	public String getHostingPage()
	{
		return hostingPage;
	}

	public double getIntervalFrom()
	{
		return intervalFrom;
	}

	public double getIntervalTo()
	{
		return intervalTo;
	}

	/* (non-Javadoc)
	 * @see com.mp.json.IJsonParsable#getJsonMapping()
	 */
	public List<JsonMapping> getJsonMapping()
	{
		// Seventeen entries, one per field, each pairing a snake_case key with the camelCase field
		// name. Integer.TYPE and Double.TYPE are the primitive int and double classes, matching
		// the primitive fields rather than boxed types.
		List<JsonMapping> lst = new ArrayList<JsonMapping>();
		try
		{
			lst.add(JsonMappingFactory.createAttribute(this, "seq_no", "seqNo", Integer.TYPE));
			lst.add(JsonMappingFactory.createAttribute(this, "session_id", "sessionId", String.class));
			lst.add(JsonMappingFactory.createAttribute(this, "video_code", "videoCode", String.class));
			// video_len is the only numeric entry marked optional; seq_no, session_id, video_code
			// and the four timing values after it are not.
			lst.add(JsonMappingFactory.createAttribute(this, "video_len", "videoLen", Double.TYPE).setOptional(true));
			lst.add(JsonMappingFactory.createAttribute(this, "position", "position", Double.TYPE));
			lst.add(JsonMappingFactory.createAttribute(this, "interval_from", "intervalFrom", Double.TYPE));
			lst.add(JsonMappingFactory.createAttribute(this, "interval_to", "intervalTo", Double.TYPE));
			lst.add(JsonMappingFactory.createAttribute(this, "duration", "duration", Double.TYPE));
			
			// All five tm entries and the four page and player entries below are marked optional,
			// ten optional entries in all.
			lst.add(JsonMappingFactory.createAttribute(this, "tm_campaign", "tmCampaign", String.class).setOptional(true));
			lst.add(JsonMappingFactory.createAttribute(this, "tm_source", "tmSource", String.class).setOptional(true));
			lst.add(JsonMappingFactory.createAttribute(this, "tm_medium", "tmMedium", String.class).setOptional(true));
			lst.add(JsonMappingFactory.createAttribute(this, "tm_term", "tmTerm", String.class).setOptional(true));
			lst.add(JsonMappingFactory.createAttribute(this, "tm_content", "tmContent", String.class).setOptional(true));
			
			lst.add(JsonMappingFactory.createAttribute(this, "referrer", "referrer", String.class).setOptional(true));
			lst.add(JsonMappingFactory.createAttribute(this, "hosting_page", "hostingPage", String.class).setOptional(true));
			lst.add(JsonMappingFactory.createAttribute(this, "player", "player", String.class).setOptional(true));	
			lst.add(JsonMappingFactory.createAttribute(this, "player_version", "playerVersion", String.class).setOptional(true));	
		}
		catch (MPException e)
		{
			// The exception is handled here and the list keeps only the entries added so far, for
			// example four if position fails, so callers get a partial mapping rather than an
			// exception.
			e.handleException();
		}
		return lst;
	}

	public String getPlayer()
	{
		return player;
	}

	public String getPlayerVersion()
	{
		return playerVersion;
	}

	public double getPosition()
	{
		return position;
	}

	public String getReferrer()
	{
		return referrer;
	}

	public int getSeqNo()
	{
		return seqNo;
	}

	public String getSessionId()
	{
		return sessionId;
	}

	public String getTmCampaign()
	{
		return tmCampaign;
	}

	public String getTmContent()
	{
		return tmContent;
	}

	public String getTmMedium()
	{
		return tmMedium;
	}

	public String getTmSource()
	{
		return tmSource;
	}

	public String getTmTerm()
	{
		return tmTerm;
	}

	public String getVideoCode()
	{
		return videoCode;
	}

	public double getVideoLen()
	{
		return videoLen;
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
		// Passes the version through unchanged to parseJsonAt.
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
		// Forwards the version unchanged to populateJsonAt.
		JsonUtils.populateJsonAt(this, destJsonObject, version);
	}

	// Setters store values unchecked, so negative or NaN timings are kept as given.
	public void setDuration(double duration)
	{
		this.duration = duration;
	}

	public void setHostingPage(String hostingPage)
	{
		this.hostingPage = hostingPage;
	}

	public void setIntervalFrom(double intervalFrom)
	{
		this.intervalFrom = intervalFrom;
	}

	public void setIntervalTo(double intervalTo)
	{
		this.intervalTo = intervalTo;
	}

	public void setPlayer(String player)
	{
		this.player = player;
	}

	public void setPlayerVersion(String playerVersion)
	{
		this.playerVersion = playerVersion;
	}

	public void setPosition(double position)
	{
		this.position = position;
	}

	public void setReferrer(String referrer)
	{
		this.referrer = referrer;
	}

	public void setSeqNo(int seqNo)
	{
		this.seqNo = seqNo;
	}

	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	public void setTmCampaign(String tmCampaign)
	{
		this.tmCampaign = tmCampaign;
	}

	public void setTmContent(String tmContent)
	{
		this.tmContent = tmContent;
	}

	public void setTmMedium(String tmMedium)
	{
		this.tmMedium = tmMedium;
	}

	public void setTmSource(String tmSource)
	{
		this.tmSource = tmSource;
	}

	public void setTmTerm(String tmTerm)
	{
		this.tmTerm = tmTerm;
	}

	public void setVideoCode(String videoCode)
	{
		this.videoCode = videoCode;
	}

	public void setVideoLen(double videoLen)
	{
		this.videoLen = videoLen;
	}

}
