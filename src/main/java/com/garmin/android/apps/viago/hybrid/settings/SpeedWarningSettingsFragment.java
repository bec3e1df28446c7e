/*
 * Builds the speed limit alert settings screen: a checkbox that turns the alert on or off, and a
 * tolerance list that appears only while the alert is on. onCreate sets the action bar title,
 * loads the preferences from XML, registers this fragment as the change listener for both, and
 * reads the unit system once. populatePreferences then matches the checkbox to
 * MapSettings.SpeedWarning and either removes the tolerance list or fills it. Tolerance values are
 * kept in a shared prefs file under a km/h or mph key picked by the unit flag, so each unit system
 * keeps its own value.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.map.MapSettings;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.settings.UnitSettings;

public class SpeedWarningSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    private CheckBoxPreference mSpeedWarning;
    private ListPreference mTolerancePref;
    /**
     * Display labels with the unit appended; this stays null until initTolerancePref runs, and
     * onPreferenceChange uses that null to know the list was never filled.
     */
    private String[] mToleranceEntries;
    private String[] mToleranceEntryValues;
    /**
     * Read once in onCreate; it picks both the tolerance value array and the storage key.
     */
    private boolean mIsMetricSystem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActivity().getActionBar();
        if(actionBar != null){
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setCustomView(R.layout.title_top_bar);

            View navigationBar = actionBar.getCustomView();
            final TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
            mTitle.setText(R.string.RR_SPEED_LIMIT_ALERT);
        }
        addPreferencesFromResource(R.xml.speed_limit_preference);

        mSpeedWarning = (CheckBoxPreference) findPreference(getString(R.string.key_audio_speed_limit));
        mSpeedWarning.setOnPreferenceChangeListener(this);

        mTolerancePref = (ListPreference) findPreference(getString(R.string.key_audio_speed_limit_tolerance));
        mTolerancePref.setOnPreferenceChangeListener(this);

        // Must be set before populatePreferences, because initTolerancePref and getTolerancePref
        // both read it.
        mIsMetricSystem = UnitSettings.isMetricSystem(getActivity());

        populatePreferences();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true accepts the change; a change from any other preference is rejected with
        // false.
        boolean status = false;
        if (preference == mSpeedWarning) {
            boolean isEnabled = (Boolean) newValue;

            if (isEnabled) {
                getPreferenceScreen().addPreference(mTolerancePref);
                // A null array means the alert was off when the screen opened, so the list was
                // removed unfilled; it is filled on the first enable only.
                if(mToleranceEntries == null) {
                    initTolerancePref();
                }
            } else {
                getPreferenceScreen().removePreference(mTolerancePref);
            }
            
            MapSettings.SpeedWarning.set(getActivity(), isEnabled);
            
            status = true;
        } else if (preference == mTolerancePref) {
            // The value is set here so that getEntry on the next line already reflects the new
            // choice when the title is updated.
            mTolerancePref.setValue((String) newValue);
            mTolerancePref.setTitle(mTolerancePref.getEntry());
            // Also stored under the unit-specific key that getTolerancePref reads back.
            saveTolerancePref((String) newValue);
            status = true;
        }
        return status;
    }

    private void populatePreferences() {

        boolean isSpeedWarningEffective  = MapSettings.SpeedWarning.get(getActivity());
        mSpeedWarning.setChecked(isSpeedWarningEffective);

        if (!isSpeedWarningEffective) {
            getPreferenceScreen().removePreference(mTolerancePref);
        } else {
            initTolerancePref();
        }
    }

    private void initTolerancePref() {
        if(mIsMetricSystem == true){
            mToleranceEntryValues = getResources().getStringArray(R.array.speed_warning_tolerance_metric);
        }else{
            mToleranceEntryValues = getResources().getStringArray(R.array.speed_warning_tolerance_imperial);            
        }

        final String unit = UnitSettings.getSpeedUnitString(getActivity());
        mToleranceEntries = new String[mToleranceEntryValues.length];
         
        for(int i = 0; i < mToleranceEntries.length; i++){
            // For example, value "5" gives the label "5" plus a space plus the unit string, while
            // the entry values stay bare numbers for storage.
            mToleranceEntries[i] = mToleranceEntryValues[i] + " " +  unit; 
        }
         
        mTolerancePref.setEntries(mToleranceEntries);
        mTolerancePref.setEntryValues(mToleranceEntryValues);
        // If the stored value matches no entry value, getEntry returns null and the title is set
        // to null.
        mTolerancePref.setValue(getTolerancePref());
        mTolerancePref.setTitle(mTolerancePref.getEntry());
    }

    private void saveTolerancePref(String preferenceData) {
        String key = mIsMetricSystem == true ? getString(R.string.key_audio_speed_limit_tolerance_kmh): getString(R.string.key_audio_speed_limit_tolerance_mph);
        ViagoPrefsManager.writeStringSharedValue(getActivity(), "rr_audio_settings_file", key, preferenceData);
    }
    
    private String getTolerancePref() {
        String key            = mIsMetricSystem == true ? getString(R.string.key_audio_speed_limit_tolerance_kmh):getString(R.string.key_audio_speed_limit_tolerance_mph);
        // Falls back to the default tolerance string when nothing has been saved yet for the
        // current unit system.
        String toleranceValue = ViagoPrefsManager.readStringSharedValue(getActivity(), "rr_audio_settings_file",key, getString(R.string.rr_speed_limit_default_tolerance));
        return toleranceValue;
    }
    
}
