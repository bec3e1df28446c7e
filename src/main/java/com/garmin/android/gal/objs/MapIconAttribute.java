/*
 * Stores a map icon on a Place as two independent attributes, an int handle and a Bitmap, each
 * under its own key. Each setter pairs with a getter that reads the same key. The has methods test
 * only whether a key is present, which lets callers tell a missing entry apart from whatever the
 * getter returns when the key is absent.
 */
package com.garmin.android.gal.objs;

import android.graphics.Bitmap;

import com.garmin.android.framework.util.location.Place;

/**
 * Constants and helper methods
 * to manipulate map icon attributes that are attached to Places.
 */
public class MapIconAttribute {
    public final static String HANDLE_ID= "com.garmin.android.location.MapIcon.handle";
    public final static String BITMAP_ID= "com.garmin.android.location.MapIcon.bitmap";

    public static int getMapIconHandle(Place aPlace) {
        return aPlace.getAttributes().getInt(HANDLE_ID);
    }

    public static void setMapIconHandle(Place aPlace, int aId) {
        aPlace.getAttributes().putInt(HANDLE_ID, aId);
    }

    public static boolean hasMapIconHandle(Place aPlace) {
        return aPlace.getAttributes().containsKey(HANDLE_ID);
    }

    public static Bitmap getMapIconBitmap(Place aPlace) {
        return (Bitmap) aPlace.getAttributes().getParcelable(BITMAP_ID);
    }

    public static void setMapIconBitmap(Place aPlace, Bitmap aBitmap) {
        aPlace.getAttributes().putParcelable(BITMAP_ID, aBitmap);
    }

    public static boolean hasMapIconBitmap(Place aPlace) {
        return aPlace.getAttributes().containsKey(BITMAP_ID);
    }

    private MapIconAttribute() {
        // Suppress default constructor to ensure non-instantiability.
    }
}
