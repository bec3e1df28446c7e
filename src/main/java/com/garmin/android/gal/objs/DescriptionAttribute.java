/*
 * Read-only helpers for a place's description string; with no setter here, writing it needs direct
 * use of DESCRIPTION_ID on the attribute store.
 */
package com.garmin.android.gal.objs;

import com.garmin.android.framework.util.location.Place;

public class DescriptionAttribute
{
	public static final String DESCRIPTION_ID = "description";
	
	public static String getDescription(Place place)
	{
		return place.getAttributes().getString(DESCRIPTION_ID);
	}
	public static boolean hasDescription(Place place)
	{
		return place.getAttributes().containsKey(DESCRIPTION_ID);
	}
}
