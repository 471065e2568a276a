// Stand-in for Firebase Analytics: logs and keeps the screen names and events (with their
// bundles) it is given, instead of sending them to Google's servers.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final List<String> screens = new ArrayList<>();
    private final List<LoggedEvent> events = new ArrayList<>();

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    /** An event as it was logged. */
    public static class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "setCurrentScreen: " + screenName + " (" + screenClassOverride + ")");
        screens.add(screenName);
    }

    public synchronized void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent: " + name + " " + params);
        events.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
    }

    /** The screen names set so far, oldest first. */
    public synchronized List<String> getScreens() {
        return new ArrayList<>(screens);
    }

    /** The events logged so far, oldest first. */
    public synchronized List<LoggedEvent> getEvents() {
        return new ArrayList<>(events);
    }
}
