/*
 * Wraps Firebase Analytics behind a lazily created shared instance that records screens, search
 * terms and item events. init must run first: until it sets analytics and context, every send
 * method writes a debug log and returns. setEnabled(false) also reduces every send to a debug log,
 * without clearing the Firebase handle. trackScreen maps a ScreenType to a string resource and
 * hands it to sendScreenName. The item and search methods build a Bundle and route it through
 * logEvent, so the enabled and init checks run twice on that path.
 */
package com.privizo.encoderm.firebase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mp.utils.Logger2;
import com.privizo.encoderm.R;

public class AnalyticsTracker {

	private static final String LOG_TAG = AnalyticsTracker.class.getCanonicalName();
	private static final int MAX_LENGTH = 120;

	public enum EventType {
		SEARCH_KEYWORD,
		SEARCH_POPULAR_HASH_TAG,
		VIDEO_PLAYBACK;
	}

	public static final String EMPTY_VALUE = "--";

	public static enum ScreenType {
		SPLASH,
		SEARCH,
		SEARCH_RESULT,
		SETTINGS,
		VIDEO_PLAYER;
	}
	private Context context = null;

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static AnalyticsTracker instance = null;
	private FirebaseAnalytics analytics;
	private boolean enabled = true;

	public static AnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new AnalyticsTracker();
		}
		return instance;
	}

	/**
	 * Resolves the name through the activity's resources; a ScreenType without a case here leaves
	 * name null, and nothing is sent.
	 */
	public static void trackScreen(@NonNull Activity activity, @NonNull ScreenType screenType) {

		String name = null;
		switch (screenType) {
			case SPLASH:
				name = activity.getResources().getString(R.string.page_splash);
				break;
			case SEARCH:
				name = activity.getResources().getString(R.string.page_search);
				break;
			case SEARCH_RESULT:
				name = activity.getResources().getString(R.string.page_search_result);
				break;
			case SETTINGS:
				name = activity.getResources().getString(R.string.page_settings);
				break;
			case VIDEO_PLAYER:
				name = activity.getResources().getString(R.string.page_video_player);
				break;
		}

		if (name != null) {
			AnalyticsTracker.getInstance().sendScreenName(activity, name);
		}
	}


	public void sendScreenName(@NonNull Activity activity, @NonNull String screenName) {
		Logger2.debug(LOG_TAG, "screenTracker- name: " + screenName);
		// The name is logged before the enabled check, so screens still appear in debug output
		// while tracking is off.
		if (!enabled) {
			return;
		}
		if (analytics == null) {
			Logger2.debug(LOG_TAG, "screenTracker- NOT init yet.");
			return;
		}
		if (activity == null) {
			Logger2.debug(LOG_TAG, "activity cannot be null");
			return;
		}
		// The same string goes in as the screen name and as the class override, so reports show
		// the resource name rather than the activity class.
		analytics.setCurrentScreen(activity, screenName, screenName);
	}

	/**
	 * analytics and context are set together here, so a non-null analytics implies context is
	 * available for logSearch's resource lookup.
	 */
	public void init(Context context) {
		this.context = context;
		analytics = FirebaseAnalytics.getInstance(this.context);
	}

	public void logEvent(@NonNull String key, @NonNull Bundle bundle) {
		Logger2.debug(LOG_TAG, "logEvent- key: " + key + "; value: " + bundle);
		if (!enabled) {
			return;
		}
		if (analytics == null) {
			Logger2.debug(LOG_TAG, "logEvent- NOT init yet.");
			return;
		}

		analytics.logEvent(key, bundle);
	}

	public void logSelectContent(String itemId, String itemName) {

		Logger2.debug(LOG_TAG, "logEvent- id: " + itemId + "; name: " + itemName);
		if (!enabled) {
			return;
		}
		if (analytics == null) {
			Logger2.debug(LOG_TAG, "logEvent- NOT init yet.");
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);

		// Uses Firebase's predefined SELECT_CONTENT event with its standard item id and item name
		// parameters.
		logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
	}

	public void logItemEvent(String eventCategory, String itemId, String itemName) {
		Logger2.debug(LOG_TAG, "logEvent: " + eventCategory + " - itemId: " + itemId + "; itemName: " + itemName);
		if (!enabled) {
			return;
		}
		if (analytics == null) {
			Logger2.debug(LOG_TAG, "logEvent- NOT init yet.");
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);

		// Unlike logSelectContent, the event name comes from the caller.
		logEvent(eventCategory, bundle);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void logSearch(String eventCategory, String searchTerm) {
		Logger2.debug(LOG_TAG, "logEvent: " + eventCategory + " - searchTerm: " + searchTerm);
		if (!enabled) {
			return;
		}
		if (analytics == null) {
			Logger2.debug(LOG_TAG, "logEvent- NOT init yet.");
			return;
		}

		Bundle bundle = new Bundle();
		// The parameter key is itself a string resource, read through the context saved by init.
		bundle.putString(context.getResources().getString(R.string.param_search_term), searchTerm);

		logEvent(eventCategory, bundle);
	}
}
