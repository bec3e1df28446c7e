/*
 * Drives the onboard intersection search form, keeping the selected state, city and first street
 * and reflecting them in an AddressGridViewAdapter. On first creation the state comes from a
 * stored index into the country's offboard-supported states and the city from
 * SelectedCityCSCPresistenceHelper; on recreation both come from the saved bundle together with
 * the street. Tapping a city or street field opens a wizard through the host. Chosen values return
 * through updateAddressComponent, which stores them and rebuilds the adapter's fields. Tapping the
 * state field launches CountryStateSelectorActivity; its result reaches onStateSelected, which
 * saves the index and resets the form.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.intersection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.CountryState;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressGridViewAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchFragment;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchOnbSuggestionsWizzard;
import com.garmin.android.apps.viago.hybrid.addrsearch.CountryStateSelectorActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.SelectedCityCSC;
import com.garmin.android.apps.viago.hybrid.addrsearch.SelectedCityCSCPresistenceHelper;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.util.PlaceLabelUtil;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity is expected to implement AddressSearchOnbSuggestionsWizzard and
 * AddressSearchFragment.AddressSearchListener; onAttach casts to both.
 */
public class OnboardIntersectionSearchFragment <T extends SearchResult> extends
			BaseIntersectionSearchFragment<SearchResult>{
	
	private static final String LOG_TAG = OnboardIntersectionSearchFragment.class.getName();
	private static final String SELECTED_STATE_BUNDLE_KEY = "SELECTED_STATE_BUNDLE_KEY";
	
	/**
	 * The selected state may be null when the country has no selectable states, which also removes
	 * the STATE field from the grid.
	 */
	private CountryState mSelectedState;
	private List<CountryState> mCountryStates;
	private AddressSearchOnbSuggestionsWizzard mAddressSearchSuggestionsWizzard;
	private CSC mCity;
	private Street mStreet;
	/**
	 * Reset to null whenever the first street changes.
	 */
	private Street mIntersection;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// mCurrentCountry is inherited and read right after super.onCreate.
		String countryCode = mCurrentCountry.getCountryCode();
    	CountryManager countryManager = CountryManager.getInstance();
    	
    	mCountryStates = countryManager.getStatesOffboardSupport(getActivity().getApplicationContext())
    			.getCountryStates(countryCode);
		
		if(savedInstanceState == null){
			// Index saved by onStateSelected, defaulting to 0 when nothing has been stored yet.
			int savedIndex = ViagoPrefsManager.readIntegerSharedValue(getActivity(), "search_prefs", "SearchRefs.ADDR_SELECTED_STATE_KEY", 0);
			
			//We want to make sure that the previous selected state is still in the list.
			//It is possible that the list of states changed from the last time the search screen was launched. 
			//If this is the case we set the selected state to first state in the list.
			//If list of states is null/empty then there are no selectable states so we don't consider
			//the last selected state.
			if(mCountryStates != null){
				// Clamps an out-of-range index to the first state; with 5 states and a saved 7, 5
				// <= 7 gives 0.
				savedIndex = mCountryStates.size() <= savedIndex ? 
						0 : savedIndex;
			}
			// A null or empty list means there are no selectable states, so no state is selected.
			mSelectedState = (mCountryStates != null && !mCountryStates.isEmpty()) ? 
					mCountryStates.get(savedIndex) : null;
						
			restoreLastCity();
		}else{
			// Restores exactly the three values written in onSaveInstanceState.
			mSelectedState = savedInstanceState.getParcelable(SELECTED_STATE_BUNDLE_KEY);
			mCity = savedInstanceState.getParcelable("EXTRA_CITY");
			mStreet = savedInstanceState.getParcelable("EXTRA_STREET");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If either cast fails, a ClassCastException with a message is thrown instead.
			mAddressSearchSuggestionsWizzard = (AddressSearchOnbSuggestionsWizzard) activity;
			mAddressSearchListener = (AddressSearchFragment.AddressSearchListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IAddressSearchOnbSuggestionsWizzard");
        }
	}
	
	@Override
	public void onDetach() {
		mAddressSearchSuggestionsWizzard = null;
		mAddressSearchListener = null;
		super.onDetach();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked; any OK result carrying the state extra is treated as a state
		// choice.
		Log.d("OffboardIntersectionStreet2Fragment","onActivityResult111");
		// If the country state selector is finished then set the selected state.
        if (resultCode == Activity.RESULT_OK && data != null
                && data.hasExtra("ActivityIntentKeys.STATE_SELECTED_KEY")) {
        	Log.d(LOG_TAG,"is STATE SELECTED KEY");
            CountryState state = data.getParcelableExtra("ActivityIntentKeys.STATE_SELECTED_KEY");
            onStateSelected(state);
        }
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(SELECTED_STATE_BUNDLE_KEY, mSelectedState);
		outState.putParcelable("EXTRA_CITY", mCity);
		outState.putParcelable("EXTRA_STREET", mStreet);
	}
	
	/**
	 * The persisted city is used only when the helper accepts it for the current country;
	 * otherwise mCity stays unset.
	 */
	private void restoreLastCity() {
        SelectedCityCSC city = SelectedCityCSCPresistenceHelper.restore(getActivity());
        if (SelectedCityCSCPresistenceHelper.isSavedCityValidForCurrentState(mCurrentCountry,
                city)) {
            mCity = city;
        }
    }
	
	@Override
    protected void onAdapterItemClick(int id, AddressGridViewAdapter.SearchFieldType type) {
        super.onAdapterItemClick(id, type);
        if (type == AddressGridViewAdapter.SearchFieldType.STATE) {
            Intent i = new Intent(getActivity(), CountryStateSelectorActivity.class);
            CountryManager countryManager = CountryManager.getInstance();
        	
            List<CountryState> states = countryManager.getStatesOffboardSupport(getActivity().getApplicationContext())
                    .getCountryStates(mCurrentCountry.getCountryCode());
            // Copied into an ArrayList because putParcelableArrayListExtra accepts only that type.
            ArrayList<CountryState> aStates = new ArrayList<CountryState>(states);
            i.putParcelableArrayListExtra("AddressSearchConstants.COUNTRY_STATES_INTENT_KEY",
                    aStates);

            startActivityForResult(i, STATE_SELECTOR_REQ_CODE);
        }
    }
	
	@Override
	protected AddressGridViewAdapter createAdapter() {
		String countryCode = mCurrentCountry.getCountryCode();
		AddressSearchFragment.SearchType searchType = getSearchtype(countryCode);
		AddressGridViewAdapter.SearchFieldType searchTypeFields[] = getSearchTypeFields(searchType);

        AddressGridViewAdapter adapter = new AddressGridViewAdapter(
                getActivity(), mCurrentCountry, mSelectedState, this, searchTypeFields);
        updateUIAdapterData(adapter);
		return adapter;
	}
	
	/**
	 * Both search-type branches return the same arrays: COUNTRY, INTERSECTION_STREET_1,
	 * CITY_OPTIONAL, with STATE inserted second only when a state is selected.
	 */
	private AddressGridViewAdapter.SearchFieldType[] getSearchTypeFields(AddressSearchFragment.SearchType searchType) {
        AddressGridViewAdapter.SearchFieldType fieldTypes[] = null;
        if (searchType == AddressSearchFragment.SearchType.NA) {
            if (mSelectedState == null) {
            	fieldTypes = new AddressGridViewAdapter.SearchFieldType[] {
                    AddressGridViewAdapter.SearchFieldType.COUNTRY,
                    AddressGridViewAdapter.SearchFieldType.INTERSECTION_STREET_1,
                    AddressGridViewAdapter.SearchFieldType.CITY_OPTIONAL
                };
            } else {
                fieldTypes = new AddressGridViewAdapter.SearchFieldType[] {
                    AddressGridViewAdapter.SearchFieldType.COUNTRY,
                    AddressGridViewAdapter.SearchFieldType.STATE,
                    AddressGridViewAdapter.SearchFieldType.INTERSECTION_STREET_1,
                    AddressGridViewAdapter.SearchFieldType.CITY_OPTIONAL
                };
            }
        } else {
            if (mSelectedState == null) {
                fieldTypes = new AddressGridViewAdapter.SearchFieldType[] {
                    AddressGridViewAdapter.SearchFieldType.COUNTRY,
                    AddressGridViewAdapter.SearchFieldType.INTERSECTION_STREET_1,
                    AddressGridViewAdapter.SearchFieldType.CITY_OPTIONAL
                };
            } else {
                fieldTypes = new AddressGridViewAdapter.SearchFieldType[] {
                    AddressGridViewAdapter.SearchFieldType.COUNTRY,
                    AddressGridViewAdapter.SearchFieldType.STATE,
                    AddressGridViewAdapter.SearchFieldType.INTERSECTION_STREET_1,
                    AddressGridViewAdapter.SearchFieldType.CITY_OPTIONAL
                };
            }
        }
        return fieldTypes;
    }

	@Override
    public boolean updateAddressComponent(String componentName, Place result) {
        if ("EXTRA_CITY".equals(componentName)) {
            mCity = (CSC) result;
            // Only a non-null city is persisted, so clearing the city leaves the last persisted
            // one in storage.
            if (mCity != null) {
                SelectedCityCSCPresistenceHelper.persist(getActivity(),
                        SelectedCityCSCPresistenceHelper.instantiate(mCity, mCurrentCountry.getCountryCode()));
            }
        } else if ("EXTRA_STREET".equals(componentName)) {
            mStreet = (Street) result;
            mIntersection = null;
        }
        updateUIAdapterData(mAddressAdapter);
        return false;
    }
	
    /**
     * Update the adapter with relevant data.
     * 
     * @param adapter
     */
    protected void updateUIAdapterData(AddressGridViewAdapter adapter) {
        // A new list replaces the adapter's fields on each call; a null city or street simply
        // leaves that field out.
        if (adapter != null) {
            ArrayList<AddressField> fields = new ArrayList<AddressField>();
            
            if (mCity != null) {
            	Log.d(LOG_TAG, "Updating city to: " + mCity);
                // These are the same field codes the offboard fragment uses for city and street.
                fields.add(new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OPTIONAL, mCity.getCityName()));
            }
            
            if (mStreet != null) {
                final String streetName = PlaceLabelUtil.getLabelForStreet(mStreet);
                fields.add(new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_INTERSECTION_STREET_1, streetName));
            } 
            adapter.updateAddressFields(fields);
        }
    }
    
	@Override
	public void cityFieldCleared() {
		// Passing null clears the city and refreshes the grid.
		updateAddressComponent("EXTRA_CITY", null);
	}

	@Override
	public void streetFieldCleared() {
		updateAddressComponent("EXTRA_STREET", null);
	}
	
	@Override
	public void cityFieldSelected() {
		mAddressSearchSuggestionsWizzard.createCitySearchWizard(mCurrentCountry, false);
	}

	@Override
	public void streetFieldSelected() {
		// The current city, which may be null, is passed on to the street wizard.
		mAddressSearchSuggestionsWizzard.createStreetSearchWizzard(mCurrentCountry, mCity);
	}
	
	@Override
	public void onStateSelected(CountryState state) {
		Log.d("IntersectionSearchActivity", "onStateSelected");

        mSelectedState = state;
        
        String countryCode = mCurrentCountry.getCountryCode();
    	CountryManager countryManager = CountryManager.getInstance();
    	countryManager.getStatesOffboardSupport(getActivity())
            .getCountryStates(countryCode);
    	
    	int index = countryManager.getStatesOffboardSupport(getActivity().getApplicationContext())
    			.getCountryStates(countryCode).lastIndexOf(state);
    	// For example, a state at position 2 writes 2, which onCreate reads back on the next fresh
    	// launch.
    	if(index != -1){
    		ViagoPrefsManager.writeIntegerSharedValue(getActivity(), 
                    "search_prefs", "SearchRefs.ADDR_SELECTED_STATE_KEY", index);
    	}
    	
        // Update the address grid view
        mAddressAdapter.setCountryState(mSelectedState);
        mAddressAdapter.clearAddressFields();
	}
}
