/*
 * Walks through a host app's use of the library in order. It sets manifest meta-data, initializes
 * with an AttributionListener as Application.onCreate would, brings an activity to the foreground
 * and logs an event. It then lets five seconds pass, pauses, ends the session and stops.
 * Robolectric's log is printed to standard output so each SDK call can be read, and nothing is
 * asserted.
 */
package example;

import android.app.Activity;
import android.app.Application;

import com.plugin.analytics.AnalyticsManager;
import com.plugin.analytics.AnalyticsManagerTest;
import com.plugin.analytics.AttributionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Map;

/**
 * A host app's part, with Robolectric as the Android host: mvn -q test -Dtest=HostAppExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {
    @Test
    public void run() {
        // Without this, the SDK log lines stay in Robolectric's buffer and are never printed.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // What the app's manifest gives as <meta-data> in <application>.
        AnalyticsManagerTest.putMetaData(app, "AppsFlyerLib_key", "example-af-key");
        AnalyticsManagerTest.putMetaData(app, "flurry_key", "example-flurry-key");

        // Application.onCreate
        AnalyticsManager.initialize(app, new AttributionListener() {
            public void onAttributionFailure(String errorMessage) {
                System.out.println("attribution failed: " + errorMessage);
            }

            public void onConversionDataFail(String errorMessage) {
                System.out.println("conversion failed: " + errorMessage);
            }

            // Receives the link text, the key it was found under (deep_link_value or af_dp) and
            // the full conversion data map.
            public void onDeepLink(String deepLinkString, String paramName, Map paramsMap) {
                System.out.println("deep link: " + deepLinkString);
            }

            public void onAppOpenAttribution(Map paramsMap) {
                System.out.println("app open: " + paramsMap);
            }
        });

        // setup brings the activity to resumed, so the later pause and endSession have a
        // foreground session to close.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        AnalyticsManager.logEvent2(app, "level", "3");
        // Five seconds is above the two-second floor, so endSession logs sdk_close_session with
        // sdk_session_time 5.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        activity.pause();
        AnalyticsManager.endSession();
        // stop clears the SDK handles and marks the manager uninitialized, as AnalyticsManagerTest
        // checks.
        AnalyticsManager.stop();
    }
}
