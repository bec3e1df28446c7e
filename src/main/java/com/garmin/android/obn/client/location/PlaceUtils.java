package com.garmin.android.obn.client.location;

import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.location.PlaceExtensionsAttribute;

/**
 * Utility class to handle all Place's PlaceExtensionsAttribute's methods 
 * by using this class as a wrapper.
 * 
 * Because PlaceExtensionsAttribute uses integers to set and query the 
 * corresponding place properties, this is making it difficult to handle
 * changes in those values looks, while enum types on the other hand make it
 * very easy.
 * 
 */
public final class PlaceUtils {

    /**
     * Determines whether a given place defines the place type.
     * 
     * @param place - The place to query
     * 
     * @return true if the given place defines the place type, false otherwise.
     */
    public static boolean placeHasType(Place place) {
        return PlaceExtensionsAttribute.placeHasType(place);
    }

    /**
     * Returns the place type of a given place.
     * 
     * @param place - The place to query
     * 
     * @return the place type of a given place.
     */
    public static PlaceType getPlaceType(Place place) {
        // indices outside the enum's range map to UNKNOWN
        int index = PlaceExtensionsAttribute.getPlaceType(place);
        // There are 18 constants, so indices 0 to 17 map by position, and -1 or 18 gives UNKNOWN.
        return (index >= 0 && index < PlaceType.values().length) ? PlaceType.values()[index] : PlaceType.UNKNOWN;
    }

    /**
     * Sets the given place type for the given place.
     *  
     * @param place - The place on which to set a type
     * @param placeType - the type to set.
     */
    public static void setPlaceType(Place place, PlaceType placeType) {
        // The ordinal is what gets stored, so inserting a constant mid-enum changes the meaning of
        // every stored type after it.
        PlaceExtensionsAttribute.setPlaceType(place, placeType.ordinal());
    }

    private PlaceUtils() {
        // no instance
    }
}
