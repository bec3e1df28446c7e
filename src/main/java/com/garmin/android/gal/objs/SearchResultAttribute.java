package com.garmin.android.gal.objs;

import com.garmin.android.framework.util.location.Place;

/**
 * Static helpers that keep a SearchResult inside a Place's attributes under SEARCH_RESULT_ID.
 */
public class SearchResultAttribute
{
    public static final String SEARCH_RESULT_ID = "android.gal.objs.SearchResult";

    /**
     * Get the search result associated with the Place object.
     *
     * This is a helper method to get the Parcelable from the
     * place attribute list.
     *
     * @param place
     * @return search result for place
     */
    public static SearchResult getSearchResult(Place place)
    {
    	// Returns null when nothing is stored. Any non-SearchResult value under this key fails the
    	// cast.
    	return (SearchResult) place.getAttributes().getParcelable(SEARCH_RESULT_ID);
    }

    /**
     * Remove the search result associated with the place object
     *
     * This is a helper method to remove the Parcelable from the
     * place attribute list.
     *
     * @param place
     */
    public static void removeSearchResult(Place place)
    {
    	// Removing an absent entry leaves the attributes unchanged.
    	place.getAttributes().remove(SEARCH_RESULT_ID);
    }

    /**
     * Set the search result associated with the place object.
     *
     * This is a helper method to set the Parcelable into the
     * place attribute list
     *
     * @param place
     * @param result
     */
    public static void setSearchResult(Place place, SearchResult result)
    {
    	// Replaces any value already stored under this key.
    	place.getAttributes().putParcelable(SEARCH_RESULT_ID, result);
    }

    /**
     * Test if the Place object has a search result associated with it.
     *
     * This is a helper method to look up the Parcelable in the
     * place attribute list
     *
     * @param place
     * @return true/false if the search result is in the place attributes list
     */
    public static boolean hasSearchResult(Place place)
    {
    	// Tests for the key only. It does not check the stored value's type.
    	return place.getAttributes().containsKey(SEARCH_RESULT_ID);
    }
}
