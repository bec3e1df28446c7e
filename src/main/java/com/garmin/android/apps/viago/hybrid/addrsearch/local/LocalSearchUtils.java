package com.garmin.android.apps.viago.hybrid.addrsearch.local;

import android.content.Context;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.framework.garminonline.Log;

/**
 * Helper class for checking if the current country set is supported by Local search
 */
public class LocalSearchUtils {

    /**
     * Checks if local search is supported in the current configured map set. Checks if the last given country is in the supported
     * regions, if that's not provided then checks if the current home region is in the supported map sets.
     * 
     * @param context context used to look up the last known country
     * @return true if local search is available for the resolved map set
     */
    public static boolean isLocalSearchAvailable(Context context) {

        // -1 means no map set has been resolved yet.
        int mapset = -1;
        String countryIso3 = ViagoSingleton.getInstance().getLastKnownCountryCode(context);

        // An unknown country code, or a missing CountryManager, leaves the value at -1.
        if (!TextUtils.isEmpty(countryIso3) && CountryManager.getInstance() != null) {
            Country country = CountryManager.getInstance().getCountryByCode(countryIso3);
            if (country != null) {
                mapset = country.getMapSet();
            }
            Log.d("LocalSearch", " isLocalSearchAvailable(): taking mapset from last country " + mapset);

        }
        // Falls back to the home region's map set when the last country gives none.
        if (-1 == mapset) {
            mapset = ViagoSingleton.getInstance().getMapsetManager().getMapSetFromHomeRegion();
        }

        boolean result;
        // map sets that support local search
        switch (mapset) {
            case 0:
            case 1:
            case 10:
            case 14:
            case 16:
            case 20:
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

}
