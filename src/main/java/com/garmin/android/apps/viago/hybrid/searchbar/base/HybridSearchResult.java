/*
 * Base list fragment for search screens. Subclasses supply the adapter, the full and hint
 * searches, and the sort-button display, while this class drives the list, progress bar, empty or
 * error text and a near button. initSearch and initHintSearch clear the list and show progress
 * before calling the subclass, whose results arrive through mListener or addListSearchResult. Each
 * result goes into both the adapter and mListItem, which keeps arrival order and is the source
 * setSortType uses to refill the adapter by name, distance or relevance. The host learns of clicks
 * and search progress through two optional listener interfaces, picked up in onAttach or set by
 * setters.
 */
package com.garmin.android.apps.viago.hybrid.searchbar.base;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.ViagoAbstractSearchResultAdapter;
import com.garmin.android.apps.viago.hybrid.searchbar.ChoosePositionListActivity;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class HybridSearchResult<T extends SearchResult> extends ListFragment {
	
	/**
	 * Where the search input is meant to appear; only ACTION_BAR is tested, in
	 * onCreateOptionsMenu.
	 */
	public enum SearchDisplayType {
		NONE,
		ACTION_BAR,
		EDIT_TEXT,
	}
	
	public static final String INITIAL_SEARCH = "initSearch";
	public static final String TAG_DIALOG_FRAGMENT = "TAG_DIALOG_FRAGMENT";
	protected static String SEARCH_NEAR_INSTANCE ="search.near.instance"; 
	protected static String SEARCH_LIST_ITEMS_INSTANCE ="search.list.items"; 
	/**
	 * Bundle key under which onSaveInstanceState stores mSearchString and onCreate reads it back.
	 */
	public static String SAVE_USER_INPUT ="SAVE_USER_INPUT"; 
	
	/**
	 * Point from which distances are measured when sorting by distance; while it is null, distance
	 * sort falls back to relevance order.
	 */
	protected Location mReferenceLocation;
	
	//-----------------------UI Components ---------------------------
	protected ProgressBar mProgress;
	protected TextView mEmpty;
	protected Button searchNearBtn;
	protected ImageView sortButton;
	protected EditText searchEditText;
	
	protected String mSearchString;
	protected String mSearchNearString;

	private OnSearchResultSelectedListener<T> mSelectionListener;
	protected OnSearchCompleteListener mSearchListener;
	protected GalIteratorAsyncTask<T> mTask;
	/**
	 * Place picked to search near, set from the fragment arguments in onActivityCreated.
	 */
	protected Place nearDaoPlace;
	protected SearchDisplayType mSearchDisplayType = SearchDisplayType.ACTION_BAR;
	protected boolean mHideOptionsMenu = false;
	
	protected SearchResultAdapter<T> mAdapter;
	/**
	 * Results in arrival order, kept apart from the adapter so that any sort can rebuild the
	 * adapter from the unsorted list.
	 */
	protected ArrayList<T> mListItem = new ArrayList<T>();
	/**
	 * While false, newResult ignores incoming items but still updates the progress and empty
	 * views.
	 */
	protected boolean isHintDownloadProgress = true;

	/**
	 * Receives row clicks: itemClicked for search results and itemHintClicked for String hint
	 * rows.
	 */
	public interface OnSearchResultSelectedListener<T> {
		public void itemClicked(T item);
		
		public void itemHintClicked(String hint);
	}
	
	/**
	 * Told when results first become visible, when a search ends and when it fails.
	 */
	public interface OnSearchCompleteListener {
		void showResults();
		void searchComplete();
		void searchError();
	}

	@Override
	public void onAttach( Activity activity ) {
		super.onAttach( activity );

		// If the activity does not implement a listener interface, that field stays unchanged, so
		// it remains null unless a setter supplied it; every use checks for null.
		try {
			mSelectionListener = (OnSearchResultSelectedListener<T>)activity;
		} catch (ClassCastException e) {
		}

		try {
			mSearchListener = (OnSearchCompleteListener)activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		mAdapter = createAdapter();
		
		if( searchEditText != null && searchEditText.getText() != null && !searchEditText.getText().toString().isEmpty()){
			mSearchString = searchEditText.getText().toString();
		}
		
		// A saved query replaces any value taken from the edit text and is also handed to the
		// adapter.
		if( savedInstanceState != null ) {
			mSearchString = savedInstanceState.getString( SAVE_USER_INPUT );
			
		    if( mSearchString != null ) {
	            mAdapter.setSearchQuery(mSearchString);
		    }
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.rr_searchbar_layout, container, false );
		// Subclasses may add header or footer views through initListView before the adapter is
		// attached.
		initListView((ListView)view.findViewById( android.R.id.list ), inflater );
		setListAdapter( mAdapter );

		sortButton = (ImageView)view.findViewById( R.id.searchbar_sort_button );
		
		if( mSearchString != null && searchEditText != null ){
			searchEditText.setText(mSearchString);
		}

		searchNearBtn = ( Button )view.findViewById( R.id.rr_searchbar_near_poi_btn );
		// Label template: the search-near text, a line break, then a place name filled in by
		// onActivityCreated.
		mSearchNearString = getString( R.string.RR_SEARCH_NEAR ) + "\n%s";
		searchNearBtn.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// Opens the position chooser with request code 0; the chosen position comes back
				// as an activity result.
				final Intent intent = new Intent( getActivity(), ChoosePositionListActivity.class );
				intent.setAction( ViagoConstants.ActivityIntentKeys.ACTION_QUICK_SEARCH_QUERY_LOCATION );
				startActivityForResult( intent, 0 );
			}
		} );

		mEmpty = (TextView)view.findViewById( R.id.searchbar_empty_text );
		mProgress = ( ProgressBar )view.findViewById( R.id.searchbar_progress );
		return view;
	}
	
	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		// deal with incoming data
		final Bundle bundle = getArguments();
		// This runs after onCreateView, so searchNearBtn exists. A place in the arguments becomes
		// nearDaoPlace and names the button; no arguments or no place label it with the current
		// location instead.
		if( bundle != null ) {
			final Place place = (Place) bundle.getParcelable( "ActivityIntentKeys.DAO_PLACE_INTENT_KEY" );
			if( place != null ) {
				nearDaoPlace = place;
				searchNearBtn.setText( String.format( mSearchNearString, place.getName() ) );
			}else {
				searchNearBtn.setText(String.format(mSearchNearString, getResources().getString(R.string.RR_CURRENT_LOCATION)));
			}
		}else{
			searchNearBtn.setText(String.format(mSearchNearString, getResources().getString(R.string.RR_CURRENT_LOCATION)));
		}
		super.onActivityCreated( savedInstanceState );
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}
	
	@Override
	public void onDestroy() {
		// Asks a running search task to stop before the fragment is destroyed.
		if( mTask != null ) {
			mTask.cancelSearch();
		}
		super.onDestroy();
	}

	public void setOnSelectedListener( OnSearchResultSelectedListener<T> listener ) {
		mSelectionListener = listener;
	}

	public void setOnSearchCompleteListener( OnSearchCompleteListener listener ) {
		mSearchListener = listener;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Adapter rows hold either a String hint or a result of type T.
		final Object item = mAdapter.getItem( position );
		
		if( item instanceof String ){
			if( mSelectionListener != null ) {
				mSelectionListener.itemHintClicked((String)item);
			}
			
		}else if (mSelectionListener != null) {
			// Choosing a result also cancels any search still running; choosing a hint does not.
			mSelectionListener.itemClicked((T)item);
			cancelSearch();
		}
	}
	
	/**
	 * Resets both the adapter and mListItem and shows progress. It needs the views from
	 * onCreateView, since mProgress is used without a check.
	 */
	protected void initialize() {
		mAdapter.clear();
		mListItem.clear();
		showProgressDialog();
		showEmptyResult(false);
	}
	
	public void setSearchDisplayType(SearchDisplayType searchDisplayType) {
		mSearchDisplayType = searchDisplayType;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		if (mHideOptionsMenu) // If we want to hide the menu
			return;

		if (mSearchDisplayType == SearchDisplayType.ACTION_BAR) // If the search bar has to be displayed on the action bar
		{ 
		}
	}

	public String getHintText() {
		return "";
	}
	
	public String getSearchEmptyText() {
		// Returns empty text when the fragment is not added, since getString needs an attached
		// activity.
		return isAdded() ? getString( R.string.RR_FOURSQUARE_NO_LOCATIONS_FOUND ) : "";
	}
	
	public String getSearchErrorText() {
		return isAdded() ? getString( R.string.RR_SEARCH_ERROR ) : "";
	}

	/**
	 * Enables interested categories to add a header or footer view to their list item 
	 */
	public void initListView( ListView list, LayoutInflater inflater ) {
		// Default implementation is no-op
	}
	
	public String getSearchString() {
		return mSearchString;
	}

	/**
	 * Initiate search. Sub-classes are responsible for overriding {@link #performSearch(String)} to change search parameters
	 */
	public void initSearch( String search ) {
		// Only full searches record the query; hint searches leave mSearchString, and so the saved
		// query, as it was.
		mSearchString = search;
		initialize();
		performSearch( search );
	}

	/**
	 * Initiate auto type hint search. Sub-classes are responsible for overriding {@link #performHintSearch(String)} to change search parameters
	 */
	public void initHintSearch( String search ) {		
		initialize();
		performHintSearch( search );
	}
	
	/**
	 * Implement search code here
	 * @param search
	 */
	public abstract void performSearch( String search );
	
	/**
	 * Implement auto type hint search code here
	 * @param search
	 */
	public abstract void performHintSearch( String search );
	
	
	/**
	 * The Sub-Classes must create an adapter to store their SearchResult objects
	 * @return
	 */
	public abstract SearchResultAdapter<T> createAdapter();
	
	/**
	 * Get the adapter that backs this search
	 * @return
	 */
	protected SearchResultAdapter<T> getAdapter() {
		return mAdapter;
	}

	/**
	 * Cancel the running search task
	 */
	public void cancelSearch() {
		if ( mTask != null )
		{
			mTask.cancelSearch();
		}		
	}
	
	/**
	 * Provides a way to hide the search menu item.
	 * @param hideMenu
	 */
	public void setHideOptionsMenu( boolean hideMenu ) {
		mHideOptionsMenu = hideMenu;
	}	

	protected ISearchResultListener<T> mListener = new ISearchResultListener<T>() {

		@Override
		public void newResult(T item) {
			// Null items are skipped, but progress is hidden and the empty text cleared on every
			// call.
			if( item != null && isHintDownloadProgress ){
				mAdapter.add( item );
				mListItem.add( item );
			}
			
			hideProgressDialog();
			// show the result immediately
			if( !mAdapter.isEmpty() && mAdapter.getCount() > 1 ) {
				if( mSearchListener != null ) {
					mSearchListener.showResults();
				}
				setVisibilitySortButton(true);
			}
			
			showEmptyResult( false );
		}

		@Override
		public void searchComplete() {
			hideProgressDialog();
			
			// A search that ends with no rows shows the empty text and hides sorting; otherwise
			// the rows stay and the empty text is hidden.
			if( mAdapter.getCount() == 0 ) {
				showEmptyResult(true);
				setVisibilitySortButton(false);
			}else {
				showEmptyResult(false);
			}

			if( mSearchListener != null) {
				mSearchListener.searchComplete();
			}
		}

		@Override
		public void searchError() {
			// The adapter is emptied and the shared text view switches to the error message.
			mAdapter.clear();
			hideProgressDialog();
			setVisibilitySortButton(false);
			showErrorResult(true);
			
			if( mSearchListener != null ) {
				mSearchListener.searchError();
			}
		}

		@Override
		public void searchCancelled() {
			
		}

		@Override
		public void searchCancelRequested() {
			// A cancel request hides sorting; searchCancelled itself changes nothing.
			setVisibilitySortButton(false);
		}

	};
	
	
	public abstract void setVisibilitySortButton(boolean enable);
	
	/* sort options */
	public void sortByName() {
		// Sorts a copy so mListItem keeps arrival order for later relevance sorts. The adapter
		// must already be empty, as setSortType ensures, or the sorted items are appended after
		// the old rows.
		final List<SearchResult> sortList = new ArrayList<SearchResult>( mListItem );
		Collections.sort( sortList, new Comparator<SearchResult>() {

			@Override
			public int compare(SearchResult lhs, SearchResult rhs) {
				final String lhsName	= lhs.getName();
				final String rhsName	= rhs.getName();
				// String.compareTo orders by character code, so upper-case names come before
				// lower-case ones: "Zoo" sorts before "apple".
				return lhsName.compareTo( rhsName );
			}

		});
		
		for( int i = 0; i < sortList.size(); i++){
			((SearchResultAdapter<SearchResult>)mAdapter).add(sortList.get(i));
		}
		
		mAdapter.setSortType(ViagoAbstractSearchResultAdapter.SortType.NAME);
	}
	
	protected void setSortType(ViagoAbstractSearchResultAdapter.SortType sortType){
		if( mListItem != null ){
			// Every sort empties the adapter first, refills it from mListItem, then notifies the
			// list once.
			mAdapter.clear();
			
			switch ( sortType ) {
				case NAME:
					sortByName();
				break;
				
				case DISTANCE:
					sortByDistance();
				break;
				
				// Any other sort type is treated as relevance, which is arrival order.
				case RELEVANCE:
				default:
					sortByRelevance();
				break;
			}
			
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private void sortByRelevance() {
		for( int i = 0; i < mListItem.size(); i++){
			mAdapter.add( mListItem.get( i ) );
		}
		
		mAdapter.setSortType( ViagoAbstractSearchResultAdapter.SortType.RELEVANCE );
	}
	
	/**
	 * Sort by distance
	 */
	private void sortByDistance(){
		// Distance sort needs setReferenceLocation first. Without it the items are re-added in
		// relevance order.
		if( mReferenceLocation != null ){
			final List<SearchResult> sortList = new ArrayList<SearchResult>( mListItem );
			
			Collections.sort( sortList, new Comparator<SearchResult>() {

				@Override
				public int compare(SearchResult lhs, SearchResult rhs) {
					// Distances are in meters from mReferenceLocation and sort ascending, so a
					// point 120 m away comes before one 800 m away. Equal distances keep arrival
					// order because Collections.sort is stable.
					float lhsDist = lhs.toLocation().distanceTo( HybridSearchResult.this.mReferenceLocation );
					float rhsDist = rhs.toLocation().distanceTo( HybridSearchResult.this.mReferenceLocation );
					
					if( lhsDist > rhsDist ) return 1; 
					else if( lhsDist < rhsDist ) return -1;
					
					return 0;
				}

			});
			
			for( int i=0; i <sortList.size(); i++){
				((SearchResultAdapter)mAdapter).add(sortList.get(i));
			}
			
			mAdapter.setSortType(ViagoAbstractSearchResultAdapter.SortType.DISTANCE);
		} else {
			sortByRelevance();
		}
	}

	/**
	 * Set reference location for sort
	 * @param location
	 */
	public void setReferenceLocation(Location location){
		mReferenceLocation = location;
	}
	
	/**
	 * Clear List item
	 */
	public void clearList() {
		if( mListItem != null ){
			mListItem.clear();
		}
	}
	
	/**
	 * Add search result for List
	 * @param listItems
	 */
	public void addListSearchResult(ArrayList<T> listItems) {
		// Batch counterpart of newResult: items go to both the adapter and mListItem, without the
		// isHintDownloadProgress check.
		mAdapter.addAll(listItems);
		mListItem.addAll(listItems);
		
		hideProgressDialog();
		
		// show the result immediately
		if( !mAdapter.isEmpty() && mAdapter.getCount() > 1 ) {
			if( mSearchListener != null ) {
				mSearchListener.showResults();
			}
			setVisibilitySortButton(true);
		}
		
		showEmptyResult( false );
	}
	
	public void showProgressDialog() {
		mProgress.setVisibility( View.VISIBLE );
	}

	protected void hideProgressDialog() {
		mProgress.setVisibility( View.GONE );
	}
	
	@Override
	public void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
		
		// Saves only the last full query; results and sort state are not stored here.
		outState.putString( SAVE_USER_INPUT, mSearchString );
	}

	/**
	 * Display or remove the Empty list text 
	 */
	protected void showEmptyResult( boolean display ) {
		// mEmpty is shared by the empty and error messages, so whichever of the two calls came
		// last decides its text.
		if( mEmpty != null ){
			if( display ) {
				mEmpty.setVisibility( View.VISIBLE );
				mEmpty.setText(getSearchEmptyText());
			}else {
				mEmpty.setVisibility( View.GONE );
			}
		}
	}
	
	/**
	 * Display or remove the Error text 
	 */
	protected void showErrorResult( boolean display ) {
		if( mEmpty != null ){
			if( display ) {
				mEmpty.setVisibility( View.VISIBLE );
				mEmpty.setText(getSearchErrorText());
			}else {
				mEmpty.setVisibility( View.GONE );
			}
		}
	}
}
