/*
 * Reads, writes and tests for a Place's image file name, stored in its attributes under the key
 * "image_path".
 */
package com.garmin.android.gal.objs;

import com.garmin.android.framework.util.location.Place;

public class ImageAttribute
{
    public static final String IMAGE_FILENAME = "image_path";

    public static String getImageFilename(Place place)
    {
        return place.getAttributes().getString(IMAGE_FILENAME);
    }

    public static void setImageFilename(Place place, String imageFilename)
    {
        place.getAttributes().putString(IMAGE_FILENAME, imageFilename);
    }

    public static boolean hasImageFilename(Place place)
    {
        return place.getAttributes().containsKey(IMAGE_FILENAME);
    }

}
