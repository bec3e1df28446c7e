/*
 * Collects an intersection query in an address grid and runs it as an offboard search through a
 * loader. onCreate loads the country's offboard states. It takes the selected state from saved
 * state or from the current location, then builds the adapter, whose field list depends on that
 * state. Field edits go through isSearchCandidate, which shows the search action only when the
 * first intersection street has text. onSearch restarts the loader with the current fields and the
 * selected state. onLoadFinished destroys the loader, hides the progress view, and either passes
 * the result list to AddressSearchHelper or shows an error message.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.intersection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.CountryState;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressGridViewAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchFragment;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchHelper;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchOnbSuggestionsWizzard;
import com.garmin.android.apps.viago.hybrid.addrsearch.CountryStateSelectorActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.OffboardSearchResult;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to take intersection query from a user for searching offboard data.
 * 
 */
public class OffboardIntersectionSearchFragment extends
        BaseIntersectionSearchFragment<SearchResult> implements
        AddressGridViewAdapter.AddressSearchTextUpdater,
        LoaderManager.LoaderCallbacks<OffboardSearchResult> {

    private static final String LOG_TAG = OffboardIntersectionSearchFragment.class.getName();

    /**
     * Loader key value.
     */
    private static final String LOADER_KEY = "LOADER_KEY";

    /**
     * Loader identifier.
     */
    private static final int SEARCH_LOADER_ID = 0;

    /**
     * Host activity, cast in onAttach; cityFieldSelected uses it to open the city search wizard.
     */
    private AddressSearchOnbSuggestionsWizzard mAddressSearchSuggestionsWizzard;

    /**
     * Offboard states of the current country, loaded in onCreate and used to pick the first
     * selectedState.
     */
    private List<CountryState> countryStates;

    /**
     * State given to the adapter and to each loader created in onCreateLoader. It may be null, and
     * then the grid has no STATE field. It is saved and restored under SELECTED_STATE_BUNDLE_KEY.
     */
    private CountryState selectedState;

    private static final String SELECTED_STATE_BUNDLE_KEY = "SELECTED_STATE_BUNDLE_KEY";

    /*
     * (non-Javadoc)
     * @see
     * android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mCurrentCountry must be non-null here, because its code selects which state list is
        // loaded.
        String countryCode = mCurrentCountry.getCountryCode();
        CountryManager countryManager = CountryManager.getInstance();
        countryStates =
                countryManager.
                getStatesOffboardSupport(getActivity().getApplicationContext()).
                getCountryStates(countryCode);
        // A fresh start derives the state from the current location. A recreated fragment restores
        // the saved state instead, so a state the user picked survives a configuration change.
        if (savedInstanceState == null) {
            selectedState = LocationUtils.getCurrentOffboardState(getActivity(), countryStates);
        } else {
            selectedState = savedInstanceState.getParcelable(SELECTED_STATE_BUNDLE_KEY);
        }
        // The adapter is built only after selectedState is known, because both its field list and
        // its constructor use the state.
        mAddressAdapter = createAdapter(savedInstanceState);
    }

    /*
     * (non-Javadoc)
     * @see 
     * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter reports each field edit back through onAddressFieldsUpdate, which keeps the
        // search action in step with the typed text.
        mAddressAdapter.setAddressSearchTextUpdater(this);
        updateSearchVisibility();
        Bundle args = new Bundle();
        // This first loader gets an empty Bundle, so onCreateLoader reads a null field list and
        // loadInBackground returns null. onLoadFinished then only destroys the loader and hides
        // the progress view. Real queries come from restartLoader in onSearch.
        getLoaderManager().initLoader(SEARCH_LOADER_ID, args, this);
    }

    @Override
    protected void setupGridView(Bundle savedInstanceState) {
        mMainView.setAdapter(mAddressAdapter);
        mMainView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The field type at the clicked position decides whether onAdapterItemClick also
                // opens the state picker.
                final AddressGridViewAdapter.SearchFieldType searchType = mAddressAdapter.getFieldType(position);
                onAdapterItemClick(position, searchType);
            }
        });
    }

    /**
     * Update the menu Search icon based on if user has put enough information for search. 
     * Need Street 1 to enable the Search button.
     */
    private void updateSearchVisibility() {
        // Skipped while either the adapter or the listener is not yet set, since both are needed
        // to compute and apply the visibility.
        if (mAddressAdapter != null && mAddressSearchListener != null) {
            boolean searchVisibility = isSearchCandidate(mAddressAdapter.getCurrentAddressFields());
            mAddressSearchListener.setSearchActionVisibility(searchVisibility);
        }
    }

    /**
     * Only a first intersection street with text makes a search possible. No other type,
     * including the optional city, changes the result. Whitespace-only text in that street still
     * counts, since only null or zero length is tested.
     */
    private boolean isSearchCandidate(List<AddressField> addressFields) {
        // For fields COUNTRY, INTERSECTION_STREET_1 "Main St" and CITY_OPTIONAL "" the result is
        // true. With the street empty it is false, whatever the city holds.
        boolean isSearchCandidate = false;

        for (AddressField field : addressFields) {
            switch (field.mType) {
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OPTIONAL:
                    if (!TextUtils.isEmpty(field.mText) && field.mText.trim().length() > 0) {
                        // City text does not decide the search availability.
                    }
                    break;
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_INTERSECTION_STREET_1:
                    if (!TextUtils.isEmpty(field.mText)) {
                        isSearchCandidate = true;
                    }
                    break;
    
                default:
                    break;
            }
        }
        return isSearchCandidate;
    }
    
    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the wizard interface fails here with a descriptive
            // ClassCastException, at attach time rather than at the first city tap.
            mAddressSearchSuggestionsWizzard = (AddressSearchOnbSuggestionsWizzard)activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString()
                    + " must implement IAddressSearchOnbSuggestionsWizzard");
        }
    }

    @Override
    public void cityFieldSelected() {
        // The city wizard opens only for countries whose navigation type is ONBOARD. For any other
        // type, tapping the city field does nothing here.
        if (mAddressSearchSuggestionsWizzard != null
                && CountryManager.NavType.ONBOARD == mCurrentCountry.getNavigationType()
                && mCurrentCountry != null) {
            mAddressSearchSuggestionsWizzard.createCitySearchWizard(mCurrentCountry, false);
        }
    }

    /**
     * Create address field adapter for the address grid.
     * 
     * @param savedInstanceState
     *            the state from which we have to restore transient values.
     * @return an instance of the address adapter set up with city and country
     *         editables.
     */
    protected AddressGridViewAdapter createAdapter(Bundle savedInstanceState) {
        // The field types depend on both the country code and the current selectedState, so
        // selectedState must be set before this call.
        AddressGridViewAdapter.SearchFieldType[] fieldTypes = getSearchTypeFields(mCurrentCountry.getCountryCode());
        AddressGridViewAdapter addressAdapter;
        addressAdapter =
                new AddressGridViewAdapter(getActivity(), mCurrentCountry,
                        selectedState, this, fieldTypes);
        mAddressAdapter = addressAdapter;
        if (savedInstanceState != null
                && savedInstanceState.containsKey("ADDRESS_FIELDS_KEY")) {
            ArrayList<AddressField> previous =
                    savedInstanceState.getParcelableArrayList("ADDRESS_FIELDS_KEY");
            mAddressAdapter.updateAddressFields(previous);
        }
        return mAddressAdapter;
    }

    /**
     * The field types to add to the input grid. If no state is selected then
     * the state field type is omitted.
     * 
     * @param country
     *            the country code for which the field types are being requested.
     * @return the string identifiers that identify the address grid field
     *         types.
     */
    private AddressGridViewAdapter.SearchFieldType[] getSearchTypeFields(
            String country) {
        AddressGridViewAdapter.SearchFieldType[] fieldTypes;

        // The NA and EU branches build identical lists, so only whether a state is selected
        // changes the grid. A null state gives COUNTRY, INTERSECTION_STREET_1, CITY_OPTIONAL; a
        // set state adds STATE after COUNTRY.
        switch (getSearchtype(country)) {
            case NA:
                if (selectedState == null) {
                    fieldTypes =
                            new AddressGridViewAdapter.SearchFieldType[] {
                                AddressGridViewAdapter.SearchFieldType.COUNTRY,
                                AddressGridViewAdapter.SearchFieldType.INTERSECTION_STREET_1,
                                AddressGridViewAdapter.SearchFieldType.CITY_OPTIONAL
                            };
                } else {
                    fieldTypes =
                            new AddressGridViewAdapter.SearchFieldType[] {
                                AddressGridViewAdapter.SearchFieldType.COUNTRY,
                                AddressGridViewAdapter.SearchFieldType.STATE,
                                AddressGridViewAdapter.SearchFieldType.INTERSECTION_STREET_1,
                                AddressGridViewAdapter.SearchFieldType.CITY_OPTIONAL
                            };

                }
                break;
            // Any other search type falls through to the EU lists.
            default:
            case EU:
                if (selectedState == null) {
                    fieldTypes =
                            new AddressGridViewAdapter.SearchFieldType[] {
                                AddressGridViewAdapter.SearchFieldType.COUNTRY,
                                AddressGridViewAdapter.SearchFieldType.INTERSECTION_STREET_1,
                                AddressGridViewAdapter.SearchFieldType.CITY_OPTIONAL
                            };

                } else {
                    fieldTypes =
                            new AddressGridViewAdapter.SearchFieldType[] {
                                AddressGridViewAdapter.SearchFieldType.COUNTRY,
                                AddressGridViewAdapter.SearchFieldType.STATE,
                                AddressGridViewAdapter.SearchFieldType.INTERSECTION_STREET_1,
                                AddressGridViewAdapter.SearchFieldType.CITY_OPTIONAL
                            };
                }
        }
        return fieldTypes;
    }

    /**
     * Returns the search type based upon a country code.
     * 
     * @param countryCode
     *            the ISO country code represented as a String
     * @return The SearchType for this country code.
     */
    protected static AddressSearchFragment.SearchType getSearchtype(String countryCode) {
        String[] naList = new String[] {
                "USA",
                "CAN",
                "AUS",
                "NZL",
                "PRI",
                "VIR"
        };
        // Matching ignores case, so "usa" and "USA" both give NA. Any other code, such as "DEU",
        // gives EU, and so does null, because equalsIgnoreCase(null) is false.
        for (String naCountry : naList) {
            if (naCountry.equalsIgnoreCase(countryCode)) {
                return AddressSearchFragment.SearchType.NA;
            }
        }
        return AddressSearchFragment.SearchType.EU;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.support.v4.app.Fragment#onCreateOptionsMenu(android.view.Menu,
     * android.view.MenuInflater)
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search item's visibility is re-applied whenever the menu is built, so it reflects
        // the fields already typed.
        updateSearchVisibility();
    }
    
    @Override
    protected void onAdapterItemClick(int position, AddressGridViewAdapter.SearchFieldType searchType) {
        super.onAdapterItemClick(position, searchType);
        // A tap on the STATE field opens the state picker with the country's offboard state list.
        // Other field types get only the base class handling.
        if (searchType == AddressGridViewAdapter.SearchFieldType.STATE) {
            Intent intent = new Intent(getActivity(),
                    CountryStateSelectorActivity.class);
            CountryManager countryManager = CountryManager.getInstance();
            List<CountryState> countryStates =
                    countryManager.
                    getStatesOffboardSupport(
                            getActivity().getApplicationContext()).
                            getCountryStates(mCurrentCountry.getCountryCode());
            // The list is copied into an ArrayList because putParcelableArrayListExtra accepts
            // only that type.
            intent.putParcelableArrayListExtra(
                    "AddressSearchConstants.COUNTRY_STATES_INTENT_KEY",
                    new ArrayList<CountryState>(countryStates));
            startActivityForResult(intent,
                    STATE_SELECTOR_REQ_CODE);
        }
    }

    /**
     * Stores the selected state, remembers its index in the preferences and
     * resets the address fields.
     * 
     * @param state
     *            the selected country state.
     */
    @Override
    public void onStateSelected(CountryState state) {
        Log.d("IntersectionSearchActivity", "onStateSelected");
        selectedState = state;
        String countryCode = mCurrentCountry.getCountryCode();
        CountryManager countryManager = CountryManager.getInstance();
        countryManager.getStatesOffboardSupport(getActivity()).getCountryStates(countryCode);
        // The index is found with CountryState equality. For example, a state at position 4 stores
        // 4, while a state missing from the list gives -1 and no preference is written.
        int selectedIndex =
                countryManager.
                 getStatesOffboardSupport(
                        getActivity().getApplicationContext()).
                        getCountryStates(countryCode).lastIndexOf(state);
        if (selectedIndex != -1) {
            ViagoPrefsManager.writeIntegerSharedValue(getActivity(),
                    "search_prefs",
                    "SearchRefs.ADDR_SELECTED_STATE_KEY", selectedIndex);
        }
        // The fields are cleared after the state changes, so streets typed for the previous state
        // are not searched under the new one.
        mAddressAdapter.setCountryState(selectedState);
        mAddressAdapter.clearAddressFields();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Fields are saved under the key createAdapter reads back. selectedState is saved even
        // when null, and is then restored as null.
        if (mAddressAdapter != null) {
            outState.putParcelableArrayList("ADDRESS_FIELDS_KEY", mAddressAdapter
                    .getCurrentAddressFields());
        }
        outState.putParcelable(SELECTED_STATE_BUNDLE_KEY, selectedState);
    }

    @Override
    public boolean addressFieldEditable(int fieldType) {
        // Every field type is editable, whatever fieldType is passed.
        return true;
    }

    @Override
    public void onSearch() {
        super.onSearch();
        // Shows the progress view; onLoadFinished hides it again.
        mAddressSearchListener.setSearchActionView(true);
        Bundle args = new Bundle();
        args.putParcelableArrayList(LOADER_KEY, mAddressAdapter.
                getCurrentAddressFields());
        Log.d("OffAddrSearch", "Loader Manager is null: "  + getLoaderManager());
        // restartLoader discards any loader with the same id and creates a new one with these
        // fields, so only the newest query delivers a result.
        getLoaderManager().restartLoader(SEARCH_LOADER_ID, args, this);
    }

    /*
     * (non-Javadoc)
     * @see com.garmin.android.apps.viago.hybrid.
     * addrsearch.AddressGridViewAdapter.AddressSearchTextUpdater#onAddressFieldsUpdate(java.util.List)
     */
    @Override
    public void onAddressFieldsUpdate(List<AddressField> addressFields) {
        // This runs on each field change, so the search action follows the first intersection street's text.
        boolean isVisible = isSearchCandidate(addressFields);
        mAddressSearchListener.setSearchActionVisibility(isVisible);
    }
    /**
     * Called by loader manager to create a loader by it's manager request..
     */
    @Override
    public Loader<OffboardSearchResult> onCreateLoader(int id, Bundle args) {
        // Null when args carry no fields, as with the empty Bundle from onActivityCreated.
        ArrayList<AddressField> addressFields =
               args.getParcelableArrayList(LOADER_KEY);
        // The loader captures selectedState as it is now, so a state picked later takes effect
        // only with a new search.
        OffboardIntersectionSearchLoader addressSearchLoader =
                new OffboardIntersectionSearchLoader(getActivity().getApplicationContext(),
                        mCurrentCountry, selectedState, addressFields);
        return addressSearchLoader;
    }

    /**
     * Does nothing.
     */
    @Override
    public void onLoaderReset(Loader<OffboardSearchResult> loader) {
    }

    /**
     * Process the result from the loader here. The result comes from either
     * the address or the intersection search.
     */
    @Override
    public void onLoadFinished(Loader<OffboardSearchResult> loader, OffboardSearchResult result) {
        // Destroying the loader first stops LoaderManager from delivering this result again when
        // the fragment is recreated.
        getLoaderManager().destroyLoader(loader.getId());
        mAddressSearchListener.setSearchActionView(false);
        // A null result, from a missing field list or an empty first street, ends here with no
        // message shown.
        if (result != null) {
            if (result.getException() == null) {
                Activity activity = getActivity();
                AddressSearchHelper.handleSearchResults(activity,
                        "com.garmin.android.apps.viago.Actions.INTERSECTION_SEARCH_ACTION",
                        mCurrentCountry,
                        result.getResultList(), ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_INTERSECTION_SEARCH);
            } else if (result.getException() instanceof QueryException) {
                Activity activity = getActivity();
                if (activity != null) {
                    mAddressSearchListener.showAddressSearchMessage(
                            activity.getString(R.string.RR_PRODUCT_LIST_TASK_ERROR));
                }
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    mAddressSearchListener.showAddressSearchMessage(
                            activity.getString(R.string.error));
                }
            }
        }
    }
}
