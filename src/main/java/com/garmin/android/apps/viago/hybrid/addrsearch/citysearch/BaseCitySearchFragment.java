package com.garmin.android.apps.viago.hybrid.addrsearch.citysearch;

import android.os.Bundle;

import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressGridViewAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchFragment;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;

/**
 * 
 * Fragment class representing the city search components.
 * 
 * Different navigation type specific subclasses can be specified.
 * 
 * 
 * @param <T>
 */
public class BaseCitySearchFragment<T extends Place> extends AddressSearchFragment<SearchResult> {

    /**
     * Creates a new city search fragment appropriate for the type of navigation (onboard / offboard) involved with the
     * specified country. The target country is passed using the TARGET_COUNTRY_KEY in the arguments of the created fragment.
     * If the target country is null a plain BaseCitySearchFragment is created.
     * 
     * @param targetCountry
     * @return
     */
    public static AddressSearchFragment newInstanceCitySearch(Country targetCountry) {
        BaseCitySearchFragment fragment;
        if (targetCountry == null) {
            fragment = new BaseCitySearchFragment();
        } else {
            if (targetCountry.getNavigationType() == CountryManager.NavType.ONBOARD) {
                fragment = new OnboardCitySearchFragment();
            } else {
                fragment = new OffboardCitySearchFragment();
            }
        }
        Bundle args = new Bundle();
        // The key is put even when targetCountry is null, so every created fragment has an
        // arguments bundle.
        args.putParcelable("TARGET_COUNTRY_KEY", targetCountry);
        fragment.setArguments(args);
        return fragment;

    }

    

    /**
     * Creates the grid adapter holding the country and city fields and stores it in mAddressAdapter.
     */
    @Override
    protected AddressGridViewAdapter createAdapter() {
        // The city search grid holds only a country field and a city field.
        AddressGridViewAdapter.SearchFieldType[] fieldTypes = {AddressGridViewAdapter.SearchFieldType.COUNTRY,
                AddressGridViewAdapter.SearchFieldType.CITY};
        // The adapter is kept in mAddressAdapter as well as returned. OffboardCitySearchFragment
        // reads that field in onActivityCreated and onSearch.
        mAddressAdapter= new AddressGridViewAdapter(getActivity(), mCurrentCountry, this, fieldTypes);
        return mAddressAdapter;
        
    }


}
