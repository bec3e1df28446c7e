/*
 * Holds the address being built in the onboard address search and turns it into a search. The
 * address is a city, a street and one house slot, which is filled by a typed house number, a
 * house-number search result or an intersecting street. Tapping a field passes the city and street
 * chosen so far to the hosting activity's suggestion wizard. Chosen values come back through
 * updateAddressComponent, which clears the components that depend on the changed one, redraws the
 * fields via updateUI and reports whether searching is possible. onSearch asks AddressSearchHelper
 * for a search type: two types open the chosen place directly, and the other three restart a
 * loader whose results onLoadFinished hands to AddressSearchHelper.handleSearchResults. The
 * components are kept across recreation in the saved-state bundle, and the chosen city is also
 * kept in preferences.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.addrsearch.results.AddressSearchLoader;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.CitySearchLoader;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.IntersectionSearchLoader;
import com.garmin.android.apps.viago.util.PlaceLabelUtil;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * The loaders' result type T is separate from the superclass's SearchResult parameter;
 * onLoadFinished passes results on as a raw List.
 */
public class AddressSearchOnboardFragment<T extends SearchResult> extends AddressSearchFragment<SearchResult> implements LoaderManager.LoaderCallbacks<List<T>>{

private final static String LOG_TAG = AddressSearchOnboardFragment.class.getSimpleName();

private Street mStreet;
/**
 * Typed house number; updateUI also fills it from mExtraHouseNumberAsAddress when that is set.
 */
private String mHouseNumber;
/**
 * Second street for an intersection search; it shares the house slot with the house number.
 */
private Street mIntersection;
private CSC mCity;
/**
 * A search result chosen as the house number; updateUI derives the displayed house number from it.
 */
private SearchResult mExtraHouseNumberAsAddress;

/**
 * Set in onAttach from the hosting activity; field taps are forwarded to it to open suggestion
 * screens.
 */
private AddressSearchOnbSuggestionsWizzard mAddressSearchSuggestionsWizzard;

    /**
     * The hosting activity must implement AddressSearchOnbSuggestionsWizzard, or attaching fails
     * with a ClassCastException that names the activity.
     */
    public void onAttach(Activity activity) {
            super.onAttach(activity);
            try {
                mAddressSearchSuggestionsWizzard = (AddressSearchOnbSuggestionsWizzard) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement IAddressSearchOnbSuggestionsWizzard");
            }
        }

    /**
     *Called when the fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The last city is restored only on a fresh start; after recreation, onViewStateRestored
        // replaces the components with the bundle's values.
        if (savedInstanceState == null){
            /**
             * Get the last city from shared preferences
             */
            restoreLastCity();
        }
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is null on a fresh start, so updateUI then shows only the city restored in
        // onCreate.
        updateUI(savedInstanceState);
        mAddressSearchListener.setSearchActionVisibility(isSearchPossible());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // These keys match the ones read back in updateUI and the element types accepted by
        // updateAddressComponent.
        outState.putParcelable("EXTRA_CITY",mCity);
        outState.putParcelable("EXTRA_STREET", mStreet);
        outState.putParcelable("EXTRA_INTERSECTION", mIntersection);
        outState.putParcelable("EXTRA_HOUSENUMBER_AS_ADDRESS", mExtraHouseNumberAsAddress);
        outState.putString("EXTRA_HOUSENUMBER", mHouseNumber);
        super.onSaveInstanceState(outState);


    }

    @Override
    public void cityFieldSelected() {
        mAddressSearchSuggestionsWizzard.createCitySearchWizard(mCurrentCountry, true);
    }

    @Override
    public void streetFieldSelected() {
        // Street suggestions are scoped by the current city, which may still be null here.
        mAddressSearchSuggestionsWizzard.createStreetSearchWizzard(mCurrentCountry, mCity);
    }

    @Override
    public void houseNumberIntersectionFieldSelected() {
        // House-number and intersection suggestions are scoped by both the city and the street
        // chosen so far.
        mAddressSearchSuggestionsWizzard.createHouseIntersectionSearchWizzard(mCurrentCountry, mCity, mStreet);
    }

    @Override
    public void cityFieldCleared() {
        // Clearing the city runs the same path as choosing one, so the street and the house slot
        // are cleared too.
        boolean isSearchPossible = updateAddressComponent("EXTRA_CITY", null);
        mAddressSearchListener.setSearchActionVisibility(isSearchPossible);
    }

    @Override
    public void streetFieldCleared() {
        // Clearing the street also clears the house slot through updateAddressComponent.
        boolean isSearchPossible = updateAddressComponent("EXTRA_STREET", null);
        mAddressSearchListener.setSearchActionVisibility(isSearchPossible);
    }

    @Override
    public void houseNumberIntersectionFieldCleared() {
        // EXTRA_HOUSENUMBER matches no branch in updateAddressComponent, so all three house-slot
        // fields are nulled here before it redraws and rechecks.
        mHouseNumber = null;
        mIntersection = null;
        mExtraHouseNumberAsAddress = null;
        boolean isSearchPossible = updateAddressComponent("EXTRA_HOUSENUMBER", null);
        mAddressSearchListener.setSearchActionVisibility(isSearchPossible);
    }

    // Loader-based asynchronous search
    @Override
    public Loader<List<T>> onCreateLoader(int id, Bundle paramBundle) {
        // Ids must match the loader cases in handleSearchButtonPress; any other id returns null.
        // The city-center case needs mCity to be non-null.
        mAddressSearchListener.setSearchActionVisibility(true);
        // Each loader captures the components at creation; restartLoader in
        // handleSearchButtonPress recreates it, so later edits are used.
        OnboardAddressSearchLoader<T> addressSearchLoader = null;
        Context context = getActivity();
        switch (id) {
            case ViagoConstants.AddressSearchConstants.LOADER_ID_CITY_CENTER:
                addressSearchLoader = new CitySearchLoader(context, "city-search", mCity.getName(), mCity);
                break;
            case ViagoConstants.AddressSearchConstants.LOADER_ID_INTERSECTION:
                addressSearchLoader = new IntersectionSearchLoader(context, "intersection-search", "", mCity, null, mStreet, mIntersection);
                break;
            case ViagoConstants.AddressSearchConstants.LOADER_ID_STANDARD_ADDRESS:
                // A missing house number is passed as an empty string.
                addressSearchLoader = new AddressSearchLoader(context, "address-search", "", mCity, mStreet, mHouseNumber != null ? mHouseNumber : "");
                break;
        }
        return addressSearchLoader;
    }


    @Override
    public void onLoadFinished(Loader<List<T>> loader, List<T> requestedData) {
        // A null result list leaves the loader and the search action view as they are.
        if(requestedData != null) {
            mAddressSearchListener.setSearchActionView(false);
            // Destroying the loader means these results are delivered to this callback only once.
            getLoaderManager().destroyLoader(loader.getId());
            // An empty city-center result is turned into a one-entry list holding the chosen city,
            // so the helper still gets a place to show.
            if (requestedData.size() == 0
                    && loader.getId() == ViagoConstants.AddressSearchConstants.LOADER_ID_CITY_CENTER) {
                // populate the city list with the selected CSC element
                ((List) requestedData).add(mCity);
            }
            // The raw List cast lets the T list, and the city added above, go to the helper's
            // parameter type.
            AddressSearchHelper.handleSearchResults(getActivity(), getActivity().getIntent().getAction(), mCurrentCountry, (List) requestedData, ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_ADDRRESS_SEARCH);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<T>> arg0) {
        // Only the search action view is reset; the address components are left alone.
        mAddressSearchListener.setSearchActionView(false);
    }

    /**
     * With a bundle, the saved components are copied back first; the adapter's field list is then
     * rebuilt from the current fields, and a newly chosen city is persisted.
     */
    private void updateUI(Bundle bundle) {
        Log.d(LOG_TAG, "onboard updateUI: " + (bundle != null) + "; mCity: " + mCity + " mBundle " + bundle);

        if (bundle != null) {
            mCity = bundle.getParcelable("EXTRA_CITY");
            mStreet = bundle.getParcelable("EXTRA_STREET");
            mHouseNumber = bundle.getString("EXTRA_HOUSENUMBER");

            // A saved intersection wins over a saved house-number result, and either one replaces
            // the house number read from the bundle.
            if (bundle.getParcelable("EXTRA_INTERSECTION") != null) {
                mIntersection = bundle.getParcelable("EXTRA_INTERSECTION");
                mHouseNumber = null;
                mExtraHouseNumberAsAddress = null;
            }
            else if (bundle.getParcelable("EXTRA_HOUSENUMBER_AS_ADDRESS") != null) {
                mExtraHouseNumberAsAddress = bundle.getParcelable("EXTRA_HOUSENUMBER_AS_ADDRESS");
                mHouseNumber = null;
                mIntersection = null;
            }
        }
        // Fields are listed in order: city, street, then the house slot for the intersection or
        // house number.
        if (mAddressAdapter != null) {
            List<AddressField> addressFields = new ArrayList<AddressField>();
            if (mCity != null) {
                Log.d(LOG_TAG, "Updating city to: " + mCity);
                addressFields.add(new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_ZIP, mCity.getCityName()));
            }
            if (mStreet != null) {
                addressFields.add(new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_STREET,
                        PlaceLabelUtil.getLabelForStreet(mStreet)));
            }
            if (mIntersection != null) {
                Log.d(LOG_TAG, ".updateUI(): mIntersection : " + mIntersection.getName());
                addressFields.add(new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_HOUSE,
                        PlaceLabelUtil.getLabelForStreet(mIntersection)));
            }

            if (mHouseNumber != null) {
                Log.d(LOG_TAG, ".updateUI(): mHouseNr : " + mHouseNumber.toString());
                addressFields
                        .add(new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_HOUSE, mHouseNumber));
            }

            if (mExtraHouseNumberAsAddress != null) {
                Log.d(LOG_TAG, ".updateUI(): mExtraHouseNumberAsAddress : " + mExtraHouseNumberAsAddress.getName());
                // The label is the result's street-number attribute, falling back to its name when
                // that is empty; e.g. a result with no street number shows its name. The value is
                // also kept in mHouseNumber.
                mHouseNumber = AddressAttribute.getStreetNumber(mExtraHouseNumberAsAddress);
                if (TextUtils.isEmpty(mHouseNumber)) {
                    mHouseNumber = mExtraHouseNumberAsAddress.getName();
                }
                Log.d(LOG_TAG, ".updateUI(): mExtraHouseNumberAsAddress houseNr: " + mHouseNumber);
                addressFields.add(new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_HOUSE, mHouseNumber));
            }

            mAddressAdapter.updateAddressFields(addressFields);
        }
        /**
         * Saves the CSC information to the preferences.
         * Each time a CSC gets selected it's being stored.
         */
        if (mCity != null && !(mCity instanceof SelectedCityCSC)) {
            // restoreLastCity puts a SelectedCityCSC into mCity, and the instanceof test keeps
            // such a value from being written back.
            SelectedCityCSCPresistenceHelper.persist(getActivity(), SelectedCityCSCPresistenceHelper.instantiate(mCity, mCurrentCountry.getCountryCode()));
        }
    }

    /**
     * Setting a component clears everything that depends on it. A city clears the street and the
     * house slot, a street clears the house slot, and either house-slot choice clears the other
     * two. An unknown type still redraws and rechecks.
     */
    @Override
    public boolean updateAddressComponent(String elementType, Place element) {
        if ("EXTRA_CITY".equals(elementType)) {
            // The cast needs the element to be a CSC or null; any other Place type throws
            // ClassCastException.
            mCity = (CSC) element;
            mStreet = null;
            mExtraHouseNumberAsAddress = null;
            mIntersection = null;
            mHouseNumber = null;
        } else if ("EXTRA_STREET".equals(elementType)) {
            mStreet = (Street) element;
            mIntersection = null;
            mExtraHouseNumberAsAddress = null;
            mHouseNumber = null;
        } else if ("EXTRA_HOUSENUMBER_AS_ADDRESS".equals(elementType)) {
            mExtraHouseNumberAsAddress = (SearchResult) element;
            mIntersection = null;
            mHouseNumber = null;
        } else if ("EXTRA_INTERSECTION".equals(elementType)) {
            mIntersection = (Street) element;
            mExtraHouseNumberAsAddress = null;
            mHouseNumber = null;
        }

        if (element != null) {
            Log.d(LOG_TAG, ".updateAddressComponent(): " + element.getName());
        }

        // Passing null makes updateUI redraw from the fields just set instead of reading a bundle.
        updateUI(null);
        return isSearchPossible();
    }

    private boolean isSearchPossible(){
        // Only the country, city and street are checked, so the house slot never decides whether
        // the search action is shown.
        boolean result = AddressSearchHelper.validateOnbSearchInputFields(mCurrentCountry, mCity , mStreet, null, null);
        return result;
    }

    @Override
    protected AddressGridViewAdapter createAdapter() {
        AddressGridViewAdapter.SearchFieldType[] fieldTypes = null;
        // The country code picks the field order: SearchType.NA puts the house number before the
        // street and makes city and zip optional, while every other type uses city/zip, street,
        // house number.
        SearchType searchType = getSearchtype(mCurrentCountry.getCountryCode());
        if (searchType == SearchType.NA) {
            fieldTypes = new AddressGridViewAdapter.SearchFieldType[] {
                    AddressGridViewAdapter.SearchFieldType.COUNTRY,
                    AddressGridViewAdapter.SearchFieldType.HOUSE_NO,
                    AddressGridViewAdapter.SearchFieldType.STREET,
                    AddressGridViewAdapter.SearchFieldType.CITY_OPTIONAL,
                    AddressGridViewAdapter.SearchFieldType.ZIP_OPTIONAL,
            };
        }
        else {
            fieldTypes = new AddressGridViewAdapter.SearchFieldType[] {
                    AddressGridViewAdapter.SearchFieldType.COUNTRY,
                    AddressGridViewAdapter.SearchFieldType.CITY_ZIP,
                    AddressGridViewAdapter.SearchFieldType.STREET,
                    AddressGridViewAdapter.SearchFieldType.HOUSE_NO
            };
        }

        return new AddressGridViewAdapter(getActivity(),
                mCurrentCountry, this, fieldTypes);
    }


    /**
     * Handles the pressed button.
     *
     * @param id the search type
     */
    protected void handleSearchButtonPress(int id) {
        Log.d(LOG_TAG, ".handleSearchButtonPress(): " + id + " " + mCurrentCountry.getCountryName() + " " + mCity.getName());
        // Ids come from AddressSearchHelper.getSearchType. The two jump ids open the city or the
        // house-number result directly, the other three restart the matching loader, and any other
        // id does nothing.
        switch (id) {
            // the result already has coordinates
            case ViagoConstants.AddressSearchConstants.LOADER_ID_JUMP_TO_DESTINATION_WITH_CITY:
                mAddressSearchListener.setSearchActionView(false);
                AddressSearchHelper.handleResultHasCoordinates(getActivity(), getActivity().getIntent().getAction(), mCity, mCurrentCountry, ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_ADDRRESS_SEARCH);
                break;
            case ViagoConstants.AddressSearchConstants.LOADER_ID_JUMP_TO_DESTINATION_WITH_HOUSENO:
                mAddressSearchListener.setSearchActionView(false);
                AddressSearchHelper.handleResultHasCoordinates(getActivity(),
                        getActivity().getIntent().getAction(),
                        mExtraHouseNumberAsAddress,
                        mCurrentCountry,
                        ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_ADDRRESS_SEARCH);
                break;
                // city, intersection and address searches go through their loaders
            case ViagoConstants.AddressSearchConstants.LOADER_ID_CITY_CENTER:
            case ViagoConstants.AddressSearchConstants.LOADER_ID_INTERSECTION:
            case ViagoConstants.AddressSearchConstants.LOADER_ID_STANDARD_ADDRESS:
                // restartLoader drops any running loader with this id, so the search uses the
                // current components.
                getLoaderManager().restartLoader(id, null, this);
                break;
        }
    }

    @Override
    public void onSearch() {
        super.onSearch();
        // The type depends on which components are filled; the typed house number string is not
        // passed, only the house-number result.
        handleSearchButtonPress(AddressSearchHelper.getSearchType(mCurrentCountry, mCity , mStreet, mIntersection, mExtraHouseNumberAsAddress));
    }

    private void restoreLastCity(){
        SelectedCityCSC csc = SelectedCityCSCPresistenceHelper.restore(getActivity());
            // The saved city is used only if the helper finds it valid for the current country;
            // otherwise mCity is left unchanged.
            if(SelectedCityCSCPresistenceHelper.isSavedCityValidForCurrentState(mCurrentCountry, csc)){
                mCity = csc;
            }
    }

}
