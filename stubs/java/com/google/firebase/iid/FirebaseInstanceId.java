// Stand-in for Firebase's FirebaseInstanceId (its token comes from Google's FCM host, which nothing here can reach).
// getToken() makes a random token once per install and keeps it in the app's SharedPreferences file
// "firebase_instance_id_standin", so it stays the same until the app's data is wiped or deleteInstanceId() drops it.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final String PREFS = "firebase_instance_id_standin";
    private static FirebaseInstanceId instance;
    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null)
            instance = new FirebaseInstanceId();
        return instance;
    }

    public synchronized String getToken() {
        if (token != null)
            return token;
        Context context = ActivityThread.currentApplication();
        // With no application context, the token is kept only in memory.
        SharedPreferences prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs != null)
            token = prefs.getString("token", null);
        // Made at once, so this is never null, unlike Firebase, whose getToken() gives null until
        // a token has been fetched.
        if (token == null) {
            byte[] id = new byte[8];
            byte[] secret = new byte[96];
            SecureRandom random = new SecureRandom();
            random.nextBytes(id);
            random.nextBytes(secret);
            int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
            token = Base64.encodeToString(id, flags) + ":" + Base64.encodeToString(secret, flags);
            if (prefs != null)
                prefs.edit().putString("token", token).apply();
        }
        return token;
    }

    /** Drops the token (as FCM's deleteInstanceId does); the next getToken() makes a new one. */
    public synchronized void deleteInstanceId() {
        token = null;
        Context context = ActivityThread.currentApplication();
        if (context != null)
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("token").apply();
    }
}
