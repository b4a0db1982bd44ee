// Stand-in for Firebase Cloud Messaging's RemoteMessage. FCM delivery is a Google host nothing here can reach, and
// FirebaseMessaging needs an initialised FirebaseApp with Google project options, so the messaging classes are stand-ins.
// A push is its data map; a launcher builds one with the public constructor (or hands the data as Intent extras to
// FirebaseMessagingService, see there).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    /** Builds the data map from a Bundle's String values. */
    public static RemoteMessage fromBundle(Bundle bundle) {
        Map<String, String> data = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String)
                    data.put(key, (String) value);
            }
        }
        return new RemoteMessage(data);
    }

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage" + data;
    }
}
