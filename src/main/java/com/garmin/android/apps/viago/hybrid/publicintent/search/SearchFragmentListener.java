/*
 * Callbacks a search fragment uses to tell its host about a chosen result, an empty search or an
 * error.
 */
package com.garmin.android.apps.viago.hybrid.publicintent.search;

import com.garmin.android.gal.objs.SearchResult;

public interface SearchFragmentListener {
    public void onResultSelected(SearchResult searchResult, int totalResultsNumber);

    public void onSearchCompletedWithoutResults();

    public void onSearchError();
}
