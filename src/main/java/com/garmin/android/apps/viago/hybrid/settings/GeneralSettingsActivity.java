/*
 * Preference screen that loads its entries from the general_settings XML resource after the base
 * class's onCreate.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.os.Bundle;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BasePrefferenceActivity;

public class GeneralSettingsActivity extends BasePrefferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        
        addPreferencesFromResource(R.xml.general_settings);
    }
}
