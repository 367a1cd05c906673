/*
 * Holds one static logger for the whole process; its default is null.
 */
package analytics.sdk.core;

import com.facebook.appevents.g;

/**
 * The Facebook logger that AnalyticsManager creates once on initialize and clears on stop.
 */
public class FacebookEvents {
    public static g logger;
}
