/*
 * Lets the user pick a profile and returns a home-screen shortcut that switches to it. onCreate
 * immediately opens the profile settings screen in select-only mode. Its reply arrives in
 * onActivityResult, which resolves the chosen name to a Profile in mSelectedProfile and calls
 * createShortcut. createShortcut packs a launch intent for SwitchProfileActivity, a label and an
 * icon into the result intent, then finishes so the caller receives it.
 */
package com.garmin.android.apps.viago.profiles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.settings.profile.Profile;

/**
 * Allow user to select a profile to create a shortcut.
 *
 */
public class AddProfileShortcutActivity extends Activity {

    private static final int ACTIVITY_SELECT = 1;
    private static final int ACTIVITY_SELECT_ICON = 2;
    private Profile mSelectedProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, ProfileSettingsActivity.class);
        intent.putExtra("display_mode", ProfileSettingsFragment.MODE_SELECT_ONLY);
        startActivityForResult(intent, ACTIVITY_SELECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case ACTIVITY_SELECT:
                if (resultCode == RESULT_OK) {
                    String profileName = data.getStringExtra("profile");
                    // The picker replies with only a name under "profile", so the manager resolves
                    // it to the full Profile, whose id the shortcut also carries.
                    mSelectedProfile = ProfileManager.instance(this).getProfileByName(profileName);
                    createShortcut();
                }
                else {
                    // adding shortcut was cancelled.
                    finish();
                }
                break;
        }
    }

    private void createShortcut() {
        Intent shortcutIntent = new Intent(this, SwitchProfileActivity.class);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // The name and id travel inside the shortcut's intent, so SwitchProfileActivity receives
        // them whenever the shortcut is tapped.
        shortcutIntent.putExtra("profile_name", mSelectedProfile.getName());
        shortcutIntent.putExtra("profile_id", mSelectedProfile.getId());

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mSelectedProfile.getName());

        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon_profile);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

        // The shortcut reaches the caller only as this result; the cancel path finishes without
        // setting one, which leaves the default cancelled result.
        setResult(Activity.RESULT_OK, addIntent);
        finish();
    }
}
