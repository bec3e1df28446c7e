package com.garmin.android.apps.viago.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.framework.util.location.SingleShotLocationManager;

/**
 * Helper class for GPS-related logic.
 */
public class LocationHelper {

    /**
     * Get the last known location from the underlying platform, but check if we are using simulated
     * GPS location first.
     *
     * @param context {@link Context}.
     * @return The given {@link Location}
     */
    public static Location getLastKnownLocation(Context context) {

        Location location = null;

        // The simulated-location developer setting takes priority over the platform fix.
        if (isDevGetLocationFromGal(context)) {
            location = com.garmin.android.gal.jni.LocationHelper.getLastKnownLocation(context);
        } else {
            // Only this branch reads or writes the cached coordinates, so simulated locations are
            // never stored.
            location = SingleShotLocationManager.getLastKnownLocation(context, true);

            if (location == null) {
                // We can retrieve the most recent fix saved from the prefs manager
                // if we are unable to get one.
                double lastLat = ViagoPrefsManager.readDoubleSharedValue(
                                context, "generic_prefs",
                                "generic_prefs.PREF_KEY_LAT_KNOWN_LAT", 0L);
                double lastLon = ViagoPrefsManager.readDoubleSharedValue(
                                context, "generic_prefs",
                                "generic_prefs.PREF_KEY_LAT_KNOWN_LON", 0L);
                // Coordinates of exactly 0,0 match the read default and count as "nothing stored",
                // so a real fix at 0,0 is never restored. NaN also fails every comparison and
                // yields null.
                if (lastLat < 0 || lastLat > 0 || lastLon < 0 || lastLon > 0) {
                    // The provider name is empty. The rebuilt location carries only latitude and
                    // longitude, with no time, accuracy or altitude.
                    location = new Location("");
                    location.setLatitude(lastLat);
                    location.setLongitude(lastLon);
                }
            } else {
                // Store this location's lat and lon in our prefs manager, so we can use it later.
                ViagoPrefsManager.writeDoubleSharedValue(
                                context, "generic_prefs",
                                "generic_prefs.PREF_KEY_LAT_KNOWN_LAT",
                                location.getLatitude());
                ViagoPrefsManager.writeDoubleSharedValue(
                                context, "generic_prefs",
                                "generic_prefs.PREF_KEY_LAT_KNOWN_LON",
                                location.getLongitude());
            }
        }
        return location;
    }

    /**
     * Determine if we've enabled dev setting for simulating GPS location.
     *
     * @param context {@link Context}.
     * @return A boolean to indicate.
     */
    private static boolean isDevGetLocationFromGal(Context context) {
        // This reads the default shared preferences, not "generic_prefs". A missing key means
        // simulation is off.
        final String devUseSimulatedLocationPrefKey =
                        context.getString(R.string.key_use_simulated_location);
        final SharedPreferences prefs =
                        PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(devUseSimulatedLocationPrefKey, false);
    }

}
