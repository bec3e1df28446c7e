package com.garmin.android.obn.client.location.attributes;

import android.os.Bundle;

import com.garmin.android.gal.objs.SearchResult;

/**
 * Stores a plain description string, separate from the local-search description key.
 */
public class PlaceDescriptionAttribute {

    /** The key used in the {@link Place} attribute bundle that maps to a {@link String}. */
    private final static String DESCRIPTION_ID = "place.description";

    /**
     * Retrieve the description attribute.
     */
    public static String getDescription(SearchResult place){
        if (place != null) {
            Bundle bundle = place.getAttributes();
            if (bundle != null) {
                return bundle.getString(DESCRIPTION_ID);
            }
        }

        return null;
    }

    /**
     * Sets the description attribute. This will overwrite the existing description string if one has
     * already been assigned.
     */
    public static void setDescription(SearchResult place, String description){
        // Unlike the local-search description, the text is stored as given, with no markup
        // removed.
        place.getAttributes().putString(DESCRIPTION_ID, description);
    }

    /**
     * Returns true if a description string has been assigned.
     */
    public static boolean hasDescription(SearchResult place) {
        // Checks only that the key is present, so a stored null or empty string still counts.
        return (place != null) ? place.getAttributes().containsKey(DESCRIPTION_ID) : false;
    }
}
