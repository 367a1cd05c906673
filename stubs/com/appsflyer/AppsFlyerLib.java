package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK, an attribution service that can't be had here. It writes what it
 * is handed to the Android log under the tag "AppsFlyer" and keeps the conversion listener, which
 * receives the conversion callbacks.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    /**
     * Public only in this stub, so tests can reach the listener that init was given.
     */
    public AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void init(String key, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        Log.i("AppsFlyer", "init " + key);
    }

    public void setAndroidIdData(String id) {
        Log.i("AppsFlyer", "androidId " + id);
    }

    public void setDebugLog(boolean debug) {
        Log.i("AppsFlyer", "debugLog " + debug);
    }

    public void start(Context context) {
        Log.i("AppsFlyer", "start");
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        Log.i("AppsFlyer", "event " + name + " " + values);
    }
}
