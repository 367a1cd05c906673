/*
 * Callbacks handed to AnalyticsManager.initialize, which wraps them in the ConversionListener
 * given to AppsFlyer.
 */
package com.plugin.analytics;

import java.util.Map;

public interface AttributionListener {
    void onAttributionFailure(String errorMessage);

    void onConversionDataFail(String errorMessage);

    void onDeepLink(String deepLinkString, String paramName, Map paramsMap);

    void onAppOpenAttribution(Map paramsMap);
}
