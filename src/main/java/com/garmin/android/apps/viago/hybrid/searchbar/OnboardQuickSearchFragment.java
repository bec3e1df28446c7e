/*
 * Runs a two-stage onboard search: typing schedules a debounced suggestion lookup, and submitting
 * the text or picking a suggestion runs a full search. Each text change cancels the pending
 * runnable and any running suggestion task, clears the list, then posts a DelayedSearchRunnable
 * that calls initHintSearch 400 ms later. Suggestion labels arrive through mListenerHint and go
 * into both the adapter and mListItemHint. The flags isHintActive, isDialogVisible and
 * isHintDownloadProgress are shared by these callbacks and decide sort type, progress dialog and
 * empty message. The host activity must implement SortButtonListener, or onAttach throws.
 */
package com.garmin.android.apps.viago.hybrid.searchbar;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.ViagoAbstractSearchResultAdapter;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.searchbar.base.HybridSearchResult;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.jni.SearchBarManager;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.SearchBarSuggestion;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;

import java.util.ArrayList;

public class OnboardQuickSearchFragment extends HybridSearchResult<SearchResult> implements
		HybridSearchResult.OnSearchResultSelectedListener<SearchResult>,
		HybridSearchResult.OnSearchCompleteListener,
		IOnQuickSearchListener {

	/**
	 * Bundle key under which the adapter's hint labels are saved.
	 */
	public static String SAVE_ADAPTER_LIST = "SAVE_ADAPTER_LIST";

	/**
	 * Debounce delay in milliseconds between the last keystroke and the suggestion lookup.
	 */
	private static final int SEARCH_DELAY = 400;

	/**
	 * True while the list shows suggestion labels rather than full results; onCreateView applies
	 * the stored sort type only when it is false.
	 */
	private boolean isHintActive = true;

	/**
	 * Pending debounced lookup, replaced on every text change so only the latest input's runnable
	 * can still fire.
	 */
	private DelayedSearchRunnable mRunnable;
	private String mSearchStringInput;

	/**
	 * Kept so cancelHintSearch can stop a running suggestion task.
	 */
	protected GalIteratorAsyncTask<SearchBarSuggestion> mTaskHint;

	/** Hint labels received for the current input */
	protected ArrayList<String> mListItemHint = new ArrayList<String>();

	/**
	 * Posting through the main looper makes the delayed lookup run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Callbacks the host activity must provide, checked in onAttach.
	 */
	public interface SortButtonListener {
		void changeActionSortVisibility(boolean isVisible);

		void showSortDialog();
	}

	private SortButtonListener sortButtonListener;
	/**
	 * Set while a full search is running; onViewCreated reads it to show the progress dialog again
	 * after the view is rebuilt.
	 */
	private boolean isDialogVisible = false;

	protected SearchView searchView;

	private QuickSearchHintAdapter searchListAdapterMix;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {

		setOnSelectedListener(this);
		setOnSearchCompleteListener(this);
		// The instance is retained, so fields such as mListItemHint and the flags survive a
		// configuration change.
		this.setRetainInstance(true);
		// make sure to set the right sort type when user toggle between hint and search
		if (!isHintActive) {
			// Stored value 0 means distance, 1 means name, anything else relevance; with no stored
			// value the default 2 gives relevance, and so does a stored 5.
			int resultsRatio = ViagoPrefsManager.readIntegerSharedValue(getActivity(),
					"search_prefs", "SearchPrefs.POI_SEARCH_SORT_TYPE", 2);

			if (resultsRatio == 0) {
				setSortType(ViagoAbstractSearchResultAdapter.SortType.DISTANCE);
			} else if (resultsRatio == 1) {
				setSortType(ViagoAbstractSearchResultAdapter.SortType.NAME);
			} else {
				setSortType(ViagoAbstractSearchResultAdapter.SortType.RELEVANCE);
			}
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		checkEmptyMessageVisibility();

		// check if progress dialog is need to appear
		if (isDialogVisible) {
			showProgressDialog();
		}

	}

	private void startSearch(String inputString) {
		// check for number of char
		if (inputString.trim().length() > 0) {
			initSearch(inputString);
			isHintActive = false;
		}
	}

	public boolean isHintActivie() {
		return isHintActive;
	}

	@Override
	public SearchResultAdapter<SearchResult> createAdapter() {
		searchListAdapterMix = new QuickSearchHintAdapter(getActivity());
		return searchListAdapterMix;
	}

	/**
	 * Uses the same mapping as the stored preference (0 distance, 1 name, other relevance); only
	 * distance refreshes the reference location, and the adapter and base class get the same sort
	 * type so they agree.
	 */
	private void doSearchBySortType(int postion) {
		Location loc = null;
		switch (postion) {
			case 0:
				loc = LocationHelper.getLastKnownLocation(getActivity());
				setReferenceLocation(loc);
				searchListAdapterMix
						.setSortType(com.garmin.android.apps.viago.hybrid.addrsearch.results.ViagoAbstractSearchResultAdapter.SortType.DISTANCE);
				setSortType(ViagoAbstractSearchResultAdapter.SortType.DISTANCE);
				break;
			case 1:
				searchListAdapterMix
						.setSortType(com.garmin.android.apps.viago.hybrid.addrsearch.results.ViagoAbstractSearchResultAdapter.SortType.NAME);
				setSortType(ViagoAbstractSearchResultAdapter.SortType.NAME);
				break;
			default:
				searchListAdapterMix
						.setSortType(com.garmin.android.apps.viago.hybrid.addrsearch.results.ViagoAbstractSearchResultAdapter.SortType.RELEVANCE);
				setSortType(ViagoAbstractSearchResultAdapter.SortType.RELEVANCE);
				break;
		}
	}

	@Override
	public void performSearch(String search) {
		// Ignored while isHintDownloadProgress is set; onTextSubmit clears it through
		// cancelHintSearch and itemHintClicked clears it directly.
		if (!isHintDownloadProgress) {
			isDialogVisible = true;
			isHintDownloadProgress = true;
			Location loc = LocationHelper.getLastKnownLocation(getActivity());
			SemiCirclePosition posn = null;

			// Without a chosen place the device position is used; otherwise the location object is
			// overwritten with the place's coordinates, or a new one is made if none is known, so
			// the query and the distance reference both use the place.
			if (nearDaoPlace == null) {
				posn = new SemiCirclePosition(loc);
			} else {
				if (loc == null) {
					loc = new Location("");
				}
				loc.setLatitude(nearDaoPlace.getLat());
				loc.setLongitude(nearDaoPlace.getLon());
				posn = new SemiCirclePosition(loc);
			}
			setReferenceLocation(loc);
			clearList();
			searchListAdapterMix.clear();
			showEmptyResult(false);

			searchListAdapterMix.setReferenceLocation(loc);
			searchListAdapterMix.setSearchQuery(search);

			// Results reach mListener; running on the thread pool lets this task run beside other
			// AsyncTasks.
			mTask = SearchBarManager.doSearch(search, posn, null, mListener);

			mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
	}

	@Override
	public void performHintSearch(String search) {

		// Stored for the saved state and the empty-message check.
		mSearchStringInput = search;
		isDialogVisible = false;
		mListItemHint.clear();
		// Stops any full search first so its results don't mix with the suggestions.
		cancelSearch();
		SemiCirclePosition posn;
		if (nearDaoPlace != null) {
			posn = new SemiCirclePosition(nearDaoPlace.getLat(), nearDaoPlace.getLon());
		} else {
			posn = new SemiCirclePosition(LocationHelper.getLastKnownLocation(getActivity()));
		}
		searchListAdapterMix.clear();
		mTaskHint = SearchBarManager.getSuggestions(search, posn, null, mListenerHint);
		mTaskHint.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * Clearing isHintDownloadProgress here is what lets a later performSearch pass its guard.
	 */
	private void cancelHintSearch() {
		if (mTaskHint != null) {
			mTaskHint.cancel(true);
		}
		isDialogVisible = false;
		isHintDownloadProgress = false;
	}

	@Override
	public void setVisibilitySortButton(boolean isVisible) {
		if (sortButtonListener != null) {
			sortButtonListener.changeActionSortVisibility(isVisible);
		}
	}

	@Override
	public void itemClicked(SearchResult item) {
		if (item != null) {
			showPlaceOverview(item);
		}
	}

	/**
	 * The extra marks quick search as the parent of the place details screen.
	 */
	private void showPlaceOverview(SearchResult item) {
		Intent intent = ActivityLauncherUtils.getPlaceOverviewIntent(getActivity(), item);
		intent.putExtra("ActivityIntentKeys.PLACE_DETAILS_PARENT_INTENT_KEY", ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_QUICK_SEARCH);

		startActivity(intent);
	}

	@Override
	public void itemHintClicked(String item) {
		if (item != null) {
			// Clears the in-progress flag that performSearch checks, then starts a full search
			// with the chosen label.
			isHintDownloadProgress = false;
			isHintActive = false;
			searchListAdapterMix.clear();
			initSearch(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void searchComplete() {
		isDialogVisible = false;
		isHintDownloadProgress = false;
	}

	@Override
	public void searchError() {
		isDialogVisible = false;
		isHintDownloadProgress = false;
	}

	@Override
	public void showResults() {
		isDialogVisible = false;
	}

	@Override
	public void onTextChanged(String inputString) {
		// Debounce: typing "ca" then "caf" within 400 ms removes the first runnable, so only "caf"
		// is looked up.
		mHandler.removeCallbacks(mRunnable);
		mRunnable = new DelayedSearchRunnable(inputString);

		mSearchStringInput = inputString;

		// Empty input clears all lists, stops suggestions and re-evaluates the empty message,
		// which stays hidden for empty input.
		if (inputString.length() < 1) {
			hideProgressDialog();
			if (searchListAdapterMix != null) {
				searchListAdapterMix.clear();
			}
			mListItemHint.clear();
			clearList();
			cancelHintSearch();
			checkEmptyMessageVisibility();
		}

		if (inputString.length() > 0) {
			cancelHintSearch();
			if (searchListAdapterMix != null) {
				searchListAdapterMix.clear();
			}
			clearList();
			mHandler.postDelayed(mRunnable, SEARCH_DELAY);
		}

		// Both branches leave the fragment in hint mode with a load marked in progress, which
		// blocks performSearch until cleared.
		isHintActive = true;
		isHintDownloadProgress = true;
	}

	@Override
	public void onTextSubmit(String query) {
		// Drops the pending lookup so late suggestions can't overwrite the submitted search.
		mHandler.removeCallbacks(mRunnable);
		if (searchListAdapterMix != null) {
			searchListAdapterMix.clear();
			mListItemHint.clear();
		}
		// disable the hint
		isHintActive = false;
		cancelHintSearch();
		startSearch(query);
	}

	/**
	 * Holds the input as it was when scheduled, so the lookup uses that text even if the field
	 * changes later.
	 */
	class DelayedSearchRunnable implements Runnable {

		private String mSearch;

		public DelayedSearchRunnable(String search) {
			mSearch = search;
		}

		@Override
		public void run() {
			initHintSearch(mSearch);
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof SortButtonListener) {
			sortButtonListener = (SortButtonListener) activity;
		} else {
			throw new ClassCastException("Parent activity must implement "
					+ SortButtonListener.class.getSimpleName());
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the activity reference so it isn't used after detach.
		sortButtonListener = null;
	}

	@Override
	public void openSortAlertDialog(int postion) {
		doSearchBySortType(postion);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the hint labels and the typed input are saved, and only once the adapter exists.
		if (searchListAdapterMix != null) {
			ArrayList<String> listOfItems = searchListAdapterMix.getStringItems();
			outState.putStringArrayList(SAVE_ADAPTER_LIST, listOfItems);
			// save the input from the search bar
			outState.putString(SAVE_USER_INPUT, mSearchStringInput);
		}
	}

	private void checkEmptyMessageVisibility() {
		// The empty message shows only for non-empty input with no hints, no results and no search
		// in progress.
		if (mSearchStringInput != null && mSearchStringInput.length() > 0
				&& mListItemHint.size() == 0 && mListItem.size() == 0 && !isDialogVisible) {
			showEmptyResult(true);
		} else {
			showEmptyResult(false);
		}
	}

	/**
	 * Receives suggestions from the task started in performHintSearch; each label is added to both
	 * the adapter and mListItemHint so they stay in step, and the sort button is hidden while
	 * hints are shown.
	 */
	protected ISearchResultListener<SearchBarSuggestion> mListenerHint = new ISearchResultListener<SearchBarSuggestion>() {
		@Override
		public void newResult(final SearchBarSuggestion value) {
			searchListAdapterMix.add(value.getLabel());
			mListItemHint.add(value.getLabel());
			isHintActive = true;
			isDialogVisible = false;
			hideProgressDialog();
			setVisibilitySortButton(false);
			// check for empty message visibility
			checkEmptyMessageVisibility();
		}

		@Override
		public void searchComplete() {
			hideProgressDialog();
			isHintActive = true;
			// A finished lookup with no labels shows the empty message.
			if (searchListAdapterMix.getCount() == 0) {

				showEmptyResult(true);
			}
		}

		@Override
		public void searchError() {
			// On error the hints are cleared, the error view is shown, and the error is passed to
			// mSearchListener if set.
			searchListAdapterMix.clear();
			mListItemHint.clear();
			hideProgressDialog();
			showErrorResult(true);
			isDialogVisible = false;
			if (mSearchListener != null) {
				mSearchListener.searchError();
			}
		}

		@Override
		public void searchCancelled() {
		}

		@Override
		public void searchCancelRequested() {
			// A cancel request empties both hint lists and hides the dialog.
			searchListAdapterMix.clear();
			mListItemHint.clear();
			hideProgressDialog();
			isDialogVisible = false;
		}
	};

}
