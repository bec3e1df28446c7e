/*
 * Shows UserSpheroidSetupFragment as this activity's content, supplied through the createFragment
 * override.
 */
package com.garmin.android.apps.viago.coordinates;

import android.app.Fragment;

import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

public class UserSpheroidSetupActivity extends AbstractFragmentActivity
{

	@Override
    protected Fragment createFragment()
	{
		return new UserSpheroidSetupFragment();
	}
}
