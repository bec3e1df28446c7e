package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.gcs.util.RegistrationUtils;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.addrsearch.citysearch.BaseAddressSearchActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.intersection.IntersectionSearchActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.suggestions.CityStateSelectionFragment;
import com.garmin.android.apps.viago.hybrid.addrsearch.suggestions.ReversedHouseNoStreetFragment;
import com.garmin.android.apps.viago.hybrid.addrsearch.suggestions.SuggestionFragmentFactory;
import com.garmin.android.apps.viago.hybrid.demo.DemoLocationSelectorActivity;
import com.garmin.android.apps.viago.hybrid.home.GoHomeActivity;
import com.garmin.android.apps.viago.hybrid.routeplanning.SelectLocationListActivity;
import com.garmin.android.apps.viago.hybrid.searchbar.ChoosePositionListActivity;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.Street;

import java.util.List;

/**
 * Entry point activity for the address search wizard. Wizard is composed
 * of different components.
 * @see com.garmin.android.apps.viago.hybrid.addrsearch.citysearch.BaseAddressSearchActivity
 *
 */
public class AddressSearch extends BaseAddressSearchActivity {

	private static final String LOG_TAG = AddressSearch.class.getSimpleName();
    
    /**
     * Search Action visibility key.
     */
    private static final String SEARCH_VISIBILITY_INSTANCE_KEY = "SEARCH_VISIBILITY_INSTANCE_KEY";
    
    /**
     * Search collapse instance key.
     */
    private static final String SEARCH_COLLAPSE_INSTANCE_KEY = "SEARCH_COLLAPSE_INSTANCE_KEY";
    
    /**
     * Menu item reference.
     */
    private MenuItem mMenuItemSearch;
    
    /**
     * Flag to monitor the current visibility of the search menu item.
     */
    private boolean mSearchVisible;
    
    /**
     * Selection change flag to determine collapse in action bar.
     */
    private boolean mSearchCollapsed;

    /**
     * Selected country model object reference.
     */
    private Country mCurrentCountry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        setContentView(R.layout.fragment_activity);

        setupActionBar();
        
        // determine the currently selected country or the calling context
        updateSelectedCountry();
        
        // Only a fresh start adds the first fragment. On restore, the fragment manager re-creates
        // the saved fragments itself, and adding one here would put a second fragment in the
        // container.
        if (savedInstanceState == null) {
            Fragment frag = AddressSearchFragment.newInstance(mCurrentCountry);
    		getSupportFragmentManager().beginTransaction().add(R.id.container, frag).commit();
        } else {
            // The restored flags are applied to the menu item later, in onCreateOptionsMenu,
            // because the menu does not exist yet.
            mSearchVisible = savedInstanceState.getBoolean(SEARCH_VISIBILITY_INSTANCE_KEY);
            mSearchCollapsed = savedInstanceState.getBoolean(SEARCH_COLLAPSE_INSTANCE_KEY);
        }
    }

    @SuppressWarnings("deprecation")
	private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        // The custom view carries the title, so the built-in title enabled by setDisplayOptions
        // above is turned off again.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        	
        // The custom view must be set before getCustomView, which otherwise has nothing to return
        // for the title lookup.
        actionBar.setCustomView(R.layout.title_top_bar);
        View navigationBar = actionBar.getCustomView();
        TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_ADDRESS_SEARCH);
    }
 
    /**
     * Replaces the current fragment and pushes the old one on the stack.
     * @param fragment new fragment reference.
     */
    protected void pushFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        // Each wizard step goes on the back stack. popCurrentFragment and the selection callbacks
        // rely on this to get back to the AddressSearchFragment underneath.
        transaction.addToBackStack(null);
        // Use the standard fragment open transition
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        transaction.commit();
    }
    
    /**
     * Removes the current fragment and shows the fragment below.
     */
    protected void popCurrentFragment() {
        getSupportFragmentManager().popBackStackImmediate();
    }
    
    /**
     * Fragment reference for the wizard.
     * @return fragment reference.
     */
    public Fragment getCurrentFragment() {
    	return getSupportFragmentManager().findFragmentById(R.id.container);
    }
    
    /**
     * Concrete Fragment selection implementing the AddressSearchFragmentListener.
     * @return fragment instance reference.
     */
	private AddressSearchFragmentListener getAddressSearchOnboardFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
		// The cast assumes the container holds a fragment implementing
		// AddressSearchFragmentListener, which holds once a wizard step has been popped. Any other
		// fragment throws ClassCastException here, and an empty container returns null.
		AddressSearchFragmentListener addressFragment = (AddressSearchFragmentListener)fragment;
		return addressFragment;
	}
    
    //*** Navigation
    
    @Override
    public Intent getSupportParentActivityIntent() {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (action != null) {
	            if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equals(action)) {
	                    Intent result = new Intent(this, ChoosePositionListActivity.class);
	                    if(intent.hasExtra("QUICK_SEARCH_KEY"))
	                        result.setAction(intent.getStringExtra("QUICK_SEARCH_KEY"));
	                    if(intent.hasExtra("POI_SEARCH_KEY"))
	                        result.setAction(intent.getStringExtra("POI_SEARCH_KEY"));
	                    return result;
	            } else if ("com.garmin.android.apps.viago.Actions.GO_HOME_ACTION".equals(action)) {
	            	return new Intent(this, GoHomeActivity.class);
	            } else if ("com.garmin.android.apps.viago.Actions.INTERSECTION_SEARCH_ACTION".equals(action)) {
	            	return new Intent(this, IntersectionSearchActivity.class);
	            } else if ("com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.SELECT_SIMULATED_LOCATION".equals(action)) {
	            	return new Intent(this, DemoLocationSelectorActivity.class);
	            } else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(action)) {
	            	return new Intent(this, SelectLocationListActivity.class);
	            }
            }
            // Actions not listed above, and a null action, fall back to the default parent.
            Intent result = super.getSupportParentActivityIntent();
            return result;

    }
    
    //**** Menu handling
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	Log.d("RRSearchToggle", "AddressSearch #onCreateOptionsMenu " + 
    			"searchVisible: " + mSearchVisible + 
    			"; " +
    			"collapsable: " + mSearchCollapsed);
        // Inflate the menu; this adds items to the action bar if it is present.
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.address_search, menu);
    	
    	// set appropriate menu status
    	mMenuItemSearch = menu.findItem(R.id.rr_ab_addr_search);
    	// The flag may have changed while mMenuItemSearch was still null, so the stored state is
    	// applied when the menu is built.
    	mMenuItemSearch.setVisible(mSearchVisible);
    	// handle collapse progress
    	setCollapsed(mSearchCollapsed);
    	return true;
    }
    
    /**
     * Store the menu item visibility state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	 // These two flags are read back in onCreate when the activity is re-created.
    	 outState.putBoolean(SEARCH_VISIBILITY_INSTANCE_KEY, mSearchVisible);
         outState.putBoolean(SEARCH_COLLAPSE_INSTANCE_KEY, mSearchCollapsed);
    }
    
    /**
     * Retrieves the previous or country value from the calling context and 
     * assign this value to the mCurrentCountry class variable.
     */
    private void updateSelectedCountry() {
        // Country selection is important. UI is driving population of data which needs to be country specific
        String currentCountryCode = ViagoPrefsManager.readStringSharedValue(this, 
    			"search_prefs", 
    			"SearchRefs.ADDR_COUNTRY_VALUE_KEY", 
    			null);
        // fall back to the country of the home region
        if(currentCountryCode == null) {
        	String iso3FromHomeRegion = RegistrationUtils.getCurrentCountryCode(getApplicationContext());
        	// An empty home region code is ignored, so the stored preference value of null stays.
        	if(!TextUtils.isEmpty(iso3FromHomeRegion)) {
                currentCountryCode = iso3FromHomeRegion;
        	}
        }
        
        // If neither the preference nor the home region gives a code, null is passed on here.
        // Methods that use mCurrentCountry check it for null first.
        mCurrentCountry = CountryManager.getInstance(this).getCountryByCode(currentCountryCode, false);
    }
    
    /**
     * Start the wizard step.
     * @param country selected country object model.
     */
    @Override
    public void createZipSearchWizard(Country country) {
    	if(country != null) {
        			
    		// search for a zip - the zip is in the state level
    		List<CSC> countries = CountryManager.getInstance().getCountryCSC(country);
    		// The CSC list is assumed to have at least one entry; its first element is passed on
    		// as the country level. An empty list throws IndexOutOfBoundsException.
    		Fragment fragment = SuggestionFragmentFactory.createPostCodeFragment(countries.get(0));
		
    		// hide search action item
    		setSearchActionVisibility(false);
    		pushFragment(fragment);    		
    	}
    }

    /**
     * Start the wizard step.
     * @param country selected country object model.
     * @param searchForZip flag to show alternative text.
     */
	@Override
	public void createCitySearchWizard(Country country, boolean searchForZip) {
		Log.i(LOG_TAG, ".createCitySearchWizard()");
		if(country != null) {
			
		
			// search for city
			List<CSC> countries = CountryManager.getInstance().getCountryCSC(country);
			// A null country only shows a toast; no wizard step is pushed.
			Fragment fragment = SuggestionFragmentFactory.createCitySuggestionFragment(country, countries.get(0), searchForZip);    			
			
			// hide search action item
    		setSearchActionVisibility(false);    		
            pushFragment(fragment);    		
		} else {
			Toast.makeText(getApplicationContext(), R.string.RR_ENTER_COUNTRY, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Search Near with current country selection.
	 */
	@Override
	public void searchNearRequest() {
		// Without a country nothing is shown
		// TODO: does this logic work with states?
		if(mCurrentCountry != null) {
			// search near list view
			List<CSC> countries = CountryManager.getInstance().getCountryCSC(mCurrentCountry);			
			// This uses the stored mCurrentCountry rather than a parameter. With no country, the
			// call does nothing.
			Fragment fragment = CityStateSelectionFragment.newInstance(countries.get(0));
			
			// hide search action item
    		setSearchActionVisibility(false);    	
            pushFragment(fragment);    		
		}
	}

    /**
     * Start the wizard step.
     * @param country selected country object model.
     * @param city selected city object model.
     */
	@Override
	public void createStreetSearchWizzard(Country country, CSC city) {
		Log.i(LOG_TAG, ".createStreetSearchWizzard()");
		if(city == null) { // need to have a city selected first
			Toast.makeText(getApplicationContext(), R.string.RR_PLEASE_SELECT_A_CITY_FIRST, Toast.LENGTH_SHORT).show();
		} else {
			// search for streets
			List<CSC> countries = CountryManager.getInstance().getCountryCSC(country);
			CSC countryCSC = countries.get(0);
			
			// A postal-code region gets a toast instead of a street step.
			// createHouseIntersectionSearchWizzard makes the same check.
			if(city.getRegionType() == CSC.POSTAL_CODE_REGION) { // street doesn't have city 
				Toast.makeText(getApplicationContext(), R.string.RR_NO_STREET_NEEDED, Toast.LENGTH_SHORT).show();
			} else {
			
				Fragment fragment = SuggestionFragmentFactory.createStreetSuggestionFragmentForAddress(city, countryCSC);		    			
				
				// hide search action item
	    		setSearchActionVisibility(false);	    	
	            pushFragment(fragment);	    		
			}
		}
	}
	
	/**
	 * START REVERSE STREET UX
	 */
	/**
	 * Resolve a street or POI via a reverse geocode using the address input provided.
	 * @param country selected country object model.
	 * @param searchArea area containing the minimum required address data for the search query.
	 * @param houseNo house number provide by the user for the initial search query.
	 */
	@Override
	public void createReversedStreetHouseNoSearchWizzard(Country country, CSC searchArea, String houseNo) {
			// search for streets
			Fragment fragment = ReversedHouseNoStreetFragment.newInstance(country, searchArea, houseNo);
			
			// hide search action item
    		setSearchActionVisibility(false);	   		
            pushFragment(fragment);	    		
	}
	/**
	 * END REVERSE STREET UX
	 */
			
			
	
    /**
     * Start the wizard step.
     * @param country selected country object model.
     * @param city selected city object model.
     * @param street selected street object model.
     */
	@Override
	public void createHouseIntersectionSearchWizzard(Country country, CSC city, Street street) {
		Log.i(LOG_TAG, ".createHouseIntersectionSearchWizzard()");
		// This check must come before the plain null-street check, or zip regions would get the
		// generic message. A null city falls through to the next branch.
		if( (street == null) && ((city != null) && (city.getRegionType() == CSC.POSTAL_CODE_REGION)) ) { // if no street components are specified as well
			Toast.makeText(getApplicationContext(), R.string.RR_NO_HOUSE_NEEDED, Toast.LENGTH_SHORT).show();
		} else if(street == null) { // need to have a street or intersection selected
			Toast.makeText(getApplicationContext(), R.string.RR_PLEASE_SELECT_A_STREET_FIRST, Toast.LENGTH_SHORT).show();
		} else if(country != null) {
			// search for house no
			List<CSC> countries = CountryManager.getInstance().getCountryCSC(country);			
			CSC countryCSC = countries.get(0);

			Fragment fragment = SuggestionFragmentFactory.createHouseNoSuggestionFragment(countryCSC, city, street);
			
			// hide search action item
    		setSearchActionVisibility(false);	    		
            pushFragment(fragment);    		
			
		}
	}
	
	/**
	 * Store the country in settings.
	 * A fresh view is set for the address search UI.
	 * @param country of the wizard step.
	 */
	@Override
	public void onCountrySelected(Country country) {
		// country must not be null, since its code is read at once. The preferences are written
		// before the view is rebuilt, so the new fragment sees the new country.
		ViagoPrefsManager.writeStringSharedValue(this, "search_prefs", 
				"SearchRefs.ADDR_COUNTRY_VALUE_KEY", country.getCountryCode());
		// reset the state key since this is a New Country
		ViagoPrefsManager.writeIntegerSharedValue(this, "search_prefs", "SearchRefs.ADDR_SELECTED_STATE_KEY", 0);
		
		// clear the previous data
		clearSavedInput();
		
		mCurrentCountry = country;
		resetAddressSearchForNewCountry(country);
	}
	
	/**
	 * When the country selection changes reset any cached input.
	 */
	private void clearSavedInput() {
		// Only the cached offboard city is cleared. It is overwritten with an empty string and the
		// key is kept.
		ViagoPrefsManager.writeStringSharedValue(this, "search_prefs", "SearchPrefs.ADDR_OFFB_CITY_KEY", "");
	}

	/**
	 * Replaces the current fragment with a new AddressSearchFragment.
	 * @param newCountry selected country that triggered the view refresh.
	 */
	private void resetAddressSearchForNewCountry(Country newCountry) {		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, AddressSearchFragment.newInstance(newCountry));
        // commitAllowingStateLoss avoids an exception when this runs after onSaveInstanceState has
        // been called, at the cost of the swap possibly being lost on restore. The transaction is
        // not added to the back stack, so Back never returns to the form of the previous country.
        ft.commitAllowingStateLoss();
	}

	//**** AddressSearchFragmentListener Implementation
	
	/**
	 * Set overall visibility of the action when no search wizard step is displayed.
	 */
	@Override
	public void setSearchActionVisibility(boolean isEnabled) {
		// The flag is stored even when the menu item does not exist yet, so onCreateOptionsMenu
		// can apply it later. Repeated calls with the same value do nothing.
		if(mSearchVisible != isEnabled) {
			Log.d("RRSearchToggle", "SearchAction #setSearchActionVisibility: "  + isEnabled);
			mSearchVisible = isEnabled;
			
			// handle menu item ~ menu item may not alive
	    	if(mMenuItemSearch != null) {
	    		mMenuItemSearch.setVisible(isEnabled);
			} 
		}
	}
	
	/**
	 * Collapse the global search action in the action bar.
	 */
	@Override
	public void setSearchActionView(boolean isFetching) {
		// This only forwards changes. setCollapsed itself always reapplies the state.
		if(mSearchCollapsed != isFetching) {
			setCollapsed(isFetching);
		}
	}
	
	/**
	 * Signal to the activity to show progress ui.
	 * @param showProgress boolean flag to display the progress ui
	 */
	@Override
	public void toggleProgress(boolean showProgress) {
		// This uses the indeterminate progress feature requested in onCreate.
		setSupportProgressBarIndeterminateVisibility(showProgress);
	}
	
	/**
	 * Collapse the action item of the menu item.
	 * @param collapsed to set selection state in the list.
	 */
	public void setCollapsed(boolean collapsed) {
		Log.d("RRSearchToggle", "SearchAction #setSearchActionActionView: "  + collapsed );
		mSearchCollapsed = collapsed;
		// handle menu item ~ menu item may not alive
    	if(mMenuItemSearch != null) {
    		if(collapsed) { // collapsed action view for progress state
    			// The action view has to be set before expandActionView, which has nothing to
    			// expand without it.
    			mMenuItemSearch.setActionView(R.layout.ab_collapse_progressbar);		    		
        		mMenuItemSearch.expandActionView();
        	} else {
        		// Collapsing happens before the action view is cleared, the reverse of the expand
        		// path.
        		mMenuItemSearch.collapseActionView();
        		mMenuItemSearch.setActionView(null);
        		// The window-level progress indicator is hidden as well when the progress view is
        		// removed.
        		setProgressBarIndeterminateVisibility(false);
        	}
		}
	}
	
	/**
	 * City Selection Implementation
	 */
	@Override
	public void onCitySelected(CSC city) {
        Log.i(LOG_TAG, ".onCitySelected(): " + city.getName());
		
		// The pop has to come first: it uses popBackStackImmediate, so the container holds the
		// AddressSearchFragment again when getAddressSearchOnboardFragment reads it on the next
		// line.
		popCurrentFragment();
		// The returned flag decides whether the search action shows again after the step is
		// closed.
		boolean isVisible = getAddressSearchOnboardFragment().updateAddressComponent("EXTRA_CITY", city);
		setSearchActionVisibility(isVisible);
	}
	/**
	 * END City Selection Implementation
	 */	
	
	/**
	 * Post Code Selection Implementation
	 */
	@Override
	public void onPostCodeSelected(CSC postCode) {
        Log.i(LOG_TAG, ".onPostCodeSelected(): " + postCode.getName());
		
		popCurrentFragment();
		boolean isVisible = getAddressSearchOnboardFragment().updateAddressComponent("EXTRA_ZIP", postCode);
		setSearchActionVisibility(isVisible);
	}
	/**
	 * END Post Code Selection Implementation
	 */	
	
	/**
	 * State Selection Implementation
	 */
	@Override
	public void onStateSelected(CSC state) {		
		popCurrentFragment();
		boolean isVisible = getAddressSearchOnboardFragment().updateAddressComponent("EXTRA_STATE", state);
		setSearchActionVisibility(isVisible);
	}
	/**
	 * END State Selection Implementation
	 */

	/**
	 * Street Selection Implementation
	 */
	@Override
	public void onStreetSelected(Street street) {
        Log.i(LOG_TAG, ".onStreetSelected(): " + street.getName());
		
		popCurrentFragment();
		boolean isVisible = getAddressSearchOnboardFragment().updateAddressComponent("EXTRA_STREET", street);
		setSearchActionVisibility(isVisible);
	}
	/**
	 * END Street Selection Implementation
	 */

	/**
	 * Intersection Selection Implementation
	 */
	@Override
	public void onIntersectionSelected(Street intersection) {
        Log.i(LOG_TAG, ".onIntersectionSelected(): " + intersection.getName());
		
		popCurrentFragment();
		boolean isVisible = getAddressSearchOnboardFragment().updateAddressComponent("EXTRA_INTERSECTION", intersection);
		setSearchActionVisibility(isVisible);
	}
	/**
	 * END Intersection Selection Implementation
	 */

	/**
	 * HouseNumberAsAddress Selection Implementation
	 */
	@Override
	public void onHouseNumberAsAddressSelected(SearchResult result) {
        Log.i(LOG_TAG, ".onHouseNumberAsAddressSelected(): " + result.getName());
		
		popCurrentFragment();
		boolean isVisible = getAddressSearchOnboardFragment().updateAddressComponent("EXTRA_HOUSENUMBER_AS_ADDRESS", result);
		setSearchActionVisibility(isVisible);
	}
	/**
	 * END HouseNumberAsAddress Selection Implementation
	 */

	/**
	 * Cancel user selection implementation.
	 */
	@Override
	public void onCancelSelected() {
        Log.i(LOG_TAG, ".onCancelSelected(): ");
		
		// Cancel only pops the step and leaves the search action visibility as it is.
		popCurrentFragment();
	}
	
	//*** Activity Result + Lifecycle Management
	
	/**
	 * Passes a successful result of the search request back to the caller and finishes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("AddressSearch", ".onActivityResult(): " + requestCode + "; resultCode: " + resultCode);

        // the go home flow handles results in the base class
        if("com.garmin.android.apps.viago.Actions.GO_HOME_ACTION".equals(getIntent().getAction())) {
        	super.onActivityResult(requestCode, resultCode, data);        	
        } else {
			switch(requestCode) {
				// Any result other than RESULT_OK keeps the activity open. This request code is
				// never passed to the base class.
				case ViagoConstants.AddressSearchConstants.CHOOSE_POSITION_REQUEST_CODE: // finish so the user won't go back to the search UI after a successful result
				    if(resultCode == RESULT_OK) {
				    	setResult(resultCode, data);
				    	finish();
				    }
		
					break;
				default:
					super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}    
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
    	// Handle item selection
        switch (item.getItemId()) {
        	// action bar navigation
	    	case android.R.id.home:
	    		// Home behaves like Back. Inside a wizard step it pops the step, and only at the
	    		// first screen does it leave the activity.
	    		super.onBackPressed();
	    		break;
            default:
            	result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
