/*
 * Keeps one process-wide handle to the running application object so that static callers can reach
 * the context, resources and a shared media player without passing references around. The handle
 * is assigned in onCreate. The player reference is only stored here, and callers both set and read
 * it.
 */
package com.mp.player2.application;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDexApplication;

import com.mp.player2.interfaces.IMediaPlayer;

public class PlayerApplication extends MultiDexApplication {
	public static final String				TAG = PlayerApplication.class.getSimpleName();
	public static final String				SLEEP_INTENT_ACTION = "com.mp.player.SleepIntent";

	private IMediaPlayer	mediaPlayer = null;
	private static PlayerApplication		instance;

	@Deprecated
	public static Context getContext() {
		return instance;
	}

	public static PlayerApplication getInstance () {
		return instance;
	}

	public static Resources getAppResources() {
		// Returns null rather than throwing when called before onCreate has run.
		if (instance == null) {
			return null;
		} else {
			return instance.getResources();
		}

	}

	public void setMediaPlayer (IMediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}

	public IMediaPlayer getMediaPlayer () {
		return mediaPlayer;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// All three static getters return null until this assignment runs.
		instance = this;
	}
}
