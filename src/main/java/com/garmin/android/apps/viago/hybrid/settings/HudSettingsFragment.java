/*
 * Presents the HUD settings screen and connects it to the shared ViagoHudManager. Toggling the
 * enable checkbox starts a search-and-connect or shuts the HUD down, the auto-brightness checkbox
 * switches between automatic brightness and the manual day and night sliders, and moving a slider
 * sends its level straight to the manager. The fragment is a HUD listener only between onResume
 * and onPause, and those callbacks update the firmware summary and re-show the search entry on the
 * UI thread. Which entries are visible is worked out from checkbox state on creation and then
 * changed by removing and re-adding preferences.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hud.ViagoHudManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.preference.SeekBarPreference;

public class HudSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener,
        SeekBarPreference.OnSeekBarPrefChangeListener, ViagoHudManager.HudListener, Preference.OnPreferenceClickListener {

    /**
     * Taken from ViagoSingleton in onCreate; every HUD command from this screen goes through it.
     */
    private ViagoHudManager mHudManager;

    private CheckBoxPreference mHudEnabledPreference;
    private Preference mHudFwVersionPreference;

    private PreferenceCategory mBrightnessCategory;
    private CheckBoxPreference mAutoBrightnessPreference;
    private SeekBarPreference mDayBrightnessPreference;
    private SeekBarPreference mNightBrightnessPreference;
    /**
     * Clickable entry that starts a forced search; hidden while the HUD is disabled, while a
     * search runs and after a click, and added back when a HUD connects.
     */
    private Preference mHudSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setCustomView(R.layout.title_top_bar);
            View navigationBar = actionBar.getCustomView();
            TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
            mTitle.setText(R.string.RR_HUD_SETTINGS_TITLE);
        }
        // The preferences must be inflated before any findPreference call below, or those lookups
        // return null and the casts and listener setup fail.
        addPreferencesFromResource(R.xml.hud_preference);
        mHudManager = ViagoSingleton.getInstance().getHudManager();

        mHudEnabledPreference = (CheckBoxPreference) findPreference(this.getString(R.string.key_hud_enabled));
        mHudEnabledPreference.setOnPreferenceChangeListener(this);
        mHudFwVersionPreference = findPreference(this.getString(R.string.key_hud_firmware_version));

        mBrightnessCategory = (PreferenceCategory) findPreference(this.getString(R.string.key_hud_brightness_category));

        mAutoBrightnessPreference = (CheckBoxPreference) findPreference(
                this.getString(R.string.key_hud_auto_brightness));
        mAutoBrightnessPreference.setOnPreferenceChangeListener(this);
        mDayBrightnessPreference = (SeekBarPreference) findPreference(
                this.getString(R.string.key_hud_brightness_day));
        mDayBrightnessPreference.setOnSeekBarPrefChangeListener(this);
        // The slider range is 0 to 100, and the progress value is passed unchanged to
        // setBrightnessLevel.
        mDayBrightnessPreference.setMax(100);
        mNightBrightnessPreference = (SeekBarPreference) findPreference(
                this.getString(R.string.key_hud_brightness_night));
        mNightBrightnessPreference.setOnSeekBarPrefChangeListener(this);
        mNightBrightnessPreference.setMax(100);
        mHudSearch = findPreference(getString(R.string.key_hud_search));
        mHudSearch.setOnPreferenceClickListener(this);



        // Runs after all lookups so the day and night sliders are shown only when the stored
        // auto-brightness value is off.
        initBrightnessPrefs(mAutoBrightnessPreference.isChecked());

        populatePreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
        ViagoSingleton.getInstance().getHudManager().addHudListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with onResume, so HUD callbacks reach this fragment only while
        // it is resumed.
        ViagoSingleton.getInstance().getHudManager().removeHudListener(this);
        mHudManager.initBrightness();
    }

    private void initBrightnessPrefs(boolean isAutoBrightness) {
        // Both sliders are removed first so that re-adding never duplicates them and always keeps
        // day before night; removing an entry that is not present has no effect.
        mBrightnessCategory.removePreference(mDayBrightnessPreference);
        mBrightnessCategory.removePreference(mNightBrightnessPreference);

        if (!isAutoBrightness) {
            mBrightnessCategory.addPreference(mDayBrightnessPreference);
            mBrightnessCategory.addPreference(mNightBrightnessPreference);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only the two checkboxes register this listener in the code above, so the value here is a
        // Boolean.
        final boolean isEnabled = (Boolean)newValue;

        // The listener runs before the new value is stored, so isChecked still gives the old
        // state; a repeat of the current value does nothing, but true is still returned so the
        // value is saved.
        if (!(preference instanceof TwoStatePreference) ||
                ((TwoStatePreference) preference).isChecked() != isEnabled) {

            if (preference == mHudEnabledPreference) {
                // Remove version and Search prefs before we know whether the prefrence is to be activated or not
                getPreferenceScreen().removePreference(mHudFwVersionPreference);
                getPreferenceScreen().removePreference(mHudSearch);
                if (isEnabled) {
                    // Only the version entry comes back here; the search entry reappears through
                    // onHudConnected.
                    getPreferenceScreen().addPreference(mHudFwVersionPreference);
                    mHudManager.searchAndConnect();
                } else {
                    mHudManager.shutDown();
                }
            } else if (preference == mAutoBrightnessPreference) {
                initBrightnessPrefs(isEnabled);
                if (isEnabled) {
                    mHudManager.enableAutomaticBrightness();
                } else {
                    // Turning auto off applies the slider for the current map period; for example,
                    // daytime with the day slider at 70 sends 70.
                    final boolean isDay = ViagoSingleton.getInstance().getDayNightManager().isMapDayTime();
                    mHudManager.setBrightnessLevel(isDay ? mDayBrightnessPreference.getProgress() :
                            mNightBrightnessPreference.getProgress());
                }
            }
        }

        return true;
    }

    private void populatePreferences() {
        // The summary is set only for a non-empty version string, so otherwise the summary from
        // the XML stays.
        String hudFwVersion = mHudManager.getFirmwareVersionStr();
        if (!TextUtils.isEmpty(hudFwVersion)) {
            mHudFwVersionPreference.setSummary(hudFwVersion);
        }

        if (!mHudEnabledPreference.isChecked()) {
            getPreferenceScreen().removePreference(mHudFwVersionPreference);
            getPreferenceScreen().removePreference(mHudSearch);
        }

        // While a search is already running the search entry stays hidden, so it is not offered
        // again.
        if (mHudManager.isSearching()) {
            getPreferenceScreen().removePreference(mHudSearch);
        }
    }

    @Override
    public void onProgressChanged(SeekBarPreference preference, int progress, boolean fromUser) {
        // Changes made in code arrive with fromUser false and are ignored, so only user drags
        // change HUD brightness.
        if (fromUser && (preference == mDayBrightnessPreference ||
                preference == mNightBrightnessPreference)) {
            mHudManager.setBrightnessLevel(progress);
        }
    }

    @Override
    public void onHudFwVersionRetrieved(final String fwVersion) {
        Activity activity = getActivity();
        // The fragment may be detached when the callback arrives, so a null activity skips the
        // update; the summary change is posted to the UI thread.
        if (activity != null && mHudFwVersionPreference != null && !TextUtils.isEmpty(fwVersion)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHudFwVersionPreference.setSummary(fwVersion);
                }
            });
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean handled = true;

        if(mHudSearch == preference) {
            // The entry is hidden at once so a second tap does not start another search, then the
            // overload taking true is called.
            getPreferenceScreen().removePreference(mHudSearch);
            mHudManager.searchAndConnect(true);
        } else {
            handled = false;
        }

        // Returning false for any other preference lets other click handling proceed.
        return handled;
    }

    @Override
    public void onHudConnected() {
        Activity activity = getActivity();
        if(activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //Make sure the Search preference is at the end
                    getPreferenceScreen().removePreference(mHudSearch);
                    // Removing first keeps a single copy; if the entry was absent, this is what
                    // brings it back after enabling.
                    getPreferenceScreen().addPreference(mHudSearch);
                }
            });
        }
    }

}
