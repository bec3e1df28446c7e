/*
 * Hosts the recent finds list fragment, passing it the launching intent's extras as arguments and
 * leaving its automatic search off.
 */
package com.garmin.android.apps.viago.recents;

import android.app.Fragment;

import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

public class RecentFindsActivity extends AbstractFragmentActivity {

	@Override
	protected Fragment createFragment() {
		
		RecentFindsListFragment frag = new RecentFindsListFragment();
		frag.setAutoSearch(false);
		frag.setArguments(getIntent().getExtras());
		return frag;
	}

}
