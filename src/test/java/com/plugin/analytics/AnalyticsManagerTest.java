/*
 * Drives AnalyticsManager end to end through the SDK classes on the test classpath, which log each
 * call under their own tag. Each test checks behavior by reading those logs back with logs(tag)
 * and comparing whole sequences. The manager keeps static state across tests, so tearDown stops it
 * and removes the referrer property after every test.
 */
package com.plugin.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import analytics.sdk.core.FacebookEvents;
import analytics.sdk.core.FirebaseEvents;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.calbetor.lib.base.AppInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // stop clears the SDK handles and turns tracking back on. Removing the property makes the
        // referrer client answer SERVICE_UNAVAILABLE again in the next test.
        AnalyticsManager.stop();
        System.clearProperty("install.referrer");
    }

    public static void putMetaData(Application app, String key, String value) {
        // getInternalMutablePackageInfo gives the shadow's own package info. Edits to it are seen
        // by later PackageManager lookups, including AppInfo.getMetaData.
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // metaData is null when the manifest declares none, so a Bundle is created on first use.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(key, value);
    }

    static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        // Each message gets a trailing newline, so a tag with no logs gives "" and several lines
        // compare as one ordered string.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void initializeStartsEachSdk() {
        putMetaData(app, "AppsFlyerLib_key", "af-key");
        putMetaData(app, "flurry_key", "flurry-key");
        AnalyticsManager.initialize(app);

        // Comparing the joined log checks both which AppsFlyer calls were made and their order:
        // init with the meta-data key, the device id, debug logging off, start, then a new_session
        // event with null values.
        assertEquals("init af-key\nandroidId " + AppInfo.getDeviceId(app)
                + "\ndebugLog false\nstart\nevent new_session null\n", logs("AppsFlyer"));
        assertEquals("sdk started\napp activated\nlogger created\n", logs("Facebook"));
        // Only the end is checked, so the builder settings logged before the start are not pinned.
        assertTrue(logs("Flurry").endsWith("start flurry-key\n"));
        // Firebase gets personalized ads allowed and collection enabled. Its event names carry the
        // _fba suffix, as new_session_fba shows.
        assertEquals("userProperty allow_personalized_ads=true\ncollection true\nevent new_session_fba null\n",
                logs("Firebase"));
        assertTrue(AnalyticsManager.isInitialized());
    }

    @Test
    public void initializeWithoutMetaDataTakesTheDefaultKeyAndNoFlurry() {
        AnalyticsManager.initialize(app);
        // With no AppsFlyerLib_key meta-data the fixed placeholder key is used. With no
        // flurry_key, Flurry gets no call at all.
        assertTrue(logs("AppsFlyer").startsWith("init YOUR_APPSFLYER_DEV_KEY\n"));
        assertEquals("", logs("Flurry"));
    }

    @Test
    public void anotherProcessTouchesNoSdk() {
        // With the JVM's real pid, AppInfo reports a process name other than the package, as
        // AppInfoTest shows. So initialize touches no SDK and the manager stays uninitialized.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        AnalyticsManager.initialize(app);
        assertEquals("", logs("AppsFlyer") + logs("Firebase"));
        assertFalse(AnalyticsManager.isInitialized());
    }

    @Test
    public void installReferrerIsStoredOnceAndThenNotAsked() {
        AnalyticsManager.initialize(app);
        // Without the property the client answers SERVICE_UNAVAILABLE. The connection opens and
        // ends, but nothing is stored in the "analysis" preferences.
        assertEquals("connection started\nconnection ended\n", logs("InstallReferrer"));
        assertEquals("", app.getSharedPreferences("analysis", 0).getString("install_reference", ""));

        System.setProperty("install.referrer", "utm_source=store");
        AnalyticsManager.initialize(app);
        assertEquals("utm_source=store", app.getSharedPreferences("analysis", 0).getString("install_reference", ""));

        // Clearing the log isolates the third initialize, which opens no connection because a
        // referrer is already stored.
        ShadowLog.clear();
        AnalyticsManager.initialize(app);
        assertEquals("", logs("InstallReferrer"));
    }

    @Test
    public void conversionCallbacksReachTheAttributionListener() {
        List<String> calls = new ArrayList<>();
        // The proxy records each call as its name plus the first argument. Only a call with more
        // than two arguments, here onDeepLink, also gets its second, the paramName.
        AnalyticsManager.initialize(app, (AttributionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AttributionListener.class},
                (proxy, method, args) -> calls.add(method.getName() + " " + args[0]
                        + (args.length > 2 ? " " + args[1] : ""))));
        // This field holds the conversion listener that AnalyticsManager passed to init.
        AppsFlyerConversionListener conversion = AppsFlyerLib.getInstance().listener;
        Map<String, Object> data = new HashMap<>();
        // The empty map finds no link and records nothing. af_dp alone, then both keys with
        // deep_link_value preferred, give the two onDeepLink entries.
        conversion.onConversionDataSuccess(data);
        data.put("af_dp", "app://dp");
        conversion.onConversionDataSuccess(data);
        data.put("deep_link_value", "app://value");
        conversion.onConversionDataSuccess(data);
        conversion.onConversionDataFail("e1");
        conversion.onAttributionFailure("e2");
        conversion.onAppOpenAttribution(new HashMap<>());

        assertEquals(List.of("onDeepLink app://dp af_dp", "onDeepLink app://value deep_link_value",
                "onConversionDataFail e1", "onAttributionFailure e2", "onAppOpenAttribution {}"), calls);

        // Without an AttributionListener the callbacks do nothing.
        AnalyticsManager.initialize(app);
        // Re-initializing without a listener replaces the stored one. These calls only have to run
        // without throwing.
        AppsFlyerLib.getInstance().listener.onConversionDataSuccess(data);
        AppsFlyerLib.getInstance().listener.onConversionDataFail("e1");
    }

    @Test
    public void eventsLoggedWhilePausedComeOutAtResume() {
        AnalyticsManager.initialize(app);
        // setup takes the activity through create, start and resume, so the pause below is a real
        // foreground exit.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause();
        // While paused, the one-field JSON event is held by EventTracker, not logged.
        AnalyticsManager.logEvent2(app, "level", "3");
        assertEquals("", logs("EventTracker"));

        activity.resume();
        AnalyticsManager.logEvent2(app, "level", "4");
        // resume writes the held event first, so level 3 comes out before level 4.
        assertEquals("{\"level\":\"3\"}\n{\"level\":\"4\"}\n", logs("EventTracker"));
    }

    @Test
    public void endSessionReportsTwoSecondsOrMoreThenResets() {
        AnalyticsManager.initialize(app);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // 3500 ms in the foreground is reported as 3, so the duration is cut down to whole
        // seconds, not rounded.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3500));
        activity.pause();
        AnalyticsManager.endSession();

        activity.resume();
        // The second session lasts 1 second, below the two-second floor, so its endSession logs
        // nothing.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.pause();
        AnalyticsManager.endSession();
        AnalyticsManager.stop();

        // The single line shows that the first session counted only its 3.5 s and that the second
        // session's timer restarted at resume.
        assertEquals("sdk_close_session {\"sdk_session_time\":3}\n", logs("EventTracker"));
    }

    @Test
    public void eventsGoToEventTrackerAndFirebase() {
        AnalyticsManager.initialize(app);
        // Drops initialize's own lines, so only the calls below are compared.
        ShadowLog.clear();

        AnalyticsManager.logEvent2(app, "level", "3");
        // The name gets the _fba suffix. The empty name then produces no Firebase line at all.
        AnalyticsManager.logFirebaseEvent("purchase", null);
        AnalyticsManager.logFirebaseEvent("", null);
        AnalyticsManager.setFirebaseUserProperty("google", "id-1");

        assertEquals("{\"level\":\"3\"}\n", logs("EventTracker"));
        // logEvent2 also sets a Firebase user property with the same name and value, which is why
        // level=3 is logged first.
        assertEquals("userProperty level=3\nevent purchase_fba null\nuserProperty google=id-1\n", logs("Firebase"));
    }

    @Test
    public void stopClearsTheHandlesAndTurnsTrackingOn() {
        AnalyticsManager.initialize(app);
        // Tracking is turned off here so the test can show that stop turns it back on.
        AnalyticsManager.disableTracking();
        assertFalse(AnalyticsManager.isTracking());

        AnalyticsManager.stop();
        ShadowLog.clear();
        // With the handle cleared by stop, this call reaches no SDK and leaves no log line.
        AnalyticsManager.logFirebaseEvent("purchase", null);

        assertEquals("", logs("Firebase"));
        assertNull(FirebaseEvents.analytics);
        assertNull(FacebookEvents.logger);
        assertTrue(AnalyticsManager.isTracking());
        assertFalse(AnalyticsManager.isInitialized());
    }
}
