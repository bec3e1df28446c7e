/*
 * Gives the base activity a new UserDatumSetupFragment through createFragment and adds no other
 * behavior.
 */
package com.garmin.android.apps.viago.coordinates;

import android.app.Fragment;

import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

public class UserDatumSetupActivity 
    extends AbstractFragmentActivity
{
    @Override
    protected Fragment createFragment()
    {
        return new UserDatumSetupFragment();
    }
}
