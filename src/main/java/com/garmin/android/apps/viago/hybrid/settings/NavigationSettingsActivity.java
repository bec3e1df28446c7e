/*
 * Shows the navigation settings screen, filled from the navigation_settings XML resource once the
 * base activity has been created.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.os.Bundle;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BasePrefferenceActivity;

public class NavigationSettingsActivity extends BasePrefferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.navigation_settings);
    }
}
