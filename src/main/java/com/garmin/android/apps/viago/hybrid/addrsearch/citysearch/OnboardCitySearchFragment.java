/*
 * Runs a city search for countries whose navigation type is ONBOARD, using a country and city grid
 * and a loader. A city arrives through updateCityComponent, is persisted, and is shown by
 * updateUI. A search asks for the city with the fixed loader id and passes the results to
 * AddressSearchHelper. The selected city and a per-instance loader key are saved in the instance
 * state and restored on recreation, so the same key reaches CitySearchLoader across configuration
 * changes.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.citysearch;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressGridViewAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchHelper;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchOnbSuggestionsWizzard;
import com.garmin.android.apps.viago.hybrid.addrsearch.SelectedCityCSC;
import com.garmin.android.apps.viago.hybrid.addrsearch.SelectedCityCSCPresistenceHelper;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.CitySearchLoader;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OnboardCitySearchFragment<T extends SearchResult> extends BaseCitySearchFragment<SearchResult> implements LoaderManager.LoaderCallbacks<List<T>> {
	private static final String LOADER_UNIQUE_ID_BUNDLE_KEY = "LOADER_UNIQUE_ID_BUNDLE_KEY";
	private static final String LOG_TAG = OnboardCitySearchFragment.class.getSimpleName();

	private AddressSearchOnbSuggestionsWizzard mAddressSearchSuggestionsWizzard;
	private CSC mCity;
	private String mLoaderKey;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the wizard interface; a failed cast is rethrown
			// with a message that names the activity.
			mAddressSearchSuggestionsWizzard = (AddressSearchOnbSuggestionsWizzard) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement IAddressSearchOnbSuggestionsWizzard");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			// A fresh start gets a new random key and tries the last persisted city, while a
			// recreation reuses the saved key and takes the city from the bundle later in
			// updateUI.
			this.mLoaderKey = UUID.randomUUID().toString();
			restoreLastCity();
		} else {
			this.mLoaderKey = savedInstanceState.getString(LOADER_UNIQUE_ID_BUNDLE_KEY);
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		updateUI(savedInstanceState);
		// The search action is shown only when the restored inputs pass validation.
		this.mAddressSearchListener.setSearchActionVisibility(isSearchPossible());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("EXTRA_CITY", this.mCity);
		outState.putString(LOADER_UNIQUE_ID_BUNDLE_KEY, this.mLoaderKey);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDetach() {
		// Clearing the reference here lets cityFieldSelected see a detached fragment as null and
		// do nothing.
		mAddressSearchSuggestionsWizzard = null;
		super.onDetach();
	}

	@Override
	protected AddressGridViewAdapter createAdapter() {
		final AddressGridViewAdapter.SearchFieldType[] mapping = { 
				AddressGridViewAdapter.SearchFieldType.COUNTRY,
				AddressGridViewAdapter.SearchFieldType.CITY
		};
		return new AddressGridViewAdapter(getActivity(), mCurrentCountry, this, mapping);
	}

	@Override
	public void onSearch() {
		// Restarting with the fixed id drops any earlier search before starting a new one.
		getLoaderManager().restartLoader(ViagoConstants.AddressSearchConstants.LOADER_ID_CITY_CENTER, null, this);
	}

	@Override
	public Loader<List<T>> onCreateLoader(int id, Bundle arg1) {
		this.mAddressSearchListener.setSearchActionVisibility(true);
		// The loader searches by the selected city's name and gets the city object itself as
		// context.
		return new CitySearchLoader<T>(getActivity().getApplicationContext(), this.mLoaderKey, this.mCity.getName(), this.mCity);
	}

	@Override
	public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
		// A null result is ignored, and the loader and search action view stay as they are.
		if (data != null) {
			this.mAddressSearchListener.setSearchActionView(false);
			// Destroying the loader once its results are used keeps LoaderManager from delivering
			// the same results again, for example after a rotation.
			getLoaderManager().destroyLoader(loader.getId());
			
			if (data.size() == 0) {
				//If the city name was not resolved as a part of the search results, we just show it on the map anyway (without going into details).
				((List) data).add(mCity);
			}
			
			AddressSearchHelper.handleSearchResults(getActivity(), getActivity().getIntent().getAction(), 
					this.mCurrentCountry, (List) data, ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_CITY_CENTER_SEARCH);
		}
	}

	@Override
	public void onLoaderReset(Loader<List<T>> loader) {
		this.mAddressSearchListener.setSearchActionView(false);
	}

	private synchronized boolean isSearchPossible() {
		// Only the country and city are checked; the other three inputs are not part of an onboard
		// city search.
		return AddressSearchHelper.validateOnbSearchInputFields(this.mCurrentCountry, this.mCity, null, null, null);
	}

	@Override
	public void cityFieldSelected() {
		if (this.mAddressSearchSuggestionsWizzard != null && this.mCurrentCountry != null) {
			// The suggestions wizard opens only when the fragment is attached, a country is set,
			// and that country is ONBOARD.
			if (CountryManager.NavType.ONBOARD == this.mCurrentCountry.getNavigationType()) {					
				mAddressSearchSuggestionsWizzard.createCitySearchWizard(this.mCurrentCountry, false);
			}
		}
	}

	@Override
	public boolean updateCityComponent(String extra, Place addressComponent) {
		// Only the "EXTRA_CITY" key replaces and persists the city; other keys leave mCity
		// unchanged but still refresh the UI and recheck the search.
		if ("EXTRA_CITY".equals(extra)) {
			this.mCity = (CSC) addressComponent;
			//Persist the selected city for later searches
			SelectedCityCSCPresistenceHelper.persist(
					getActivity(), 
					SelectedCityCSCPresistenceHelper.instantiate(this.mCity, mCurrentCountry.getCountryCode()));
		}
		if (addressComponent != null) {
			Log.d(LOG_TAG, ".updateCityComponent(): " + addressComponent.getName());
		}
		
		updateUI(null);
		
		return isSearchPossible();
	}

	private void updateUI(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			this.mCity = savedInstanceState.getParcelable("EXTRA_CITY");
		}						
		
		if (mAddressAdapter != null) {
			// The list holds one city field when a city is set, and is empty otherwise.
			ArrayList<AddressField> addressFields = new ArrayList<AddressField>();						
			if (this.mCity != null) {
				Log.d(LOG_TAG, "Updating city to: " + this.mCity);
				addressFields.add(new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY, this.mCity.getCityName()));
			}
			
			mAddressAdapter.updateAddressFields(addressFields);
		}
	}

	@Override
	public void cityFieldCleared() {
		this.mCity = null;
		final boolean searchPossible = this.updateAddressComponent("EXTRA_CITY", null);
		this.mAddressSearchListener.setSearchActionVisibility(searchPossible);
	}
	
	/**
	 * Restores the last persisted city into mCity, but only if it is valid
	 * for the current country.
	 */
	private void restoreLastCity() {
		SelectedCityCSC savedCity = SelectedCityCSCPresistenceHelper.restore(getActivity());
		// The persisted city is used only if the helper accepts it for the current country;
		// otherwise mCity stays as it was.
		if (SelectedCityCSCPresistenceHelper.isSavedCityValidForCurrentState(this.mCurrentCountry, savedCity)) {
			this.mCity = savedCity;
		}
	}
}
