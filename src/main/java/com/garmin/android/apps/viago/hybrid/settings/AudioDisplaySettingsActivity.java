/*
 * Shows the audio preference screen, built from the audio_settings XML resource, inside the app's
 * base preference activity.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.os.Bundle;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BasePrefferenceActivity;

public class AudioDisplaySettingsActivity extends BasePrefferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.audio_settings);
    }
}
