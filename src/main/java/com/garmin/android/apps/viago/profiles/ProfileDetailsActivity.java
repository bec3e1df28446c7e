/*
 * Hosts the profile details layout and titles the screen for the case at hand: an intent without a
 * profile name extra means a new profile is being added, otherwise an existing one is edited.
 */
package com.garmin.android.apps.viago.profiles;

import android.app.Activity;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;

/**
 * Activity to add a new profile or edit an existing one.
 *
 */
public class ProfileDetailsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_settings_details);

        String profile = getIntent().getStringExtra(ProfileDetailsFragment.EXTRA_PROFILE_NAME);

        if (profile == null) {
            setTitle(getString(R.string.RR_NEW_PROFILE));
        }
        else {
            setTitle(getString(R.string.RR_EDIT_PROFILE));
        }
    }

    @Override
    public void onBackPressed() {
        ProfileDetailsFragment fragment = (ProfileDetailsFragment) getFragmentManager().findFragmentById(R.id.profiles);

        super.onBackPressed();
    }
}
