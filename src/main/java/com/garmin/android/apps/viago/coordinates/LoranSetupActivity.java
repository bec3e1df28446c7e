/*
 * Supplies a new LoranSetupFragment through the createFragment hook, for AbstractFragmentActivity
 * to host.
 */
package com.garmin.android.apps.viago.coordinates;

import android.app.Fragment;

import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

public class LoranSetupActivity extends AbstractFragmentActivity 
{

	@Override
	protected Fragment createFragment() 
	{
		return new LoranSetupFragment();
	}

}
