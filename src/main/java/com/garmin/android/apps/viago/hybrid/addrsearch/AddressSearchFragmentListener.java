/*
 * Declares the extra keys for address field values and one callback that passes back a field key
 * with its matching Place. AddressSearchFragment implements the callback and returns false from
 * it.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import com.garmin.android.framework.util.location.Place;

public interface AddressSearchFragmentListener
{
	public static final String EXTRA_HOUSENUMBER_AS_ADDRESS = "EXTRA_HOUSENUMBER_AS_ADDRESS";
	public static final String EXTRA_STATE = "EXTRA_STATE";
	public static final String EXTRA_CITY = "EXTRA_CITY";
	public static final String EXTRA_STREET = "EXTRA_STREET";
	public static final String EXTRA_INTERSECTION = "EXTRA_INTERSECTION";
	public static final String EXTRA_HOUSENUMBER = "EXTRA_HOUSENUMBER";
	public static final String EXTRA_ZIP = "EXTRA_ZIP";

	public boolean updateAddressComponent(String fieldKey, Place place);

}
