/*
 * Runs a Google Play license check through the licensing library and turns its results into the
 * app's four outcomes on LicenseManagerCallback. The constructor sets up a ServerManagedPolicy,
 * whose stored data is tied to this package name and device identifier, and a LicenseChecker that
 * is given a public key built from five pieces. checkLicense starts the check with this object as
 * the library callback. allow, dontAllow and applicationError then forward each result to the
 * callback passed at construction, which must not be null.
 */
package com.garmin.android.apps.viago.hybrid.license;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.utils.KeyUtils;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Obfuscator;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;

/**
 * Google Play implementation of the <code>LicenseManager</code> interface.
 * 
 */
public class GooglePlayLicenseManager implements LicenseManager, LicenseCheckerCallback {

    private static final String TAG = GooglePlayLicenseManager.class.getSimpleName();

    // Placeholder salt
    private static final byte[] SALT = new byte[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    };

    private LicenseChecker licenseChecker;
    private LicenseManagerCallback callback;

    public GooglePlayLicenseManager(Context context, LicenseManagerCallback callback) {
        this.callback = callback;

        // Initialize the LicenseChecker.
        Obfuscator obfuscator = new AESObfuscator(SALT, context.getPackageName(),
                NavigationApplication.getDeviceIdentifier());

        Policy policy = new ServerManagedPolicy(context, obfuscator);
        // The five pieces are joined in order 1 to 5; changing the order or count changes the key
        // string the checker verifies responses against.
        licenseChecker = new LicenseChecker(context, policy,
                KeyUtils.getKeyPiece(1) +
                KeyUtils.getKeyPiece(2) +
                KeyUtils.getKeyPiece(3) +
                KeyUtils.getKeyPiece(4) +
                KeyUtils.getKeyPiece(5));
    }

    @Override
    public void checkLicense() {
        Log.d(TAG, "License checking");
        licenseChecker.checkAccess(this);
    }

    @Override
    public void onDestroy() {
        licenseChecker.onDestroy();
        Log.d(TAG, "License checker destroyed");
    }

    @Override
    public void allow(int reason) {
        Log.d(TAG, "License checking result: allow -> reason = " + reason);
        callback.allow();
    }

    @Override
    public void dontAllow(int reason) {
        // Only Policy.RETRY asks the owner to try again; every other denial reason, such as not
        // licensed, becomes a final deny.
        if (reason == Policy.RETRY) {
            Log.d(TAG, "License checking result: don't allow (retry) -> reason = " + reason);
            callback.retry();
        } else {
            Log.d(TAG, "License checking result: don't allow (deny) -> reason = " + reason);
            callback.deny();
        }
    }

    @Override
    public void applicationError(int errorCode) {
        // Library errors, such as a check already in progress or a bad package name, go to error()
        // rather than deny(), so they are not treated as an unlicensed app.
        Log.d(TAG, "License checking error -> errorCode = " + errorCode);
        callback.error();
    }

}
