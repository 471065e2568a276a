/*
 * Reacts to a new Firebase instance-ID token by logging it, subscribing this install to the
 * "global" topic and starting FcmRegistrationIntentService, which reads the token again itself.
 */
package com.privizo.encoderm.firebase.notification;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mp.utils.Logger2;

public class FcmIIdService extends FirebaseInstanceIdService {

	private static final String TOPIC_GLOBAL = "global";
	private static final String LOG_TAG = "FirebaseIIDService";

	@Override
	public void onTokenRefresh() {

		// Get updated InstanceID token.
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		Logger2.debug(LOG_TAG, "FCM Token: " + refreshedToken);

		// Subscribe to topic channels
		FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_GLOBAL);

		// Hand the token over to the registration service
		Intent intent = new Intent(this, FcmRegistrationIntentService.class);
		// No token travels in the intent; the service fetches it on its own worker thread.
		startService(intent);
	}
}
