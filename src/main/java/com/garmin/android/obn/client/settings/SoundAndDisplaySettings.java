/*
 * Builds the sound and display settings screen from its XML resource and then adjusts single
 * entries. The voice choice is disabled when the subscription check fails, and the HUD menu is
 * disabled or removed depending on Bluetooth and the paid check. The speed limit threshold list is
 * reset while alerts are off, and its labels are switched between metric and imperial.
 */
package com.garmin.android.obn.client.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.garminonline.subscription.SubscriptionManager;

public class SoundAndDisplaySettings extends GarminSettings {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_sound_display);

        // The voice preference stays visible but greyed out, so its stored value is kept but
        // cannot be changed here.
        if (!SubscriptionManager.getInstance(this).hasSubscription(1)) {
            Preference voicesPref = getPreferenceManager().findPreference("voice_personality");
            voicesPref.setEnabled(false);
        }

        if (MapLib.hasBluetooth()) {
            if (!SettingsHelper.isPaidSubsciption(MapLib.getAppContext())) {
                Preference hudPref = getPreferenceManager().findPreference("hud_settings_menu");
                hudPref.setEnabled(false);
            }
        } else {
            // Without Bluetooth the HUD entry is taken off the "base_settings" screen entirely
            // rather than disabled.
            PreferenceScreen root = (PreferenceScreen) findPreference("base_settings");
            root.removePreference(findPreference("hud_settings_menu"));
        }

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        boolean mPlaySpeedLimitSounds = prefs.getBoolean("speed_limits_alerts", true);
        ListPreference speedLimitTresholdListPreference = (ListPreference) findPreference("speed_limits_alerts_threshold");

        // When alerts were off, the threshold goes back to its first entry and the flag is written
        // back as true, so the next opening of this screen reads true and skips this reset.
        if (!mPlaySpeedLimitSounds){
            speedLimitTresholdListPreference.setValueIndex(0);
            prefs.edit().putBoolean("speed_limits_alerts", true).commit();
        }

        // Only metric selects metric labels; any other value, including the 0 default, shows imperial.
        // Only the entry labels change and the stored values stay the same.
        int units = SettingsHelper.getIntSetting(MapLib.getAppContext(), "distance_units", 0);
        if (units != SettingsConstants.DISTANCE_UNITS_METRIC) {
            speedLimitTresholdListPreference.setEntries(R.array.speed_limit_entries_imperial);
        } else {
            speedLimitTresholdListPreference.setEntries(R.array.speed_limit_entries_metric);
        }

    }

}
