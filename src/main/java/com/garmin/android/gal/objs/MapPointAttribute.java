package com.garmin.android.gal.objs;

import android.os.Bundle;

import com.garmin.android.framework.util.location.Place;

/**
 * This class stores a MapPoint as an attribute of a place.
 *
 */
public class MapPointAttribute
{
    /**
     * The key of the attribute in the attributes of a place.
     */
	public final static String PLACE_ID = "android.gal.objs.MapPoint";

	/**
	 * This method is to retrieve the MapPoint attribute of a Place object.
	 * @param place the object to get information from.
	 * @return the map point object.
	 */
	public static MapPoint getMapPoint(Place place)
	{
		// Returns null when the place has no entry under PLACE_ID.
		Bundle bundle = place.getAttributes();
		return (MapPoint)bundle.getParcelable(PLACE_ID);
	}

	/**
	 * This method is to remove the MapPoint attribute.
	 * @param place the place object to remove the attribute from.
	 */
	public static void removeMapPoint(Place place)
	{
		Bundle bundle = place.getAttributes();
		bundle.remove(PLACE_ID);
	}

	/**
	 * Set the MapPoint attribute into a place attribute.
	 * @param place the place to set the attributes into.
	 */
	public static void setMapPoint(Place place, MapPoint attribute)
	{
		Bundle bundle = place.getAttributes();
        // Replaces any point already stored under PLACE_ID on this place.
        bundle.putParcelable(PLACE_ID, attribute);
	}

    /**
     * This method is to determine if the Place object has the MapPoint attribute.
     * @param place the object to check.
     * @return true if the object has the MapPoint attribute.
     */
    public static boolean hasMapPoint(Place place)
    {
		Bundle bundle = place.getAttributes();
		// Only the key is checked, so this is true even when null was stored under PLACE_ID.
		return bundle.containsKey(PLACE_ID);
    }
}
