/*
 * Preference screen for general options: distance and temperature units, coordinate format, a
 * mobile alert toggle, and entries that open a promo code dialog, a restore-defaults dialog or the
 * about screen. List changes are written through UnitSettings or SettingsManager and shown as the
 * list's summary. populatePreferences reads stored values back into the lists at creation, and
 * again whenever the active-profile broadcast arrives while the fragment is resumed. The receiver
 * is registered in onResume and removed in onPause, so those two calls must stay paired.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.settings.UnitSettings.DistanceRR;
import com.garmin.android.apps.viago.settings.UnitSettings.Temperature;
import com.garmin.android.gal.settings.FeatureLockSettings;

public class GeneralSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    /**
     * Tags under which the two dialogs are shown through the fragment manager.
     */
    private static final String RESTORE_DEFAULTS_DIALOG_TAG = "RESTORE_DEFAULTS_DIALOG_TAG";
    private static final String PROMO_CODE_DIALOG_TAG = "PROMO_CODE_DIALOG_TAG";

    private ListPreference mDistancePref;
    private ListPreference mTemperaturePref;
    private ListPreference mCoordinatesPref;
    private Preference mPromoCodePref;
    private Preference mRestoreDefaultsPref;
    private Preference mMalPref;
    private Preference mAboutPref;

    /**
     * Receives broadcasts only between onResume and onPause, while it is registered.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refresh the settings when the active profile changes
            populatePreferences();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loads the preferences before the findPreference calls below, which look them up by key.
        addPreferencesFromResource(R.xml.general_settings);
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setCustomView(R.layout.title_top_bar);
            /* Add and setup our custom view. */
            View view = actionBar.getCustomView();
            TextView mTitle = (TextView) view.findViewById(R.id.title);
            mTitle.setText(R.string.RR_GENERAL);
        }

        // The casts assume the XML declares these three keys as ListPreference entries.
        mDistancePref = (ListPreference) findPreference(getString(R.string.key_display_distance_units));
        mDistancePref.setOnPreferenceChangeListener(this);

        mTemperaturePref = (ListPreference) findPreference(getString(R.string.key_display_temp_units));
        mTemperaturePref.setOnPreferenceChangeListener(this);

        mCoordinatesPref = (ListPreference) findPreference(getString(R.string.key_display_coordinates));
        mCoordinatesPref.setOnPreferenceChangeListener(this);

        mMalPref = findPreference(getString(R.string.key_general_mobile_live_alert));
        mMalPref.setOnPreferenceChangeListener(this);

        mPromoCodePref = (Preference) findPreference(getString(R.string.key_general_promo_code));
        mPromoCodePref.setOnPreferenceClickListener(this);

        mRestoreDefaultsPref = findPreference(getString(R.string.key_general_restore_defaults));
        mRestoreDefaultsPref.setOnPreferenceClickListener(this);

        mAboutPref =  findPreference(getString(R.string.key_general_about));
        mAboutPref.setOnPreferenceClickListener(this);

        // Runs last, after every preference reference has been assigned.
        populatePreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listen for active profile changes
        getActivity().registerReceiver(mReceiver, new IntentFilter("com.garmin.android.ACTIVE_PROFILE_CHANGED"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference.getKey().equals(getString(R.string.key_display_distance_units))) {
            // Distance and temperature list values are enum ordinals as strings: newValue "1"
            // selects values()[1]. A non-numeric string makes parseInt throw.
            UnitSettings.DistanceRR.Setting.set(getActivity(), DistanceRR.values()[Integer.parseInt((String) newValue)]);
            setListPreferenceValue(preference, (String) newValue);
        } else if (preference.getKey().equals(getString(R.string.key_display_temp_units))) {
            SettingsManager.setTemperatureUnits(getActivity(), Temperature.values()[Integer.parseInt((String) newValue)]);
            setListPreferenceValue(preference, (String) newValue);
        } else if (preference.getKey().equals(getString(R.string.key_display_coordinates))) {
            // Coordinate format is stored as the raw list value, not an ordinal.
            SettingsManager.setCoordinatesFormat(getActivity(), (String) newValue);
            setListPreferenceValue(preference, (String) newValue);
        } else if (preference == mMalPref) {
            boolean isEnabled = (Boolean) newValue;
            // The safety-camera setting is written when turning off, or when turning on without
            // pedestrian navigation. Turning on during pedestrian navigation skips the write, yet
            // returning true still lets the toggle change.
            if (!isEnabled || !NavigationUtils.isPedestrianNavigating()) {
                FeatureLockSettings.SafetyCamsSetting.set(getActivity(), isEnabled);
            }
        }
        // Returning true accepts every change, so the framework also persists the new value.
        return true;
    }

    private void populatePreferences() {
        DistanceRR distunits = DistanceRR.Setting.get(getActivity());
        // Writes the ordinal as a string, the same form onPreferenceChange parses back.
        setListPreferenceValue(mDistancePref, Integer.toString(distunits.ordinal()));

        Temperature temperatureunits = SettingsManager.getTemperatureUnits(getActivity());
        setListPreferenceValue(mTemperaturePref, Integer.toString(temperatureunits.ordinal()));

        String coordinateFormat = SettingsManager.getCoordinatesFormat(getActivity());
        setListPreferenceValue(mCoordinatesPref, coordinateFormat);

        // Hides the alert toggle when the feature manager reports the feature is not unlocked.
        if (!ViagoSingleton.getInstance().getFeatureUnlockManager().hasMalFeature()) {
            getPreferenceScreen().removePreference(mMalPref);
        }
    }

    private void setListPreferenceValue(Preference preference, String value) {
        ((ListPreference) preference).setValue(value);
        // The summary shows the entry label for the stored value, and is null if the value matches
        // no entry.
        preference.setSummary(((ListPreference) preference).getEntry());
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The promo and restore entries report handled; the about entry starts HybridAboutActivity
        // but still returns false, like any other preference.
        boolean handled = true;
        if (preference == mPromoCodePref) {
            PromoCodeDialogFragment frag = PromoCodeDialogFragment.newInstance();
            frag.show(getFragmentManager(), PROMO_CODE_DIALOG_TAG);
        } else if (preference == mRestoreDefaultsPref) {
            RestoreDefaultsDialogFragment fragment = RestoreDefaultsDialogFragment.newInstance();
            fragment.show(getFragmentManager(), RESTORE_DEFAULTS_DIALOG_TAG);
        } else {
            if (preference == mAboutPref) {
                Intent intent = new Intent(getActivity(), HybridAboutActivity.class);
                startActivity(intent);
            }
            handled = false;
        }
        return handled;
    }
}
