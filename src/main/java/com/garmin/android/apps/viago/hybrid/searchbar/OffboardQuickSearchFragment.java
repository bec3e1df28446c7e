/*
 * Runs an online quick search and shows the results in the HybridSearchResult list. startSearch
 * hands non-blank text to initSearch only when there is an internet connection. performSearch
 * stores the query, shows a progress dialog and restarts loader 0, whose OffboardQuickSearchLoader
 * returns a protobuf response. onLoadFinished converts that response to SearchResult rows, adds
 * them and sorts them by the saved preference. Editing the text clears the list and destroys the
 * loader. The host must implement SortButtonListener and is also cast to QuickSearchSupport for
 * the connection check.
 */
package com.garmin.android.apps.viago.hybrid.searchbar;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.ViagoAbstractSearchResultAdapter;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.searchbar.base.HybridSearchResult;
import com.garmin.android.apps.viago.hybrid.searchbar.base.OffboardQuickSearchLoader;
import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.proto.generated.UnifiedQueryProto;

import java.util.ArrayList;

public class OffboardQuickSearchFragment extends HybridSearchResult<SearchResult> implements
		HybridSearchResult.OnSearchResultSelectedListener<SearchResult>, HybridSearchResult.OnSearchCompleteListener,
		IOnQuickSearchListener, LoaderManager.LoaderCallbacks<UnifiedQueryProto.UQSearchResponse> {

	private static final String BUNDLE_DIALOG_PROGRESS_ID = "bundle.dialog.progress.id";
	
	/**
	 * Set in onAttach and cleared in onDetach; it shows or hides the host's sort action.
	 */
	private OnboardQuickSearchFragment.SortButtonListener sortButtonListener;
	/**
	 * Created in createAdapter. performSearch and doSearchBySortType use it without a null check.
	 */
	private QuickSearchHintAdapter searchListAdapterMix;
	private QuickSearchSupport mQuickSearchListener;
	/**
	 * Last query given to performSearch. onCreateLoader reads it, so it must be set before the
	 * loader restarts.
	 */
	private String inputString;
	
	/**
	 * True from loader creation until a result arrives or the load is cancelled. It is saved with
	 * the instance state so the dialog can be shown again after recreation.
	 */
	private boolean isProgressDialogAvailable = false;
	/**
	 * 0-distance,1-name,otherwise relevance
	 */
	private int sortTypeID = 0;

	@Override
	public SearchResultAdapter<SearchResult> createAdapter() {
		searchListAdapterMix = new QuickSearchHintAdapter(getActivity());
		searchListAdapterMix.setLocationPropagator(ViagoSingleton.getInstance()
				.getLocationPropagatorHelper());
		return searchListAdapterMix;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// A host without QuickSearchSupport is tolerated and leaves mQuickSearchListener null. A
		// host without SortButtonListener fails attach with a ClassCastException.
		try {
			 mQuickSearchListener = (QuickSearchSupport)activity;
		} catch (ClassCastException ex) {}
		
		// Make sure the parent activity implements the callback interface
		if (!(activity instanceof OnboardQuickSearchFragment.SortButtonListener)) {
			throw new ClassCastException("Parent activity must implement "
					+ OnboardQuickSearchFragment.SortButtonListener.class.getSimpleName());
		}

		// This will be the callback for the results
		sortButtonListener = (OnboardQuickSearchFragment.SortButtonListener) activity;		
	}

	@Override
	public void onDetach() {
		super.onDetach();
		sortButtonListener = null;
		mQuickSearchListener = null;
	}
	
	@Override
    public void performSearch(String inputSearch) {
        inputString = inputSearch;
        searchListAdapterMix.setSearchQuery(inputSearch);
        showProgressDialog();
        // restartLoader drops any running load for id 0 and builds a new one through
        // onCreateLoader, using the inputString just stored.
        getLoaderManager().restartLoader(0,null,this);
    }
	
	@Override
    public void performHintSearch(String search) {}

	@Override
	public void setVisibilitySortButton(boolean bool) {
		if (sortButtonListener != null) {
			sortButtonListener.changeActionSortVisibility(bool);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setOnSelectedListener(this);
        setOnSearchCompleteListener(this);
        
        // Reconnects to a loader that survived recreation, so its result is still delivered here.
        // When there is none, nothing starts until a search is performed.
        final Loader<UnifiedQueryProto.UQSearchResponse> loader = getLoaderManager().getLoader(0);

        if (loader != null && !loader.isAbandoned()) {
            getLoaderManager().initLoader(0, null, this);
        }

        // Stored sort value: 0 is distance, 1 is name, and any other value, including the default
        // 2, is relevance. These match doSearchBySortType's cases.
        int sortValue = ViagoPrefsManager.readIntegerSharedValue(getActivity(),
                "search_prefs", "SearchPrefs.POI_SEARCH_SORT_TYPE", 2);

        if (sortValue == 0) {
            setSortType(ViagoAbstractSearchResultAdapter.SortType.DISTANCE);
        } else if (sortValue == 1) {
            setSortType(ViagoAbstractSearchResultAdapter.SortType.NAME);
        } else {
            setSortType(ViagoAbstractSearchResultAdapter.SortType.RELEVANCE);
        }
		       
        return super.onCreateView(inflater, container, savedInstanceState);
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Shows the dialog again when the saved state says a load was still running.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean(BUNDLE_DIALOG_PROGRESS_ID)) {
            showProgressDialog();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void itemClicked(SearchResult item) {
        if (item != null) {
            showPlaceOverview(item);
        }
    }

    private void showPlaceOverview(SearchResult item) {
        Intent intent = ActivityLauncherUtils.getPlaceOverviewIntent(getActivity(), item);
        // Marks quick search as the parent of the details screen.
        intent.putExtra("ActivityIntentKeys.PLACE_DETAILS_PARENT_INTENT_KEY", ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_QUICK_SEARCH);
        startActivity(intent);
    }

    @Override
	public void itemHintClicked(String item) {}
	
	private void startSearch(final String inputString) {
		// Input such as "   " trims to length 0 and starts nothing. Having no connection also
		// starts nothing.
		if (mQuickSearchListener.hasInternetConnection() && inputString.trim().length() > 0){
    	    initSearch(inputString);
		}
	}
	
	/**
	 * Sets the same order on the adapter and on the base class. Distance order first refreshes the
	 * reference location from the last known fix.
	 */
	private void doSearchBySortType(int postion) {
		switch (postion) {	
		case 0: // by distance
			final Location loc = LocationHelper.getLastKnownLocation(getActivity());
			setReferenceLocation(loc);
			searchListAdapterMix.setSortType(ViagoAbstractSearchResultAdapter.SortType.DISTANCE);
			setSortType(ViagoAbstractSearchResultAdapter.SortType.DISTANCE);
			break;
		case 1: // by name			
			searchListAdapterMix.setSortType(ViagoAbstractSearchResultAdapter.SortType.NAME);
			setSortType(ViagoAbstractSearchResultAdapter.SortType.NAME);
			break;
		default: // by relevance
			searchListAdapterMix.setSortType(ViagoAbstractSearchResultAdapter.SortType.RELEVANCE);
			setSortType(ViagoAbstractSearchResultAdapter.SortType.RELEVANCE);
		}
	}
	
	@Override
	public void searchComplete() {
		hideProgressDialog();
	}

	@Override
	public void searchError() {
		hideProgressDialog();
	}

	@Override
	public void showResults() {
		hideProgressDialog();
	}
			
    @Override
    public void onTextChanged(String inputString) {
    	// Any edit cancels the pending search: the dialog goes, the rows and empty view clear, and
    	// loader 0 is destroyed so its callbacks no longer reach this fragment.
    	hideProgressDialog();
    	
		if (searchListAdapterMix != null) {
			searchListAdapterMix.clear();
		}
		showEmptyResult(false);
		cancelCurrentLoader();
    }
    
	@Override
    public void onTextSubmit(String query) {
		if (searchListAdapterMix != null) {
			searchListAdapterMix.clear();
		}
		startSearch(query); 
	}

	@Override
	public void openSortAlertDialog(int sortType) {	
		doSearchBySortType(sortType);		
	}

	interface QuickSearchSupport {

	    boolean hasInternetConnection();
	}

	@Override
    public Loader<UnifiedQueryProto.UQSearchResponse> onCreateLoader(int id, Bundle inputBundle) {
    	// Marks the load as running before it starts. The query goes to the loader together with
    	// the inherited nearDaoPlace.
    	isProgressDialogAvailable = true;
    	return new OffboardQuickSearchLoader(getActivity(), inputString, nearDaoPlace);
    }

	@Override
    public void onLoadFinished(Loader<UnifiedQueryProto.UQSearchResponse> loader,
            UnifiedQueryProto.UQSearchResponse result) {
		// Old rows are cleared whatever the outcome. A null result hides the sort button and shows
		// no empty view. A result with no rows shows the empty view and leaves the sort button
		// visible.
		clearList();
		isProgressDialogAvailable = false;
		if(result != null){
			setVisibilitySortButton(true);
			hideProgressDialog();
			ArrayList<SearchResult> listResult = ProtoConvertor.convertQuickSearchProtoToSearchResult(result);
			
			if(listResult.size() > 0){
				addListSearchResult(listResult);
				// Reads the preference again instead of reusing the value from onCreateView, so a
				// change made since then applies to these results.
				sortTypeID = ViagoPrefsManager.readIntegerSharedValue(getActivity(), "search_prefs",
						"SearchPrefs.POI_SEARCH_SORT_TYPE", 2);
				doSearchBySortType(sortTypeID);
			}else{
				showEmptyResult(true);
			}
		}else{
			setVisibilitySortButton(false);
			hideProgressDialog();
		}
    }
	
	@Override
    public void onLoaderReset(Loader<UnifiedQueryProto.UQSearchResponse> loader) {}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores whether a load was running; onActivityCreated reads it back.
        outState.putBoolean(BUNDLE_DIALOG_PROGRESS_ID, isProgressDialogAvailable);        
    }
	
	/**
	 * Also resets the running flag, so a state saved after a cancel does not bring the dialog
	 * back.
	 */
	private void cancelCurrentLoader() {
        clearList();
        isProgressDialogAvailable = false;
        getLoaderManager().destroyLoader(0);
    }
}
