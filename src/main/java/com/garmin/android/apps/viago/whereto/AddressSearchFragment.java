/*
 * Runs a fuzzy address search from the house number, street and regions passed in its arguments,
 * ignoring any typed text. The search box is disabled, and performSearch uses only the fields set
 * in onCreate. Display type NONE and auto search are set here as well as by the hosting activity.
 */
package com.garmin.android.apps.viago.whereto;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.fragment.SearchResultFragment;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CityStateCountryStrings;
import com.garmin.android.gal.objs.SearchResult;

import java.util.Arrays;

public class AddressSearchFragment extends SearchResultFragment<SearchResult> {

    public static final String HOUSE_NUM_ARG = "houseNumArg";
    public static final String STREET_ARG = "streetArg";
    public static final String REGION_ARG = "regionArg";
    protected String mHouseNum;
    protected String mStreet;
    protected CityStateCountryStrings[] mRegions;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mHouseNum = args.getString(HOUSE_NUM_ARG);
            mStreet = args.getString(STREET_ARG);
            Parcelable[] regionsRaw = args.getParcelableArray(REGION_ARG);
            // When arguments exist, REGION_ARG must be present. copyOf retypes the Parcelable[]
            // into a CityStateCountryStrings[] and throws ArrayStoreException if an element is
            // some other type.
            mRegions = Arrays.copyOf(regionsRaw, regionsRaw.length, CityStateCountryStrings[].class);
        }
        setSearchDisplayType(SearchDisplayType.NONE);
        setAutoSearch(true);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The query is fixed by the arguments, so the text field is made read-only.
        mSearchText.setEnabled(false);
        return v;
    }

    @Override
    public SearchResultAdapter<SearchResult> createAdapter() {
        return new SearchResultAdapter<SearchResult>(getActivity());
    }

    @Override
    public void performSearch(String search) {
        // The search argument is unused. The task is stored in mTask and reports its results to
        // mListener.
        mTask = SearchManager.findFuzzyAddressSearch(50, mHouseNum, mStreet, mRegions, mListener);
        mTask.execute();
    }



}
