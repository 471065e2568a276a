package com.privizo.encoderm.firebase.notification;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.mp.utils.Logger2;

/**
 * Runs on the IntentService worker thread and handles one intent at a time.
 */
public class FcmRegistrationIntentService extends IntentService {

	private static final String LOG_TAG = "RegIntentService";

	public FcmRegistrationIntentService() {
		super(LOG_TAG);
	}

	/**
	 * Hook for sending the token to a server; does nothing here.
	 *
	 * @param token The new token.
	 */
	private void sendRegistrationToServer(String token) {
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// Access Shared Preferences
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Preferences are fetched before the try so the catch block can write to them.
		try {
			/**
			 * This method returns the same FCM registration token for the instance unless new token is generated.
			 * This may return null if the token has not yet been generated.
			 */
			String token = FirebaseInstanceId.getInstance().getToken();
			// A null or empty token ends the work without touching preferences; the next refresh
			// starts it again.
			if (token == null || token.isEmpty()) {
				Logger2.debug(LOG_TAG, "fcm token is empty / null");
				return;
			}

			Logger2.info(LOG_TAG, "FCM Registration Token: " + token);

			sendRegistrationToServer(token);

		} catch (Exception e) {
			// Only failures write this flag, and this class never sets it to true.
			Logger2.debug(LOG_TAG, "Failed to complete token refresh", e);

			// Mark the token as not sent to the server.
			sharedPreferences.edit().putBoolean(NotificationKeys.KEY_SENT_TOKEN, false).apply();
		}
	}
}
