// Stand-in for Firebase's FirebaseInstanceIdService (FCM is a Google host; see FirebaseInstanceId). A plain Service:
// any start Intent (FCM used action com.google.firebase.INSTANCE_ID_EVENT) calls onTokenRefresh, as FCM did when a
// token was first made or changed. Under Robolectric a launcher runs it with
// Robolectric.buildService(TheService.class).create().startCommand(0, 1).
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
