package com.garmin.android.obn.client.location.attributes;

import android.content.Context;
import android.os.Bundle;

import com.garmin.android.gal.objs.SearchResult;

/**
 * Provides functions for getting/setting Suggestion data in/out of the
 * attributes associated with search result objects.
 * <p />
 * It is encouraged that you use this class rather than directly calling the
 * bundle functions for setting/getting this data because it will ensure uniform
 * access to the data (i.e. correct keys are used) as well as make the calling
 * code easier to read and maintain.
 */

public class SuggestionAttribute {
    /** Constant used to store the term value in the attributes. */
    private static final String SEARCH_TERM = "suggestion.searchterm";
    
    /** Constant used to store the type value in the attributes. */
    private static final String SEARCH_TYPE = "suggestion.searchtype";
    
    /** Constant used to store the subtype value in the attributes. */
    private static final String SEARCH_SUBTYPE = "suggestion.searchsubtype";
    
    /** Constant used to store the tag value in the attributes. */
    private static final String SEARCH_TAG = "suggestion.searchtag";
    
    /** Sets the class loader of the result's attributes to the context's class loader. */
    public static void setClassLoader(Context context, SearchResult place) {
        // A Bundle unmarshals app-defined Parcelable values with its class loader. Call this
        // before reading such values from attributes that came through a Parcel. Place and
        // attributes must be non-null.
        Bundle b = place.getAttributes();
        b.setClassLoader(context.getClassLoader());
    }
    
    /**
     * Sets the search type to the given value and adds it to the attributes for
     * the given search result.
     * 
     * @param place The search result for which to add the search type
     * @param searchType The search type to add
     */
    public static void setSearchType(SearchResult place, String searchType) {
        // Setters do no null checks, so a null place or null attributes throws
        // NullPointerException.
        place.getAttributes().putString(SEARCH_TYPE, searchType);
    }
    
    /**
     * Gets the search type that is contained in the attributes of the given
     * search result. If this attribute isn't in the result, this will return
     * null.
     * 
     * @param place The search result
     * @return The search type of the location if it exists in the result,
     *         otherwise null is returned.
     */
    public static String getSearchType(SearchResult place) {
        // Getters are null-safe. A null place, null attributes or a missing key all give null.
        String searchType = null;
        if (place != null) {
            Bundle b = place.getAttributes();
            if (b != null) {
                searchType = b.getString(SEARCH_TYPE);
            }
        }
        return searchType;
    }
    
    /**
     * Sets the search sub type to the given value and adds it to the attributes
     * for the given search result.
     * 
     * @param place The search result for which to add the search sub type
     * @param searchSubType The search sub type to add
     */
    public static void setSearchSubType(SearchResult place, String searchSubType) {
        place.getAttributes().putString(SEARCH_SUBTYPE, searchSubType);
    }
    
    /**
     * Gets the search sub type that is contained in the attributes of the given
     * search result. If this attribute isn't in the result, this will return
     * null.
     * 
     * @param place The search result
     * @return The search sub type of the location if it exists in the result,
     *         otherwise null is returned.
     */
    public static String getSearchSubType(SearchResult place) {
        String searchType = null;
        if (place != null) {
            Bundle b = place.getAttributes();
            if (b != null) {
                // Reads the sub-type key, even though the local is named searchType.
                searchType = b.getString(SEARCH_SUBTYPE);
            }
        }
        return searchType;
    }
    
    /**
     * Sets the search term to the given value and adds it to the attributes for
     * the given search result.
     * 
     * @param place The search result for which to add the search term
     * @param searchTerm The search term to add
     */
    public static void setSearchTerm(SearchResult place, String searchTerm) {
        place.getAttributes().putString(SEARCH_TERM, searchTerm);
    }
    
    /**
     * Gets the search term that is contained in the attributes of the given
     * search result. If this attribute isn't in the result, this will return
     * null.
     * 
     * @param place The search result
     * @return The search term of the location if it exists in the result,
     *         otherwise null is returned.
     */
    public static String getSearchTerm(SearchResult place) {
        String searchTerm = null;
        if (place != null) {
            Bundle b = place.getAttributes();
            if (b != null) {
                searchTerm = b.getString(SEARCH_TERM);
            }
        }
        return searchTerm;
    }
    
    /**
     * Sets the search tag to the given value and adds it to the attributes for
     * the given search result.
     * 
     * @param place The search result for which to add the search tag
     * @param tag The search tag to add
     */
    public static void setSearchTag(SearchResult place, String tag) {
        place.getAttributes().putString(SEARCH_TAG, tag);
    }
    
    /**
     * Gets the search tag that is contained in the attributes of the given
     * search result. If this attribute isn't in the result, this will return
     * null.
     * 
     * @param place The search result
     * @return The search tag of the location if it exists in the result,
     *         otherwise null is returned.
     */
    public static String getSearchTag(SearchResult place) {
        String searchTag = null;
        if (place != null) {
            Bundle b = place.getAttributes();
            if (b != null) {
                searchTag = b.getString(SEARCH_TAG);
            }
        }
        return searchTag;
    }
}
