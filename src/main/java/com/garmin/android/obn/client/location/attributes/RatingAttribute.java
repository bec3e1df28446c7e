package com.garmin.android.obn.client.location.attributes;

import android.os.Bundle;

import com.garmin.android.gal.objs.SearchResult;

/**
 * Allows attaching a rating to an instance of {@link Place}.
 */
public class RatingAttribute {

    /** The key used in the {@link Place} attribute bundle that maps to a {@link Float}. */
    public final static String RATING_ID = "android.location.Rating";

    /** The key used in the {@link Place} attribute bundle that maps to a the rating in stars. */
    public final static String RATING_STARS = "android.location.Rating.Stars";

    /**
     * Retrieve the rating attribute.
     */
    public static float getRating(SearchResult place) {
        // Returns 0.0 when the rating is unset, which cannot be told apart from a stored 0.0. Use
        // hasRating to tell them apart.
        float result = 0.0f;
        if (place != null) {
            Bundle bundle = place.getAttributes();
            if (bundle != null) {
                result = bundle.getFloat(RATING_ID);
            }
        }
        return result;
    }

    /**
     * Sets the rating attribute. This will overwrite the existing rating float if one has
     * already been assigned.
     */
    public static void setRating(SearchResult place, float rating) {
        place.getAttributes().putFloat(RATING_ID, rating);
    }

    /**
     * Returns true if a rating has been assigned.
     */
    public static boolean hasRating(SearchResult place) {
        // The place must have a non-null attribute bundle. Only RATING_ID is checked, not
        // RATING_STARS.
        return place.getAttributes().containsKey(RATING_ID);
    }

    /**
     * Retrieve the rating stars attribute.
     * 
     */
    public static int getNumStars(SearchResult place) {
    	
    	// Returns 0 when the star count is unset. There is no separate presence check for this
    	// key.
    	int result = 0;
    	if(place != null){
    		Bundle bundle = place.getAttributes();
    		if(bundle != null){
    			result = bundle.getInt(RATING_STARS);
    		}
    	}
        return result;
    }

    /**
     * Sets the rating stars attribute. This will overwrite the existing rating stars int if one has
     * already been assigned.
     * 
     */
    public static void setNumStars(SearchResult place, int numStars) {
        place.getAttributes().putInt(RATING_STARS, numStars);
    }
    
}
