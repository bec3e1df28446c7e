/*
 * Runs an onboard address search built from a contact address, which is passed in as a Parcelable
 * argument, and lists the matches in the inherited list. onCreate unpacks the address and starts
 * the task at once. createTask sorts the address fields into street number, street name, city,
 * postal code and state by their type codes, adds the country name, and hands them all to
 * PublicIntentHelper. The inner listener adds each match to the adapter as it arrives. At the end
 * it reports zero matches or a single match straight to the host activity; with more, it leaves
 * the list for the user. onDestroy cancels a search that is still running.
 */
package com.garmin.android.apps.viago.hybrid.publicintent.search;

import android.os.Bundle;
import android.view.View;

import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.apps.viago.hybrid.publicintent.PublicIntentHelper;
import com.garmin.android.apps.viago.hybrid.readfromcontacts.ContactAddressInfo;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;

public class FuzzyAddressSearchFragment extends SearchTaskFragment {
    private static final String KEY_ARGS_ADDRESS_INFO = "KEY_ARGS_ADDRESS_INFO";

    private ContactAddressInfo mAddressInfo;

    public static FuzzyAddressSearchFragment newInstance(ContactAddressInfo addressInfo) {
        FuzzyAddressSearchFragment fragment = new FuzzyAddressSearchFragment();
        Bundle args = new Bundle();
        // The address travels as a Parcelable so that onCreate can rebuild it from the fragment
        // arguments.
        args.putParcelable(KEY_ARGS_ADDRESS_INFO, addressInfo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAddressInfo = getArguments().getParcelable(KEY_ARGS_ADDRESS_INFO);

        startSearch();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getAdapter().isEmpty()) {
            showProgressBar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        cancelSearch();
    }

    @Override
    protected GalIteratorAsyncTask<SearchResult> createTask() {
        // Any part the contact address lacks stays null and is passed to the search as null.
        String streetNumber = null;
        String streetName = null;
        String cityName = null;
        String postalCode = null;
        String stateName = null;

        Country country = mAddressInfo.getCountry();
        ArrayList<AddressField> addressFields = mAddressInfo.getAddressFields();
        // A missing country gives a null country name instead of a NullPointerException.
        String countryName = country != null ? country.getCountryName() : null;
        // Each field's text goes into the variable that its type code selects, and codes with no
        // case are skipped. If two fields share a code, the later one wins: two type 5 fields
        // leave cityName holding the second text.
        for (AddressField addressField : addressFields) {
            switch (addressField.mType) {
                case 2:
                    streetName = addressField.mText;
                    break;
                case 3:
                    streetNumber = addressField.mText;
                    break;
                case 5:
                    cityName = addressField.mText;
                    break;
                case 6:
                    postalCode = addressField.mText;
                    break;
                case 10:
                    stateName = addressField.mText;
                    break;
            }
        }

        // The arguments go in the order number, name, city, state, postal code, country, which is
        // not the order in which the locals are declared.
        GalIteratorAsyncTask<SearchResult> task = PublicIntentHelper.getOnboardAddressSearchAsyncTask(
                streetNumber, streetName, cityName, stateName, postalCode, countryName,
                new FuzzyAddressSearchResultListener());
        Log.d("PublicIntent", "Fuzzy Address Search created");

        return task;
    }

    @Override
    protected SearchResultAdapter<SearchResult> createAdapter() {
        SearchResultAdapter<SearchResult> adapter = new SearchResultAdapter<SearchResult>(getActivity());

        return adapter;
    }

    private class FuzzyAddressSearchResultListener implements ISearchResultListener<SearchResult> {
        public FuzzyAddressSearchResultListener() {

        }

        @Override
        public void newResult(SearchResult result) {
            getAdapter().add(result);
            hideProgressBar();
            Log.d("PublicIntent", "Fuzzy Address Search task result: " + result);
        }

        @Override
        public void searchCancelled() {
            Log.d("PublicIntent", "Fuzzy Address Search task cancelled");
        }

        @Override
        public void searchCancelRequested() {
            // do nothing
        }

        @Override
        public void searchComplete() {
            hideProgressBar();

            int count = getAdapter().getCount();
            // No matches goes to onSearchCompletedWithoutResults, and exactly one match is
            // selected on the user's behalf with a total of 1; two or more get no call, so the
            // list stays up for a manual pick.
            if (count < 1) {
                getListener().onSearchCompletedWithoutResults();
            } else if (count == 1) {
                SearchResult result = (SearchResult) getAdapter().getItem(0);
                getListener().onResultSelected(result, getAdapter().getCount());

                Log.d("PublicIntent",
                        "Fuzzy Address Search result found: " + result);
            }

            Log.d("PublicIntent", "Fuzzy Address Search task completed");
        }

        @Override
        public void searchError() {
            getListener().onSearchError();
            Log.d("PublicIntent", "Fuzzy Address Search task error");
        }
    }
}
