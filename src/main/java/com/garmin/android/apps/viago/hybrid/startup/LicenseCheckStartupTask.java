/*
 * Serial startup step that turns an asynchronous license check into a blocking result. run starts
 * the check, then waits on the license manager's monitor until a callback stores a StartupResult
 * and notifies. allow yields success, while retry, error and deny yield codes 3, 4 and 5. The
 * manager is destroyed after the wait, and the stored result is returned.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.license.GooglePlayLicenseManager;
import com.garmin.android.apps.viago.hybrid.license.LicenseManager;
import com.garmin.android.apps.viago.hybrid.license.LicenseManagerCallback;
import com.garmin.android.framework.garminonline.Log;

public class LicenseCheckStartupTask extends SerialStartupTask {

    private static final String LOGTAG = LicenseCheckStartupTask.class.getSimpleName();

    private LicenseManager mLicenseManager;

    private Context mContext;

    private StartupResult mResult;

    public LicenseCheckStartupTask(Context context) {
        mContext = context;

        // Field initializers run before the constructor body, so the callback below is already
        // assigned when it is passed here.
        mLicenseManager = new GooglePlayLicenseManager(mContext, mLicenseManagerCallback);
    }

    @Override
    public StartupResult run() {
        mLicenseManager.checkLicense();
        synchronized (mLicenseManager) {
            try {
                Log.d(LOGTAG, "wait: " + mLicenseManager);
                // Checking mResult under the same lock that wakeUp takes means a callback that
                // already fired is not missed by an endless wait.
                if (mResult == null) {
                    mLicenseManager.wait();
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and run then returns whatever mResult holds,
                // which may be null.
                Log.d(LOGTAG, null, e);
            }
        }

        mLicenseManager.onDestroy();

        return mResult;
    }

    private LicenseManagerCallback mLicenseManagerCallback = new LicenseManagerCallback() {

        @Override
        public void retry() {
            Log.d(LOGTAG, "retry");
            mResult = StartupResult.createStartupResult(3);
            wakeUp();
        }

        @Override
        public void error() {
            Log.d(LOGTAG, "error");
            mResult = StartupResult.createStartupResult(4);
            wakeUp();
        }

        @Override
        public void deny() {
            Log.d(LOGTAG, "deny");
            mResult = StartupResult.createStartupResult(5);
            wakeUp();
        }

        @Override
        public void allow() {
            Log.d(LOGTAG, "allow");
            mResult = StartupResult.createSuccessStartupResult();
            wakeUp();
        }

        private void wakeUp() {
            synchronized (mLicenseManager) {
                Log.d(LOGTAG, "notify: " + mLicenseManager);
                mLicenseManager.notify();
            }
        }
    };
}
