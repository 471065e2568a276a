/*
 * Callbacks a media player sends to its added listeners; subtitle events also arrive through
 * ISubtitleListener. Nested interfaces group integer codes for buffering info, error kind and
 * error cause.
 */
package com.mp.player2.interfaces;

import com.mp.player2.content.IPlayable;
import com.mp.player2.subtitle.ISubtitleListener;

public interface IMediaPlayerListener extends ISubtitleListener {
	/**
	 * Buffering codes fall in 1001 to 1004. They do not overlap EErrorWhat (1 to 6) or EErrorCode
	 * (0, 101, 201, 301).
	 */
	interface EBufferState {
		int BUFFERING_TIMEOUT = 1001;
		int MEDIA_INFO_BUFFERING_START = 1002;
		int MEDIA_INFO_BUFFERING_END = 1003;
		int MEDIA_INFO_VIDEO_RENDERING_START	= 1004;
	}

	interface EErrorWhat {
		int ePrepare = 1;
		int eSeek = 2;
		int eCallback = 3;
		int eCallbackUnknow = 4;
		int eCallbackDRM = 5;
		int eCallbackNetwork = 6;
	}

	interface EErrorCode {
		int eUnknown = 0;
		int eIO = 101;
		int eAggregate	= 201;
		int eTimeout	= 301;
	}

	void onPrepare(IMediaPlayer player, IPlayable item);
	void onPlay(IMediaPlayer player, IPlayable item);
	void onPause(IMediaPlayer player, IPlayable item);
	void onResume(IMediaPlayer player,  IPlayable item);
	void onStop(IMediaPlayer player, IPlayable item);
	void onInfo(IMediaPlayer player, int arg1, int arg2);
	/**
	 * onError and onWarning pass two untyped Objects, so a listener must check their types before
	 * casting.
	 */
	void onError (IMediaPlayer player, Object obj, Object arg2);
	void onWarning(IMediaPlayer player, Object obj, Object arg2);

	@Deprecated
	void onWaiting(IMediaPlayer player, IPlayable item);
	@Deprecated
	void onSeekComplete (IMediaPlayer player, IPlayable item);
	@Deprecated
	void onTimeChanged(IMediaPlayer player, long currentTime, long totalTime);

	void onEnd(IMediaPlayer player, IPlayable item);

	@Deprecated
	void onMediaStreamUpdate(IMediaPlayer player, IPlayable item);

	/**
	 * The only callback that returns a value; every other callback is void.
	 */
	@Deprecated
	boolean willChangeNextMedia(IPlayable item);

	void onMediaChanged(IPlayable item);
}
