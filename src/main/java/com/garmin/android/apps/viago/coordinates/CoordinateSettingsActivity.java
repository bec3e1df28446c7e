/*
 * Supplies a new CoordinateSettingsFragment through the createFragment hook, for
 * AbstractFragmentActivity to host as this screen's content.
 */
package com.garmin.android.apps.viago.coordinates;

import android.app.Fragment;

import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

public class CoordinateSettingsActivity extends AbstractFragmentActivity 
{
    @Override
    protected Fragment createFragment() 
    {
        return new CoordinateSettingsFragment();
    }
}
