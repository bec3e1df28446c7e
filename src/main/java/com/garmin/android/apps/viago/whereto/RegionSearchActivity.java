package com.garmin.android.apps.viago.whereto;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;
import com.garmin.android.apps.viago.fragment.SearchResultFragment;
import com.garmin.android.gal.objs.CSC;

public class RegionSearchActivity extends AbstractFragmentActivity implements
        RegionSearchFragment.RegionSearchSelectionListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the "Search in" label
        setTitle(getString(R.string.search_in));
    }

    @Override
    protected Fragment createFragment() {

        // The first step is always a region search.
        RegionSearchFragment fragment = new RegionSearchFragment();
        // Always pass in the search type. By default this is a region search.
        Bundle args = new Bundle();
        args.putInt(RegionSearchFragment.SEARCH_TYPE_ARG, RegionSearchFragment.SEARCH_REGION);
        fragment.setArguments(args);
        fragment.setSearchDisplayType(SearchResultFragment.SearchDisplayType.ACTION_BAR);
        // The keyboard stays up after a selection because the next step is another search.
        fragment.setHideKeyboardOnItemSelect(false);

        return fragment;
    }

    @Override
    public void onRegionSelected(CSC r, RegionSearchFragment regionFrag) {
        /*
         * If the previous search was a city search, we have completed choosing the city and return
         * the result here. Otherwise we show another search fragment to select the state/city.
         */
        if (regionFrag.getSearchType() == RegionSearchFragment.SEARCH_CITY) {
            // The result carries the city as strings under REGION_ARG, not the selected object
            // itself.
            Intent i = new Intent();
            Bundle cityBundle = new Bundle();
            cityBundle.putParcelable(RegionSearchFragment.REGION_ARG, r.toCityStateCountryStrings());
            i.putExtras(cityBundle);
            setResult(Activity.RESULT_OK, i);
            finish();
            return;
        } else {

            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            RegionSearchFragment frag = new RegionSearchFragment();
            Bundle args = new Bundle();
            // The selected region scopes the next search.
            args.putParcelable(RegionSearchFragment.REGION_ARG, r);

            // Set the search type based on the type of region that is being selected.
            // If this fragment is searching in a region look for states. Otherwise,
            // look for cities.
            if (r.getRegionType() == CSC.COUNTRY_REGION) {
                // A country region leads to a state search; any other type goes straight to a city
                // search.
                args.putInt(RegionSearchFragment.SEARCH_TYPE_ARG,
                        RegionSearchFragment.SEARCH_STATE);
            } else {
                args.putInt(RegionSearchFragment.SEARCH_TYPE_ARG, RegionSearchFragment.SEARCH_CITY);
            }

            frag.setArguments(args);
            frag.setSearchDisplayType(SearchResultFragment.SearchDisplayType.ACTION_BAR);
            frag.setHideKeyboardOnItemSelect(false);
            ft.replace(R.id.container, frag, "main");

            // Put this transaction into the backstack
            ft.addToBackStack("state");
            // Added to the back stack so Back returns to the previous search level.
            ft.commit();
        }
    }

}
