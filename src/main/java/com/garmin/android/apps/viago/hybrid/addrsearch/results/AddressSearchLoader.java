/*
 * Runs an onboard address search for a house number on a given street inside the search area, with
 * this loader acting as the result listener. The constructor stamps the loader with the current
 * time and keeps the street and house number. executeSearchTask later reads them to build and
 * start the search task.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.results;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.addrsearch.OnboardAddressSearchLoader;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.CityStateCountryStrings;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.Street;

public class AddressSearchLoader<T extends SearchResult> extends OnboardAddressSearchLoader<T> {
    protected Street mStreet;
    protected String mHouseNumber;


    /**
     * Instantiates a new address search loader.
     *
     * @param context      the context
     * @param loaderKey    the loader key
     * @param search       the search text
     * @param searchArea   the search area
     * @param street       the street
     * @param houseNumber  the house number
     */
    public AddressSearchLoader(Context context, String loaderKey, String search, CSC searchArea, Street street, String houseNumber)
    {
        super(context, loaderKey, System.currentTimeMillis(), search, searchArea);
        this.mStreet = street;
        this.mHouseNumber = houseNumber;
    }

    /**
     * Stores the task in the inherited mSearchTask before starting it, so the base loader holds
     * the running task while results arrive through this loader's listener callbacks.
     */
    @Override
    public void executeSearchTask() {
        // Casting through the raw ISearchResultListener type drops the generic parameter, which
        // lets this loader be passed where ISearchResultListener<SearchResult> is required; the
        // cast is unchecked.
        mSearchTask = SearchManager.findAddressSearch(50, this.mHouseNumber,
                this.mStreet, mSearchArea, (ISearchResultListener<SearchResult>) (ISearchResultListener) this);
        mSearchTask.execute();
    }

    private void executeFuzzySearchTask() {
        CityStateCountryStrings strings[] = {mSearchArea.toCityStateCountryStrings()};
        mSearchTask = SearchManager.findFuzzyAddressSearch(50, this.mHouseNumber,
                this.mStreet.getName(), strings, (ISearchResultListener<SearchResult>) (ISearchResultListener) this);
        mSearchTask.execute();
    }
}
