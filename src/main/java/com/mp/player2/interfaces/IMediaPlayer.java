/*
 * Contract for a media player that plays a single URI or items by index, drawing onto a Surface or
 * SurfaceHolder. It reports events to added IMediaPlayerListener objects and renders subtitles
 * into a supplied view. PlayerApplication stores one shared instance of it.
 */
package com.mp.player2.interfaces;

import android.graphics.Rect;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mp.player2.BaseMediaStream;
import com.mp.player2.EPlayerState;
import com.mp.player2.MediaSource;
import com.mp.player2.content.IPlayable;
import com.mp.player2.subtitle.SubtitleList;

public interface IMediaPlayer {
	void addListener(IMediaPlayerListener listener);
	void clearView();
	/**
	 * Takes a bare Uri instead of an IPlayable.
	 */
	void setSingleMedia(Uri url);
	IPlayable getCurrentMedia ();
	long getCurrentPosition();
	EPlayerState getCurrentState ();
	long getDuration();
	MediaSource getMediaSource ();
	BaseMediaStream getMediaStream ();
	String getTypeString();

	String getVersion();

	Rect getVideoSize();

	boolean isPlayerThreadBusy();


	boolean isPlaying();
	boolean isVideoPrepared();
	void next();
	void pause();
	void play();
	void playAtIndex (int index);
	void prepare();
	void prev();
	void release();
	void removeListener(IMediaPlayerListener listener);
	void reset();
	void seek(long positionMs);
	/**
	 * Subtitles can be supplied with a top-rendering flag here or through setSubtitleList. setTTML
	 * passes the font color and size as strings.
	 */
	void setSubtitle (SubtitleList subtitleList, boolean isTopRendering);
	void setSubtitleView (FrameLayout viewGroup);
	void setSubtitleView (ImageView imageView);
	void setSubtitleLayout (View view);
	void setSubtitleList (SubtitleList subtitleList);
	void setTTML(String fontColor, String fontSize, boolean isTopRendering);
	void setView(Surface surface);
	void setView(SurfaceHolder surfaceHolder);
	/**
	 * startSubtitleTimerTask and stopSubtitleTimerTask are a separate pair from play and stop.
	 */
	void startSubtitleTimerTask();
	void stop();
	void stopSubtitleTimerTask();
	/**
	 * Declares a checked Exception, so every caller must catch or rethrow it.
	 */
	void updateMediaStream(BaseMediaStream mediaStream) throws Exception;

	/**
	 * Each trigger method takes the item that the event concerns, matching the item argument of
	 * the listener callbacks.
	 */
	void triggerPause(IPlayable item);
	void triggerPlay(IPlayable item);
	void triggerStop(IPlayable item);
	void triggerWaiting(IPlayable item);
}
