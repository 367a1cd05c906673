package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

/**
 * Stand-in for the Play Store's install referrer service, which can't be had here. It answers at
 * once: OK with the referrer that the system property "install.referrer" holds, else
 * SERVICE_UNAVAILABLE. It writes to the Android log under the tag "InstallReferrer".
 */
public class InstallReferrerClient {
    public static class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Calls the listener at once, inside this call, unlike the Play library, which answers
     * asynchronously after binding to the Play Store service.
     */
    public void startConnection(InstallReferrerStateListener listener) {
        Log.i("InstallReferrer", "connection started");
        listener.onInstallReferrerSetupFinished(System.getProperty("install.referrer") == null
                ? InstallReferrerResponse.SERVICE_UNAVAILABLE : InstallReferrerResponse.OK);
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        return new ReferrerDetails(System.getProperty("install.referrer"));
    }

    public void endConnection() {
        Log.i("InstallReferrer", "connection ended");
    }
}
