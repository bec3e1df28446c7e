package com.garmin.android.apps.viago.profiles;

import android.app.IntentService;
import android.content.Intent;

/**
 * Service started by ProfileManagementReceiver for profile management intents.
 */
public class ProfileManagementService extends IntentService {

    public ProfileManagementService() {
        super("ProfileManagementService");
    }

    /**
     * Forwarded intents arrive here one at a time on the IntentService worker thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

    }

}
