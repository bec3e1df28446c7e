/*
 * Starts a license check and releases the checker's resources when its owner is destroyed.
 */
package com.garmin.android.apps.viago.hybrid.license;

public interface LicenseManager {
    void checkLicense();
    void onDestroy();
}
