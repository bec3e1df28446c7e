/*
 * Runs startup off the main thread and announces the result. IntentService handles each intent on
 * its worker thread, calling StartupEngine.ignite with the GPS-skip flag from the intent, then
 * sends a local broadcast carrying the StartupResult.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.utils.ViagoConstants;

public class StartupService extends IntentService {

    public StartupService() {
        super("StartupService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without the extra, the GPS check runs.
        boolean skipGpsCheck = intent.getBooleanExtra(ViagoConstants.ActivityIntentKeys.EXTRA_SKIP_GPS_CHECK, false);
        StartupResult startupResult = StartupEngine.getInstance(getApplicationContext()).ignite(skipGpsCheck);
        publishStartupComplete(startupResult);
    }

    private void publishStartupComplete(StartupResult startupResult) {
        Intent publishIntent = new Intent("ActivityIntentKeys.STARTUP_COMPLETED_ACTION");

        // A null result gives a broadcast with no result extra.
        if (startupResult != null) {
            publishIntent.putExtra("ActivityIntentKeys.STARTUP_RESULT_EXTRA_KEY", startupResult);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(publishIntent);
    }

}
