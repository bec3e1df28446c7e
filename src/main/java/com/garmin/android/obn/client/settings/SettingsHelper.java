package com.garmin.android.obn.client.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.StorageManagerProxy;

import java.io.File;

public class SettingsHelper {

    /**
     * Returns the stored vehicle icon path for the mode (1 selects the pedestrian key, any other
     * value the auto key). If that path does not exist, the built-in default name is resolved
     * under the external vehicle directory instead.
     */
    public static String getVehiclePath(Context context, int locomotion) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String vehicleFile = null;
        if (locomotion == SettingsConstants.VEHICLE_PEDESTRIAN) {
            vehicleFile = pref.getString("vehicle_icon_ped", "pedestrian_2pc_blue.srf");
        } else {
            vehicleFile = pref.getString("vehicle_icon_auto", "rr_arrow.srf");
        }

        // The defaults are bare file names, so exists() tests them against the process working
        // directory, not the vehicle directory.
        File path = new File(vehicleFile);
        if (!path.exists()) {
            StorageManagerProxy storeMan = MapLib.getStorageManager();
            if (locomotion == SettingsConstants.VEHICLE_PEDESTRIAN) {
                vehicleFile = "pedestrian_2pc_blue.srf";
            } else {
                vehicleFile = "rr_arrow.srf";
            }
            File vehiclesDir = storeMan.getExternalVehicleDirectory();
            File defaultPathMarker = new File(vehiclesDir, vehicleFile);
            vehicleFile = defaultPathMarker.getAbsolutePath();
        }

        return vehicleFile;
    }

    /**
     * setPoiCategoriesMask stores this key as an int. A String value that is not a number throws
     * NumberFormatException to the caller.
     */
    public static int getPoiCategories(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference "poi_on_map" may be stored either as an int or as a String.
        int ret = 0;
        try {
            ret = prefs.getInt("poi_on_map", 0);
        } catch( ClassCastException e ) {
            // Read the preference stored as a String rather than as an int.
            String pref = prefs.getString("poi_on_map", "0");
            ret = Integer.parseInt(pref);
        }
        return ret;
    }

    public static void setPoiCategoriesMask(Context context, int mask) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("poi_on_map", mask);
        editor.commit();
    }

    /**
     * The value is stored as a String. A stored value or resource default that is not a number
     * throws NumberFormatException.
     */
    public static int getDistanceUnits(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String dist = pref.getString("distance_units", context.getString(R.string.distance_units));
        return Integer.parseInt(dist);
    }

    public static int getVoicePersonality(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0.
        String voice = pref.getString("voice_personality", "0");
        return Integer.parseInt(voice);
    }

    public static int getTemperatureUnits(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String temp = pref.getString("temperature_units", context.getString(R.string.temperature_units));
        return Integer.parseInt(temp);
    }

    public static void populateInitialSettings(Context context) {
        // With readAgain true each XML is read on every call, but setDefaultValues only fills keys
        // that have no value yet, so user choices are kept.
        PreferenceManager.setDefaultValues(context, R.xml.settings, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_locale, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_debug, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_sound_display, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_navigation, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_general, true);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        boolean changed = false;

        Resources res = context.getResources();

        // Each seed is written only when its key is absent, so stored positions and simulator
        // choices survive later calls.
        if (! pref.contains("LAST_KNOWN_LAT")) {
            editor.putInt("LAST_KNOWN_LAT", res.getInteger(R.integer.default_lat));
            changed = true;
        }
        if (! pref.contains("LAST_KNOWN_LON")) {
            editor.putInt("LAST_KNOWN_LON", res.getInteger(R.integer.default_lon));
            changed = true;
        }

        if (! pref.contains("key_gps_simulator")) {
            editor.putBoolean("key_gps_simulator", res.getBoolean(R.integer.gps_simulator));
            changed = true;
        }

        if (! pref.contains("GPS_SIMULATOR_LOOP_MODE")) {
            editor.putBoolean("GPS_SIMULATOR_LOOP_MODE", res.getBoolean(R.integer.gps_simulator_loop_mode));
            changed = true;
        }

        // Commits only when something was seeded, which avoids a disk write on every call.
        if (changed) {
            editor.commit();
        }

    }

    /**
     * Get a setting value from the string preference key
     *
     * @param key Preference key value.
     * @param defValue Default value to retrieve.
     * @return The preference value identified by the string preference key.  If nothing
     * is stored in the preferences then the default value is returned.
     */
    public static int getIntSetting(Context context, String key, int defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return getIntSetting(prefs, key, defValue );
    }

    /**
     * Get a setting value from the string preference key
     *
     * @param key Preference key value.
     * @param defValue Default value to retrieve.
     * @return The preference value identified by the string preference key.  If nothing
     * is stored in the preferences then the default value is returned.
     */
    public static int getIntSetting(SharedPreferences prefs, String key, int defValue) {
        // Values are stored as Strings (see setIntSetting), so they are read with getString. A key
        // holding a real int makes getString throw ClassCastException, e.g. "poi_on_map" after
        // setPoiCategoriesMask. A stored "abc" returns defValue.
        String sVal = String.valueOf( defValue );
        sVal = prefs.getString(key, sVal);
        if( key.equals( "avoidances") && ! isPaidSubsciption( MapLib.getAppContext() )) {
            try {
                // Clear the lowest set bit of the stored avoidance mask.
                defValue = Integer.parseInt( sVal );
                int i = Integer.parseInt( sVal );
                i = i - 1;
                defValue = defValue & i;
            } catch( NumberFormatException e ){
                // Do Nothing, return the default value already defined in defValue.
            }

        } else {  
            try {
                defValue = Integer.parseInt( sVal );
            } catch( NumberFormatException e ){
                // Do Nothing, return the default value already defined in defValue.
            }
        }
        return defValue;        
    }

    public static void setRouteSetting(Context context, String value) {
        setStringSetting(context, "route_preference", value);
    }

    public static void setAvoidanceSetting(Context context, String value) {
        setStringSetting(context, "avoidances", value);
    }

    public static void setStringSetting(Context context, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Save an integer value in the preferences.
     * 
     * @param context Context to retrieve preferences from.
     * @param key Key to save.
     * @param value Value to store identified by the key value.
     */ 
    public static void setIntSetting( Context context, String key, int value ){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as a decimal String so getIntSetting can read it back; 5 becomes "5".
        String sVal = Integer.toString( value );
        editor.putString(key, sVal);
        editor.commit();
    }
    
    public static boolean isPaidSubsciption(Context context) {
        return true;
    }

}
