/*
 * Forwards selected system and app broadcasts to ProfileManagementService, copying the action so
 * the service knows what to do. Data-cleared events are forwarded only when the cleared package is
 * com.android.launcher. Boot, reload, restore-defaults and wallpaper-change broadcasts are
 * forwarded unconditionally.
 */
package com.garmin.android.apps.viago.profiles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listen for intents that should trigger something in profile management service.
 */
public class ProfileManagementReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_DATA_CLEARED)) {
            String data = intent.getDataString();
            // The data string has the form "package:<name>", so stripping the prefix leaves the
            // bare package name: "package:com.android.launcher" becomes "com.android.launcher".
            data = data.replace("package:", "");
            if (data.equals("com.android.launcher")) {
                Intent serviceIntent = new Intent(context, ProfileManagementService.class);
                serviceIntent.setAction(intent.getAction());
                // Only this branch also passes the data URI along to the service.
                serviceIntent.setData(intent.getData());
                context.startService(serviceIntent);
            }
        }
        else if (action.equals(Intent.ACTION_BOOT_COMPLETED) ||
                 action.equals("com.garmin.android.RELOAD_PROFILES")) {
            Intent serviceIntent = new Intent(context, ProfileManagementService.class);
            serviceIntent.setAction(intent.getAction());
            context.startService(serviceIntent);
        }
        else if (action.equals("com.garmin.android.RESTORE_DEFAULT_PROFILES") ||
                action.equals(Intent.ACTION_WALLPAPER_CHANGED) ||
                action.equals("android.intent.action.LIVE_WALLPAPER_CHANGED")) {
            Intent serviceIntent = new Intent(context, ProfileManagementService.class);
            serviceIntent.setAction(intent.getAction());
            context.startService(serviceIntent);
        }
    }

}
