package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, an analytics service that can't be had here. It writes what it
 * is handed to the Android log under the tag "Firebase".
 */
public class FirebaseAnalytics {
    /**
     * Returns a new object on every call, unlike Firebase, which shares one instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setUserProperty(String name, String value) {
        Log.i("Firebase", "userProperty " + name + "=" + value);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        Log.i("Firebase", "collection " + enabled);
    }

    public void logEvent(String name, Bundle params) {
        Log.i("Firebase", "event " + name + " " + params);
    }
}
