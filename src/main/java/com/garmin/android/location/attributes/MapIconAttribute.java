/*
 * Stores a map icon's integer handle and its Bitmap as entries in a Place's attribute bundle, each
 * under a fixed key. Every getter has a matching has-method that tests for the key itself, so
 * callers can tell an absent entry from a stored value.
 */
package com.garmin.android.location.attributes;

import android.graphics.Bitmap;

import com.garmin.android.framework.util.location.Place;

public class MapIconAttribute {

    public static final String HANDLE_ID = "com.garmin.android.location.MapIcon.handle";
    public static final String BITMAP_ID = "com.garmin.android.location.MapIcon.bitmap";

    /**
     * The returned number alone cannot show whether a handle was ever stored; hasMapIconHandle
     * answers that.
     */
    public static int getMapIconHandle(Place place) {
        return place.getAttributes().getInt(HANDLE_ID);
    }
    
    public static void setMapIconHandle(Place place, int mapIconHandle) {
        place.getAttributes().putInt(HANDLE_ID, mapIconHandle);
    }
    
    public static boolean hasMapIconHandle(Place place) {
        return place.getAttributes().containsKey(HANDLE_ID);
    }
    
    public static Bitmap getMapIconBitmap(Place place) {
        return place.getAttributes().getParcelable(BITMAP_ID);
    }
    
    public static void setMapIconBitmap(Place place, Bitmap mapIconBitmap) {
        place.getAttributes().putParcelable(BITMAP_ID, mapIconBitmap);
    }
    
    public static boolean hasMapIconBitmap(Place place) {
        return place.getAttributes().containsKey(BITMAP_ID);
    }

    /**
     * Private so the class is used only through its static helpers.
     */
    private MapIconAttribute() {
        // not used
    }
}
