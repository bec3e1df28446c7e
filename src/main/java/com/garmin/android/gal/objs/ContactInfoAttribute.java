/*
 * Static accessors for five contact string entries kept in a place's attribute store, each key
 * paired with a get, has and set method. No state is held here: every call goes straight to
 * place.getAttributes(), so the place must be non-null, and writes are seen by any other code that
 * reads the same keys.
 */
package com.garmin.android.gal.objs;

import com.garmin.android.framework.util.location.Place;

public class ContactInfoAttribute
{
	/**
	 * The key strings are part of the stored data, so renaming one hides values already saved
	 * under the old key.
	 */
	public static final String CONTACT_INFO_PHONE_NUMBER = "contact_info_phone_number";
	public static final String CONTACT_INFO_FAX = "contact_info_fax";
	public static final String CONTACT_INFO_EMAIL = "contact_info_email";
	public static final String CONTACT_INFO_HOMEPAGE = "contact_info_homepage";
	public static final String CONTACT_INFO_EXTRA = "contact_info_extra";
	
	/**
	 * Getters never test for presence; pair each one with its matching has method when absence
	 * matters.
	 */
	public static String getPhoneNumber(Place place)
	{
		return place.getAttributes().getString(CONTACT_INFO_PHONE_NUMBER);
	}
	public static boolean hasPhoneNumber(Place place)
	{
		return place.getAttributes().containsKey(CONTACT_INFO_PHONE_NUMBER);
	}
	public static void setPhoneNumber(Place place, String value)
	{
		place.getAttributes().putString(CONTACT_INFO_PHONE_NUMBER, value);
	}
	
	public static String getFax(Place place)
	{
		return place.getAttributes().getString(CONTACT_INFO_FAX);
	}
	public static boolean hasFax(Place place)
	{
		return place.getAttributes().containsKey(CONTACT_INFO_FAX);
	}
	public static void setFax(Place place, String value)
	{
		place.getAttributes().putString(CONTACT_INFO_FAX, value);
	}
	
	public static String getEmail(Place place)
	{
		return place.getAttributes().getString(CONTACT_INFO_EMAIL);
	}
	public static boolean hasEmail(Place place)
	{
		return place.getAttributes().containsKey(CONTACT_INFO_EMAIL);
	}
	public static void setEmail(Place place, String value)
	{
		place.getAttributes().putString(CONTACT_INFO_EMAIL, value);
	}
	
	public static String getHomepage(Place place)
	{
		return place.getAttributes().getString(CONTACT_INFO_HOMEPAGE);
	}
	public static boolean hasHomepage(Place place)
	{
		return place.getAttributes().containsKey(CONTACT_INFO_HOMEPAGE);
	}
	public static void setHomepage(Place place, String value)
	{
		place.getAttributes().putString(CONTACT_INFO_HOMEPAGE, value);
	}
	
	/**
	 * Stored and read exactly like the other four entries, only under CONTACT_INFO_EXTRA.
	 */
	public static String getExtra(Place place)
	{
		return place.getAttributes().getString(CONTACT_INFO_EXTRA);
	}
	public static boolean hasExtra(Place place)
	{
		return place.getAttributes().containsKey(CONTACT_INFO_EXTRA);
	}
	public static void setExtra(Place place, String value)
	{
		place.getAttributes().putString(CONTACT_INFO_EXTRA, value);
	}
}
