/*
 * Shows the profiles layout; when a details fragment reports a renamed profile, it finds the
 * ProfileSettingsFragment with id profiles and resets its adapter so the list shows the new name.
 */
package com.garmin.android.apps.viago.profiles;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;

public class ProfileSettingsActivity extends Activity implements ProfileDetailsFragment.NameChangeListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.profiles);
	}
	
	// Updates the list item text to the changed profile name
	@Override
	public void onNameChange(String name) {
        FragmentManager fragmentManager = this.getFragmentManager();
        ProfileSettingsFragment psf = (ProfileSettingsFragment)
        		fragmentManager.findFragmentById(R.id.profiles);
        psf.resetAdapter();
	}
}
