/*
 * Holds the state of one entry in a video list: name, title, duration, rating, playback progress
 * and state, request headers and subtitles, plus the views currently bound to the entry. The views
 * and bitmap are only stored and handed back; nothing here draws them. A short random token is
 * created lazily for each entry and stays the same until it is regenerated. A static helper turns
 * a count of seconds into clock text.
 */
package com.mp.player2.listview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoData{	
	private final static String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	/**
	 * Shared by every instance and by randomString, so all tokens draw from one generator.
	 */
	private static SecureRandom random = new SecureRandom();
	/* Random strings generation */
    public static String randomString( int len ){
        StringBuilder sb = new StringBuilder( len );
        for( int i = 0; i < len; i++ ) 
           sb.append( ALPHABET.charAt( random.nextInt(ALPHABET.length() )));
        return sb.toString();
    }
    
    private String token;
	private String name;
	private String imageUrl;
	private long duration;
	private ImageView imageView;
	private FrameLayout container;
	private View progressView;
	private View overlayView;
	private int progress;
	private long timestamp;
	private boolean selected;
	private boolean enabled;
	private int index;
	private WeakReference<Bitmap> thumbnailRef;
	private String filePath;
	private List<ExternalSubtitle> subtitles = new ArrayList<ExternalSubtitle>();
    private HashMap<String, String> headers=new HashMap<String, String>();
    private View itemView;
    private String title;
    private int sortOrder;
    private int rating;
    /**
     * Starts at -1, which is what getPlaybackState returns until setPlaybackState is called.
     */
    private int playbackState=-1;
	
	public VideoData(String name) {
		super();
		this.name = name;
	}

	
	public String getName() {
		return name;
	}

	public void setPlaybackState(int playbackState) {
		this.playbackState = playbackState;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * A null bitmap is ignored and leaves any earlier reference in place. The bitmap is held
	 * weakly, so once nothing else references it getThumbnail can return null.
	 */
	public void setThumbnail(Bitmap thumbnail) {
		if (thumbnail != null) {
			thumbnailRef = new WeakReference<Bitmap>(thumbnail);
		}
	}

	public void setItemView(View itemView) {
		this.itemView = itemView;
	}

	public void setContainer(FrameLayout container) {
		this.container = container;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Copies the entries into this entry's own map instead of keeping the caller's map; null just
	 * empties it.
	 */
	public void setHeaders(HashMap<String, String> headers) {
		this.headers.clear();
		if (headers != null)
			this.headers.putAll(headers);
	}
	
	/**
	 * Copies into the owned list; a null argument throws from addAll after the old entries have
	 * already been cleared.
	 */
	public void setSubtitles(List<ExternalSubtitle> subtitles) {
		this.subtitles.clear();
		this.subtitles.addAll(subtitles);
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOverlayView(View view) {
		overlayView = view;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Bitmap getThumbnail() {
		return thumbnailRef == null ? null : thumbnailRef.get();
	}
	
	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setProgressView(View progressView) {
		this.progressView = progressView;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	public void setImageUrl(String url) {
		this.imageUrl = url;
	}


	/**
	 * Returns the owned map itself, so changes made by the caller change this entry's headers.
	 */
	public HashMap<String, String> getHeaders() {
		return headers;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public View getItemView() {
		return itemView;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public View getOverlayView() {
		return overlayView;
	}

	public View getProgressView() {
		return progressView;
	}

	public FrameLayout getContainer() {
		return container;
	}

	public List<ExternalSubtitle> getSubtitles() {
		return subtitles;
	}

	public String getTitle() {
		return title;
	}

	public int getPlaybackState() {
		return playbackState;
	}

	/**
	 * A null, empty or whitespace-only token is replaced by five random characters, one of 62^5 =
	 * 916,132,832 possibilities. The same token is then returned on every later call until
	 * regenerateToken.
	 */
	public String getToken() {
		if(token==null || TextUtils.isEmpty(token.trim())){
			token=randomString(5);
		}
		return token;
	}

	public String regenerateToken() {
		token=randomString(5);
		return token;
	}

	public long getDuration() {
		return duration;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getProgress() {
		return progress;
	}

	public int getRating() {
		return rating;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public int getIndex() {
		return index;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Minutes wrap at 60 and hours are shown only when non-zero: 3725 gives hour 1, min 2, sec 5
	 * and so 01:02:05, while 125 gives 02:05.
	 */
	public static synchronized String formatTime(int seconds) {
	    int sec = seconds % 60;
	    int min = (seconds / 60) % 60;
	    int hour = seconds / 3600;
	    if (hour >= 1)
	        return String.format("%02d:%02d:%02d", hour, min, sec);
	    else
	        return String.format("%02d:%02d", min, sec);
	}
}
