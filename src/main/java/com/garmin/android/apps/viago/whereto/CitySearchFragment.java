/*
 * Searches for cities nearest a position that SearchNearHelper picks from the fragment arguments,
 * matching the current search text. The helper is created in onCreate and also configures the
 * adapter, so it must exist before createAdapter runs. A search runs on every resume and whenever
 * the host calls startSearch.
 */
package com.garmin.android.apps.viago.whereto;

import android.os.Bundle;

import com.garmin.android.apps.viago.activity.SearchNearHelper;
import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.fragment.SearchResultFragment;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;

public class CitySearchFragment extends SearchResultFragment<SearchResult> {
	
    private SearchNearHelper mSearchNearHelper;
	private SemiCirclePosition mPosn;

    @Override
	public void onCreate(Bundle savedInstanceState) {
	    mSearchNearHelper = new SearchNearHelper(getArguments());
        mPosn = mSearchNearHelper.getPositionBasedOnSearchNearOption(getActivity());
	    super.onCreate(savedInstanceState);
	}
	
	@Override
	public SearchResultAdapter<SearchResult> createAdapter() {
		SearchResultAdapter<SearchResult> adapter = new SearchResultAdapter<SearchResult>(getActivity());
		// The helper sets up the adapter using the shared location propagator helper from
		// ViagoSingleton.
		mSearchNearHelper.setupSearchResultAdapter(adapter, (ViagoSingleton.getInstance()).getLocationPropagatorHelper());
		return adapter;
	}

	@Override
    public void performSearch(String search) {
        // Uses the text from the caller and the position fixed in onCreate. The task goes to mTask
        // and reports to mListener.
        mTask = SearchManager.findNearestCityPointsSearch(50, search, mPosn, 0, null, 0, mListener); 
        mTask.execute();
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// Rerunning on each resume refreshes the results with whatever text is current after the
		// user returns to this screen.
		performSearch(getSearchString());		
	}

	public void startSearch() {
		performSearch(getSearchString());
	}

}
