/*
 * Screen whose preferences all come from the settings_navigation XML resource, loaded once on
 * creation.
 */
package com.garmin.android.obn.client.settings;

import android.os.Bundle;

import com.garmin.android.obn.client.R;

public class NavigationSettings extends GarminSettings {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_navigation);
    }
}
