/*
 * Address-search form in which the house number is entered first and a street is then searched,
 * optionally narrowed by a city or zip. The host activity must implement
 * AddressSearchOnbSuggestionsWizzard, and each field tap hands off to one of its wizards. Picked
 * results come back through updateAddressComponent and are stored in mSelectedCity and
 * mSelectedZip. populateGridView then rebuilds the adapter fields from those values and
 * persistedHouseNo. The typed house number survives the trip to a wizard through the fragment
 * arguments, and survives recreation through the saved-state bundle.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class AddrSearchOnbInverseFragment extends AddressSearchFragment<SearchResult> {

	  private static final String OPTIONAL_CITY = "OPTIONAL_CITY";
	  private static final String OPTIONAL_ZIP = "OPTIONAL_ZIP";
	  private static final String HOUSE_NO_TEXT_KEY = "HOUSE_NO_TEXT_KEY";
	  private AddressSearchOnbSuggestionsWizzard mAddressSearchSuggestionsWizzard;
	
	  private String persistedHouseNo;
	  private CSC mSelectedCity;
	  private CSC mSelectedZip;
	 
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	    // A host of the wrong type fails at attach time, with a message naming the activity, not
	    // later at the first field tap.
	    try {
	    	mAddressSearchSuggestionsWizzard = (AddressSearchOnbSuggestionsWizzard) activity;
	    } catch (ClassCastException e) {
	      throw new ClassCastException(activity.toString() + " must implement AddressSearchOnbSuggestionsWizzard");
	    }
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    // Before the adapter exists, the last persisted house number is saved unchanged.
	    if(mAddressAdapter!=null){
	    	persistedHouseNo = getAdapterHouseNo();
	    }
		super.onSaveInstanceState(outState);
	    outState.putString(HOUSE_NO_TEXT_KEY, persistedHouseNo);
	    outState.putParcelable(OPTIONAL_CITY, mSelectedCity);
	    outState.putParcelable(OPTIONAL_ZIP, mSelectedZip);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    if(savedInstanceState!=null){
	    	persistedHouseNo = savedInstanceState.getString(HOUSE_NO_TEXT_KEY);
	    	mSelectedCity = (CSC) savedInstanceState.getParcelable(OPTIONAL_CITY);
	    	mSelectedZip = (CSC) savedInstanceState.getParcelable(OPTIONAL_ZIP);
	    }else{
	    	// On a fresh start the house number comes from the arguments, where cityFieldSelected
	    	// and optionalZipFieldSelected store it before opening a wizard.
	    	persistedHouseNo = getArguments().getString(HOUSE_NO_TEXT_KEY);
	    	restoreLastCity();
	    }
	}
	

	
	@Override
	protected void setupGridView(Bundle savedInstanceState) {
		super.setupGridView(savedInstanceState);
	    // The form is refilled from the restored city, zip and house number once the grid is set
	    // up.
	    populateGridView();
	}



	@Override
    protected AddressGridViewAdapter createAdapter() {
		// The order of the fields here is country, house number, street, optional city and
		// optional zip.
		AddressGridViewAdapter.SearchFieldType[] fieldTypes = 
	            new AddressGridViewAdapter.SearchFieldType[] {AddressGridViewAdapter.SearchFieldType.COUNTRY, AddressGridViewAdapter.SearchFieldType.HOUSE_NO, AddressGridViewAdapter.SearchFieldType.STREET,
		        		AddressGridViewAdapter.SearchFieldType.CITY_OPTIONAL, AddressGridViewAdapter.SearchFieldType.ZIP_OPTIONAL};
	   return new AddressGridViewAdapter(getActivity(), mCurrentCountry, this, fieldTypes);
	}
	
	
	/**
	 * Returns the text of the first house-number field; an empty string becomes null, and null is
	 * also returned when no such field exists.
	 */
	private String getAdapterHouseNo(){
	   List<AddressField> addressFields =  mAddressAdapter.getCurrentAddressFields();
	   for(AddressField af: addressFields)
		   if(af.mType == ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_HOUSE){
			   String mText = af.mText;
			   if(TextUtils.isEmpty(mText))
				   mText = null;
		       return mText;
		   }
		return null;
	}

	@Override
	public void streetFieldSelected() {
		 String houseNo = getAdapterHouseNo();
		 persistedHouseNo = houseNo;
		 CSC searchArea;
		 // The street search is narrowed by the city first, then by the zip. With neither set, it
		 // uses the first CSC that CountryManager lists for the current country.
		 if(mSelectedCity!=null)
			 searchArea = mSelectedCity;
		 else if (mSelectedZip!=null)
			 searchArea = mSelectedZip;
		 else
			 searchArea = CountryManager.getInstance().getCountryCSC(mCurrentCountry).get(0);
		 mAddressSearchSuggestionsWizzard.createReversedStreetHouseNoSearchWizzard(mCurrentCountry, searchArea, houseNo);
	}

	@Override
	public void optionalZipFieldSelected() {
		persistedHouseNo = getAdapterHouseNo();
		// Putting the value into the arguments lets onCreate recover it when the fragment is
		// created again without saved state.
		getArguments().putString(HOUSE_NO_TEXT_KEY, persistedHouseNo);
		mAddressSearchSuggestionsWizzard.createZipSearchWizard(mCurrentCountry);
	}
	
	
	@Override
	public boolean updateAddressComponent(String addressArea, Place searchResult){
		// Only a chosen city is persisted, tagged with the country code so restoreLastCity can
		// check it later; a zip lives only in this fragment's state.
		if("EXTRA_CITY".equals(addressArea)){
			mSelectedCity = (CSC) searchResult;
			SelectedCityCSCPresistenceHelper.persist(getActivity(),
						SelectedCityCSCPresistenceHelper.instantiate( mSelectedCity, mCurrentCountry.getCountryCode()));
		}else if("EXTRA_ZIP".equals(addressArea))
			mSelectedZip = (CSC) searchResult;
		populateGridView();
		// The result is always false, for both recognised areas and any other.
		return false;
	}
	
	
	@Override
	public boolean addressFieldEditable(int fieldType) {
		// The house number is always editable here, whatever the superclass allows for it.
		if(fieldType==ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_HOUSE)
			return true;
		return super.addressFieldEditable(fieldType);
	}

	@Override
	public void cityFieldSelected() {
		persistedHouseNo = getAdapterHouseNo();
		getArguments().putString(HOUSE_NO_TEXT_KEY, persistedHouseNo);
		mAddressSearchSuggestionsWizzard.createCitySearchWizard(mCurrentCountry, false);
	}
	
	  
	  private void populateGridView(){
		    ArrayList<AddressField> addressFields = new ArrayList<AddressField>();
		    // Only values that are set produce fields, so a cleared city or zip, or an empty house
		    // number, leaves that field blank in the adapter.
		    if(mSelectedCity != null)
		      addressFields.add(new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OPTIONAL, mSelectedCity.getCityName()));
		    if(mSelectedZip != null)
		    	addressFields.add(new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_ZIP_OPTIONAL, mSelectedZip.getCityName()));
		    
		    if(!TextUtils.isEmpty(persistedHouseNo)){
		    	AddressField af = new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_HOUSE, persistedHouseNo);
				addressFields.add(af);
		    }
		    
		    mAddressAdapter.updateAddressFields(addressFields);
	  } 

	@Override
	public void optionalZipFieldCleared() {
		// Clearing only drops the in-memory zip; the form is rebuilt without it.
		mSelectedZip = null;
		populateGridView();
	}

	@Override
	public void cityFieldCleared() {
		mSelectedCity = null;
		populateGridView();
	}
	
	private void restoreLastCity(){
		SelectedCityCSC csc = SelectedCityCSCPresistenceHelper.restore(getActivity());
		// A stored city is adopted only when the helper accepts it for the current country;
		// otherwise the city stays unset.
		if(SelectedCityCSCPresistenceHelper.isSavedCityValidForCurrentState(mCurrentCountry, csc))
			mSelectedCity = csc;
	}
	
}
