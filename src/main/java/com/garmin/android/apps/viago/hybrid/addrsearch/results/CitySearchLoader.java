/*
 * Runs an onboard city search for the search text within the area and filters each incoming result
 * before keeping it. A result is kept and published as a partial result if either the area or the
 * result lacks a full state name. It is also kept if both states match and the result's name
 * equals the search text; otherwise it is dropped.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.results;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.addrsearch.OnboardAddressSearchLoader;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.SearchResult;

public class CitySearchLoader<T extends SearchResult> extends OnboardAddressSearchLoader<T> {
    private static final String LOG_TAG = CitySearchLoader.class.getSimpleName();


    /**
     * Instantiates a new city search loader.
     *
     * @param context      the context
     * @param loaderKey    the loader key
     * @param search       the search text
     * @param searchArea   the search area
     */
    public CitySearchLoader(Context context, String loaderKey, String search, CSC searchArea)
    {
        super(context, loaderKey, System.currentTimeMillis(), search, searchArea);
    }

    @Override
    public void newResult(T theResult) {
        Log.i(LOG_TAG, " .newResult(): " + theResult.getName() + " //// " + theResult.getAttributes());


        // Example: searching "Springfield" in an area whose state is "Illinois" keeps a
        // "Springfield" result in Illinois. It drops one in Ohio and one named "Springfield Park",
        // and keeps any result whose state is unknown. Both comparisons use equals, so case must
        // match exactly.
        String stateName = AddressAttribute.getFullState(theResult);
        String queried_city_name = theResult.getName();

        if (mSearchArea.getFullStateName() == null || stateName == null)
        {
            Log.i(LOG_TAG, " .newResult(): Case 3");
            mResultList.add(theResult);
            publishPartialResult(theResult);
        }
        else if (mSearchArea.getFullStateName().equals(stateName) && (queried_city_name != null && mSearch.equals(queried_city_name)))
        {
            Log.i(LOG_TAG, " .newResult(): Case 1");
            mResultList.add(theResult);
            publishPartialResult(theResult);
        }
        else
        {
            Log.i(LOG_TAG, " .newResult(): Case 2");
        }
    }
    @Override
    public void executeSearchTask() {
        // mSearchArea must be non-null here, because it is dereferenced for logging before the
        // task is built.
        Log.d("CitySearchLoader", ".executeSearchTask(): search : " + mSearch + " mSearchArea : " + mSearchArea + " /// " + mSearchArea.getAttributes() + " ");
        mSearchTask = SearchManager.findCityPointsTask(50, mSearch, mSearchArea, null, 0,
                (ISearchResultListener<SearchResult>) (ISearchResultListener) this);
        mSearchTask.execute();
    }
}
