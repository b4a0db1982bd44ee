// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (FCM delivery is a Google host; see RemoteMessage).
// A plain Service: a start Intent with action MESSAGING_EVENT (or none) hands its String extras to onMessageReceived as
// the message data; action NEW_TOKEN with extra "token" calls onNewToken. Under Robolectric a launcher delivers a push
// with Robolectric.buildService(TheService.class, intent).create().startCommand(0, 1), or calls onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction()))
                onNewToken(intent.getStringExtra("token"));
            else if (intent.getExtras() != null)
                onMessageReceived(RemoteMessage.fromBundle(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
