package com.garmin.android.obn.client.location.attributes;

import com.garmin.android.gal.objs.SearchResult;

/**
 * Stores a single favorite flag in the SearchResult attribute bundle.
 */
public class FavoritesAttribute {

    /** The key used in the {@link Place} attribute bundle that maps to a boolean. */
    private static final String FAVORITES_KEY = "is_favorite";

    /**
     * Determine whether this place is flagged as a favorite.
     * @param place The place to search.
     * @return TRUE if this place is a favorite.
     */
    public static boolean isFavorite(SearchResult place) {
        // False when the key is absent, because Bundle.getBoolean defaults to false.
        return place.getAttributes().getBoolean(FAVORITES_KEY);
    }

    /**
     * Set this place as a favorite. This attribute is not removable.
     */
    public static void setFavorite(SearchResult place) {
        // Only true is ever written, so the flag cannot be cleared through this class.
        place.getAttributes().putBoolean(FAVORITES_KEY, true);
    }


}
