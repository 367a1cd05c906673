/*
 * Static entry point that sets up and drives several analytics SDKs for the app's main process.
 * initialize configures AppsFlyer with a dev key from manifest meta-data and the AppInfo device
 * ID, registers one shared activity-lifecycle callback, and sets up the Facebook and Firebase
 * loggers and an install-referrer request when those classes can be loaded. It then logs a
 * new_session event and marks itself initialized. onResume and onPause bracket foreground time
 * into sessionTime and endSession reports it. The logging methods forward to EventTracker only
 * after initialize, while Firebase calls depend on the shared FirebaseEvents.analytics that stop
 * clears.
 */
package com.plugin.analytics;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import analytics.sdk.core.ActivityTracker;
import analytics.sdk.core.ConversionListener;
import analytics.sdk.core.EventTracker;
import analytics.sdk.core.FacebookEvents;
import analytics.sdk.core.FirebaseEvents;
import analytics.sdk.core.ReferrerStateListener;

import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AppsFlyerLib;
import com.facebook.g;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.calbetor.lib.base.AppInfo;
import com.calbetor.lib.base.PrefsStore;

import org.json.JSONObject;

public class AnalyticsManager {
    public static int sessionCount;
    private static boolean tracking = true;
    private static boolean initialized = false;

    /**
     * Foreground time in whole seconds, summed over onPause calls until endSession or
     * resetSessionTime zeroes it.
     */
    private static long sessionTime = 0;
    /**
     * SystemClock.elapsedRealtime in milliseconds at the last onResume after initialize.
     */
    private static long resumedAt = 0;
    /**
     * One shared instance, so the unregister before register in initialize keeps repeated calls
     * from adding it twice.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityTracker();

    public static boolean isTracking() {
        return tracking;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static long resetSessionTime() {
        sessionTime = 0;
        return sessionTime;
    }

    public static boolean disableTracking() {
        tracking = false;
        return tracking;
    }

    public static void initialize(Application application) {
        initialize(application, null);
    }

    public static void initialize(Application application, AttributionListener attributionListener) {

        String devKey = "YOUR_APPSFLYER_DEV_KEY";

        // Runs only in the process named exactly like the package; other processes return early
        // and initialized stays false.
        if (!AppInfo.isCurrentProcess(application, application.getPackageName())) {
            return;
        }

        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data makes metaData null and throws here, which the catch absorbs,
            // keeping the default key.
            String manifestKey = appInfo.metaData.getString("AppsFlyerLib_key");
            if (manifestKey != null) {
                devKey = manifestKey;
            }

        } catch (Exception ignored) {
        }

        // attributionListener may be null, as the one-argument initialize passes.
        AppsFlyerLib.getInstance().init(devKey, new ConversionListener(attributionListener), application.getApplicationContext());
        AppsFlyerLib.getInstance().setAndroidIdData(AppInfo.getDeviceId(application));
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().start(application);

        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        if (AppInfo.isClassAvailable("com.facebook.FacebookSdk")) {
            g.c(application);
            com.facebook.appevents.g.a(application);
        }

        // The value must be a string meta-data entry, since this assignment casts it; a missing
        // key gives null and skips the block.
        String flurryKey = AppInfo.getMetaData(application, "flurry_key");

        if (!TextUtils.isEmpty(flurryKey)) {
            c.b.a.b_2.a_2 flurryBuilder = new c.b.a.b_2.a_2();
            flurryBuilder.b(true);
            flurryBuilder.a(true);
            flurryBuilder.c(true);
            flurryBuilder.a(2);
            flurryBuilder.b(c.b.a.f.d);
            flurryBuilder.a(application, flurryKey);
        }

        if (AppInfo.isClassAvailable("com.facebook.FacebookSdk")) {
            // Created once and reused across initialize calls until stop sets it back to null.
            if (FacebookEvents.logger == null) {
                FacebookEvents.logger = com.facebook.appevents.g.b(application);
            }
        }

        if (AppInfo.isClassAvailable("com.google.firebase.analytics.FirebaseAnalytics")) {
            FirebaseEvents.analytics = FirebaseAnalytics.getInstance(application);
            FirebaseEvents.analytics.setUserProperty("allow_personalized_ads", "true");
            FirebaseEvents.analytics.setAnalyticsCollectionEnabled(true);
        }

        if (AppInfo.isClassAvailable("com.android.installreferrer.api.InstallReferrerClient")) {

            try {
                PrefsStore prefs = new PrefsStore(application, "analysis");

                String ref = prefs.getString("install_reference", "");

                // The referrer is requested only while no install_reference string is saved in the
                // analysis preferences.
                if (TextUtils.isEmpty(ref)) {
                    InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(application).build();
                    referrerClient.startConnection(new ReferrerStateListener(referrerClient, prefs, application));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        AppsFlyerLib.getInstance().logEvent(application, "new_session", null);
        // Logged to Firebase as new_session_fba, and only if the Firebase setup above ran.
        logFirebaseEvent("new_session", null);

        new PrefsStore(application, "user").getString("DeepLinkUrl", "");

        // Set last, so onPause, onResume, endSession and the logging calls do nothing for
        // EventTracker until every setup step has run.
        initialized = true;
    }

    public static void stop() {
        // EventTracker is shut down only when initialize has run; the shared loggers are cleared
        // either way, so later Firebase calls become no-ops.
        if (initialized) {
            EventTracker.shutdown();
        }

        if (AppInfo.isClassAvailable("com.facebook.FacebookSdk")) {
            FacebookEvents.logger = null;
        }

        if (AppInfo.isClassAvailable("com.google.firebase.analytics.FirebaseAnalytics")) {
            FirebaseEvents.analytics = null;
        }

        initialized = false;
        tracking = true;
    }

    public static void onPause() {
        if (initialized) {
            // Example: resumedAt 10000 ms and now 13700 ms add 3 seconds; integer division drops
            // the 700 ms.
            sessionTime += (SystemClock.elapsedRealtime() - resumedAt) / 1000;
            EventTracker.pause();
        }
    }

    public static void onResume() {
        if (initialized) {
            resumedAt = SystemClock.elapsedRealtime();
            EventTracker.resume();
        }
    }

    // Reports the accumulated session time once it reaches at least 2, then resets it.
    public static void endSession() {

        if (sessionTime < 2) {
            return;
        }

        // Without initialize the accumulated time is neither reported nor reset.
        if (initialized) {
            try {
                JSONObject json = new JSONObject();
                json.put("sdk_session_time", sessionTime);
                // Reset before sending, so the time is cleared even if trackEvent throws.
                resetSessionTime();
                EventTracker.trackEvent("sdk_close_session", json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Tracks a single key/value pair and mirrors it as a Firebase user property.
    public static void logEvent2(Context context, String key, String value) {
        if (initialized) {
            try {
                JSONObject json = new JSONObject();
                json.put(key, value);
                logEventJson(context, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs even before initialize; it is skipped only while FirebaseEvents.analytics is null.
        setFirebaseUserProperty(key, value);
    }

    public static void logEventJson(Context context, JSONObject json) {
        if (initialized) {
            EventTracker.trackJson(json);
        }
    }

    public static void logFirebaseEvent(String eventName, Bundle bundle) {

        if (AppInfo.isClassAvailable("com.google.firebase.analytics.FirebaseAnalytics")) {
            if (TextUtils.isEmpty(eventName)) return;
            // Every Firebase event name gets the _fba suffix, e.g. purchase becomes purchase_fba;
            // an empty name is dropped first.
            eventName = eventName + "_fba";
            FirebaseAnalytics firebaseAnalytics = FirebaseEvents.analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(eventName, bundle);
            }
        }
    }

    public static void setFirebaseUserProperty(String provider, String platformId) {
        if (AppInfo.isClassAvailable("com.google.firebase.analytics.FirebaseAnalytics")) {
            FirebaseAnalytics firebaseAnalytics = FirebaseEvents.analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setUserProperty(provider, platformId);
            }
        }
    }
}
