/*
 * Runs an address search against an online service and returns the results to the calling screen.
 * The adapter holds the typed address fields. After each edit this class checks whether the
 * filled-in mix of city, zip, street and house is searchable, and shows or hides the search
 * action. The chosen state, set in onCreate or restored from the saved bundle, decides the field
 * layout and is passed to each new loader. onSearch stores the typed city in shared preferences,
 * then restarts the loader. onLoadFinished destroys the loader and either hands the place list to
 * AddressSearchHelper or shows an error message.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.CountryState;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressGridViewAdapter.SearchFieldType;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchOffboardFragment extends AddressSearchFragment<Place> implements AddressGridViewAdapter.AddressSearchTextUpdater,
                LoaderManager.LoaderCallbacks<OffboardSearchResult> {
    
    /**
     * Bundle key for the field list saved in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private final static String ADDRESS_FIELDS_KEY = "ADDRESS_FIELDS_KEY";
    private final static String SELECTED_STATE_BUNDLE_KEY = "SELECTED_STATE_BUNDLE_KEY";
    /**
     * Argument key that onSearch writes and onCreateLoader reads to pass the field list into the
     * loader.
     */
    private final static String LOADER_KEY = "LOADER_KEY";
    private final static int SEARCH_LOADER_ID = 0;
    
    /**
     * Null means the field layout has no STATE entry. It is passed to the adapter and to every
     * loader created after it is set.
     */
    private CountryState selectedState;
    private List<CountryState> countryStates;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String countryISO = mCurrentCountry.getCountryCode();
        
        CountryManager countryManager = com.garmin.android.apps.viago.hybrid.CountryManager.getInstance();
        countryStates = countryManager.getStatesOffboardSupport(getActivity().getApplicationContext()).getCountryStates(
                        countryISO);
        
        // On a fresh start the state comes from LocationUtils. After recreation the parceled
        // choice is restored, so the user's pick survives a rotation.
        if (savedInstanceState == null) {
            selectedState = LocationUtils.getCurrentOffboardState(getActivity(), countryStates);
        } else {
            selectedState = savedInstanceState.getParcelable(SELECTED_STATE_BUNDLE_KEY);
        }
        
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        if (savedInstanceState != null) {
            // Restores the fields typed before recreation, so the visibility check below sees them
            // rather than an empty form.
            ArrayList<AddressField> previous = savedInstanceState.getParcelableArrayList(ADDRESS_FIELDS_KEY);
            mAddressAdapter.updateAddressFields(previous);
        }
        
        // Set the adapter address text updater, so when a field change through editing this class will
        // aware of the new edit texts
        mAddressAdapter.setAddressSearchTextUpdater(AddressSearchOffboardFragment.this);
        
        updateSearchVisibility();
        
        // The args bundle is empty, so if a loader is created here, onCreateLoader reads null
        // fields. If a loader with this id already exists, LoaderManager reattaches it instead.
        Bundle args = new Bundle();
        getLoaderManager().initLoader(SEARCH_LOADER_ID, args, this);
        
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // A rebuilt menu has the search action at its default state, so visibility is worked out
        // again from the current fields.
        updateSearchVisibility();
    }
    
    @Override
    protected AddressGridViewAdapter createAdapter() {
        final SearchType searchType = getSearchtype(mCurrentCountry.getCountryCode());
        SearchFieldType[] fieldTypes = getSearchTypeFields(searchType);
        
        // A city saved by an earlier onSearch prefills the form. The empty-string default means no
        // city has been stored yet.
        String savedCity = ViagoPrefsManager.readStringSharedValue(getActivity(), "search_prefs",
                        "SearchPrefs.ADDR_OFFB_CITY_KEY", "");
        return new AddressGridViewAdapter(getActivity(), mCurrentCountry,
                        selectedState, savedCity, this, fieldTypes, false);
    }
    
    /**
     * NA countries get house number first, with separate optional city and zip fields. Other
     * countries get a combined city-or-zip field, then street, then house. STATE follows COUNTRY
     * only when a state is selected, so a non-NA country with a state gets 5 fields.
     */
    private SearchFieldType[] getSearchTypeFields(SearchType searchType) {
        
        SearchFieldType[] fieldTypes;
        if (SearchType.NA == searchType) {
            if (selectedState == null) {
                fieldTypes = new SearchFieldType[] { SearchFieldType.COUNTRY, SearchFieldType.HOUSE_NO,
                                SearchFieldType.STREET, SearchFieldType.CITY_OPTIONAL, SearchFieldType.ZIP_OPTIONAL };
            } else {
                fieldTypes = new SearchFieldType[] { SearchFieldType.COUNTRY, SearchFieldType.STATE,
                                SearchFieldType.HOUSE_NO, SearchFieldType.STREET, SearchFieldType.CITY_OPTIONAL,
                                SearchFieldType.ZIP_OPTIONAL };
            }
        } else {
            if (selectedState == null) {
                fieldTypes = new SearchFieldType[] { SearchFieldType.COUNTRY, SearchFieldType.CITY_OR_ZIP,
                                SearchFieldType.STREET, SearchFieldType.HOUSE_NO };
            } else {
                fieldTypes = new SearchFieldType[] { SearchFieldType.COUNTRY, SearchFieldType.STATE,
                                SearchFieldType.CITY_OR_ZIP, SearchFieldType.STREET, SearchFieldType.HOUSE_NO };
            }
        }
        
        return fieldTypes;
    }
    
    @Override
    protected void onAdapterItemClick(int position, SearchFieldType searchFieldType) {
        super.onAdapterItemClick(position, searchFieldType);
        if (searchFieldType == SearchFieldType.STATE) {
            // The state list is copied into an ArrayList because putParcelableArrayListExtra
            // accepts only that type.
            Intent intent = new Intent(getActivity(), CountryStateSelectorActivity.class);
            CountryManager countryManager = com.garmin.android.apps.viago.hybrid.CountryManager.getInstance();
            List<CountryState> list = countryManager.getStatesOffboardSupport(getActivity().getApplicationContext())
                            .getCountryStates(mCurrentCountry.getCountryCode());
            ArrayList<CountryState> intentValues = new ArrayList<CountryState>(list);
            intent.putParcelableArrayListExtra("AddressSearchConstants.COUNTRY_STATES_INTENT_KEY", intentValues);
            this.startActivityForResult(intent, STATE_SELECTOR_REQ_CODE);
        }
    }
    
    @Override
    protected void onStateSelected(CountryState countryState) {
        selectedState = countryState;
        String countryISO = mCurrentCountry.getCountryCode();
        
        CountryManager countryManager = com.garmin.android.apps.viago.hybrid.CountryManager.getInstance();
        // The list is fetched again so that lastIndexOf searches the states for the current
        // country code.
        countryStates = countryManager.getStatesOffboardSupport(getActivity().getApplicationContext()).getCountryStates(
                        countryISO);
        
        int index = countryStates.lastIndexOf(countryState);
        // lastIndexOf uses equals. A state missing from the list leaves the stored index
        // unchanged.
        if (index != -1) {
            ViagoPrefsManager.writeIntegerSharedValue(getActivity(), "search_prefs",
                            "SearchRefs.ADDR_SELECTED_STATE_KEY", index);
        }
        mAddressAdapter.setCountryState(selectedState);
        // Fields are cleared because values typed for the previous state may not apply to the new
        // one.
        mAddressAdapter.clearAddressFields();
    }
    
    private void updateSearchVisibility() {
        
        // Does nothing when either the adapter or the listener is still null.
        if (mAddressAdapter != null && mAddressSearchListener != null) {
            boolean searchVisibility = isSearchCandidate(mAddressAdapter.getCurrentAddressFields());
            mAddressSearchListener.setSearchActionVisibility(searchVisibility);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(ADDRESS_FIELDS_KEY, mAddressAdapter.getCurrentAddressFields());
        outState.putParcelable(SELECTED_STATE_BUNDLE_KEY, selectedState);
    }
    
    @Override
    public boolean addressFieldEditable(int pType) {
        // All address fields should be regarded as editable on offboard
        return true;
    }
    
    @Override
    public void onSearch() {
        // Each field is checked once: the first filled city field writes the city to preferences,
        // and any later one overwrites it.
        super.onSearch();
        List<AddressField> addressFields = mAddressAdapter.getCurrentAddressFields();
        
        String tag = "OffAddrSearch";
        Log.d(tag, "Loader Manager is null: " + getLoaderManager());
        
        for (AddressField addressField : addressFields) {
            
            switch (addressField.mType) {
                
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OR_ZIP:
                    // Combined city/zip field: only remember it when it holds a city
                    if (!TextUtils.isEmpty(addressField.mText) && (addressField.mText.trim().length() > 0)) {
                        // Writes only when the active type equals the primary type, the case that
                        // isSearchCandidate also treats as city.
                        if (addressField.getPrimaryFieldType() == addressField.getActiveFieldType()) {
                            ViagoPrefsManager.writeStringSharedValue(getActivity(), "search_prefs",
                                            "SearchPrefs.ADDR_OFFB_CITY_KEY", addressField.mText);
                        }
                    }
                    break;
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_ZIP:
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY:
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OPTIONAL:
                    if (!TextUtils.isEmpty(addressField.mText) && (addressField.mText.trim().length() > 0)) {
                        ViagoPrefsManager.writeStringSharedValue(getActivity(), "search_prefs",
                                        "SearchPrefs.ADDR_OFFB_CITY_KEY", addressField.mText);
                    }
                    break;
            }
        }
        
        android.os.Bundle args = new android.os.Bundle();
        // The cast holds because getCurrentAddressFields returns the ArrayList that
        // onSaveInstanceState also passes to putParcelableArrayList.
        args.putParcelableArrayList(LOADER_KEY, (ArrayList<AddressField>) addressFields);
        Log.d(tag, "Loader Manager is null: " + getLoaderManager());
        // restartLoader drops any load already running under this id and builds a new loader from
        // these args, so only the latest search delivers a result.
        getLoaderManager().restartLoader(SEARCH_LOADER_ID, args, this);
        
    }
    
    @Override
    public void onAddressFieldsUpdate(List<AddressField> addressFields) {
        // Called by the adapter on each edit, so the search action follows the form as the user
        // types.
        boolean isVisible = isSearchCandidate(addressFields);
        if (mAddressSearchListener != null) mAddressSearchListener.setSearchActionVisibility(isVisible);
    }
    
    /**
     * An empty list, or one with no filled fields, is never a candidate. Street, house, zip and
     * optional zip count whitespace-only text as filled; the others need non-blank text.
     */
    private boolean isSearchCandidate(List<AddressField> addressFields) {
        // Each flag records whether any field of that kind holds text. Field types not listed in
        // the switch are ignored.
        boolean isCity = false, isZip = false, isStreetName = false, isHouseOrIntersectionVisible = false;
        
        boolean searchCandidate = true;
        for (AddressField field : addressFields) {
            switch (field.mType) {
            
                // With the city-zip field filled, city and zip are both set, so every XOR test below
                // fails. For non-NA countries this rules out a search.
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_ZIP:
                    // This field type counts as both city and zip
                    if (!TextUtils.isEmpty(field.mText) && (field.mText.trim().length() > 0)) {
                        isCity = true;
                        isZip = true;
                    }
                    break;
                
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OR_ZIP:
                    if (!TextUtils.isEmpty(field.mText) && (field.mText.trim().length() > 0)) {
                        if (field.getActiveFieldType() == field.getPrimaryFieldType()) {
                            isCity = true;
                        } else {
                            isZip = true;
                        }
                    }
                    break;
                
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY:
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OPTIONAL:
                    if (!TextUtils.isEmpty(field.mText) && (field.mText.trim().length() > 0)) {
                        isCity = true;
                    }
                    break;
                
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_ZIP:
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_ZIP_OPTIONAL:
                    if (!TextUtils.isEmpty(field.mText)) {
                        isZip = true;
                    }
                    break;
                
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_STREET:
                    if (!TextUtils.isEmpty(field.mText)) {
                        isStreetName = true;
                    }
                    break;
                
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_HOUSE:
                    if (!TextUtils.isEmpty(field.mText)) {
                        isHouseOrIntersectionVisible = true;
                    }
                    break;
            }
        }
        SearchType searchType = getSearchtype(mCurrentCountry.getCountryCode());
        // NA examples: city alone passes, zip alone fails, street with house number but no city or
        // zip passes, and city with zip but no street fails. Any mix with a street passes if it
        // has a city or zip or a house number.
        if (SearchType.NA == searchType) {
            if ((isCity && !isZip && !isStreetName && !isHouseOrIntersectionVisible)
                            || ((isCity ^ isZip) && isStreetName && !isHouseOrIntersectionVisible)
                            || ((isCity ^ isZip) && isStreetName && isHouseOrIntersectionVisible)
                            || (!isCity && !isZip && isStreetName && isHouseOrIntersectionVisible) || (isCity && isZip
                            && isStreetName && isHouseOrIntersectionVisible)
                            || (isCity && isZip && isStreetName && !isHouseOrIntersectionVisible)) searchCandidate = true;
            else
                searchCandidate = false;
        } else {
            // Every non-NA rule needs exactly one of city or zip. A street is optional, but a
            // house number passes only alongside a street. For example, city plus house without a
            // street fails.
            if (((isCity ^ isZip) && !isStreetName && !isHouseOrIntersectionVisible)
                            || ((isCity ^ isZip) && isStreetName && !isHouseOrIntersectionVisible)
                            || ((isCity ^ isZip) && isStreetName && isHouseOrIntersectionVisible)) searchCandidate = true;
            else
                searchCandidate = false;
        }
        return searchCandidate;
    }
    
    @Override
    public Loader<OffboardSearchResult> onCreateLoader(int pId, Bundle pArgs) {
        
        // Null when this is called from the empty bundle in onActivityCreated.
        ArrayList<AddressField> addressFields = pArgs.getParcelableArrayList(LOADER_KEY);
        
        // The loader keeps the selectedState value in effect when it is created. A state picked
        // later affects only the next restart.
        return new OffboardAddressSearchLoader(getActivity(), mCurrentCountry, selectedState, addressFields);
    }
    
    @Override
    public void onLoaderReset(Loader<OffboardSearchResult> pLoader) {
    }
    
    @Override
    public void onLoadFinished(Loader<OffboardSearchResult> loader, OffboardSearchResult data) {
        // Destroying the finished loader means a later initLoader with this id creates a fresh
        // loader, rather than reattaching this one and delivering its result again.
        getLoaderManager().destroyLoader(loader.getId());
        // Runs before the null check, so it happens on every outcome, including null data.
        mAddressSearchListener.setSearchActionView(false);
        // Null data ends here with no message.
        if (data != null) {
            if (data.getException() == null) {
                
                Activity parentActivity = AddressSearchOffboardFragment.this.getActivity();
                // The calling intent's action is passed along with the place list, so
                // AddressSearchHelper can handle the results for that action.
                AddressSearchHelper.handleSearchResults(parentActivity,
                                parentActivity.getIntent().getAction(), mCurrentCountry, data.getResultList(),
                                ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_ADDRRESS_SEARCH);
            } else if (data.getException() instanceof QueryException) {
                Activity activity = getActivity();
                
                if (activity != null) {
                    mAddressSearchListener.showAddressSearchMessage(activity
                                    .getString(R.string.RR_PRODUCT_LIST_TASK_ERROR));
                }
            } else {
                Activity activity = getActivity();
                
                if (activity != null) {
                    mAddressSearchListener.showAddressSearchMessage(activity.getString(R.string.error));
                }
            }
        }
    }
    
}
