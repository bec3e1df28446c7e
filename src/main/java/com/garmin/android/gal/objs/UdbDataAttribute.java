/*
 * Stores and reads a waypoint index under one key in a Place's attributes, using 0xFFFF as the
 * value that means no valid index.
 */
package com.garmin.android.gal.objs;

import com.garmin.android.framework.util.location.Place;

/**
 * Helper functions to access udb data attributes from a place
 */
public class UdbDataAttribute {
    public final static String UDB_WPT_IDX = "udb_wpt_idx";
    /**
     * Returned by getUdbWptIdx when the key is absent, so a stored 0xFFFF makes hasUdbWptIdx true
     * but hasValidUdbWptIdx false.
     */
    public final static int INV_UDB_WPT_IDX = 0xFFFF;

    public static int getUdbWptIdx(Place place) {
        return place.getAttributes().getInt(UDB_WPT_IDX, INV_UDB_WPT_IDX);
    }

    public static void setUdbWptIdx(Place place, int idx) {
        place.getAttributes().putInt(UDB_WPT_IDX, idx);
    }

    public static boolean hasUdbWptIdx(Place place) {
        return place.getAttributes().containsKey(UDB_WPT_IDX);
    }

    public static boolean hasValidUdbWptIdx(Place place) {
        return getUdbWptIdx(place) != INV_UDB_WPT_IDX;
    }
}
