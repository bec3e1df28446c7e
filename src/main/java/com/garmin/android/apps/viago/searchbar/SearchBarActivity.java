/*
 * Opens the search bar screen with an optional initial query taken from a system search intent, an
 * initialSearch extra, or saved state. When a query is present, the fragment receives it and
 * searches at once.
 */
package com.garmin.android.apps.viago.searchbar;

import android.app.Fragment;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

public class SearchBarActivity extends AbstractFragmentActivity {

	private String mSearch;
	public final static String INITIAL_SEARCH_EXTRA = "initialSearch";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		
		// The intent is read only on first creation; after recreation the query comes from saved
		// state under the same key.
		if (savedInstanceState == null) {
			if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
				mSearch = intent.getStringExtra(SearchManager.QUERY);
			} else {
				mSearch = getIntent().getStringExtra(INITIAL_SEARCH_EXTRA);
			}
		} else {
			mSearch = savedInstanceState.getString(INITIAL_SEARCH_EXTRA);
		}
		
		// createFragment reads mSearch, so it has to be set before the fragment is created.
		super.onCreate(savedInstanceState);
		
		if (!ViagoApplication.ensureGarminOsAvailable(this)) return;
	}
	
	@Override
	protected Fragment createFragment() {

		SearchBarFragment res = new SearchBarFragment();
		res.setQueryAsTyped(false);
		res.setAutoSearch(false);
		res.setAutoExpandSearch(true);
		// With no query the fragment gets no arguments and auto search stays off; otherwise the
		// text goes under the initSearch key.
		if(mSearch != null) {
			Bundle b = new Bundle();
			b.putString("initSearch", mSearch);
			res.setArguments(b);
			res.setAutoSearch(true);
		}
		
		
		return res;
	}
	
}
