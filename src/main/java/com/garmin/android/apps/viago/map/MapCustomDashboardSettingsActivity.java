/*
 * Hosts MapCustomDashboardSettingsFragment as its content through the base activity's
 * createFragment hook.
 */
package com.garmin.android.apps.viago.map;

import android.app.Fragment;

import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

public class MapCustomDashboardSettingsActivity extends AbstractFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new MapCustomDashboardSettingsFragment();
    }
}
