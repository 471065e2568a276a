// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: keeps the topics it is asked to
// subscribe to (no server is told).
package com.google.firebase.messaging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;

    private final List<String> topics = new ArrayList<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        Log.i(TAG, "subscribeToTopic: " + topic);
        if (!topics.contains(topic)) {
            topics.add(topic);
        }
    }

    /** The topics subscribed to so far. */
    public synchronized List<String> getTopics() {
        return new ArrayList<>(topics);
    }
}
