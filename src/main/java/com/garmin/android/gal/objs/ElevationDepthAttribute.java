/*
 * Float accessors for the elevation and depth entries on a place's attributes, with each getter
 * passing 1E25f to getFloat as its fallback value. Use hasElevation or hasDepth to tell a stored
 * value from that fallback.
 */
package com.garmin.android.gal.objs;

import com.garmin.android.framework.util.location.Place;

public class ElevationDepthAttribute
{
	public static final String ELEVATION_ID = "elevation";
	public static final String DEPTH_ID = "depth";
	
	public static float getElevation(Place place)
	{
		return place.getAttributes().getFloat(ELEVATION_ID, 1E25f);
	}
	public static boolean hasElevation(Place place)
	{
		return place.getAttributes().containsKey(ELEVATION_ID);
	}
	public static void setElevation(Place place, float elevation)
	{
		// Elevation and depth use separate keys, so setting one never changes the other.
		place.getAttributes().putFloat(ELEVATION_ID, elevation);
	}
	
	public static float getDepth(Place place)
	{
		return place.getAttributes().getFloat(DEPTH_ID, 1E25f);
	}
	public static boolean hasDepth(Place place)
	{
		return place.getAttributes().containsKey(DEPTH_ID);
	}
	public static void setDepth(Place place, float depth)
	{
		place.getAttributes().putFloat(DEPTH_ID, depth);
	}
}
