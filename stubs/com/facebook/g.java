package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's start, an ad service that can't be had here. It writes to the
 * Android log under the tag "Facebook".
 */
public class g {
    public static void c(Context context) {
        Log.i("Facebook", "sdk started");
    }
}
