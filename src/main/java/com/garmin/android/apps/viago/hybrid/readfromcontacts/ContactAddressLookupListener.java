/*
 * Callbacks for a contact address lookup: cancellation, each found result, the finished list of
 * secondary results, or an address needing validation.
 */
package com.garmin.android.apps.viago.hybrid.readfromcontacts;

import com.garmin.android.gal.objs.SearchResult;

import java.util.List;

public interface ContactAddressLookupListener {

    public void onSearchCancelled();

    public void onSearchFinished(List<SearchResult> secondarySearchResults);

    public void onSearchResultFound(SearchResult searchResult);

    public void onValidationRequired(ContactAddressInfo addressInfo);
}
