/*
 * Offers both cities and states inside a region by running two loaders side by side, one per kind,
 * with this fragment as the callback for both. A CityStateAdapter holds the mixed results, and a
 * tap sends the CSC to the wizard as a state or a city depending on isState.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.suggestions;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.CityStateAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.OnboardAddressSearchLoader;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.PlaceResultsAdapter;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;

import java.util.List;

public class CityStateSelectionFragment extends SuggestionFragment<CSC> {

	/**
	 * These ids let onCreateLoader tell the two loaders apart.
	 */
	private static int CITY_LOADER_ID = 1;
	private static int STATE_LOADER_ID = 2;

	
	public static CityStateSelectionFragment newInstance(CSC region) {
		CityStateSelectionFragment f = new CityStateSelectionFragment();
		
		Bundle args = new Bundle();
	    args.putParcelable("REGION_ARG", region);
	    
	    f.setArguments(args);

	    return f;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	Bundle args = getArguments();
    	// The region from newInstance becomes the search area for both loaders.
    	mSearchArea = args.getParcelable("REGION_ARG");   
    }
	
	@Override
	protected void restartLoader() {
		// Overrides the base class so that each search restart runs both the city and the state
		// query.
		getLoaderManager().restartLoader(CITY_LOADER_ID, null, this);
		getLoaderManager().restartLoader(STATE_LOADER_ID, null, this);
	}
    
  @Override
	public Loader<List<CSC>> onCreateLoader(int id, Bundle args) {
	  	final OnboardAddressSearchLoader<CSC> loader;
	  	
	    if(CITY_LOADER_ID == id){
			loader = new OnboardAddressSearchLoader<CSC>(getActivity(), mLoaderKey, mLoderStartedTimestamp, mSearch, mSearchArea)  {
	
				@Override
				public void executeSearchTask() {
					mSearchTask = SearchManager.findCityTask(mSearch, mSearchArea, this);
					mSearchTask.execute();
				}
			};
	    }
	    else if(STATE_LOADER_ID == id) {
	    	loader = new OnboardAddressSearchLoader<CSC>(getActivity(), mLoaderKey, mLoderStartedTimestamp, mSearch, mSearchArea)  {
				@Override
				public void executeSearchTask() {
					mSearchTask = SearchManager.findStatesTask(mSearch, mSearchArea, this);
					mSearchTask.execute();
				}
			};
		} else {
			// Only the two ids that restartLoader uses are supported.
			throw new IllegalArgumentException("LoaderId " + id + " is not supported!");
		}

		return loader;
	}

	@Override
	public int getHintForTextInput() {
		return R.string.RR_ENTER_CITY_NAME;
	}

	@Override
	public int getLoaderID() {
	         return 11;
	    }

	@Override
	protected PlaceResultsAdapter<CSC> getSearchResultsAdapter() {
		// onListItemClick casts mAdapter to CityStateAdapter, so it depends on this adapter being
		// the one in use.
		return new CityStateAdapter(getActivity());
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		CityStateAdapter adapter = (CityStateAdapter)mAdapter;
		CSC selection = adapter.getData(position);
		
		// States and cities go to different wizard callbacks, and both paths then reach the
		// superclass handler.
		if(selection.isState()) {
			mSuggestionWizzard.onStateSelected(selection);
		}
		else {
			mSuggestionWizzard.onCitySelected(selection);
		}
				
		super.onListItemClick(l, v, position, id);
	}
	
	
}
