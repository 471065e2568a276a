/*
 * The contract a player uses for a playable item: its type, id, title, stream and DRM details, and
 * a start/end time window. resetPlayback clears playback state.
 */
package com.mp.player2.content;

import android.net.Uri;

public interface IPlayable {
	void resetPlayback();
	int getContentType();
	String getDrmUrl();
	long getEndTime();
	long getId();
	String getPermit();
	long getStartTime();
	String getTitle();
	Uri getThumbnailUrl();
	Uri getUrl();
	void setDrmUrl(String drmUrl);
	void setEndTime(long endTime);
	void setPermit(String permit);
	void setStartTime(long startTime);
	void setUrl(Uri url);
}
