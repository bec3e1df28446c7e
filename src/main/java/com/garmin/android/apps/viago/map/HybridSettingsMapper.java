/*
 * Translates map layer, point-of-interest (POI) and avoidance preferences between on-board value
 * strings and off-board bit codes, and stores the results. The constructor fills two lookup
 * tables, from on-board layer values and from POI values to off-board codes. The instance methods
 * then filter or translate raw preference sets through those tables and drop any value that has no
 * entry. The static helpers read and toggle bits in the stored map layer mask, write avoidance
 * choices both as an on-board per-activity mask and as an off-board mask string, and store an
 * allowed transit-type mask.
 */
package com.garmin.android.apps.viago.map;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.preference.MultiSelectListPreference;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.settings.PreferenceUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.settings.RouteSettings;
import com.garmin.android.obn.client.settings.SettingsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is an helper class which contains routines that can be used to map
 * On-board settings to hybrid Off-board settings and vice-versa
 * On-board settings might have some extra values that does not have any
 * equivalent in the off-board settings model. In such cases, the mapper will
 * just ignore those on-board values which have no off-board equivalent
 *
 */
public class HybridSettingsMapper {
    /**
     * Off-board avoidance codes are single bits held as decimal strings;
     * handleOffbAvoidanceSetting parses them and ORs them into one mask, so traffic plus toll
     * roads gives 1|16 = 17.
     */
    public static final String OFFB_TRAFFIC             = "1";
    public static final String OFFB_U_TURNS             = "2";
    public static final String OFFB_HIGHWAYS            = "4";
    public static final String OFFB_TOLL_ROADS          = "16";
    public static final String OFFB_UNPAVED_ROADS       = "8";
    public static final String OFFB_FERRIES             = "32";
    public static final String OFFB_CAR_POOL_LANES      = "64";

    /**
     * On-board avoidance values are the strings found in the preference's selected set;
     * ONB_MAJOR_HIGWAYS has no off-board code and is only made to follow ONB_HIGWAYS in
     * handleOnbAvoidanceSetting.
     */
    public static final String ONB_U_TURNS              = "0";
    public static final String ONB_HIGWAYS              = "1";
    public static final String ONB_TOLLROADS            = "2";
    public static final String ONB_MAJOR_HIGWAYS        = "3";
    public static final String ONB_TRAFFIC_VAL          = "4";
    public static final String ONB_FERRIES              = "5";
    public static final String ONB_CARPOOL              = "6";
    public static final String ONB_UNPAVED_ROAD         = "7";


    // Map 3D option identifier
    public static final String MAP_LAYER_3D_PANORAMA        = "4";
    /**
     * These identifiers are looked up in the string set decoded from the stored layer mask by
     * is3DPanoramaEnabled and is3DBuildingsEnabled.
     */
    public static final String MAP_LAYER_3D_BUILDINGS       = "5";

    /**
     * Pedestrian is bit 1 and the public modes take bits 2 to 10; PUBLIC_ALL is 2+4+...+1024 =
     * 2046, which includes pedestrian, and ALL adds bit 0, which has no named constant here.
     */
    public static final int TRANSIT_TYPES_PERESTRIAN = 2;
    public static final int TRANSIT_TYPES_TAXI = 8;
    public static final int TRANSIT_TYPES_BUS = 4;
    public static final int TRANSIT_TYPES_METRO_RAILWAY = 16;
    public static final int TRANSIT_TYPES_RAILROAD = 32;
    public static final int TRANSIT_TYPES_FUNICULAR = 64;
    public static final int TRANSIT_TYPES_WATER_TAXI = 128;
    public static final int TRANSIT_TYPES_TRAM = 256;
    public static final int TRANSIT_TYPES_TROLLEY = 512;
    public static final int TRANSIT_TYPES_FERRY = 1024;//bit 10
    public static final int TRANSIT_TYPES_PUBLIC_ALL = 2046;
    public static final int TRANSIT_TYPES_ALL = 2047;

    private Resources res;
    /**
     * Public transit bits in index order, nine entries; setAllowedTransportationMode reads each
     * selected value as an index into this array, so "0" selects 4 and "8" selects 1024.
     */
    public static final int PUBLIC_TRANPORTS_CODES[] = {4, 8, 16, 32, 64, 128, 256, 512, 1024};

    //from on board to off board
    private HashMap<String,Integer> offboardLayersMap;
    /**
     * Keyed by on-board POI category string, with the off-board category code as the value.
     */
    private HashMap<String,Integer> offboardPoisMap;


    public HybridSettingsMapper(Resources res) {
        this.res = res;
        // Both tables are built here, so every translation method can be used as soon as
        // construction returns.
        setupOnToOffMapping();
    }

    private void setupOnToOffMapping() {
        setupMapLayersOnToOffMappings();
        setupMapPoisOnToOffMapping();
    }

    private void setupMapLayersOnToOffMappings() {
        offboardLayersMap = new HashMap<String,Integer>();
        offboardLayersMap.put("7", 1);
        offboardLayersMap.put("5", 32);
        offboardLayersMap.put("15", 1024);
        offboardLayersMap.put("0", 8);
        // Keys 1001 to 1005 are at or above the threshold in getOnboardMapLayersFromRawSet, so
        // they are left out of the on-board set but still translate to off-board codes here.
        offboardLayersMap.put("1001", 2);
        offboardLayersMap.put("1002", 4);
        offboardLayersMap.put("1003", 256);
        offboardLayersMap.put("1004", 64);
        offboardLayersMap.put("1005", 512);
    }

    private void setupMapPoisOnToOffMapping() {
        offboardPoisMap = new HashMap<String, Integer>();
        offboardPoisMap.put("6", 1);
        offboardPoisMap.put("17", 2);
        offboardPoisMap.put("2", 4);
        offboardPoisMap.put("23", 8);
        offboardPoisMap.put("7", 16);
        offboardPoisMap.put("0", 32);
        offboardPoisMap.put("1", 64);
        offboardPoisMap.put("10", 128);
        offboardPoisMap.put("11", 256);
        offboardPoisMap.put("26", 512);
        offboardPoisMap.put("9", 1024);
        offboardPoisMap.put("3", 2048);
        // Categories 12, 14 and 15 all map to 4096, so a raw set holding several of them produces
        // repeated 4096 entries in the returned list.
        offboardPoisMap.put("12", 4096);
        offboardPoisMap.put("14", 4096);
        offboardPoisMap.put("15", 4096);
    }


    /**
     * Filters a raw set of map layer values and returns only those
     * below the first on-board specific layer value
     */
    public Set<String> getOnboardMapLayersFromRawSet(Set<String> rawSettings) {
        Set<String> onbLayers = new HashSet<String>();
        // Values of 1001 and above are on-board-only layers: {"5","1003"} yields {"5"}. A value
        // that is not numeric makes parseInt throw NumberFormatException.
        int firstOnboardSpecificLayerVal = 1001;
        for (String layerValue : rawSettings) {
            int layerOnBoardValue = Integer.parseInt(layerValue);
            if (layerOnBoardValue < firstOnboardSpecificLayerVal)
                onbLayers.add(layerValue);
        }
        return onbLayers;
    }

    /**
     * Translates a set of raw map layer values to their off-board layer codes
     */
    public List<Integer> getOffboardMapLayersFromRawSet(Set<String> rawSettings) {
        return getOffboardValuesFromRawSet(rawSettings, offboardLayersMap);
    }

    /**
     * Translates a set of raw POI categories to their off-board category codes
     */
    public List<Integer> getOffboardPoiCategoriesFromRawSet(Set<String> rawSettings) {
        return getOffboardValuesFromRawSet(rawSettings, offboardPoisMap);
    }

    /**
     * Looks up each raw value and keeps only the codes it finds. The result follows the set's
     * iteration order, and an empty set gives an empty list. For example, {"7","1002","99"}
     * against the layer table gives 1 and 4.
     */
    private List<Integer> getOffboardValuesFromRawSet(Set<String> rawSettings, Map<String, Integer> valuesMap) {
        List<Integer> offmapLayers = new ArrayList<Integer>();
        for (String value : rawSettings) {
            Integer offboardCode = valuesMap.get(value);
            if (offboardCode != null)
                offmapLayers.add(offboardCode);
        }
        return offmapLayers;
    }

    public static final boolean is3DBuildingsEnabled(Context ctx) {
        // Decodes the saved layer mask into value strings and reports whether "5" is among them;
        // the decoded set is also logged.
        Set<String> layers = PreferenceUtils.getMultiSelectPrefsFromMask(MapSettings.LayerSetting.get(ctx).intValue(), 32);

        boolean is3dBuildings = false;
        if (layers.contains(MAP_LAYER_3D_BUILDINGS))
            is3dBuildings = true;

        Log.d("RoadRunnerPrefsManager.MapLayerValues", ".is3DBuildingsEnabled(): layers : "+layers + " ,: "+is3dBuildings);
        return is3dBuildings;
    }

    public static void toggleMapLayer(Context ctx, String layerVal, boolean value)
    {

        // Sets or clears the bit for the numeric layer value; a layerVal that is not numeric makes
        // Integer.valueOf throw before anything is stored.
        int prefs = MapSettings.LayerSetting.get(ctx);

        if (value)
        {
            prefs = PreferenceUtils.addFlagToMask(prefs, Integer.valueOf(layerVal));
            Log.d("RRMaps", "enable layer: "+layerVal +" "+Integer.toBinaryString(prefs));

        }
        else
        {
            prefs = PreferenceUtils.clearFlagFromMask(prefs, Integer.valueOf(layerVal));
            Log.d("RRMaps", "disable layer: "+layerVal +" "+Integer.toBinaryString(prefs));
        }

        // The mask is stored before the local broadcast goes out, so receivers are told only after
        // the write call has returned.
        MapSettings.LayerSetting.set(ctx, prefs);

        Intent i = new Intent(ViagoConstants.MapSettingsConstants.MAP_LAYER_CHANGE_BROADCAST);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
    }
    public static final boolean is3DPanoramaEnabled(Context ctx) {
        // Same decoding as is3DBuildingsEnabled, but it checks for "4" instead.
        Set<String> layers = PreferenceUtils.getMultiSelectPrefsFromMask(MapSettings.LayerSetting.get(ctx).intValue(), 32);

        boolean is3dPanorama = false;
        if (layers.contains(MAP_LAYER_3D_PANORAMA))
            is3dPanorama = true;
        Log.d("RoadRunnerPrefsManager.MapLayerValues", ".is3DPanoramaEnabled(): layers : "+layers + " ,: "+is3dPanorama);
        return is3dPanorama;
    }

    /**
     * The off-board mask is computed first from the set as given; the on-board step then adds or
     * removes ONB_MAJOR_HIGWAYS in the caller's set, so setValue must be mutable.
     */
    public static void handleAvoidanceSettings(final Context ctx, Set<String> setValue,
                                               RouteSettings.RouteActivity currentActivity,
                                               MultiSelectListPreference pref) {

        handleOffbAvoidanceSetting(ctx, setValue);
        handleOnbAvoidanceSetting(ctx, setValue, currentActivity, pref);
    }

    private static void handleOnbAvoidanceSetting(final Context ctx,
                                           Set<String> setValue,
                                           RouteSettings.RouteActivity currentActivity, MultiSelectListPreference pref) {
        // Major highways follows highways: {"1","4"} becomes {"1","4","3"}, and {"3"} becomes
        // empty.
        if (setValue.contains(HybridSettingsMapper.ONB_HIGWAYS)) {
            setValue.add(HybridSettingsMapper.ONB_MAJOR_HIGWAYS);
        } else {
            setValue.remove(HybridSettingsMapper.ONB_MAJOR_HIGWAYS);
        }
        // Because the array has 32 slots, a smaller set fills the front and the remaining slots
        // hold null when passed to getMaskFromCharSequences.
        int pref_avoidances =
                PreferenceUtils.getMaskFromCharSequences(setValue.toArray(new CharSequence[32]));

        Log.d("HybridSettingsMapper", ".handleOnbAvoidanceSetting(): "+pref_avoidances);

        // The mask is saved for the current route activity and then mirrored into the preference,
        // so the list shows the adjusted selection.
        RouteSettings.AvoidanceFieldType.Setting.setForActivity(ctx, currentActivity, pref_avoidances);

        PreferenceUtils.setMultiSelectPreferenceMask(pref, pref_avoidances);
    }

    private static void handleOffbAvoidanceSetting(Context ctx, Set<String> setValue) {
        // Each selected on-board value contributes its off-board bit; {"0","2","5"} gives 2|16|32
        // = 50. Values with no off-board twin, such as "3", add nothing. The mask is stored as a
        // decimal string.
        int mask = 0;

        if (setValue.contains(HybridSettingsMapper.ONB_TRAFFIC_VAL)) {
            mask = mask | Integer.parseInt(HybridSettingsMapper.OFFB_TRAFFIC );
        }
        if (setValue.contains(HybridSettingsMapper.ONB_U_TURNS  )) {
            mask = mask | Integer.parseInt(HybridSettingsMapper.OFFB_U_TURNS );
        }
        if (setValue.contains(HybridSettingsMapper.ONB_CARPOOL  )) {
            mask = mask | Integer.parseInt(HybridSettingsMapper.OFFB_CAR_POOL_LANES  );
        }
        if (setValue.contains(HybridSettingsMapper.ONB_FERRIES  )) {
            mask = mask | Integer.parseInt(HybridSettingsMapper.OFFB_FERRIES );
        }
        if (setValue.contains(HybridSettingsMapper.ONB_HIGWAYS  )) {
            mask = mask | Integer.parseInt(HybridSettingsMapper.OFFB_HIGHWAYS  );
        }
        if (setValue.contains(HybridSettingsMapper.ONB_TOLLROADS  )) {
            mask = mask | Integer.parseInt(HybridSettingsMapper.OFFB_TOLL_ROADS  );
        }
        if (setValue.contains(HybridSettingsMapper.ONB_UNPAVED_ROAD  )) {
            mask = mask | Integer.parseInt(HybridSettingsMapper.OFFB_UNPAVED_ROADS  );
        }

        Log.d("HybridSettingsMapper", ".handleOffbAvoidanceSetting(): "+mask);
        SettingsHelper.setAvoidanceSetting(ctx, String.valueOf(mask));
    }

    public static void setAllowedTransportationMode(String[] arrays_vals, Context context, boolean isPedestrian) {
        // Bit 1 is set in every case. A null array or isPedestrian leaves the mode at 2.
        int mode = HybridSettingsMapper.TRANSIT_TYPES_PERESTRIAN; // pedestrian always allowed

        if (isPedestrian) {
            //don't add extra transport types
            Log.d("MultiModalUtil", "MMR ^ pedestrian only case");
        } else if (arrays_vals != null && arrays_vals.length == PUBLIC_TRANPORTS_CODES.length) {
            Log.d("MultiModalUtil", "MMR ^ default case");
            mode = HybridSettingsMapper.TRANSIT_TYPES_PUBLIC_ALL;
        } else if (arrays_vals != null) {
            // Each code index is compared with every selected value: {"0","3"} gives 2|4|32 = 38.
            // Values outside 0 to 8 match nothing, and a value that is not numeric throws.
            for (int codeIndex = 0; codeIndex < PUBLIC_TRANPORTS_CODES.length; codeIndex++) {
                for (int valIndex = 0; valIndex < arrays_vals.length; valIndex++) {
                    if (Integer.parseInt(arrays_vals[valIndex]) == codeIndex) {
                        Log.d("MultiModalUtil", "MMR ^ with index " + codeIndex);
                        mode = mode | PUBLIC_TRANPORTS_CODES[codeIndex];
                        break;
                    }
                }
            }
        }
        Log.d("MultiModalUtil", " mode "+Integer.toBinaryString(mode));
        // The resulting bitmask is stored under the "transit_types" key.
        SettingsHelper.setIntSetting(context, "transit_types", mode);
    }
}
