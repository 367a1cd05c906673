/*
 * Callback for one install referrer connection. It reads the referrer from the client it was built
 * with and saves it through the PrefsStore, which writes only when apply is called.
 */
package analytics.sdk.core;

import android.app.Application;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.calbetor.lib.base.PrefsStore;

/**
 * Stores the install referrer under "install_reference" on an OK answer, so that later initialize
 * calls skip the connection. The connection is ended whatever the answer.
 */
public class ReferrerStateListener implements InstallReferrerStateListener {
    private final InstallReferrerClient client;
    private final PrefsStore prefs;

    public ReferrerStateListener(InstallReferrerClient client, PrefsStore prefs, Application application) {
        this.client = client;
        this.prefs = prefs;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        try {
            // Any other answer, such as SERVICE_UNAVAILABLE, stores nothing. The next initialize
            // then connects again, as the test's first two initialize calls show.
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                String referrer = client.getInstallReferrer().getInstallReferrer();
                // Without apply the put would stay pending and unwritten, as AppInfoTest shows for
                // PrefsStore.
                prefs.putString("install_reference", referrer).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the connection is ended even when reading the referrer throws.
        client.endConnection();
    }
}
