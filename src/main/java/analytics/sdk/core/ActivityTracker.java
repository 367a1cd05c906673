/*
 * Forwards activity lifecycle events to AnalyticsManager. Each resume and each pause, from any
 * activity of the application, becomes one static call, and nothing is kept here between calls.
 */
package analytics.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.plugin.analytics.AnalyticsManager;

/**
 * Hands each activity's resume and pause to AnalyticsManager; the other callbacks do nothing.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        // Android pauses the old activity before it resumes the new one, so a switch between two
        // activities reaches the manager as a pause followed by a resume.
        AnalyticsManager.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AnalyticsManager.onPause();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
