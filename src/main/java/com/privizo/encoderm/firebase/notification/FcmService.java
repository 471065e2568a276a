/*
 * Receives FCM messages and turns each one into a system notification whose tap restarts the app
 * at SplashActivity. Values from the data payload win; the notification payload's title and body
 * only fill in a data value that is missing or blank. When the data payload carries a url,
 * DeeplinkParser may add a keyword extra to the launch intent; without a url the intent has no
 * extras. Both the notification id and the PendingIntent request code come from the clock, so
 * messages arriving in different milliseconds do not replace each other.
 */
package com.privizo.encoderm.firebase.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mp.utils.Logger2;
import com.privizo.encoderm.R;
import com.privizo.encoderm.SplashActivity;

public class FcmService extends FirebaseMessagingService {

	public static final String LOG_TAG = "FcmService";

	//notification payload
	public static final String KEY_TITLE = "title";
	public static final String KEY_BODY = "body";

	public static final String KEY_ACTION = "action";
	public static final String KEY_URL = "url";

	private void showNotification(PendingIntent pendingIntent, String title, String body) {

		// Casting the millisecond clock to int keeps its low 32 bits, so the id may be negative.
		// Two notifications posted in the same millisecond share an id, and the later one replaces
		// the earlier.
		int id = (int) System.currentTimeMillis();
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(title)
				.setContentText(body)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(body))
				.setContentIntent(pendingIntent)
				.setTicker(body)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
				.setColor(ContextCompat.getColor(this, R.color.colorPrimary))
				.setAutoCancel(true);

		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, mBuilder.build());
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {

		Logger2.debug(LOG_TAG, "FCM Message Id: " + remoteMessage.getMessageId());
		Logger2.debug(LOG_TAG, "FCM Notification Message: " + remoteMessage.getNotification());

		// title and message stay null if neither payload provides them, and the notification is
		// still shown.
		String title = null;
		String message = null;

		String action = null;
		String url = null;

		// If notification contains a data payload, it is handled here
		if (remoteMessage.getData().size() > 0) {
			Logger2.debug(LOG_TAG, "FCM data payload: " + remoteMessage.getData());
			title = remoteMessage.getData().get(KEY_TITLE);
			message = remoteMessage.getData().get(KEY_BODY);
			action = remoteMessage.getData().get(KEY_ACTION);
			url = remoteMessage.getData().get(KEY_URL);
		}

		// If notification contains a payload, it is handled here
		if (remoteMessage.getNotification() != null) {
			Logger2.debug(LOG_TAG, "FCM Notification Body: " + remoteMessage.getNotification().getBody());

			if (title == null || title.trim().isEmpty()) {
				title = remoteMessage.getNotification().getTitle();
			}
			if (message == null || message.trim().isEmpty()) {
				message = remoteMessage.getNotification().getBody();
			}
		}

		PendingIntent pendingIntent;
		// A request code per message keeps each notification's PendingIntent separate.
		int requestCode = (int) System.currentTimeMillis();
		if (url != null) {
			Intent restartIntent = new Intent(this, SplashActivity.class);
			// makeRestartActivityTask clears any existing task and starts SplashActivity as its
			// root.
			Intent newIntent = Intent.makeRestartActivityTask(restartIntent.getComponent());

			Bundle extras = new Bundle();
			// extras stays empty unless the deeplink matches a keyword search, so a url alone adds
			// no keyword.
			DeeplinkParser.parseDeeplink(extras, action, url);
			newIntent.putExtras(extras);

			// Its own request code gives this message its own PendingIntent, and
			// FLAG_UPDATE_CURRENT only sets this message's extras on it.
			pendingIntent = PendingIntent.getActivity(this, requestCode, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			Intent intent = new Intent(this, SplashActivity.class);
			Intent newIntent = Intent.makeRestartActivityTask(intent.getComponent());
			pendingIntent = PendingIntent.getActivity(this, requestCode, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		showNotification(pendingIntent, title, message);
	}
}
