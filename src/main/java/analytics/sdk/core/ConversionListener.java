/*
 * Adapts AppsFlyer's four conversion callbacks to the app's AttributionListener, which may be
 * null. Each callback checks for the listener first. Only the success callback filters and
 * reshapes its data before passing it on; the other three pass their argument through unchanged.
 */
package analytics.sdk.core;

import com.appsflyer.AppsFlyerConversionListener;
import com.plugin.analytics.AttributionListener;

import java.util.Map;

/**
 * Hands AppsFlyer's conversion callbacks to the app's AttributionListener. Without one it does
 * nothing.
 */
public class ConversionListener implements AppsFlyerConversionListener {
    private final AttributionListener listener;

    public ConversionListener(AttributionListener listener) {
        this.listener = listener;
    }

    /**
     * Only conversion data that carries a deep link, under "deep_link_value" or else "af_dp",
     * reaches the listener.
     */
    @Override
    public void onConversionDataSuccess(Map<String, Object> data) {
        if (listener == null) return;
        // The data map is read without a null check, so it must not be null. Example: with both
        // keys set, deep_link_value wins. With only af_dp set, af_dp is read. With neither, af_dp
        // is read, gives null and nothing is called, as the test's empty map shows.
        String paramName = data.get("deep_link_value") != null ? "deep_link_value" : "af_dp";
        Object link = data.get(paramName);
        if (link != null) {
            // The link is passed on as its toString text, together with the key it came from and
            // the whole data map, unfiltered.
            listener.onDeepLink(link.toString(), paramName, data);
        }
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
        if (listener != null) {
            listener.onConversionDataFail(errorMessage);
        }
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> data) {
        if (listener != null) {
            listener.onAppOpenAttribution(data);
        }
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        if (listener != null) {
            listener.onAttributionFailure(errorMessage);
        }
    }
}
