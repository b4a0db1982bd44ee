// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the real getInstance() needs an initialised FirebaseApp
// with Google project options nothing here can give, and topic subscriptions live on Google's FCM host. This keeps the
// set of subscribed topics in memory (per process) so a test or launcher can read it and deliver topic pushes.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Set<String> topics = new TreeSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null)
            instance = new FirebaseMessaging();
        return instance;
    }

    public void subscribeToTopic(String topic) {
        synchronized (topics) {
            // Recorded at once, in this process only, unlike Firebase, which registers the
            // subscription with its servers in the background.
            topics.add(topic);
        }
    }

    public void unsubscribeFromTopic(String topic) {
        synchronized (topics) {
            topics.remove(topic);
        }
    }

    /** The topics subscribed to now, sorted (for tests and the launcher). */
    public Set<String> getSubscribedTopics() {
        synchronized (topics) {
            return Collections.unmodifiableSet(new TreeSet<>(topics));
        }
    }
}
