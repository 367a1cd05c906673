package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's app events, an ad service that can't be had here. It writes to
 * the Android log under the tag "Facebook".
 */
public class g {
    public static void a(Application application) {
        Log.i("Facebook", "app activated");
    }

    public static g b(Context context) {
        Log.i("Facebook", "logger created");
        return new g();
    }
}
