package com.garmin.android.apps.viago.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.resources.ResourceManager;
import com.garmin.android.apps.viago.settings.PreferenceUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.MapState;
import com.garmin.android.gal.settings.BaseSettingsManager;

import java.io.File;
import java.util.Arrays;
import java.util.Set;

/**
 * This class is responsible for displaying the map preferences.
 */
@Deprecated
public class MapSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    /**
     * Used both to join the stored offboard extras string and to split it again, so changing it
     * makes previously saved extras unreadable.
     */
    private static final String EXTRA_LAYERS_SEPARATOR = ",";

    /**
     * Created in onAttach and used when layer choices are saved, so it is null until the fragment
     * is attached.
     */
    private HybridSettingsMapper settingsMapper;

    private ListPreference mOrientationPref;

    private ListPreference mDetailPref;

    private ListPreference mGuidanceTextPref;

    private ListPreference mDashboardPref;

    private MultiSelectListPreference mLayersPref;

    private MultiSelectListPreference mPoiLayersPref;

    private SwitchPreference mAutoZoom;

    private SwitchPreference mShowZoomButton;

    private SwitchPreference mSpeedWarning;

    private Preference mVehiclePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the findPreference calls below. Each cast assumes this XML defines the
        // key with that preference type, and a missing key yields null here.
        addPreferencesFromResource(R.xml.map_settings);

        mOrientationPref = (ListPreference) findPreference(getString(R.string.key_map_orientation));
        mOrientationPref.setOnPreferenceChangeListener(this);

        // get the map detail preference and set the listener for changes
        mDetailPref = (ListPreference) findPreference(getString(R.string.key_map_detail));
        mDetailPref.setOnPreferenceChangeListener(this);

        // get the guidance preference and set the listener for changes
        mGuidanceTextPref = (ListPreference) findPreference(getString(R.string.key_map_guidance_text));
        mGuidanceTextPref.setOnPreferenceChangeListener(this);

        // same for the dashboard
        mDashboardPref = (ListPreference) findPreference(getString(R.string.key_map_dashboard));
        mDashboardPref.setOnPreferenceChangeListener(this);

        // map layers
        mLayersPref = (MultiSelectListPreference) findPreference(getString(R.string.key_map_layers));
        mLayersPref.setOnPreferenceChangeListener(this);
        
        // POI layers
        mPoiLayersPref = (MultiSelectListPreference) findPreference(getString(R.string.key_map_poi_layers));
        mPoiLayersPref.setOnPreferenceChangeListener(this);

        // automatic map zoom for route progress
        mAutoZoom = (SwitchPreference) findPreference(getString(R.string.key_map_auto_zoom));
        mAutoZoom.setOnPreferenceChangeListener(this);
        
        // map zoom buttons
        mShowZoomButton = (SwitchPreference) findPreference(getString(R.string.key_map_show_zoom_button));
        mShowZoomButton.setOnPreferenceChangeListener(this);
        
        // speed warning
        mSpeedWarning = (SwitchPreference) findPreference(getString(R.string.key_map_speed_warning));
        mSpeedWarning.setOnPreferenceChangeListener(this);
        
        // vehicle preference
        mVehiclePref = findPreference(getString(R.string.key_map_vehicle));
        mVehiclePref.setOnPreferenceChangeListener(this);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // initialize mapping between internal and offboard settings
        settingsMapper = new HybridSettingsMapper(getResources());
    }

    /**
     * Values are reread on every resume so the screen reflects settings stored while it was not
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();

        // set screen data according to current values of map settings
        updateDisplay();
    }

    /**
     * Maps the stored orientation 0, 1 or 2 to its list entry value. Any other stored number
     * leaves the empty string, which selects no entry.
     */
    private String getOrientationTextValue() {
        String mapOrientationText = "";
        switch (MapSettings.Orientation.get(getActivity())) {
            case MapState.MAP_ORNT_NORTH_UP:
                mapOrientationText = getString(R.string.val_orientation_int_northup);
                break;
            case MapState.MAP_ORNT_TRK_UP:
                mapOrientationText = getString(R.string.val_orientation_int_trackup);
                break;
            case MapState.MAP_ORNT_3D_TRK_UP:
                mapOrientationText = getString(R.string.val_orientation_int_automotive);
                break;
        }
        return mapOrientationText;
    }

    /**
     * The stored detail level ranges from -2 to 2; any value outside it gives the empty string.
     */
    private String getDetailTextValue() {
        String mapDetailText = "";
        switch (MapSettings.Detail.get(getActivity())) {
            case MapState.MAP_DETAIL_LEAST:
                mapDetailText = getString(R.string.val_detail_int_least);
                break;
            case MapState.MAP_DETAIL_LESS:
                mapDetailText = getString(R.string.val_detail_int_less);
                break;
            case MapState.MAP_DETAIL_NORMAL:
                mapDetailText = getString(R.string.val_detail_int_normal);
                break;
            case MapState.MAP_DETAIL_MORE:
                mapDetailText = getString(R.string.val_detail_int_more);
                break;
            case MapState.MAP_DETAIL_MOST:
                mapDetailText = getString(R.string.val_detail_int_most);
                break;
        }
        return mapDetailText;
    }

    /**
     * NEVER and any unlisted option both show the "never" entry.
     */
    private String getGuidanceTextValue() {
        String guidanceText = "";

        switch (MapSettings.GuidanceText.get(getActivity())) {
            case ALWAYS:
                guidanceText = getString(R.string.val_guidance_text_always);
                break;

            case WHEN_NAVIGATING:
                guidanceText = getString(R.string.val_guidance_text_when_navigating);
                break;

            case NEVER:
            default:
                guidanceText = getString(R.string.val_guidance_text_never);
                break;
        }

        return guidanceText;
    }

    /**
     * Inverse of getGuidanceTextValue; a string matching neither known value is saved as NEVER.
     */
    private BaseSettingsManager.GuidanceTextOptions getGuidanceTextOption(String guidanceText) {
        BaseSettingsManager.GuidanceTextOptions result;
        if (guidanceText.equals(getString(R.string.val_guidance_text_always)))
           result = BaseSettingsManager.GuidanceTextOptions.ALWAYS;
        else if (guidanceText.equals(getString(R.string.val_guidance_text_when_navigating)))
           result = BaseSettingsManager.GuidanceTextOptions.WHEN_NAVIGATING;
        else
           result = BaseSettingsManager.GuidanceTextOptions.NEVER;

        return result;
    }

    /**
     * Update preference values for current settings values.
     */
    private void updateDisplay() {
        // set the orientation value based on current setting
        mOrientationPref.setValue(getOrientationTextValue());

        // set the map detail value based on current setting
        mDetailPref.setValue(getDetailTextValue());

        // set the guidance value based on current setting
        mGuidanceTextPref.setValue(getGuidanceTextValue());

        // set the autozoom switch based on current setting
        mAutoZoom.setChecked(MapSettings.AutoZoom.get(getActivity()));

        // set the speed warning switch based on current setting
        mSpeedWarning.setChecked(MapSettings.SpeedWarning.get(getActivity()));

        // set the show zoom button switch based on the current setting
        mShowZoomButton.setChecked(MapSettings.ShowZoomButton.get(getActivity()));

        // set the dashboard value based on current settings
        BaseSettingsManager.DashboardType currentNavigatingType = MapSettings.DashboardNavigating.get(getActivity());
        BaseSettingsManager.DashboardType currentNotNavigatingType = MapSettings.DashboardNotNavigating.get(getActivity());
        // One list entry is shown only when both dashboard types agree; differing types are shown
        // as the custom entry.
        if (currentNavigatingType == currentNotNavigatingType) {
            mDashboardPref.setValue(ResourceManager.getStringFromDashboardType(getActivity(), currentNavigatingType));
        } else {
            mDashboardPref.setValue(getResources().getString(R.string.dashboard_custom));
        }

        // set the map layers value based on current setting
        updateLayersPrefs();
        
        // set the POI layers preference value based on current onboard settings 
        PreferenceUtils.setMultiSelectPreferenceMask(mPoiLayersPref, MapSettings.PoiLayerSetting.get(getActivity()));

      //update the vehicle summary
        File customVehicleDir = new File(ViagoConstants.FilePathConstants.VEHICLE_DIR);
        // list() returns null when the directory is absent or unreadable; an existing empty
        // directory still takes the first branch.
        String[] vehicleFiles = customVehicleDir.list();
        if (vehicleFiles != null) {
            String vehicleName = new File(MapSettings.VehicleSetting.get(getActivity())).getName();
            // Expects the stored vehicle file name to contain ".srf" and strips from its last
            // occurrence, e.g. "truck.srf" shows as "truck".
            mVehiclePref.setSummary(vehicleName.substring(0, vehicleName.lastIndexOf(".srf")));
        } else {
            mVehiclePref.setSummary(R.string.garage_none);
            mVehiclePref.setEnabled(false);
        }

    }

    /**
     * The shown selection is the onboard bitmask plus the offboard extra keys (1001 and above)
     * that saveOffboardExtraLayerValues wrote under the same store and key names.
     */
    private void updateLayersPrefs() {
        final Context ctx = getActivity(); // shortcut

        // set the map layers preference value based on current onboard settings
        int mask = MapSettings.LayerSetting.get(ctx);
        // An int mask carries at most 32 layer flags.
        Set<String> prefSet = PreferenceUtils.getMultiSelectPrefsFromMask(mask, 32);

        // read offboard extras
        String offboardExtras = ViagoPrefsManager.readStringSharedValue(ctx, "hybextra_mapsetts",
                "HybridMapSetts.LAYERS_KEY", "");

        Log.d("RRMaps", "read map layers extras: " + offboardExtras);

        // add offboard extras to onboard layers
        if (!offboardExtras.isEmpty()) {
            final String[] extraKeys = offboardExtras.split(EXTRA_LAYERS_SEPARATOR);
            Log.d("RRMaps", "offboard extra layer values: " + Arrays.toString(extraKeys));
            prefSet.addAll(Arrays.asList(extraKeys));
        }

        mLayersPref.setValues(prefSet);
    }
    
    /**
     * Every branch stores the new value, then the display is refreshed from stored settings.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == mGuidanceTextPref) {
            // save the guidance text value
            BaseSettingsManager.GuidanceTextOptions opt = getGuidanceTextOption(newValue.toString());
            MapSettings.GuidanceText.set(getActivity(), opt);
        } else if (preference == mOrientationPref) {
            // save the orientation value and broadcast the change
            saveOrientationValue(newValue.toString());
            sendOrientationChangeBroadcast(newValue.toString());
        } else if (preference == mDashboardPref) {
            // save the dashboard preference value(s)
            String val = (String) newValue;
            // Choosing the custom entry stores nothing here; both dashboard types are left as they
            // were.
            if (!val.equals(getResources().getString(R.string.dashboard_custom))) {
                final BaseSettingsManager.DashboardType dashboardType = ResourceManager.getDashboardTypeFromString(getActivity(), val);
                MapSettings.DashboardNavigating.set(getActivity(), dashboardType);
                MapSettings.DashboardNotNavigating.set(getActivity(), dashboardType);
            } else {
                Intent customSettings = new Intent(getActivity(), MapCustomDashboardSettingsActivity.class);
                getActivity().startActivity(customSettings);
            }
        } else if (preference == mLayersPref) {
            // save layer settings
            Set<String> mapLayerKeys = (Set<String>) newValue;
            saveMapLayerValue(mapLayerKeys);
        } else if (preference == mPoiLayersPref) {
            // save POI categories from the list of String values
            Set<String> mapPoiCategoryIds = (Set<String>) newValue;
            savePoiCategories(mapPoiCategoryIds);
        } else if (preference == mAutoZoom) {
            // determine whether user has checked the automatic map zoom switch or not
            final boolean autoZoomChecked = (Boolean) newValue;
            MapSettings.AutoZoom.set(getActivity(), autoZoomChecked);
        } else if (preference == mShowZoomButton) {
            // determine whether to show the zoom in/out buttons or not
            final boolean showZoomButton = (Boolean) newValue;
            MapSettings.ShowZoomButton.set(getActivity(), showZoomButton);
        } else if (preference == mDetailPref) {
            // The detail entry values must be integer strings, because parseInt throws on anything
            // else.
            MapSettings.Detail.set(getActivity(), Integer.parseInt((String)newValue));
            
        } else if (preference == mSpeedWarning) {
            // determine whether user has checked the speed warning switch or not
            final boolean speedWarning = (Boolean) newValue;
            MapSettings.SpeedWarning.set(getActivity(), speedWarning);
        }

        // Runs before the preference applies newValue itself, so for a custom dashboard choice the
        // list still shows the custom entry until the next refresh.
        updateDisplay();

        // Returning true lets the preference then persist and show newValue.
        return true; // true to update the state of the Preference with the new value
    }
    
    private void sendOrientationChangeBroadcast(final String orientationChangeId) {
        final Intent intent = new Intent();
        intent.setAction(ViagoConstants.MapSettingsConstants.ORIENTATION_CHANGE_BROADCAST);
        intent.putExtra(ViagoConstants.MapSettingsConstants.ORIENTATION_CHANGE_EXTRAS, orientationChangeId);
        // The extra carries the raw selected entry value, not the parsed integer.
        getActivity().sendBroadcast(intent);
    }
    
    private void savePoiCategories(final Set<String> mapPoiCategoryIds) {
        saveOnBoardPoiCategories(mapPoiCategoryIds);
    }
    
    private void saveOnBoardPoiCategories(final Set<String> mapPoiCategoryIds) {
        // The array is sized to the set, so toArray fills it exactly in the set's iteration order.
        final CharSequence[] layerArray = new CharSequence[mapPoiCategoryIds.size()];
        final int mask = PreferenceUtils.getMaskFromCharSequences(mapPoiCategoryIds.toArray(layerArray));
        MapSettings.PoiLayerSetting.set(getActivity(), mask);
    }

    /**
     * Save preference changes for map layer settings
     * 
     * @param mapLayerKeys The keys which we want to store
     */
    protected void saveMapLayerValue(Set<String> mapLayerKeys) {
        // save layer settings; first map them to internal indices
        Set<String> onboardKeys = settingsMapper.getOnboardMapLayersFromRawSet(mapLayerKeys);
        saveOnBoardMapLayerValue(onboardKeys);

        // save offboard extras (or empty string to clear it)
        saveOffboardExtraLayerValues(mapLayerKeys);
    }

    private void saveOnBoardMapLayerValue(Set<String> mapLayerKeys) {
        final CharSequence[] layerArray = new CharSequence[mapLayerKeys.size()];
        final int mask = PreferenceUtils.getMaskFromCharSequences(mapLayerKeys.toArray(layerArray));
        MapSettings.LayerSetting.set(getActivity(), mask);
    }

    private void saveOffboardExtraLayerValues(Set<String> mapLayerKeys) {
        // start building up desired extras string
        final StringBuilder sb = new StringBuilder();
        for (String key : mapLayerKeys) {
            // Every layer key must be an integer string, because parseInt throws on anything else.
            // Only keys of 1001 and above are written as extras.
            if (Integer.parseInt(key) >= 1001) {
                sb.append(key).append(EXTRA_LAYERS_SEPARATOR);
            }
        }

        // remove trailing separator
        if (sb.length() > 0) {
            // Drops the last separator, e.g. "1001,1003," becomes "1001,1003".
            sb.setLength(sb.length() - 1);
        }

        final String offboardExtraLayers = sb.toString();

        // save it to the shared preferences
        boolean writeRes = ViagoPrefsManager.writeStringSharedValue(getActivity(), "hybextra_mapsetts",
                "HybridMapSetts.LAYERS_KEY", offboardExtraLayers);

        Log.d("RRMaps", "wrote map layers extras: " + offboardExtraLayers + "; result: " + writeRes);
    }

    /**
     * Save preference changes for orientation settings
     * 
     * @param orientationString
     *            The new value for the preference
     */
    protected void saveOrientationValue(String orientationString) {
        // convert string index to integer
        Integer orientationValue = Integer.parseInt(orientationString);

        // store int value
        MapSettings.Orientation.set(getActivity(), orientationValue);
    }

}
