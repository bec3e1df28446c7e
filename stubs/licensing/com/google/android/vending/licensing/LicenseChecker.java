/*
 * Stand-in for the Google Play licensing library's checker. There is no licence server here: every
 * check is refused (NOT_LICENSED), whatever the key, device or date. Nothing may make it allow.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        // Always refuses; the library asks the policy, then Play's licensing service.
        callback.dontAllow(Policy.NOT_LICENSED);
    }

    public synchronized void onDestroy() {
    }
}
