/* Stand-in for the Google Play licensing library: the answers of a licence check. */
package com.google.android.vending.licensing;

/**
 * Lacks the library's ERROR_ code constants.
 */
public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
