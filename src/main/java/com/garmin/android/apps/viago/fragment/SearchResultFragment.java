package com.garmin.android.apps.viago.fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.SearchResult;

/**
 * Base list fragment that runs a search through a subclass and shows results as they arrive, with
 * the query entered through an action bar SearchView, an in-layout EditText, or neither. Each new
 * query cancels the running one and clears the list first.
 */
public abstract class SearchResultFragment<T extends SearchResult> extends ListFragment
                                                                   implements SearchView.OnQueryTextListener {
   public static final String INITIAL_SEARCH = "initSearch";
   
   public static enum SearchDisplayType {
      NONE,
      ACTION_BAR,
      EDIT_TEXT
   }
   
   protected SearchView mSearchView = null;
   
   protected SearchDisplayType mSearchDisplayType = SearchDisplayType.ACTION_BAR;
   
   private boolean mQueryAsTyped = true;
   private boolean mAutoExpandSearch = false;
   private boolean mAutoSearch = true;
   private boolean mAutoRunQuery = false;       // Only used internally
   
   private boolean mHomeAsUp = true;
   
   protected boolean mHideOptionsMenu = false;
   
   protected ProgressBar mProgress;
   protected TextView mEmpty;
   protected EditText mSearchText;
   protected GalIteratorAsyncTask<T> mTask;
   protected SearchResultAdapter<T> mAdapter;
   
   protected String mSearchString;
   
   /**
    * Interface definition for a callback to be invoked when a search result
    * is selected.
    */
   public interface OnSearchResultSelectedListener<T> {
      /**
       * Called when a search result is clicked (or selected)
       * 
       * @param loc Search result object
       */
      void itemClicked(T loc);
   }
   
   /**
    * Called from mListener once a search ends in success or error. Cancellation is not reported.
    */
   public interface OnSearchCompleteListener {
      /**
       * Called when the search completes
       */
      void searchComplete();
      
      /**
       * Called when the search completes in error
       */
      void searchError();
   }
   
   protected OnSearchCompleteListener mSearchListener;
   private OnSearchResultSelectedListener<T> mSelectionListener;
   
   protected ISearchResultListener<T> mListener = new ISearchResultListener<T>() {  
      @Override
      public void newResult(T result) {
         // Hiding progress on the first result lets a partial list show while the search goes on.
         mAdapter.add(result);
         if (mProgress != null) mProgress.setVisibility(View.GONE);
      }

      @Override
      public void searchComplete() {
         if (mProgress != null) mProgress.setVisibility(View.GONE);
         if (mAdapter.isEmpty()) {
            // The empty text is only set when nothing arrived. initialize blanked it when the
            // search started.
            if (mEmpty != null) mEmpty.setText(getSearchEmptyText());
         }
         if (mSearchListener != null) {
            mSearchListener.searchComplete();
         }
      }

      @Override
      public void searchCancelled() {
         // Do nothing
      }

      @Override
      public void searchError() {
         // Partial results are dropped so the error text shows through the list's empty view.
         mAdapter.clear();
         if (mProgress != null) mProgress.setVisibility(View.GONE);
         if (mEmpty != null) mEmpty.setText(getSearchErrorText());
         if (mSearchListener != null) {
            mSearchListener.searchError();
         }
      }
      
      @Override
      public void searchCancelRequested() {
         mAdapter.clear();
         if (mProgress != null) mProgress.setVisibility(View.GONE);
      }
   };
   
   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // The activity need not implement either listener. A failed cast leaves the field as it was,
      // which may be a listener given to a setter before attach. A successful cast replaces that
      // listener.
      try {
         mSelectionListener = (OnSearchResultSelectedListener<T>)activity;
      } catch (ClassCastException e) {}
 
      try {
         mSearchListener = (OnSearchCompleteListener)activity;
      } catch (ClassCastException e) {}
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
      mAdapter = createAdapter();
      
      // mHomeAsUp, mHideOptionsMenu, mSearchDisplayType and mAutoSearch are read here, so their
      // setters must be called before onCreate to take effect.
      if (mHomeAsUp) getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
      
      // Set up the action bar.  Either with or without the search menu item, depending on search display type variable
      if (!mHideOptionsMenu && mSearchDisplayType == SearchDisplayType.ACTION_BAR) {
         setHasOptionsMenu(true);
      }
      
      // A retained instance is not recreated on configuration change, so onCreate runs once and
      // mAdapter, mSearchString and the flags survive. onCreateView still runs again and rebinds
      // the new views to the same adapter.
      setRetainInstance(true);
      
      Bundle args = getArguments();
      mSearchString = "";
      
      if ((args != null) && (args.containsKey(INITIAL_SEARCH))) {
         // This may be null if the key maps to null. The null checks before setText, setQuery and
         // the resume re-run allow for that.
         mSearchString = args.getString(INITIAL_SEARCH);
      }
      
      // If auto search is enabled, run the search on the next resume
      if (mAutoSearch) {
         // Set only here, so with the retained instance the auto query runs on the first resume
         // only. Later resumes go through the non-empty branch in onResume.
         mAutoRunQuery = true;
      }
   }
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.search, container, false);
      
      // The list view uses a custom layout defined in this method,
      //   passing the inflator into this method allows sub classes to use their own
      //   custom list item layouts
      initListView((ListView)v.findViewById(android.R.id.list), inflater);
      setListAdapter(mAdapter);
      
      mSearchText = (EditText)v.findViewById(R.id.querytext);
      mSearchText.setVisibility(mSearchDisplayType == SearchDisplayType.EDIT_TEXT ? View.VISIBLE : View.GONE);
      mSearchText.setHint(getHintText());
      // The text is restored before the watcher is added, so restoring it does not start a search.
      if (mSearchString != null) mSearchText.setText(mSearchString);
      
      mSearchText.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable s) {
            // Do nothing
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // In ACTION_BAR or NONE mode the box is hidden, so text put into it here never
            // triggers a search.
            if (mSearchText.getVisibility() == View.VISIBLE) {
               // Only respond to text changes when we're showing the edit text box
               mSearchString = s.toString();
               initSearch(mSearchString);
            }
         }
      });
      
      mProgress = (ProgressBar)v.findViewById(R.id.progress);
      mEmpty = (TextView)v.findViewById(android.R.id.empty);
      
      return v;
   }
   
   @Override
   public void onResume() {
      super.onResume();
      
      // onPause always cancels the search, so each resume has to start it again. An empty query is
      // only run by the one-time auto search, never on later resumes.
      if (mAutoRunQuery) {
         initSearch(mSearchString);
         
         // Reset the auto search flag to false
         mAutoRunQuery = false;
      }
      else if (mSearchString != null && !mSearchString.isEmpty()) {
         // Re-run the search for the current query
         initSearch(mSearchString);
      }
   }
   
   @Override
   public void onPause() {
      super.onPause();
      
      // Cancel the search when navigating away
      cancelSearch();
   }
   
   @Override
   public void onDestroy() {
      if (mTask != null) mTask.cancelSearch();
      super.onDestroy();
   }
   
   /**
    * Sets the search result selected listener.
    * 
    * @param listener the listener get notified when a search result is selected.
    */
   public void setOnSelectedListener(OnSearchResultSelectedListener<T> listener) {
      mSelectionListener = listener;
   }
   
   /**
    * Sets the search completion listener.
    * 
    * @param listener the listener to get notified when search completes.
    */
   public void setOnSearchCompleteListener(OnSearchCompleteListener listener) {
      mSearchListener = listener;
   }
   
   @Override
   public void onListItemClick(ListView l, View v, int position, long id) {
      T item = (T) mAdapter.getItem(position);
      
      // Forward the item to the selection listener
      if (mSelectionListener != null) mSelectionListener.itemClicked(item);
   }
   
   /**
    * The views may not exist yet if initSearch is called before onCreateView.
    */
   protected void initialize() {
      if (mTask != null) mTask.cancelSearch();
      mAdapter.clear();
      if (mProgress != null) mProgress.setVisibility(View.VISIBLE);
      if (mEmpty != null) mEmpty.setText("");
   }
   
   public abstract SearchResultAdapter<T> createAdapter();
   
   public abstract void performSearch(String query);
   
   /**
    * Sets the type of search type to display when the fragment is created.
    * 
    * @param type the type of search type to display.
    */
   public void setSearchDisplayType(SearchDisplayType type) {
      mSearchDisplayType = type;
   }

   @Override
   public boolean onQueryTextChange(String newText) {
      // When typing does not search, the text is only recorded and the search waits for submit.
      if (mQueryAsTyped) {
         initSearch(newText);
      }
      
      mSearchString = newText;
      return true;
   }

   @Override
   public boolean onQueryTextSubmit(String query) {
      // Start search query
      initSearch(query);
      
      // Close IME
      InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      // mSearchView is assigned in onPrepareOptionsMenu, which attaches this fragment as the query
      // listener, so it is set by the time a submit arrives.
      imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);

      return true;
   }
   
   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      
      // Load the search item unless the options menu is hidden, and only for
      //   an action bar search fragment
      if (!mHideOptionsMenu && mSearchDisplayType == SearchDisplayType.ACTION_BAR) {
         inflater.inflate(R.menu.search_result, menu);
      }
   }

   @Override
   public void onPrepareOptionsMenu(Menu menu) {
      super.onPrepareOptionsMenu(menu);
      
      if (!mHideOptionsMenu) {
         // Get a reference to the search view that was created
         mSearchView = (SearchView)menu.findItem(R.id.menu_search).getActionView();
         
         // expand the search UI immediately if we require it
         if (mAutoExpandSearch) mSearchView.setIconified(false);
         
         mSearchView.setQueryHint(getHintText());
         
         // Prevent fullscreen mode
         mSearchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
         
         // Listen for the text changing
         if (mSearchString != null) mSearchView.setQuery(mSearchString, false);
         mSearchView.setOnQueryTextListener(this);
      }
   }
   
   /**
    * Returns the hint text to display in the search UI.
    * 
    * @return the hint text to display in the search UI.
    */
   public String getHintText(){
      // Subclasses can override this method if required.
      return "";
   }
   
   /**
    * Returns the text to display in the list view when a search returns no results.
    * 
    * @return the text to display in the list view when a search returns no results.
    */
   public String getSearchEmptyText() {
      // Subclasses can override this method if required.
      return isAdded() ? getString(R.string.RR_FOURSQUARE_NO_LOCATIONS_FOUND) : "";
   }
   
   /**
    * Returns the text to display in the list view when a search fails.
    * 
    * @return the text to display in the list view when a search fails.
    */
   public String getSearchErrorText() {
      // Subclasses can override this method if required.
      return isAdded() ? getString(R.string.RR_SEARCH_ERROR) : "";
   }

   /**
    * Creates the list view for displaying search results.
    * 
    * @param list the list view to be created.
    * @param inflater a LayoutInflater that can be used to inflate XML layout.
    */
   public void initListView(ListView list, LayoutInflater inflater) {
      // Subclasses can override this method if required.
   }
   
   public String getSearchString() {
      return mSearchString;
   }

   /**
    * Sets whether or not the search should be executed as query text is entered.
    * 
    * @param queryAsTyped true if the search query should be executed as text is entered, otherwise false.
    */
   public void setQueryAsTyped(boolean queryAsTyped) {
      mQueryAsTyped = queryAsTyped;
   }
   
   /**
    * Sets whether or not the search view should always be expanded.
    * By default only the search icon is displayed.
    * 
    * @param autoExpandSearch true if the search view should be expanded, otherwise false.
    */
   public void setAutoExpandSearch(boolean autoExpandSearch) {
      mAutoExpandSearch = autoExpandSearch;
   }
   
   /**
    * Sets whether or not the search should be executed after the search result
    * fragment is displayed.
    * 
    * @param autoSearch true if the search should be automatically performed, otherwise false.
    */
   public void setAutoSearch(boolean autoSearch) {
      mAutoSearch = autoSearch;
   }

   /**
    * Sets whether or not the home / up button will be displayed
    * by default the home button displays when the search result activity is launched
    * 
    * @param homeAsUp true if you want the home button to display, otherwise false
    */
   public void setHomeAsUpEnabled(boolean homeAsUp) {
      mHomeAsUp = homeAsUp;
   }
   
   /**
    * Cancels any running search and starts a new one for the given query.
    * 
    * @param search the query to search for
    */
   public void initSearch(String search) {
      // cancelSearch and initialize only reach mTask, so a search that performSearch does not
      // store in mTask cannot be cancelled by a new query, onPause or onDestroy.
      cancelSearch();
      initialize();
      performSearch(search);
   }
   
   
   /**
    * Returns the adapter used to power the view
    * 
    * @return the adapter holding the search results
    */
   protected SearchResultAdapter<T> getAdapter() {
      return mAdapter;
   }
   
   /**
    * Cancels a search that might be currently running
    */
   public void cancelSearch() {
      if (mTask != null) mTask.cancelSearch();
   }
   
   /**
    * Sets a flag indicating whether or not the options menu should be drawn for the fragment
    * 
    * @param hideOptionsMenu true if the options menu should be hidden, otherwise false
    */
   public void setHideOptionsMenu(boolean hideOptionsMenu) {
      mHideOptionsMenu = hideOptionsMenu;
   }
}
