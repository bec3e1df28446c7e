/*
 * Shared constants for the venue search code: bundle keys, the search category and rank numbers,
 * and the API base URL and version.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

public class FoursquareUtil {

	public static final String IS_FREE_TEXT_SEARCH_KEY = "is.free.text.search";
	public static final String PLACE_INSTANCE_KEY = "PLACE_INSTANCE_KEY";

	public static final String KEY_SELECTED_FOURSQUARE_ITEM = "selected.foursquare.item";

	/**
	 * FoursquareLoader puts its free text into the request URL only when the search mode equals
	 * this value.
	 */
	public static final int SEARCH_CATEGORY_FREE_TEXT = 11;

	public static final int BEST_NEARBY_RANK = 0;
	public static final int SPECIALS_RANK = 1;
	public static final int TRENDING_RANK = 9;
	public static final int RECENTLY_OPENED_RANK = 10;
	public static final int SIGHTS_RANK = 6;

	/** Not final: a run may point it at another server. */
	public static String FOURSQUARE_SERVER_URL = "https://api.foursquare.com/v2/";
	public static final String FOURSQUARE_VERSION = "20131016";

	public static final String KEY_QUERY_STRING = "query.string";

}
