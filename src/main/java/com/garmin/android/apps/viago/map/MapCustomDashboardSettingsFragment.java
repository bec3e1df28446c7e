/*
 * Preference screen with two list choices of map dashboard: one for when navigating and one for
 * when not. onCreate inflates the XML and registers this fragment as the change listener for both
 * lists. onResume reads the stored dashboard types from MapSettings and turns them into list
 * values with ResourceManager. onPreferenceChange turns the chosen string back into a type and
 * saves it to the matching setting.
 */
package com.garmin.android.apps.viago.map;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.resources.ResourceManager;

public class MapCustomDashboardSettingsFragment extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener {
    private ListPreference mNavigatingPref;
    private ListPreference mNotNavigatingPref;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.map_custom_dashboard_settings);

        // The keys come from string resources and must match those in
        // map_custom_dashboard_settings, or the cast gets null and setting the listener fails.
        mNavigatingPref = (ListPreference) findPreference(getString(R.string.key_map_nav_dashboard));
        mNavigatingPref.setOnPreferenceChangeListener(this);

        mNotNavigatingPref = (ListPreference) findPreference(getString(R.string.key_map_non_nav_dashboard));
        mNotNavigatingPref.setOnPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Reloaded on every resume, so the lists reflect values stored elsewhere while this screen
        // was paused.
        String dashboardValue = ResourceManager.getStringFromDashboardType(getActivity(), MapSettings.DashboardNavigating.get(getActivity()));
        mNavigatingPref.setValue(dashboardValue);
        
        dashboardValue = ResourceManager.getStringFromDashboardType(getActivity(), MapSettings.DashboardNotNavigating.get(getActivity()));
        mNotNavigatingPref.setValue(dashboardValue);
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // ListPreference reports its new value as a String, so this cast holds for both registered
        // lists.
        String key = (String) newValue;

        if (preference == mNavigatingPref) {
            MapSettings.DashboardNavigating.set(getActivity(), ResourceManager.getDashboardTypeFromString(getActivity(), key));
            mNavigatingPref.setValue(key);
        } else if (preference == mNotNavigatingPref) {
            MapSettings.DashboardNotNavigating.set(getActivity(), ResourceManager.getDashboardTypeFromString(getActivity(), key));
            mNotNavigatingPref.setValue(key);
        }

        // Returning true accepts the change; MapSettings and the list value have already been
        // updated above.
        return true;
    }
}
