/*
 * Static helpers for the Foursquare search screens: one builds the list fragment with its search
 * arguments, and two build request URLs, one for exploring venues and one for a venue's tips. Each
 * URL builder starts from the server base URL and appends a path ending in '?'. paramsAdd then
 * appends the version and client parameters, so every parameter added after it begins with '&'.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.objs.SearchResult;

public class FoursquareHelper {

    /**
     * Argument keys that newInstance writes and the list fragment is expected to read back.
     */
    public static final String FREE_TEXT_QUERY_SEARCH = "free.text.query.search";

    public static final String CATEGORY_POSITION_SEARCH = "categoty.position.search";

    /**
     * Packs the search result, the free text, the free-text flag and the category into the
     * fragment's arguments; the category is stored as Serializable.
     */
    public static Fragment newInstance(SearchResult searchResult, String queryFreeText, boolean isFreeTextAvailable, FoursquareCategory foursquareCategory) {

        FoursquareListItemsFragment foursquareListItemsFragment = new FoursquareListItemsFragment();
        Bundle searchResultItem = new Bundle();
        searchResultItem.putParcelable("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", searchResult);
        searchResultItem.putString(FREE_TEXT_QUERY_SEARCH, queryFreeText);
        searchResultItem.putBoolean("is.free.text.search", isFreeTextAvailable);
        searchResultItem.putSerializable(CATEGORY_POSITION_SEARCH, foursquareCategory);
        foursquareListItemsFragment.setArguments(searchResultItem);
        return foursquareListItemsFragment;
    }

    /**
     * Example: category 2 at 48.1, 11.5 gives
     * ".../venues/explore?v=…&client_id=…&client_secret=…&section=food&ll=48.1,11.5".
     */
    public static String venueSightsUrl(Context context, Location lastKnownLocation, int categoryPosition, String searchFreeText) {
        // The free-text category sends the URI-encoded text as query. Any other position sends the
        // section name from getVenueSection. The coordinates are appended as plain
        // latitude,longitude.
        StringBuilder urlSb = new StringBuilder(FoursquareUtil.FOURSQUARE_SERVER_URL);
        urlSb.append("venues/explore?");
        urlSb = paramsAdd(context, urlSb);

        if(categoryPosition == FoursquareUtil.SEARCH_CATEGORY_FREE_TEXT) {
            urlSb.append("&query=" + Uri.encode(searchFreeText));
        }
        else {
            urlSb.append("&section=" + getVenueSection(categoryPosition));
        }

        // location
        urlSb.append("&ll=");
        urlSb.append(lastKnownLocation.getLatitude());
        urlSb.append(",");
        urlSb.append(lastKnownLocation.getLongitude());
        return urlSb.toString();
    }

    /**
     * Builds venues/<id>/tips? followed by the shared parameters. For example, id "abc" gives
     * ".../venues/abc/tips?v=…&client_id=…&client_secret=…".
     */
    public static String venueTipListUrl(Context context, String venueId) {
        StringBuilder tipListUrlSb = new StringBuilder(FoursquareUtil.FOURSQUARE_SERVER_URL);
        tipListUrlSb.append("venues/");
        tipListUrlSb.append(venueId);
        tipListUrlSb.append("/tips?");

        return paramsAdd(context, tipListUrlSb).toString();
    }

    /**
     * Appends to the given builder and returns that same builder. The first parameter has no '&'
     * because it follows the '?' the caller already appended.
     */
    private static StringBuilder paramsAdd(Context context, StringBuilder baseUrlSb){
        baseUrlSb.append("v=");
        baseUrlSb.append(FoursquareUtil.FOURSQUARE_VERSION);
        baseUrlSb.append("&client_id=");
        baseUrlSb.append(context.getString(R.string.foursquare_client_id));
        baseUrlSb.append("&client_secret=");
        baseUrlSb.append(context.getString(R.string.foursquare_client_secret));
        return baseUrlSb;
    }

    /**
     * Maps list positions 0 to 10 to section names; any other position returns null.
     */
    private static String getVenueSection(int venueCategoryPosition) {
        String venueSection = null;

        switch (venueCategoryPosition) {
            case 0:
                venueSection = "topPicks";
                break;
            case 1:
                venueSection = "specials";
                break;
            case 2:
                venueSection = "food";
                break;
            case 3:
                venueSection = "drinks";
                break;
            case 4:
                venueSection = "coffee";
                break;
            case 5:
                venueSection = "shops";
                break;
            case 6:
                venueSection = "sights";
                break;
            case 7:
                venueSection = "outdoors";
                break;
            case 8:
                venueSection = "arts";
                break;
            case 9:
                venueSection = "trending";
                break;
            case 10:
                venueSection = "newVenues";
                break;
        }

        return venueSection;
    }
}
