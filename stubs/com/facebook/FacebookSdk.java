package com.facebook;

/**
 * Stand-in for the Facebook SDK's presence: AnalyticsManager looks this class up by name.
 */
public class FacebookSdk {
}
