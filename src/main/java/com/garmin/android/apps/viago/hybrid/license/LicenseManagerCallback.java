/*
 * Receives the outcome of a license check: allowed, denied, retryable or failed.
 */
package com.garmin.android.apps.viago.hybrid.license;

public interface LicenseManagerCallback {
    void allow();
    void deny();
    void retry();
    void error();
}
