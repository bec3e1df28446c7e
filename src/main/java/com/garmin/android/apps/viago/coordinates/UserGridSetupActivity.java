/*
 * Creates a UserGridSetupFragment and passes this activity's launch intent extras to it as
 * arguments, so the fragment sees whatever the caller sent.
 */
package com.garmin.android.apps.viago.coordinates;

import android.app.Fragment;

import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

public class UserGridSetupActivity extends AbstractFragmentActivity
{
    @Override
    protected Fragment createFragment()
    {
        Fragment fragment = new UserGridSetupFragment();
        fragment.setArguments( getIntent().getExtras() );
        return fragment;
    }
}
