/*
 * Shows the stored recent finds and lets the user either pick one for the calling screen or view
 * it. onCreate builds a SearchNearHelper from the arguments, and that helper decides whether
 * createAdapter measures distances from a fixed position or from the live location. Every resume,
 * and every clear from the options menu, runs RecentsManager.findRecents and delivers the results
 * through the inherited listener. In pick mode a click opens the map picker, and onActivityResult
 * forwards the chosen place as this activity's result.
 */
package com.garmin.android.apps.viago.recents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.activity.SearchNearHelper;
import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.fragment.SearchResultFragment;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.map.MapActivitiesHelper;
import com.garmin.android.apps.viago.review.LocationReviewManager;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.RecentsManager;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;

/**
 * This class implements the generic recent finds list fragment.
 *
 */
public class RecentFindsListFragment extends SearchResultFragment<SearchResult> 
	implements SearchResultFragment.OnSearchResultSelectedListener<SearchResult> {

	/**
	 * Request code for the map picker, which keeps its result apart from those SearchNearHelper
	 * consumes first in onActivityResult.
	 */
	private static final int REQ_CODE_RECENT_PICK = 1001;
	
	/**
	 * Action of the hosting activity's intent, read once in onCreate; only ACTION_PICK makes
	 * clicks start the pick flow.
	 */
	private String mAction;
	private SearchNearHelper mSearchNearHelper;
	private SemiCirclePosition mPosition;
	/**
	 * Item clicked in pick mode, set just before the map picker is launched.
	 */
	private SearchResult mActiveItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// createAdapter reads mSearchNearHelper and mPosition, so both must be set before any
		// adapter is built.
		setHasOptionsMenu(true);
		// A retained instance keeps these fields, including mAction and mActiveItem, when the
		// activity is recreated.
		setRetainInstance(true);
		mSearchNearHelper = new SearchNearHelper(getArguments());
		mPosition = mSearchNearHelper.getPositionBasedOnSearchNearOption(getActivity());
		mAction = getActivity().getIntent().getAction();
		// PICK and VIEW both get the choose title, but only PICK changes what a click does.
		if (Intent.ACTION_PICK.equals(mAction) || Intent.ACTION_VIEW.equals(mAction)) {
			getActivity().setTitle(getString(R.string.RR_CHOOSE_MY_DESTINATIONS));
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setOnSelectedListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The list is queried again on each resume, so it is rebuilt after returning from the
		// picker or another screen.
		performSearch();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		
		inflater.inflate(R.menu.recents, menu);
	}
	
	@Override  
	public boolean onOptionsItemSelected(MenuItem item) {  
		boolean handled = false;

		switch(item.getItemId()) {
		case R.id.menu_clear_list:
			// Searching again right after the clear makes the list show the now empty recents.
			RecentsManager.clearRecents();
			performSearch();
			handled = true;
			break;
		}  
		  
		// Returning false for any other item lets the activity or other fragments handle it.
		return handled;  
	}
	
	@Override
	public void onActivityResult(int reqCode, int resCode, Intent data) {
		// The helper gets the first look at every result; true means it consumed a search-near
		// change and only the subtitle needs refreshing.
		if(mSearchNearHelper.onActivityResult(reqCode, resCode, data)) {
			updateSearchNearDisplay();
		}else {
			switch (reqCode) {
			case REQ_CODE_RECENT_PICK:
				// A cancelled pick leaves this screen open so the user can choose another item.
				if(resCode == Activity.RESULT_OK) {
					
					Place place = Place.getFromIntent(data);
					
					if (mActiveItem != null && mActiveItem.getLat() == place.getLat() && mActiveItem.getLon() == place.getLon()){
					}
					// The picker's intent is passed back to the caller unchanged, and finishing
					// returns control to it.
					getActivity().setResult(Activity.RESULT_OK, data);
					getActivity().finish();
				}
				break;
			}
		}
	}

	private void updateSearchNearDisplay() {
		Activity activity = getActivity();
		
		String nearText = mSearchNearHelper.getNearText(activity);
		activity.getActionBar().setSubtitle(nearText);
	}
	
	@Override
	public SearchResultAdapter<SearchResult> createAdapter() {
		SearchResultAdapter<SearchResult> res = new com.garmin.android.apps.viago.adapter.SearchResultAdapter<SearchResult>(getActivity());
		// With a reference location set, distances are measured from the fixed mPosition;
		// otherwise the adapter follows the shared location propagator.
		if (mSearchNearHelper.isReferenceLocationSet()){
			res.setReferenceLocation(mPosition.toLocation());
		} else {
			res.setLocationPropagator(ViagoSingleton.getInstance().getLocationPropagatorHelper());
		}
		return res;
	}

	private void performSearch() {
		performSearch(getSearchString());
	}	
	
	@Override
	public void performSearch(String query) {
		initialize();
		
		// Cancelling the earlier task means only the latest query's results reach mListener, for
		// example when a clear follows a resume quickly.
		if (mTask != null) mTask.cancel(true);
		
		mTask = RecentsManager.findRecents(query, mListener);
		mTask.execute();
	}


	@Override
	public void itemClicked(SearchResult item) {
		if (Intent.ACTION_PICK.equals(mAction)) {
			mActiveItem = item; 
			MapActivitiesHelper.pickLocation(this, REQ_CODE_RECENT_PICK, item);
		} else {
			LocationReviewManager.showPlace(getActivity(), item);
		}
	}
}
