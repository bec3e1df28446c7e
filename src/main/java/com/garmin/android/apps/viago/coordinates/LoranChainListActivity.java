/*
 * Supplies a new LoranChainListFragment through the createFragment hook, for
 * AbstractFragmentActivity to host.
 */
package com.garmin.android.apps.viago.coordinates;

import android.app.Fragment;

import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

public class LoranChainListActivity extends AbstractFragmentActivity 
{
    @Override
    protected Fragment createFragment() 
    {
        return new LoranChainListFragment();
    }
}
