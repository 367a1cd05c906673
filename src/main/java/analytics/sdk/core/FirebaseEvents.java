/*
 * A static handle shared across the process; the tests see no Firebase logging while it is null
 * after stop.
 */
package analytics.sdk.core;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The Firebase handle that AnalyticsManager sets on initialize and clears on stop.
 */
public class FirebaseEvents {
    public static FirebaseAnalytics analytics;
}
