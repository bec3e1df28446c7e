/*
 * Runs an intersection search as a wizard of fragments inside R.id.container: a root fragment for
 * the current country, then city, first-street and second-street suggestion fragments pushed onto
 * the back stack. Each selection callback stores its input in mCity, mStreet or mIntersection,
 * pops the suggestion fragment, passes the value to the root fragment and pushes the next step.
 * Choosing the second street restarts an IntersectionSearchLoader, which reads those fields, and
 * onLoadFinished passes the results to AddressSearchHelper and resets the search action. The
 * inputs and the two search-action flags are kept across recreation through the instance-state
 * Bundle, while the country is re-read from shared preferences each time the activity is created.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.intersection;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.gcs.util.RegistrationUtils;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.CountryState;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchFragmentListener;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchHelper;
import com.garmin.android.apps.viago.hybrid.addrsearch.citysearch.BaseAddressSearchActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.IntersectionSearchLoader;
import com.garmin.android.apps.viago.hybrid.addrsearch.suggestions.SuggestionFragmentFactory;
import com.garmin.android.apps.viago.hybrid.routeplanning.SelectLocationListActivity;
import com.garmin.android.apps.viago.hybrid.searchbar.ChoosePositionListActivity;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.LocationHelper;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.Street;

import java.util.List;

/**
 * This class represents an implementation of UI for intersection search. 
 */
public class IntersectionSearchActivity <T extends SearchResult> extends BaseAddressSearchActivity implements LoaderManager.LoaderCallbacks<List<T>>, OffboardIntersectionStreet2Fragment.BackButtonPressListener {

    /**
     * Used only in onCreateLoader; the other log calls pass a literal tag.
     */
    private static final String LOG_TAG = IntersectionSearchActivity.class.getSimpleName();

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate when the activity is
     * recreated.
     */
    private static final String SEARCH_VISIBILITY_INSTANCE_KEY = "SEARCH_VISIBILITY_INSTANCE_KEY";
    private static final String SEARCH_COLLAPSE_INSTANCE_KEY = "SEARCH_COLLAPSE_INSTANCE_KEY";
    /**
     * Every pushed wizard fragment gets FRAGMENT_TAG and the root gets MAIN_FRAGMENT_TAG, so
     * fragment lookups go by container id, not by tag.
     */
    private static final String FRAGMENT_TAG = "FRAGMENTTAG";
    private static final String MAIN_FRAGMENT_TAG = "MAIN_FRAGMENT_TAG";

    // saved search variables
    private static final String SAVED_CITY = "IntersectionSearchActivity.SAVED_CITY";
    /**
     * Bundle keys for the first and second streets, stored next to SAVED_CITY.
     */
    private static final String SAVED_STREET_1 = "IntersectionSearchActivity.SAVED_STREET_1";
    private static final String SAVED_STREET_2 = "IntersectionSearchActivity.SAVED_STREET_2";
    
    /**
     * Null until onCreateOptionsMenu runs, so the setters below only record the flags when it is
     * null, and the menu applies them once it is built.
     */
    private MenuItem mMenuItemSearch;
    // Whether or not the action bar search UI is visible or not. True means show it.
    private boolean mSearchVisible;
    // Whether or not the search is in "searching" mode (progress bar mode). 
    private boolean mSearchCollapsed;

    /**
     * Set by updateSelectedCountry or onCountrySelected and may stay null when neither a
     * preference nor a registration country exists; onCitySelected and onStreetSelected skip
     * pushing the next fragment in that case.
     */
    private Country mCurrentCountry;
    /**
     * Set only by onStateSelected(CountryState) and passed to the offboard second-street fragment
     * from onActivityResult.
     */
    private CountryState mSelectedState;
    
    /**
     * A null city means onCreateLoader searches the whole country instead of one city.
     */
    private CSC mCity;
    private Street mStreet;
    private Street mIntersection;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);
        setupActionBar();
        // Must run before the root fragment is built, because the fragment receives
        // mCurrentCountry.
        updateSelectedCountry();
        // Only a fresh start adds the root fragment; on recreation the fragment manager restores
        // it, so adding it again would place a second copy in the container.
        if (savedInstanceState == null) {
            Fragment fragment = BaseIntersectionSearchFragment.newInstanceIntersectionSearch(mCurrentCountry);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, MAIN_FRAGMENT_TAG).commit();
        } else {
            mSearchVisible = savedInstanceState.getBoolean(SEARCH_VISIBILITY_INSTANCE_KEY);
            mSearchCollapsed = savedInstanceState.getBoolean(SEARCH_COLLAPSE_INSTANCE_KEY);
            mCity = savedInstanceState.getParcelable(SAVED_CITY);
            mStreet = savedInstanceState.getParcelable(SAVED_STREET_1);
            mIntersection = savedInstanceState.getParcelable(SAVED_STREET_2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.address_search, menu);
        mMenuItemSearch = menu.findItem(R.id.rr_ab_addr_search);
        // Re-applies flags that were set before the menu existed, for example after rotation
        // during a search, so the progress view comes back.
        mMenuItemSearch.setVisible(mSearchVisible);
        // Calls setCollapsed directly because setSearchActionView would do nothing when the flag
        // already holds the same value.
        setCollapsed(mSearchCollapsed);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SEARCH_VISIBILITY_INSTANCE_KEY, mSearchVisible);
        outState.putBoolean(SEARCH_COLLAPSE_INSTANCE_KEY, mSearchCollapsed);
        outState.putParcelable(SAVED_CITY, mCity);
        outState.putParcelable(SAVED_STREET_1, mStreet);
        outState.putParcelable(SAVED_STREET_2, mIntersection);
    }

    @Override
    public void setSearchActionView(boolean collapsed) {
        //to put it as expanded search action show search icon 
        //and when it change to collapsed, remove the search icon and put the progress bar
        if (mSearchCollapsed != collapsed) {
            // Acts only on a change, so repeated calls with the same value do not reset the action
            // view.
            setCollapsed(collapsed);
        }
    }

    @Override
    public void setSearchActionVisibility(boolean searchActionVisible) {
        // Stores the flag even when the menu item is missing; onCreateOptionsMenu applies it
        // later.
        if (mSearchVisible != searchActionVisible) {
            mSearchVisible = searchActionVisible;
            if (mMenuItemSearch != null) {
                mMenuItemSearch.setVisible(searchActionVisible);
            }
        }
    }

    public void setCollapsed(boolean collapsed) {
        // if true search action will expand to show the progress bar and will 
        // otherwise collapse the item and hide the progress bar
        mSearchCollapsed = collapsed;
        // The flag is stored before this check, so a later onCreateOptionsMenu still reflects it.
        if (mMenuItemSearch != null) {//mMenuItemSearch must be initialized already else npe.
            if (collapsed) {
                mMenuItemSearch.setActionView(R.layout.ab_collapse_progressbar);
                mMenuItemSearch.expandActionView(); 
            } else {
                mMenuItemSearch.collapseActionView();
                // remove the progress bar view from the item
                mMenuItemSearch.setActionView(null);
                setProgressBarIndeterminateVisibility(false);
            }
        }
    }

    /**
     * restartLoader drops any loader with the same id and calls onCreateLoader again, so the newly
     * stored streets and city are read; initLoader would reuse a loader built from the old inputs.
     */
    protected void handleSearchButtonPress(int id) {
    	//restart
        getSupportLoaderManager().restartLoader(id, null, this);
    }
    
    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | 
                ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        // The default title is hidden and the custom title_top_bar view shows the screen title
        // instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        actionBar.setCustomView(R.layout.title_top_bar);
        final View navigationBar = actionBar.getCustomView();

        TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_INTERSECTION_SEARCH);
    }
    
    private AddressSearchFragmentListener getIntersectionSearchOnboardFragment() {
        // Returns whatever fragment is now in the container; the cast throws ClassCastException if
        // that fragment does not implement AddressSearchFragmentListener.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        AddressSearchFragmentListener addressFragment = (AddressSearchFragmentListener) fragment;
        return addressFragment;
    }
    
    protected void popCurrentFragment() {
        // The pop runs synchronously, so a findFragmentById right after it already sees the
        // restored fragment; with an empty back stack nothing is popped.
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onCancelSelected() {
        popCurrentFragment();
    }
    
    /**
     * Forgets the city and both streets and blanks the stored city preference, so a new country
     * starts without inputs from the old one.
     */
    private void clearSavedInput() {
        mIntersection = null;
        mStreet = null;
        mCity = null;
        ViagoPrefsManager.writeStringSharedValue(this, 
        		"search_prefs", 
                "SearchPrefs.ADDR_OFFB_CITY_KEY", 
                "");
    }
    
    private void resetAddressSearchForNewCountry(final Country newCountry) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A plain replace with no back-stack entry, so the new root fragment cannot be popped back
        // to the old country's fragment.
        ft.replace(R.id.container, 
        		BaseIntersectionSearchFragment.newInstanceIntersectionSearch(newCountry), 
                MAIN_FRAGMENT_TAG);
        // Allows the commit even after state has been saved, as can happen when onCountrySelected
        // is reached from onActivityResult; the change may then be lost if the activity is
        // recreated.
        ft.commitAllowingStateLoss();
    }
    
    private void updateSelectedCountry() {
        String currentCountryCode =  
        		ViagoPrefsManager.readStringSharedValue(
                		this, 
                		"search_prefs", 
                		"SearchRefs.ADDR_COUNTRY_VALUE_KEY", 
                		null);

        // Falls back to the registration country when no country has been chosen; an empty code
        // there is ignored, leaving mCurrentCountry unchanged.
        if (currentCountryCode == null) {
            String iso3FromHomeRegion = RegistrationUtils.getCurrentCountryCode(getApplicationContext());
            if (!TextUtils.isEmpty(iso3FromHomeRegion)) {
                currentCountryCode = iso3FromHomeRegion;
            }
        }
        if (currentCountryCode != null) {
            // fill in current country from the selected country
        	mCurrentCountry = CountryManager.getInstance().getCountryByCode(currentCountryCode, false);
        }
    }
    
    @Override
    public void onCountrySelected(Country country) {
        // Saves the country under the same key that updateSelectedCountry reads, so the choice
        // survives recreation.
        ViagoPrefsManager.writeStringSharedValue(this, 
        		"search_prefs", 
                "SearchRefs.ADDR_COUNTRY_VALUE_KEY", 
                country.getCountryCode());
        //to restart selection for states
        ViagoPrefsManager.writeIntegerSharedValue(this, 
        		"search_prefs", 
        		"SearchRefs.ADDR_SELECTED_STATE_KEY", 
        		0); 
        // Clears the inputs and replaces the root fragment before updating mCurrentCountry; the
        // new fragment is built from the argument, so this order is enough.
        clearSavedInput();
        resetAddressSearchForNewCountry(country);
        mCurrentCountry = country;
    }
    
    @Override
    public void onCitySelected(CSC city) {
        Log.i("IntersectionSearchActivity", ".onCitySelected(): " + city.getName());
        mCity = city;
        // Pops the city suggestion fragment first so the root fragment is back in the container
        // before it receives the city.
        popCurrentFragment();
        getIntersectionSearchOnboardFragment().updateAddressComponent("EXTRA_CITY", city);
        if (mCurrentCountry != null) {
            List<CSC> countries = CountryManager.getInstance().getCountryCSC(mCurrentCountry);
            // The country's CSC list is expected to hold at least one entry; get(0) throws on an
            // empty list.
            Fragment fragment = SuggestionFragmentFactory.createStreetSuggestionFragmentForIntersections(mCity, countries.get(0));
            pushFragment(fragment);
        }
    }
    
    @Override
    public void onStreetSelected(Street street) {
      mStreet = street;
      // Same order as onCitySelected: pop the suggestion fragment, update the root fragment, then
      // push the intersection suggestions built from the city and this street.
      popCurrentFragment();
      getIntersectionSearchOnboardFragment().updateAddressComponent("EXTRA_STREET", street);
      if (mCurrentCountry != null) {
          Fragment fragment = SuggestionFragmentFactory.createIntersectionSuggestionFragment(
                  CountryManager.getInstance().getCountryCSC(mCurrentCountry).get(0), 
                  mCity, 
                  street);
          pushFragment(fragment);
      }
      
      // The base class is called only after this step's fragment has been pushed.
      super.onStreetSelected(street);
    }
    
    /**
     * The search action is shown in progress mode before the loader starts, and onLoadFinished
     * resets it.
     */
    @Override
    public void onIntersectionSelected(Street intersection) {    
        // The intersection must be stored before the loader restarts, because onCreateLoader reads
        // it.
        mIntersection = intersection;
        setSearchActionVisibility(true);
        setSearchActionView(true);
        handleSearchButtonPress(ViagoConstants.AddressSearchConstants.LOADER_ID_INTERSECTION);
    }
    
    @Override
    public void onStateSelected(CSC state) {
    	//ignore
    }
    
    /**
     * The overload used by onActivityResult; mSelectedState is set even when the state is not
     * found in the country's list.
     */
    public void onStateSelected(CountryState state) {
        Log.d("IntersectionSearchActivity", "onStateSelected");
        mSelectedState = state;

        // Requires mCurrentCountry to be set.
        String countryCode = mCurrentCountry.getCountryCode();
        CountryManager countryManager = CountryManager.getInstance();
        List<CountryState> mCurrentCountryStates = countryManager.getStatesOffboardSupport(this).getCountryStates(countryCode);
        // Matching uses CountryState.equals; the index is written to preferences only when a match
        // exists, so a missing state leaves the stored index as it was.
        int index = mCurrentCountryStates.lastIndexOf(state);
        if (index != -1) {
            ViagoPrefsManager.writeIntegerSharedValue(this, 
            		"search_prefs", 
            		"SearchRefs.ADDR_SELECTED_STATE_KEY", 
            		index); 
        }
    }
    
    @Override
    public void createCitySearchWizard(Country country, boolean hasPostalCode) {
        
        // A null country pushes nothing and leaves the search action as it is.
        if (country != null) {
        	List<CSC> countries = CountryManager.getInstance().getCountryCSC(country);
            Fragment fragment = SuggestionFragmentFactory.createCitySuggestionFragment(
            		country, 
            		countries.get(0), 
            		hasPostalCode);
            
            setSearchActionVisibility(false);
            pushFragment(fragment);
        }
    }
    
    @Override
    public void createStreetSearchWizzard(Country country, CSC city) {
    	// The city is stored even when the country is null and no fragment is pushed.
    	mCity = city;
        if (country != null) {
        	List<CSC> countries = CountryManager.getInstance().getCountryCSC(country);
            Fragment fragment = SuggestionFragmentFactory.createStreetSuggestionFragmentForIntersections(city, countries.get(0));
            setSearchActionVisibility(false);
            pushFragment(fragment);
        }
    }
    
    /**
     * Tries the content-item extra first and falls back to the place extra; with null data or
     * neither extra it returns null.
     */
    private SearchResult getStreetFromData(Intent data) {
        SearchResult street = null;
        if (data != null) {
        	street = (SearchResult) data.getParcelableExtra("ActivityIntentKey.EXTRA_CONTENT_ITEM_LIST");
            if (street == null && data.hasExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY")) {
                // intersection street
            	street = (SearchResult) data.getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
            }
        }
        return street;
    }

    @Override
    public Loader<List<T>> onCreateLoader(int id, Bundle args) {
    	Log.d(LOG_TAG, "onCreateLoader");
        IntersectionSearchLoader loader = null;
        // The id and args are ignored; the search area is the chosen city, or else the first CSC
        // of the current country.
        CSC searchArea = mCity;
        if (searchArea == null) {
        	// search in current country
        	List<CSC> countries = CountryManager.getInstance().getCountryCSC(mCurrentCountry);
        	searchArea = countries.get(0);
        	
        	// Only the country-wide search passes the last known position, which is used as a
        	// location bias; the city search uses the constructor without a position.
        	Location location = LocationHelper.getLastKnownLocation(getApplicationContext());
        	loader = new IntersectionSearchLoader(getApplicationContext(), 
					"intersection-search", // type
					"",   // search string
					searchArea,  // area to search in
					new SemiCirclePosition(location),  // current location for bias 
    				mStreet,  // first street
    				mIntersection);
        } else {

        	loader = new IntersectionSearchLoader(getApplicationContext(), 
					"intersection-search", // type
					"",   // search string
					searchArea,  // area to search in
	                mStreet,  // first street
					mIntersection);        	
        }
        return loader;    
    }
    
    @Override
    public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
        // Progress is cleared, the loader destroyed and results handled only when data is
        // non-null.
        if (data != null) {
            toggleProgress(false);
            getLoaderManager().destroyLoader(loader.getId());
            
            AddressSearchHelper.handleSearchResults(this, 
            		getIntent().getAction(), 
            		mCurrentCountry, 
            		(List) data, 
            		ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_INTERSECTION_SEARCH);
        }
		// Runs whether or not data arrived, returning the search action to hidden and non-progress
		// mode.
		setSearchActionView(false);
		setSearchActionVisibility(false);        
    }

    @Override
    public void onLoaderReset(Loader<List<T>> loader) {
    }

    /**
     * Each wizard step replaces the container and is added to the back stack, so
     * popCurrentFragment brings back the previous screen.
     */
    protected void pushFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, FRAGMENT_TAG);
        transaction.addToBackStack(null);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
    
    /**
     * Only RESULT_OK is handled. The intersection request opens the second-street screen with
     * the street returned in data. The choose-position request passes the result up and closes
     * this activity. Other results are checked for a country or state extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ViagoConstants.AddressSearchConstants.INTERSECTION_REQUEST_CODE) {
        	OffboardIntersectionStreet2Fragment fragment = 
        			BaseIntersectionSearchFragment.newInstanceOffboardIntersection2Search(mCurrentCountry, mSelectedState, mCity, getStreetFromData(data));
            pushFragment(fragment);
        } else if (resultCode == Activity.RESULT_OK && requestCode == ViagoConstants.AddressSearchConstants.CHOOSE_POSITION_REQUEST_CODE) {
            // Passes the chosen position back to the caller unchanged and ends the search.
            setResult(resultCode, data);
            finish();
        } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("ActivityIntentKeys.COUNTRY_SELECTED_KEY")) {
        	Country received = data.getParcelableExtra("ActivityIntentKeys.COUNTRY_SELECTED_KEY");
            if (!received.equals(mCurrentCountry)) {
            	onCountrySelected(received);
            }
        } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("ActivityIntentKeys.STATE_SELECTED_KEY")) {
        	CountryState countryState = data.getParcelableExtra("ActivityIntentKeys.STATE_SELECTED_KEY");
            onStateSelected(countryState);
        } 
    }

    @Override
    public void onBackButtonPress() {
        // Called by the offboard second-street fragment; it pops only the top fragment and does
        // not finish the activity.
        popCurrentFragment();
    }
    
    @Override
    public Intent getSupportParentActivityIntent() {
        final Intent intent  = getIntent();
        final String action = intent.getAction();
        Intent parentIntent;
        
        // The parent screen is chosen from the action that launched this activity; a null or other
        // action falls back to the default parent.
        if (action != null) {
            if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equals(action)) {
                parentIntent = new Intent(this, ChoosePositionListActivity.class);
                if (intent.hasExtra("QUICK_SEARCH_KEY")) {
                    parentIntent.setAction(intent.getStringExtra("QUICK_SEARCH_KEY"));
                }
                // When both extras are present the POI value is set last and wins.
                if (intent.hasExtra("POI_SEARCH_KEY")) {
                    parentIntent.setAction(intent.getStringExtra("POI_SEARCH_KEY"));
                }
                return parentIntent;
            } else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(action)) {
                return new Intent(this, SelectLocationListActivity.class);
            }
        }
        
        return super.getSupportParentActivityIntent();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation behaves like the back button
                super.onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
