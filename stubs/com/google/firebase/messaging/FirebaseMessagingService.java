// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service (so the
// manifest's MESSAGING_EVENT entry works); a run hands it a message by calling onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
