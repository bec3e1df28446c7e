/*
 * Returns a new MapSettingsFragment from createFragment for the base activity to host.
 */
package com.garmin.android.apps.viago.map;

import android.app.Fragment;

import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

public class MapSettingsActivity extends AbstractFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new MapSettingsFragment();
    }

}
