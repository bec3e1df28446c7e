/*
 * Reads and writes a Place's My Locations id and flags in its attribute bundle. The id is stored
 * as an int. The home and locate flags are stored by presence alone: setting true puts the key,
 * setting false removes it, and the matching is-method only tests whether the key exists. The
 * favorite flag is read as a boolean and is not written here.
 */
package com.garmin.android.location.attributes;

import com.garmin.android.framework.util.location.Place;

public class MyLocationsIdAttribute {
    
    public static final String KEY_FAVORITE = "com.garmin.android.location.MyLocationsManager.favorite";
    public static final String PLACE_ID = "com.garmin.android.provider.mylocations.MyLocationId";
	public static final String IS_HOME_ID = "com.garmin.android.provider.mylocations.IsHome";
    public static final String IS_GARMIN_LOCATE_ID = "com.garmin.android.apps.garminlocate.IsGarminLocate";
    
    public static boolean isFavorite(Place place) {
        return place.getAttributes().getBoolean(KEY_FAVORITE);
    }
    
    public static int getMyLocationId(Place place) {
        return place.getAttributes().getInt(PLACE_ID);
    }
    
    public static void setMyLocationId(Place place, int locationId) {
        place.getAttributes().putInt(PLACE_ID, locationId);
    }
    
    public static boolean hasMyLocationId(Place place) {
        return place.getAttributes().containsKey(PLACE_ID);
    }
    
    public static boolean isHome(Place place) {
        return place.getAttributes().containsKey(IS_HOME_ID);
    }
    
    public static void setIsHome(Place place, boolean isHome) {
        if (isHome) {
            // The stored 1 is never read back; isHome only checks for the key, so removing it on
            // false is what makes isHome return false.
            place.getAttributes().putInt(IS_HOME_ID, 1);
        }
        else {
            place.getAttributes().remove(IS_HOME_ID);
        }
    }
    
    public static boolean isGarminLocate(Place place) {
        return place.getAttributes().containsKey(IS_GARMIN_LOCATE_ID);
    }
    
    public static void setIsGarminLocate(Place place, boolean isGarminLocate) {
        // Follows the same presence rule as setIsHome; isGarminLocate ignores the stored value.
        if (isGarminLocate) {
            place.getAttributes().putInt(IS_GARMIN_LOCATE_ID, 1);
        }
        else {
            place.getAttributes().remove(IS_GARMIN_LOCATE_ID);
        }
    }
    
    /**
     * Private so the class is used only through its static helpers.
     */
    private MyLocationsIdAttribute() {
        // not used
    }
}
