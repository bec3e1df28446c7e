/*
 * Lets the user pick a match for a house number and street within one or more regions, all read
 * from the launching intent. The regions arrive as CSC parcelables and are converted to
 * CityStateCountryStrings. They are then passed, with the house number and street, to an
 * auto-searching AddressSearchFragment. The search_in menu item shows the regions' abbreviations
 * and opens RegionSearchActivity; a picked region replaces the list and the fragment is rebuilt.
 * Under ACTION_PICK a clicked result goes to a map pick whose result is returned to the caller;
 * otherwise the place is shown for review.
 */
package com.garmin.android.apps.viago.whereto;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;
import com.garmin.android.apps.viago.fragment.SearchResultFragment;
import com.garmin.android.apps.viago.map.MapActivitiesHelper;
import com.garmin.android.apps.viago.review.LocationReviewManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.CityStateCountryStrings;
import com.garmin.android.gal.objs.SearchResult;

/**
 * Activity to search for an address.<br>
 * <br>
 * ACTION_PICK result is used to get a searchResult<br>
 * 
 * @see SearchResult
 */
public class AddressSearchActivity extends AbstractFragmentActivity implements SearchResultFragment.OnSearchResultSelectedListener<SearchResult> {
    /** Arg is region CSC objects to limit search */
    public static final String REGION_FIELD = "region";
    /** Arg is street string */
    public static final String STREET_FIELD = "street";
    /** Arg is house number string */
    public static final String HOUSENUM_FIELD = "house";

    /**
     * These request codes let onActivityResult tell a map point pick (1) from a region pick (2).
     */
    private static final int REQ_CODE_POINT_PICK = 1;
    private static final int REQ_CODE_REGION_PICK = 2;
    private CityStateCountryStrings[] mRegions;
    private String mHouseNum;
    private String mStreet;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why updateTitle checks it.
     */
    private MenuItem mSearchIn;
    private String mAction;
    /**
     * Holds the latest fragment built by createFragment, so onBackPressed can cancel its search.
     */
    private AddressSearchFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent data = getIntent();
        // REGION_FIELD must be present, since its length is read with no null check. Each element
        // must be a CSC, or the cast below throws ClassCastException.
        Parcelable[] regionsRaw = data.getParcelableArrayExtra(REGION_FIELD);
        mRegions = new CityStateCountryStrings[regionsRaw.length];
        for (int i = 0; i < regionsRaw.length; i++) {
            CSC csc = (CSC) regionsRaw[i];
            mRegions[i] = csc.toCityStateCountryStrings();
        }
        mHouseNum = data.getStringExtra(HOUSENUM_FIELD);
        mStreet = data.getStringExtra(STREET_FIELD);

        // The extras are read before super.onCreate because createFragment relies on mRegions,
        // mHouseNum and mStreet being set.
        super.onCreate(savedInstanceState);
        updateTitle();

        mAction = data.getAction();
    }

    private void updateTitle() {
        // Joins the region abbreviations with commas, e.g. "KS" and "MO" give "KS,MO"; an empty
        // region list gives an empty label.
        String regions = "";
        for (int i = 0; i < mRegions.length; i++) {
            if (i > 0) {
                regions += ",";
            }
            regions += mRegions[i].getAbbv();
        }
        setTitle(getString(R.string.address_title, mHouseNum, mStreet));
        if (mSearchIn != null) {
            mSearchIn.setTitle(regions);
        }
    }

    @Override
    protected Fragment createFragment() {
        AddressSearchFragment fragment = new AddressSearchFragment();
        Bundle args = new Bundle();
        args.putString(AddressSearchFragment.HOUSE_NUM_ARG, mHouseNum);
        args.putString(AddressSearchFragment.STREET_ARG, mStreet);
        args.putParcelableArray(AddressSearchFragment.REGION_ARG, mRegions);
        // Plain string concatenation, e.g. "12" and "Main St" give "12 Main St"; a null part
        // appears as the text "null".
        args.putString("initSearch", mHouseNum + " " + mStreet);
        fragment.setArguments(args);
        fragment.setSearchDisplayType(SearchResultFragment.SearchDisplayType.NONE);
        fragment.setAutoSearch(true);
        mFragment = fragment;
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A region pick narrows the search to the single region returned under "region" and
            // refreshes both labels. It then swaps in a fresh fragment tagged "Address", so the
            // search reruns with the new region.
            if (requestCode == REQ_CODE_REGION_PICK && resultCode == RESULT_OK) {
                mRegions = new CityStateCountryStrings[1];
                mRegions[0] = data.getExtras().getParcelable("region");
                updateTitle();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.container, createFragment(), "Address");
                ft.commit();
            } else if (Intent.ACTION_PICK.equals(mAction)) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    public void itemClicked(SearchResult item) {
        // The map pick uses REQ_CODE_POINT_PICK, so its outcome comes back through
        // onActivityResult.
        if (Intent.ACTION_PICK.equals(mAction)) {
            MapActivitiesHelper.pickLocation(this, REQ_CODE_POINT_PICK, item);
        } else {
            LocationReviewManager.showPlace(this, item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_wizard, menu);
        mSearchIn = menu.findItem(R.id.search_in);
        // Runs updateTitle again now that mSearchIn exists, so the menu item shows the region
        // label.
        updateTitle();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.search_in) {
            startRegionSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null) {
            // Stops any running search before the activity is left.
            mFragment.cancelSearch();
        }
        super.onBackPressed();
    }

    private void startRegionSearch() {
        Intent intent = new Intent(this, RegionSearchActivity.class);
        startActivityForResult(intent, REQ_CODE_REGION_PICK);
    }
}
