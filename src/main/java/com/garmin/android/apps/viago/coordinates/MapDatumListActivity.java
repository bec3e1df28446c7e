/*
 * Supplies a new MapDatumListFragment through the createFragment hook, for
 * AbstractFragmentActivity to host.
 */
package com.garmin.android.apps.viago.coordinates;

import android.app.Fragment;

import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

public class MapDatumListActivity extends AbstractFragmentActivity 
{
    @Override
    protected Fragment createFragment() 
    {
        return new MapDatumListFragment();
    }
}
