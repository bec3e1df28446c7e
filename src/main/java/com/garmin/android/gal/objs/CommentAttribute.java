/*
 * Static helpers that read, test and write three string entries in a place's attribute store, one
 * key constant for each. Each get, has and set trio uses the same key, so a value written with
 * setExtComment is seen only by getExtComment and hasExtComment. No state is kept here; every
 * value lives in the place passed in.
 */
package com.garmin.android.gal.objs;

import com.garmin.android.framework.util.location.Place;

public class CommentAttribute
{
	public static final String COMMENT_ID = "comment";
	public static final String EXT_COMMENT_ID = "ext_comment";
	public static final String EXT_COMMON_COMMENT_ID = "ext_common_comment";
	
	/**
	 * The getter does not check for presence, so use hasComment to tell an absent entry from a
	 * stored value.
	 */
	public static String getComment(Place place)
	{
		return place.getAttributes().getString(COMMENT_ID);
	}
	public static boolean hasComment(Place place)
	{
		return place.getAttributes().containsKey(COMMENT_ID);
	}
	public static void setComment(Place place, String comment)
	{
		place.getAttributes().putString(COMMENT_ID, comment);
	}
	
	public static String getExtComment(Place place)
	{
		return place.getAttributes().getString(EXT_COMMENT_ID);
	}
	public static boolean hasExtComment(Place place)
	{
		return place.getAttributes().containsKey(EXT_COMMENT_ID);
	}
	public static void setExtComment(Place place, String comment)
	{
		place.getAttributes().putString(EXT_COMMENT_ID, comment);
	}
	
	public static String getExtCommonComment(Place place)
	{
		return place.getAttributes().getString(EXT_COMMON_COMMENT_ID);
	}
	public static boolean hasExtCommonComment(Place place)
	{
		return place.getAttributes().containsKey(EXT_COMMON_COMMENT_ID);
	}
	public static void setExtCommonComment(Place place, String comment)
	{
		place.getAttributes().putString(EXT_COMMON_COMMENT_ID, comment);
	}
}
