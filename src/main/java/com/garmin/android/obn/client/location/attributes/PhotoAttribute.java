package com.garmin.android.obn.client.location.attributes;

import android.graphics.Bitmap;

import com.garmin.android.gal.objs.SearchResult;

/**
 * Allows attaching a bitmap thumbnail to an instance of {@link Place}.
 */
public class PhotoAttribute {

    /** The key used in the {@link Place} attribute bundle that maps to a {@link Bitmap}. */
    public final static String THUMBNAIL_ID = "com.garmin.android.locatoin.attributes.Thumbnail";

    /**
     * Retrieve the thumbnail attribute.
     */
    public static Bitmap getThumbnail(SearchResult place) {
        // Returns null when no thumbnail has been stored.
        return ((Bitmap)place.getAttributes().getParcelable(THUMBNAIL_ID));
    }

    /**
     * Sets the thumbnail attribute. This will overwrite the existing thumbnail if one has
     * already been assigned.
     */
    public static void setThumbnail(SearchResult place, Bitmap thumbnail) {
        // Passing null stores a present key with a null value, so hasThumbnail becomes true while
        // getThumbnail returns null.
        place.getAttributes().putParcelable(THUMBNAIL_ID, thumbnail);
    }

    /**
     * Returns true if a thumbnail has been assigned.
     */
    public static boolean hasThumbnail(SearchResult place) {
        // Checks only that the key is present, not that the stored bitmap is non-null.
        return place.getAttributes().containsKey(THUMBNAIL_ID);
    }

    /**
     * Utility class cannot be instantiated.
     */
    private PhotoAttribute() {
    }
}
