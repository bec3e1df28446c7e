/*
 * Runs a geocoder lookup for one search string on a background thread and returns at most the
 * given number of SearchResults.
 */
package com.garmin.android.apps.viago.hybrid.publicintent.search;

import android.content.Context;
import android.location.Geocoder;
import android.support.v4.content.AsyncTaskLoader;

import com.garmin.android.apps.viago.hybrid.publicintent.PublicIntentHelper;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.SearchResult;

import java.util.List;

public class GeocoderSearchLoader extends AsyncTaskLoader<List<SearchResult>> {
    private String mSearchText;
    private int mMaxResultsNumber;

    public GeocoderSearchLoader(Context context, String searchText, int maxResultsNumber) {
        super(context);
        mSearchText = searchText;
        mMaxResultsNumber = maxResultsNumber;
    }

    @Override
    public List<SearchResult> loadInBackground() {
        Log.d("PublicIntent", "Geocoder Search in progress");

        List<SearchResult> results = null;
        // Without a geocoder service on the device the lookup is skipped and null is returned,
        // which callers must treat as no results.
        if (Geocoder.isPresent()) {
            results = PublicIntentHelper.getGeocodeResults(getContext(), mSearchText,
                    mMaxResultsNumber);
        }

        return results;
    }

}
