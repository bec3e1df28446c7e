package com.garmin.android.apps.viago.profiles;

import android.app.IntentService;
import android.content.Intent;

import com.garmin.android.apps.viago.settings.SettingsManager;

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
        ProfileManager pm = ProfileManager.instance(this);
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // The ongoing notification does not survive a reboot; the switch only stores the setting.
            if (SettingsManager.getShowProfileNotification(this)) {
                pm.showNotification();
            }
        } else if (ProfileManager.RELOAD_PROFILES_ACTION.equals(action)
                || Intent.ACTION_PACKAGE_DATA_CLEARED.equals(action)) {
            // Announce the active profile again so listeners reload it and its wallpaper is reapplied.
            pm.setCurrentProfile(pm.getActiveProfileId());
        } else if (ProfileManager.RESTORE_DEFAULT_PROFILES_ACTION.equals(action)) {
            pm.restoreProfiles(this);
            // The profile screen waits for this; only registered receivers get it, not the manifest's.
            sendBroadcast(new Intent(ProfileManager.RESTORE_DEFAULT_PROFILES_ACTION).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY));
        } else if (Intent.ACTION_WALLPAPER_CHANGED.equals(action)
                || "android.intent.action.LIVE_WALLPAPER_CHANGED".equals(action)) {
            pm.updateProfileWallpaper(this);
        }
    }

}
