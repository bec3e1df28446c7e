/*
 * Hosts a results fragment built from the search results and country passed in the starting
 * intent. It also gives the action bar an Up button. The Up target is the search screen named by
 * the starting intent's action, or the declared parent when the action matches none of them.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.results;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearch;
import com.garmin.android.apps.viago.hybrid.addrsearch.citysearch.CitySearchActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.intersection.IntersectionSearchActivity;
import com.garmin.android.apps.viago.hybrid.routeplanning.MapSelectionActivity;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;

public class SearchResultActivity extends BaseActionBarActivity {
    /**
     * Tag under which the results fragment is added to R.id.container.
     */
    private static final String FRAGMENT_TAG = "SearchResultActivity.FRAGMENT";

    /**
     * Holds a parcelable ArrayList of SearchResult to display; EXTRA_COUNTRY holds a parcelable
     * Country.
     */
    public static final String EXTRA_DATA = "SearchResultActivity.EXTRA_DATA";
    public static final String EXTRA_COUNTRY = "SearchResultActivity.EXTRA_COUNTRY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);
        // On recreation the fragment manager restores the earlier fragment, so adding one only on
        // a fresh start keeps a second copy out of the container.
        if(savedInstanceState == null) {
            final Intent intent = getIntent();
            ArrayList<SearchResult> items = null;
            Country selectedCountry = null;

            // If an extra is absent, items or country stays null, and that null is passed to
            // newInstance.
            if(intent.hasExtra(EXTRA_DATA)) {
                items = intent.getParcelableArrayListExtra(EXTRA_DATA);
            }
            if(intent.hasExtra(EXTRA_COUNTRY)) {
                selectedCountry =(Country) intent.getParcelableExtra(EXTRA_COUNTRY);
            }

            SearchResultsFragment<SearchResult> frag =
                    SearchResultsFragment.newInstance(items, selectedCountry);
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    frag, FRAGMENT_TAG).commit();
        }
        setupActionBar();
    }

    /**
     * Chooses the Up destination from the action that started this screen, so Up leads back to the
     * matching search screen.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        Intent result;
        Intent startIntent = getIntent();
        String action = startIntent.getAction();
        // Map selection is matched case-sensitively and sends MapSelectionActivity a different
        // action, ACTION_SELECT_LOCATION. The other branches compare ignoring case and forward the
        // original action unchanged.
        if("com.garmin.android.apps.viago.ViagoConstants.ACTION_MAP_SELECTION".equals(action)) {
            result = new Intent(this, MapSelectionActivity.class);
            result.setAction("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION");
            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above the target if an instance of it
            // is already in the task, instead of stacking a new copy on top.
            result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if(action != null
                && "com.garmin.android.apps.viago.ViagoConstants.ACTION_ADDRESS_SRC_FROM_WHERE_TO".equalsIgnoreCase(action)) {
            result = new Intent(this, AddressSearch.class);
            result.setAction(action);
            result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if(action != null
                && "com.garmin.android.apps.viago.ViagoConstants.ACTION_CITY_SRC_FROM_WHERE_TO".equalsIgnoreCase(action)) {
            result = new Intent(this, CitySearchActivity.class);
            result.setAction(action);
            result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if(action != null
                && ("com.garmin.android.apps.viago.ViagoConstants.ACTION_INTERSECTION_SRC_FROM_WHERE_TO".equalsIgnoreCase(action)
                    || "com.garmin.android.apps.viago.Actions.INTERSECTION_SEARCH_ACTION".equalsIgnoreCase(action))) {
            // Both intersection actions lead to the same screen.
            result = new Intent(this, IntersectionSearchActivity.class);
            result.setAction(action);
            result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            // Any other action, or no action at all, falls back to the parent that the support
            // library resolves for this activity.
            result = super.getSupportParentActivityIntent();
        }
        return result;
    }

    /**
     * Assumes the theme provides a support action bar; if getSupportActionBar returns null, the
     * next line throws.
     */
    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch(item.getItemId()) {
            // The home button is handled as Back and reported as consumed; every other item goes
            // to the superclass.
            case android.R.id.home: {
                onBackPressed();
                result = true;
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }
        return result;
    }
}
