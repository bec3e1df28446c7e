package com.garmin.android.apps.viago.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for app upgrade broadcasts. Currently does nothing.
 */
public class AppUpgradeReceiver extends BroadcastReceiver {

    /**
     * Receiving the broadcast reads and changes nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
