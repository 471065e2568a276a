/*
 * Abstract item that stores the IPlayable fields plus program, subtitle and date details.
 * getThumbnailUrl is left for subclasses such as VideoItem. ContentItemBase supplies the id and
 * content type.
 */
package com.mp.player2.content;

import android.net.Uri;

import java.util.Calendar;

public abstract class PlayableItem extends ContentItemBase implements IPlayable {
	protected Calendar contentDate;

	protected String drmUrl;
	protected long endTime;
	protected String permit;
	/**
	 * programId and programDate are longs and stay 0 until set.
	 */
	protected long programId;
	protected long programDate;
	protected long startTime;
	protected String subTitle;
	protected String title;
	protected Uri url;

	@Override
	public void resetPlayback() {
		// Only the time window and url are cleared. The id, title, drmUrl and permit survive, so
		// the same item can be given a new url through setUrl and played again.
		this.startTime = 0;
		this.endTime = 0;
		this.url = null;
	}

	public Calendar getContentDate() {
		return contentDate;
	}

	@Override
	public String getDrmUrl() {
		return drmUrl;
	}

	@Override
	public long getEndTime() {
		return endTime;
	}

	@Override
	public String getPermit() {
		return permit;
	}

	public long getProgramDate() {
		return programDate;
	}

	public long getProgramId() {
		return programId;
	}

	@Override
	public long getStartTime() {
		return startTime;
	}

	public String getSubTitle() {
		return subTitle;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public Uri getUrl() {
		return url;
	}

	public void setContentDate(Calendar contentDate) {
		this.contentDate = contentDate;
	}

	@Override
	public void setDrmUrl(String drmUrl) {
		this.drmUrl = drmUrl;
	}

	@Override
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	@Override
	public void setPermit(String permit) {
		this.permit = permit;
	}

	public void setProgramDate(long programDate) {
		this.programDate = programDate;
	}

	public void setProgramId(long programId) {
		this.programId = programId;
	}

	@Override
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void setUrl(Uri url) {
		this.url = url;
	}
}
