/*
 * Builds a map-layer screen with an optional map-view list, one checkbox per layer bit, and a
 * category of POI checkboxes that is attached only while the POI layer is checked. onCreate
 * restores each checkbox from the stored bit masks. onPause ORs the checked bits back into
 * MAP_LAYERS and, when the category is attached, into POI_ON_MAP. onPause finds the layer
 * checkboxes by their position on the screen, so it relies on the order in which onCreate adds
 * them.
 */
package com.garmin.android.obn.client.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.garmin.android.obn.client.R;

public class MapLayerSettings extends GarminSettings implements
        Preference.OnPreferenceClickListener {

    public static final String SHOW_MAP_VIEW = "SHOW_MAP_VIEW";
    /**
     * A checkbox that stands for one bit. value() returns that bit when the box is checked and 0
     * otherwise, so ORing every box rebuilds a mask: with traffic 0x1 and POIs 0x8 checked, the
     * result is 0x9.
     */
    private static class BitFieldCheckBoxPreference extends CheckBoxPreference {

        private final int mBit;

        public BitFieldCheckBoxPreference(Context context, int bit) {
            super(context);
            mBit = bit;
        }

        public int value() {
            return isChecked() ? mBit : 0;
        }
    }

    private boolean mShowMapView;
    private int mMapLayerCount;
    private PreferenceCategory mPoisCategory;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        // Read once. The flag decides whether a map-view list is added, and it also sets the index
        // offset that onPause uses.
        mShowMapView = intent.getBooleanExtra(SHOW_MAP_VIEW, false);
        
        Resources res = getResources();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // When nothing is stored, MAP_LAYER_DEFAULT is used, which sets the traffic, favorites,
        // suggestions, POI and 3D building bits.
        int mapLayers = prefs.getInt(SettingsConstants.MAP_LAYERS, SettingsConstants.MAP_LAYER_DEFAULT);

        addPreferencesFromResource(R.xml.settings_map_layer);
        
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        if (mShowMapView) {
            GarminListPreference mapViewPref = new GarminListPreference(this);
            mapViewPref.setTitle(res.getString(R.string.map_view));
            mapViewPref.setDialogTitle(res.getString(R.string.map_view));
            preferenceScreen.addPreference(mapViewPref);
            mapViewPref.setEntries(res.getStringArray(R.array.map_view_entries));
            mapViewPref.setEntryValues(res.getStringArray(R.array.map_view_values));
            // The key makes the list persist its own choice under MAP_VIEW, so onPause does not
            // need to save it.
            mapViewPref.setKey(SettingsConstants.MAP_VIEW);        
            mapViewPref.setPaidFeature(true);
            
            // The stored int is turned into a string so it matches an entry value. When nothing is
            // stored, track-up is used.
            mapViewPref.setValue(String.valueOf(SettingsHelper.getIntSetting(prefs,
                    SettingsConstants.MAP_VIEW,
                    SettingsConstants.MAP_VIEW_TRACK_UP)));
        }

        String[] lyrNames = res.getStringArray(R.array.map_layers_entries);
        int[] lyrValues = res.getIntArray(R.array.map_layers_values);
        boolean enablePoiCategories = false;
        
        mMapLayerCount = lyrNames.length;
        for (int i = 0; i < mMapLayerCount; i++) {
            final int lyrVal =  lyrValues[i];
            BitFieldCheckBoxPreference pref = new BitFieldCheckBoxPreference(
                    this, lyrVal);
            pref.setTitle(lyrNames[i]);
            // A box starts checked when its bit is set in the stored mask. For example, the
            // default mask 0x2F checks POIs (0x8) but not safety cams (0x10).
            pref.setChecked((mapLayers & lyrVal) != 0);
            preferenceScreen.addPreference(pref);
            
            // The traffic and 3D building layers can only be changed with a paid subscription.
            // Without one, their boxes stay visible but disabled.
            if (SettingsConstants.MAP_LAYER_TRAFFIC == lyrVal || 
                    SettingsConstants.MAP_LAYER_3D_BUILDINGS == lyrVal) {
                boolean paidSub = SettingsHelper.isPaidSubsciption(this);
                pref.setEnabled(paidSub);
            }

            // Only the POI box gets the click listener, which attaches or detaches the category.
            // Its stored state decides whether the category starts out visible.
            if (lyrVal == SettingsConstants.MAP_LAYER_POIS) {
                enablePoiCategories = (mapLayers & lyrVal) != 0;
                pref.setOnPreferenceClickListener(this);
            }
        }

        mPoisCategory = new PreferenceCategory(this);
        mPoisCategory.setTitle(R.string.poi_categories);
        preferenceScreen.addPreference(mPoisCategory);
        
        if (enablePoiCategories) {
            preferenceScreen.addPreference(mPoisCategory);
        }

        // The category and its children are always built, even when it is hidden, so
        // onPreferenceClick can attach them later without rebuilding anything.
        int poisOnMap = SettingsHelper.getPoiCategories(this);
        String[] poiCategories = getResources().getStringArray(R.array.poi_on_map_entries);
        String[] poiCategoryValues = getResources().getStringArray(R.array.poi_on_map_values);
        for (int i = 0, n = poiCategories.length; i < n; i++) {
            
            // entry at index 9 is not offered as a map category
            if (i == 9)
                continue;
            
            // The value strings must be numeric. A non-numeric value throws here and aborts
            // onCreate.
            int poiValue = Integer.parseInt(poiCategoryValues[i]);
            BitFieldCheckBoxPreference pref = new BitFieldCheckBoxPreference(
                    this, poiValue);
            pref.setTitle(poiCategories[i]);
            pref.setChecked((poisOnMap & poiValue) != 0);
            mPoisCategory.addPreference(pref);
        }
        
        // Detaching the category keeps its checkbox states in the field, and onPause then skips
        // saving POI_ON_MAP.
        if (!enablePoiCategories) {
            preferenceScreen.removePreference(mPoisCategory);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreferenceScreen preferenceScreen = getPreferenceScreen();

        int mapLayers = 0;

        // When the map-view list was added it sits at index 0, so the layer boxes start at index
        // 1. Otherwise they start at index 0.
        int offset = mShowMapView ? 1 : 0;
        for (int i = offset; i < mMapLayerCount + offset; i++) {
            BitFieldCheckBoxPreference pref = (BitFieldCheckBoxPreference) preferenceScreen
                    .getPreference(i);
        
            mapLayers |= pref.value();
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        
        editor.putInt(SettingsConstants.MAP_LAYERS, mapLayers);
        
        int pois = 0;
        // The screen holds more than mMapLayerCount preferences only while the category is
        // attached. Without it, POI_ON_MAP keeps whatever value was stored before.
        if (preferenceScreen.getPreferenceCount() > mMapLayerCount) {
            final PreferenceCategory preferenceCategory = mPoisCategory;

            for (int i = 0, n = preferenceCategory.getPreferenceCount(); i < n; i++) {
                BitFieldCheckBoxPreference pref = (BitFieldCheckBoxPreference) preferenceCategory
                        .getPreference(i);
                pois |= pref.value();
            }
            editor.putInt(SettingsConstants.POI_ON_MAP, pois);
        }

        // commit writes synchronously, so the new masks are stored before the activity goes
        // further into the background.
        editor.commit();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        BitFieldCheckBoxPreference pref = (BitFieldCheckBoxPreference) preference;
        // The checkbox has already toggled by the time this listener runs, so isChecked gives the
        // new state. Returning true marks the click as handled.
        if (pref.isChecked()) {
            getPreferenceScreen().addPreference(mPoisCategory);
        } else {
            getPreferenceScreen().removePreference(mPoisCategory);
        }
        return true;
    }
}
