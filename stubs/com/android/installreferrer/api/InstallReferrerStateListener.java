package com.android.installreferrer.api;

/**
 * Stand-in for the install referrer service's callback.
 */
public interface InstallReferrerStateListener {
    /**
     * Lacks the Play library's onInstallReferrerServiceDisconnected.
     */
    void onInstallReferrerSetupFinished(int responseCode);
}
