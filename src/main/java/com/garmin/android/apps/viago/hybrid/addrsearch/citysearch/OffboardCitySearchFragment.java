/*
 * Runs city searches for countries that are searched offboard. An adapter with country and city
 * fields, prefilled with the saved offboard city, collects the input, and the search action is
 * visible only while a city field holds non-blank text. onSearch saves the city and restarts a
 * loader with the current fields. When the loader finishes it is destroyed, the progress view is
 * released, and the results go to AddressSearchHelper or an error message is shown instead. The
 * entered fields are saved with the instance state and put back into the adapter in
 * onActivityCreated.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.citysearch;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressGridViewAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchHelper;
import com.garmin.android.apps.viago.hybrid.addrsearch.OffboardAddressSearchLoader;
import com.garmin.android.apps.viago.hybrid.addrsearch.OffboardSearchResult;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the {@link BaseCitySearchFragment} to handle offboard city searches
 * 
 *
 *
 */
public class OffboardCitySearchFragment extends BaseCitySearchFragment<SearchResult>
        implements AddressGridViewAdapter.AddressSearchTextUpdater, LoaderManager.LoaderCallbacks<OffboardSearchResult> {

    private static final String ADDRESS_FIELDS_KEY = "ADDRESS_FIELDS_KEY";

    private static final int SEARCH_LOADER_ID = 0;

    private static final String LOADER_KEY = "LOADER_KEY";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the fields saved in onSaveInstanceState, so text typed before recreation comes
        // back into the adapter.
        if (savedInstanceState != null) {
            ArrayList<AddressField> previous = savedInstanceState.getParcelableArrayList(ADDRESS_FIELDS_KEY);
            mAddressAdapter.updateAddressFields(previous);
        }
        mAddressAdapter.setAddressSearchTextUpdater(this);
        updateSearchVisibility();
        Bundle args = new Bundle();
        // If a loader with this id still exists, for example after a configuration change,
        // initLoader attaches this fragment to it instead of creating a new one.
        getLoaderManager().initLoader(SEARCH_LOADER_ID, args, this);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Applied again after the menu is built, because the activity only shows its search item
        // once the menu exists.
        updateSearchVisibility();

    }

    private void updateSearchVisibility() {
        // Either field may still be null early in the lifecycle, and in that case the update is
        // skipped.
        if (mAddressAdapter != null && mAddressSearchListener != null) {
            boolean searchVisibility = isSearchCandidate(mAddressAdapter.getCurrentAddressFields());
            mAddressSearchListener.setSearchActionVisibility(searchVisibility);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The fields are stored under ADDRESS_FIELDS_KEY and read back in onActivityCreated.
        outState.putParcelableArrayList(ADDRESS_FIELDS_KEY, mAddressAdapter.getCurrentAddressFields());
        super.onSaveInstanceState(outState);
    }

    /**
     * Saves the entered city and restarts the offboard search loader with the current address fields
     */
    @Override
    public void onSearch() {
        super.onSearch();
        ArrayList<AddressField> addressFields = mAddressAdapter.getCurrentAddressFields();
        
        Log.d("OffAddrSearch", "Loader Manager is null: " + getLoaderManager());
        for (AddressField addressField : addressFields) {
            switch (addressField.mType) {
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY:
                // Only non-blank city text is saved, so a blank entry keeps the previously saved
                // city.
                if (!TextUtils.isEmpty(addressField.mText) && addressField.mText.trim().length() > 0) {
                    ViagoPrefsManager.writeStringSharedValue(getActivity(), "search_prefs",
                            "SearchPrefs.ADDR_OFFB_CITY_KEY", addressField.mText);
                }
            }
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList(LOADER_KEY, addressFields);
        // restartLoader drops any earlier loader with this id and starts a new one with the
        // current fields.
        getLoaderManager().restartLoader(SEARCH_LOADER_ID, args, this);
    }

    /**
     * Updates the visibility of the search action whenever the address fields change; search is possible once a city
     * has been entered.
     * 
     */
    @Override
    public void onAddressFieldsUpdate(List<AddressField> addressFields) {
        // Called for each change to the address fields, so the search action follows the text as
        // it is typed.
        boolean isVisible = isSearchCandidate(addressFields);
        mAddressSearchListener.setSearchActionVisibility(isVisible);
    }

    private boolean isSearchCandidate(List<AddressField> addressFields) {
        boolean isCity = false;
        for (AddressField addressField : addressFields) {
            switch (addressField.mType) {
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY:
                // Example: a city field holding three spaces trims to length 0 and leaves isCity
                // false, while a field holding "ab" sets it to true; if there are several city
                // fields, any one with text is enough.
                if (!TextUtils.isEmpty(addressField.mText) && addressField.mText.trim().length() > 0) {
                    isCity = true;
                }
                break;
            }
        }
        return isCity;
    }

    @Override
    public Loader<OffboardSearchResult> onCreateLoader(int type, Bundle args) {
        ArrayList<AddressField> addressFields = args.getParcelableArrayList(LOADER_KEY);
        // Built from the fields bundled by onSearch together with the current country.
        return new OffboardAddressSearchLoader(getActivity(), mCurrentCountry, null, addressFields);
    }

    @Override
    public void onLoaderReset(Loader<OffboardSearchResult> loader) {
        // no actions reqd at this time

    }

    @Override
    public void onLoadFinished(Loader<OffboardSearchResult> loader, OffboardSearchResult data) {
        // destroy loader after delivering data
        getLoaderManager().destroyLoader(loader.getId());
        // stopping progress display
        mAddressSearchListener.setSearchActionView(false);

        // A null result shows nothing beyond ending the progress.
        if (data != null) {
            if (data.getException() == null) {
                Activity parentActivity = getActivity();
                AddressSearchHelper.handleSearchResults(parentActivity, getActivity().getIntent().getAction(),
                        mCurrentCountry, data.getResultList(), ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_CITY_CENTER_SEARCH);
            } else if (data.getException() instanceof QueryException) {
                Activity activity = getActivity();
                // The activity is null once the fragment is detached, and then no message is
                // shown.
                if (activity != null) {
                    mAddressSearchListener.showAddressSearchMessage(activity
                            .getString(R.string.RR_PRODUCT_LIST_TASK_ERROR));
                }

            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    mAddressSearchListener.showAddressSearchMessage(activity
                            .getString(R.string.error));
                }
            }
        }

    }

    /**
     * Creates the grid adapter holding the country and city fields, prefilled with the last saved offboard city.
     */
    @Override
    protected AddressGridViewAdapter createAdapter() {
        AddressGridViewAdapter.SearchFieldType[] fieldTypes = {AddressGridViewAdapter.SearchFieldType.COUNTRY,
                AddressGridViewAdapter.SearchFieldType.CITY};
        // Defaults to an empty string, so the city field starts empty when nothing has been saved
        // or after the activity cleared the value.
        String savedCity = ViagoPrefsManager.readStringSharedValue(getActivity(), "search_prefs",
                "SearchPrefs.ADDR_OFFB_CITY_KEY", "");
        AddressGridViewAdapter addressGridAdapter = new AddressGridViewAdapter(getActivity(), mCurrentCountry, savedCity,
                this, fieldTypes);
        return addressGridAdapter;
    }

    /**
     * All fields are editable
     */
    @Override
    public boolean addressFieldEditable(int fieldType) {
        // The field type is ignored, so both the country field and the city field are editable.
        return true;
    }
}
