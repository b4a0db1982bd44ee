/*
 * Receives each new Firebase registration token and keeps it in the application object's
 * device-token field, so other code reads the current token there.
 */
package com.zaldetia.mycheckup.components.fcm;

import com.zaldetia.mycheckup.components.UserDefine;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MCFirebaseInstanceIdService extends FirebaseInstanceIdService{
    public MCFirebaseInstanceIdService() {}

    @Override
    public void onTokenRefresh() {
        UserDefine.LOG("MCFirebaseInstanceIdService","onTokenRefresh");
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        UserDefine.LOG("Token",refreshedToken);
        // Each refresh overwrites the previous value; getToken can return null if no token has
        // been generated yet.
        UserDefine.application.strDeviceToken = refreshedToken;
    }
}
