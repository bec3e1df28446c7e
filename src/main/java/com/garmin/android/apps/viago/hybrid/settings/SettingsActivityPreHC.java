/*
 * Builds the whole settings screen as one list from R.xml.settings with the deprecated
 * addPreferencesFromResource, without headers.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.os.Bundle;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BasePrefferenceActivity;

public class SettingsActivityPreHC extends BasePrefferenceActivity {
    
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
