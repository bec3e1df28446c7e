/*
 * Builds the display settings screen, where some entries open other activities and others write
 * map settings and send local broadcasts. onCreate inflates the XML, sets a custom action bar
 * title, looks up each entry and attaches this fragment as its listener. populatePreferences loads
 * orientation, 3D buildings and auto zoom from stored settings and removes the entries for
 * features that FeatureUnlockManager does not report. The fill runs again whenever the
 * "com.garmin.android.ACTIVE_PROFILE_CHANGED" broadcast arrives while the fragment is resumed.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.shop.Feature;
import com.garmin.android.apps.viago.hybrid.shop.FeatureUnlockManager;
import com.garmin.android.apps.viago.map.HybridSettingsMapper;
import com.garmin.android.apps.viago.map.MapSettings;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.gal.settings.BaseSettingsManager;
import com.garmin.android.gal.settings.FeatureLockSettings;

public class DisplaySettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {
    private Preference mDisplayColorModePref;
    private Preference mDisplayVehicleIconPref;
    private Preference mDisplayDataFieldsPref;
    private ListPreference mOrientationPref;
    private ListPreference mPedOrientationPref;
    private CheckBoxPreference m3DBuildingsPref;
    private CheckBoxPreference mAutoZoom;
    private CheckBoxPreference mALGSetting;
    private Preference mMapThemePref;
    private Preference mSelectVehiclePref;

    /**
     * Reloads every displayed value when the active profile changes, since the settings it reads
     * may differ for the new profile.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            populatePreferences();
        }
    };

    /**
     * {@link android.app.Fragment#onCreate(Bundle)}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.display_settings);

        // actionbar settings
        ActionBar actionBar = getActivity().getActionBar();
        // The standard title is hidden and replaced by the title_top_bar layout, whose title
        // TextView is set to the display heading.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setCustomView(R.layout.title_top_bar);

            View navigationBar = actionBar.getCustomView();
            TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
            mTitle.setText(R.string.RR_DISPLAY);
        }

        // get preferences
        mDisplayColorModePref = findPreference(getString(R.string.key_display_color_mode));
        mDisplayColorModePref.setOnPreferenceClickListener(this);

        mDisplayVehicleIconPref = findPreference(getString(R.string.key_display_vehicle_icon));
        mDisplayVehicleIconPref.setOnPreferenceClickListener(this);


        mDisplayDataFieldsPref = findPreference(getString(R.string.key_display_data_fields));
        mDisplayDataFieldsPref.setOnPreferenceClickListener(this);

        mOrientationPref = (ListPreference)
                findPreference(getString(R.string.key_navigation_map_orientation));
        mOrientationPref.setOnPreferenceChangeListener(this);

        mPedOrientationPref = (ListPreference)
                findPreference(getString(R.string.key_pedestrian_map_orientation));
        mPedOrientationPref.setOnPreferenceChangeListener(this);

        m3DBuildingsPref = (CheckBoxPreference)
                findPreference(getString(R.string.key_display_3D_buildings));
        m3DBuildingsPref.setOnPreferenceChangeListener(this);

        mAutoZoom = (CheckBoxPreference) findPreference(getString(R.string.key_navigation_autozoom));
        mAutoZoom.setOnPreferenceChangeListener(this);

        // Uses the same key as mDisplayVehicleIconPref, so both fields point at one entry, and
        // removing mSelectVehiclePref hides the vehicle icon entry.
        mSelectVehiclePref = findPreference(getString(R.string.key_display_vehicle_icon));
        mMapThemePref = findPreference(getString(R.string.key_display_map_theme));
        mMapThemePref.setOnPreferenceClickListener(this);
        populatePreferences();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed and paired with the unregister in onPause, so profile
        // changes received in the background do not touch the screen.
        getActivity().registerReceiver(mReceiver, new IntentFilter("com.garmin.android.ACTIVE_PROFILE_CHANGED"));
    }

    @Override
    public void onPause() {
        super.onPause();

        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The list value string is parsed as the orientation int and saved, and the same string
        // goes out as the broadcast extra; for example "1" stores 1 in MapSettings.Orientation.
        if (preference == mOrientationPref) {
            saveOrientationValue(MapSettings.Orientation, newValue.toString());
            sendOrientationChangeBroadcast(NavigationType.CAR, newValue.toString());

        } else if (preference == mPedOrientationPref) {
            saveOrientationValue(MapSettings.PedestrianOrientation, newValue.toString());
            sendOrientationChangeBroadcast(NavigationType.PEDESTRIAN, newValue.toString());

        } else if (preference == m3DBuildingsPref) {
            // "5" is the 3D buildings map layer
            HybridSettingsMapper.toggleMapLayer(getActivity(), "5", (Boolean) newValue);

        }

        if (preference == mALGSetting) {
            // toggle setting
            FeatureLockSettings.ActiveLaneGuidanceSetting.set(getActivity(),
                    !FeatureLockSettings.ActiveLaneGuidanceSetting.get(getActivity()));
            // update all views that should display and change the lock state
            Intent intent = new Intent("ACTION_ALG_SETTINGS_CHANGE");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

        } else if (preference == mAutoZoom) {
            // The new auto zoom flag is saved first, then broadcast, so receivers that read
            // MapSettings see the stored value.
            boolean boolValue = (Boolean) newValue;
            MapSettings.AutoZoom.set(getActivity(), boolValue);
            sendAutoZoomChangeBroadcast(boolValue);
        }

        // Always true, so the framework also stores newValue in the preference itself.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Each navigation entry opens its own activity, and every click is reported as handled.
        if (preference == mDisplayColorModePref) {
            startActivity(new Intent(getActivity(), ColorModeSettings.class));
        } else if (preference == mDisplayVehicleIconPref) {
            startActivity(new Intent(getActivity(),
                    GarminGarageFragmentActivity.class));
        } else if (preference == mDisplayDataFieldsPref) {
            startActivity(new Intent(getActivity(), DataFieldsSettingsActivity.class));
        } else if (preference == mMapThemePref) {
            startActivity(new Intent(getActivity(), MapThemeActivity.class));
        }
        return true;
    }

    private void populatePreferences() {
        FeatureUnlockManager mngr = ViagoSingleton.getInstance().getFeatureUnlockManager();

        // Stored ints are turned back into list value strings so that the matching entry is
        // selected.
        mOrientationPref.setValue(getOrientationTextValue(MapSettings.Orientation));
        mPedOrientationPref.setValue(getOrientationTextValue(MapSettings.PedestrianOrientation));

        // The 3D buildings checkbox stays only if either the 3D buildings or the 3D landmarks
        // feature is present; otherwise it is removed from the screen.
        if (!mngr.hasFeature(Feature.BUILDINGS_3D) && !mngr.hasFeature(Feature.LANDMARKS_3D)) {
            getPreferenceScreen().removePreference(m3DBuildingsPref);
        } else {
            m3DBuildingsPref.setChecked(HybridSettingsMapper.is3DBuildingsEnabled(getActivity()));
        }

        // The map theme entry is shown only with the MAP_STYLES feature.
        if (!mngr.hasFeature(Feature.MAP_STYLES)) {
            getPreferenceScreen().removePreference(mMapThemePref);
        }

        if (mngr.hasFeature(Feature.ACTIVE_LANE_ASSISTANT)) {

        }

        mAutoZoom.setChecked(MapSettings.AutoZoom.get(getActivity()));

        // Without the GARMIN_GARAGE feature the vehicle icon entry is removed.
        if (!mngr.hasFeature(Feature.GARMIN_GARAGE)) {
            getPreferenceScreen().removePreference(mSelectVehiclePref);
        }
    }

    /**
     * Maps the stored int to a list value string: 0 gives north up, 1 track up and 2 automotive.
     * Any other value gives "", which matches no entry.
     */
    private String getOrientationTextValue(BaseSettingsManager.IntSetting orientationSettings) {
        String orientationText;
        switch (orientationSettings.get(getActivity())) {
            case 0:
                orientationText = getString(R.string.val_orientation_int_northup);
                break;
            case 1:
                orientationText = getString(R.string.val_orientation_int_trackup);
                break;
            case 2:
                orientationText = getString(R.string.val_orientation_int_automotive);
                break;
            default:
                orientationText = "";
        }
        return orientationText;
    }

    /**
     * Sends the orientation value string together with the navigation type attached by
     * NavigationType, as a broadcast local to this app.
     */
    private void sendOrientationChangeBroadcast(NavigationType navtype, String orientationChangeId) {
        Intent intent = new Intent();

        intent.setAction(ViagoConstants.MapSettingsConstants.ORIENTATION_CHANGE_BROADCAST);
        intent.putExtra(ViagoConstants.MapSettingsConstants.ORIENTATION_CHANGE_EXTRAS,
                orientationChangeId);
        navtype.attachToIntent(intent);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Inverse of getOrientationTextValue; a value string that is not numeric throws
     * NumberFormatException here before anything is saved.
     */
    protected void saveOrientationValue(BaseSettingsManager.IntSetting orientationSettings, String orientationValue) {
        Integer orientationInt = Integer.parseInt(orientationValue);
        orientationSettings.set(getActivity(), orientationInt);
    }

    /*
     * Send broadcast about Auto Zoom change.
     */
    private void sendAutoZoomChangeBroadcast(boolean autoZoom) {
        // Local broadcast carrying the new auto zoom flag as a boolean extra.
        Intent intent = new Intent();

        intent.setAction(ViagoConstants.MapSettingsConstants.AUTO_ZOOM_CHANGE_BROADCAST);
        intent.putExtra(ViagoConstants.MapSettingsConstants.AUTO_ZOOM_CHANGE_EXTRAS,
                autoZoom);

        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

}
