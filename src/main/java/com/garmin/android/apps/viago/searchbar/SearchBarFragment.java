/*
 * Drives free-text search with live suggestions. Each query change of at least three characters
 * starts or restarts a SuggestionLoader, and the cursor it returns fills a SuggestionsAdapter
 * attached to the search view. Tapping a suggestion writes its term into the search view and
 * submits it. performSearch clears the suggestions and runs SearchBarManager near the last known
 * location, and the results are sorted by relevance.
 */
package com.garmin.android.apps.viago.searchbar;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.SearchView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.fragment.SearchResultFragment;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.ViagoAbstractSearchResultAdapter;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.gal.jni.SearchBarManager;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;

public class SearchBarFragment extends SearchResultFragment<SearchResult> implements LoaderManager.LoaderCallbacks<Cursor>{

	/**
	 * Records whether loader 0 exists, so the first call uses initLoader and later calls use
	 * restartLoader.
	 */
	private boolean mLoaderInitialized = false;
	private SuggestionsAdapter mSuggestionAdapter;
	
	private SearchView.OnSuggestionListener mSuggestionListener = new SearchView.OnSuggestionListener() {
		
		
		@Override
		public boolean onSuggestionSelect(int position) {
			return false;
		}
		
		@Override
		public boolean onSuggestionClick(int position) {
			// Positions in the drop-down match rows in the adapter's cursor; getColumnIndexOrThrow
			// fails if the queryterm column is absent.
			Cursor c = mSuggestionAdapter.getCursor();
			c.moveToPosition(position);
			String queryTerm = c.getString(c.getColumnIndexOrThrow(SuggestionLoader.QUERY_TERM));
			mSearchString = queryTerm;
			// Passing true submits the query, so the tapped term starts a search just as if it had
			// been typed.
			mSearchView.setQuery(queryTerm, true);
			
			
			return false;
		}
	};

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Retaining the instance keeps the adapter and the loader flag across activity recreation.
		setRetainInstance(true);
	}
	
	
	@Override
	public SearchResultAdapter<SearchResult> createAdapter() {
		
		com.garmin.android.apps.viago.adapter.SearchResultAdapter<SearchResult> result = 
				new com.garmin.android.apps.viago.adapter.SearchResultAdapter<SearchResult>(getActivity());
		result.setSortType(ViagoAbstractSearchResultAdapter.SortType.RELEVANCE);

		return result;
	}
	
	@Override
	public void performSearch(String query) {
		
		// The suggestion drop-down is emptied before searching, so it does not cover the results.
		if (mSuggestionAdapter != null) mSuggestionAdapter.swapCursor(null);
		
		SemiCirclePosition pos = new SemiCirclePosition(LocationHelper.getLastKnownLocation(getActivity()));
		mTask = SearchBarManager.doSearch(query, pos, null, mListener);
		// Running on the thread pool keeps this search from queueing behind other AsyncTasks on
		// the default serial executor.
		mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public String getHintText(){
		return getActivity().getString(R.string.RR_PIZZA);
	}


	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The id and args are ignored; the text comes from getSearchString at creation time, so
		// each restart captures the current text.
		Loader<Cursor> res = new SuggestionLoader(getActivity(), getSearchString());
		return res;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cur) {
		// The first cursor creates the adapter and wires the click listener; later cursors are
		// only swapped in.
		if(mSuggestionAdapter == null) {
			mSuggestionAdapter = new SuggestionsAdapter(getActivity(), cur, false);
			mSearchView.setSuggestionsAdapter(mSuggestionAdapter);
			mSearchView.setOnSuggestionListener(mSuggestionListener);
		} else {
			mSuggestionAdapter.swapCursor(cur);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {	
		
		// Drops the adapter's cursor when the loader is reset, so the adapter no longer reads a
		// cursor being released.
		if (mSuggestionAdapter != null) mSuggestionAdapter.swapCursor(null);
	}
	 
	@Override
	public boolean onQueryTextChange(String newText) {
		super.onQueryTextChange(newText);
		
		// For example, typing "pi" clears the suggestions, while "piz" starts the loader and
		// "pizz" restarts it.
		if(newText.length() >= 3) {
			//start a loader
			if(!mLoaderInitialized) {
				getLoaderManager().initLoader(0, null, this);
				mLoaderInitialized = true;
			} else {
				getLoaderManager().restartLoader(0, null, this);
			}
		} else {
			//clear the suggestion adapter
			if(mSuggestionAdapter != null) mSuggestionAdapter.swapCursor(null);
		}
			
		return true;
	}

}
