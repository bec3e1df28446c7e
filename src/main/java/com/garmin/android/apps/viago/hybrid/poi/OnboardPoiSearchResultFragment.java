package com.garmin.android.apps.viago.hybrid.poi;

import android.os.AsyncTask;
import android.os.Bundle;

import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;

import java.util.ArrayList;

/**
 * Searches the local map database with a GalIteratorAsyncTask. The instance is retained, so the
 * task and its results outlive activity recreation.
 */
public class OnboardPoiSearchResultFragment extends PoiResultsFragment {
	private static final String SUBCATEGORY_ARG = "SUBCATEGORY_ARG";
	private static final String SEARCH_CATEG_ARG = "SEARCH_CATEG_ARG";
	private SearchManager.SubCategory onbSubcategory;
	private SearchManager.SearchCategory searchCategory;
	private GalIteratorAsyncTask<SearchResult> mGalTask;

	/**
	 * Used by the activity to create the fragment
	 * @param onbSubcategory
	 * @param searchCategory
	 * @param freeTextSearch
	 * @param place
	 * @return {@link OnboardPoiSearchResultFragment} associated to the parameters and its respective view
	 */
	public static OnboardPoiSearchResultFragment newInstance(SearchManager.SubCategory onbSubcategory,
			                                                 SearchManager.SearchCategory searchCategory,
			                                                 String freeTextSearch,
			                                                 Place place) {
		OnboardPoiSearchResultFragment fragment = new OnboardPoiSearchResultFragment();
		Bundle args = new Bundle();
		args.putParcelable("PLACE_ARGS_KEY", place);
		args.putString("FREE_TEXT_KEY", freeTextSearch);

		if (onbSubcategory != null) {
			// The enums are stored as ordinals and read back through values()[ordinal], so their
			// order must not change while these arguments persist.
			args.putInt(SUBCATEGORY_ARG, onbSubcategory.ordinal());
		}

		if (searchCategory != null) {
			args.putInt(SEARCH_CATEG_ARG, searchCategory.ordinal());
		}

		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Stores the arguments passed to the fragment using a bundle
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance does not run onCreate again on recreation, so the query below starts
		// only once per instance.
		setRetainInstance(true);

		Bundle args = getArguments();

		if (args.containsKey(SUBCATEGORY_ARG))
			onbSubcategory = SearchManager.SubCategory.values()[args.getInt(SUBCATEGORY_ARG)];

		if (args.containsKey(SEARCH_CATEG_ARG))
			searchCategory = SearchManager.SearchCategory.values()[args.getInt(SEARCH_CATEG_ARG)];

		// refPlace must already be set here, because query() reads its latitude and longitude.
		query();
	}

	/**
	 * New search query submitted by the user. We perform a new search.
	 */
	@Override
	public void onSearchQuerySubmit(String query) {
		freeTextSearch = query;
		restartQuery(); // trigger again the search process
	}

	/**
	 * Initializes the view of results
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAdapter = null;

		// A finished task also repopulates the list when it found nothing, so an empty list is
		// shown instead of a spinner that never stops.
		if ((poiResults != null && !poiResults.isEmpty()) ||
			(mGalTask != null && mGalTask.getStatus().equals(AsyncTask.Status.FINISHED))) {
			populateSearchResults(poiResults);
		} else {
			toggleProgress(true); // reactivate the progress spinner
		}
	}

	/**
	 * Searches for onboard Points of Interest using the local map database
	 */
	private void query() {
		// Any earlier task is cancelled before mGalTask is replaced.
		cancelSearch();
		SemiCirclePosition pos = new SemiCirclePosition(refPlace.getLat(), refPlace.getLon());

		ISearchResultListener<SearchResult> resultsListener = getSearchPoiListener();

		if (isFreeTextValid()) {
			// With a search category, the single subcategory is searched with 80 per filter;
			// otherwise every mapped category is searched with 2 per filter. onbSubcategory may be
			// null on the first path.
			if (searchCategory != null) {
				mGalTask = new OnboardPoiSearch().search(onbSubcategory, searchCategory, freeTextSearch, pos, 80, resultsListener);

			} else {
				mGalTask = new OnboardPoiSearch().search(PoiMapping.getCategories(), freeTextSearch, pos, 2, resultsListener);
			}

			mGalTask.execute();

		} else {
			// Text reduced to nothing by isFreeTextValid shows an empty list without starting a
			// search.
			populateSearchResults(new ArrayList<Place>());
		}
	}

	/**
	 * Also rewrites freeTextSearch, removing every character that is not a letter, digit, underscore
	 * or space, and trimming it. Example: "St. Mary's" becomes "St Marys". Null or empty text counts
	 * as valid, giving a search with no text filter.
	 * Text like "?!" becomes empty and is rejected.
	 */
	private boolean isFreeTextValid() {
		boolean valid = true;

		if (freeTextSearch != null && !freeTextSearch.equals("")) {
			freeTextSearch = freeTextSearch.replaceAll("[^\\p{L}\\p{M}\\p{N}_\\s]", "").trim();

			if (freeTextSearch.equals("")) {
				valid = false;
			}
		}

		return valid;
	}

	/**
	 * Listener for the {@link OnboardPoiSearchResultFragment}. It will take care of building the list
	 * of POIs
	 * @return {@link ISearchResultListener} interface which will be notified when the search event status changes
	 */
	protected ISearchResultListener<SearchResult> getSearchPoiListener() {
		ISearchResultListener<SearchResult> result = new ISearchResultListener<SearchResult>() {
			private ArrayList<Place> list = new ArrayList<Place>();

			@Override
			public void searchError() {
			}

			@Override
			public void searchComplete() {
				populateSearchResults(poiResults);
			}

			@Override
			public void searchCancelled() {
			}

			@Override
			public void searchCancelRequested() {
			}

			@Override
			public void newResult(SearchResult sr) {
				toggleProgress(false); // disable the progress spinner
				onPartialSearchAvailable(sr);
				list.add(sr);
			}
		};
		return result;
	}

	/**
	 * Cancels asynchronously a search
	 */
	public void cancelSearch() {
		if (mGalTask != null) {
			mGalTask.cancelSearch();
		}
    }

	@Override
	protected void triggerSearch(final Place place) {
		super.triggerSearch(place);
		restartQuery();
	}

	private void restartQuery() {
		// Spinner, clear, then query; query() may immediately show an empty list when the text is
		// rejected.
		toggleProgress(true); // reactivate the progress spinner
		clearData(); // clear previous results
		query();
	}
}
