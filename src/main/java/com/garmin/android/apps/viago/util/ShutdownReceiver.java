/*
 * Receives broadcasts and takes no action, because onReceive has an empty body.
 */
package com.garmin.android.apps.viago.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShutdownReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intentionally does nothing.
    }
}
