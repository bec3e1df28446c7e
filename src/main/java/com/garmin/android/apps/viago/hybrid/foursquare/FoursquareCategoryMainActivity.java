/*
 * Hosts a category list fragment, an action-bar search field and a "search near" button, all built
 * around a reference place held in mRefPlace. That place comes from saved state, then from the
 * start intent, and otherwise falls back to the last known device location. The button shows its
 * name or coordinates. Tapping the button opens ChoosePositionListActivity, and the place it
 * returns replaces the reference. Submitting a query or clicking a category first checks the
 * network. It then starts FoursquareListItemsActivity with the reference place plus the query text
 * or category position, passing on the select-location action when this screen was started with
 * it. The typed query and the place are saved across recreation.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.searchbar.ChoosePositionListActivity;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;

public class FoursquareCategoryMainActivity extends BaseActionBarActivity implements SearchView.OnQueryTextListener,
                                                                                      FragmentManager.OnBackStackChangedListener,
                                                                                      FoursquareCategListFragment.OnCategoryItemClickListener {

    protected SearchView mFoursquareSearchView;
    private static final String SORT_INSTANCE_KEY = "SORT_INSTANCE_KEY";
    /**
     * Bundle key that keeps the typed search text across activity recreation.
     */
    private static final String FREE_TEXT_QUERY_SEARCH = "free.text.query.search";
    private String mFreeTextSearch;
    /**
     * Request codes that tell onActivityResult which screen is returning a place.
     */
    private static final int SELECT_PLACE_REQUEST = 101;
    private static final int NEAR_PLACE_REQUEST = 102;
    protected Place mRefPlace;
    protected Button btnSearchNear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foursquare_main_categories);

        // Must run before updateSearchButton at the end of onCreate, which reads mRefPlace's name.
        iniRefPlace(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only on first creation; on recreation the fragment manager
        // restores the one already added.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.foursquare_categ_list, getFoursquareMainCateg(), null).commit();
        } else {

            // The restored text is put back into the search field later, when onCreateOptionsMenu
            // builds it.
            mFreeTextSearch = savedInstanceState.getString(FREE_TEXT_QUERY_SEARCH);
        }
        fm.addOnBackStackChangedListener(this);

        btnSearchNear = (Button) findViewById(R.id.rr_search_near_foursquare_btn);
        btnSearchNear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FoursquareCategoryMainActivity.this,
                                           ChoosePositionListActivity.class);
                intent.setAction(ViagoConstants.ActivityIntentKeys.ACTION_FOURSQUARE);
                // The chosen place comes back through onActivityResult under SELECT_PLACE_REQUEST.
                startActivityForResult(intent, SELECT_PLACE_REQUEST);
            }
        });
        updateSearchButton();
    }

    /* *
     * For configuring the searchbar at the top of the screen
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.rr_search_actionbar_menu, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.search_item);
        mFoursquareSearchView = (SearchView) searchMenuItem.getActionView();
        // Keeps the search field expanded as an editable box instead of collapsing it to an icon.
        mFoursquareSearchView.setIconified(false);
        mFoursquareSearchView.setSaveEnabled(true);
        mFoursquareSearchView.setIconifiedByDefault(false);
        mFoursquareSearchView.setOnQueryTextListener(this);
        mFoursquareSearchView.setQueryHint(getString(R.string.RR_SEARCH));
        mFoursquareSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The field starts without focus.
        mFoursquareSearchView.setFocusable(false);
        mFoursquareSearchView.clearFocus();
        // Passing false fills in the restored text without submitting it.
        mFoursquareSearchView.setQuery(mFreeTextSearch, false);

        return true;
    }

    /**
     * Precedence: the saved instance state wins, then the start intent's place extra, then the
     * current location built below.
     */
    protected void iniRefPlace(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mRefPlace = savedInstanceState.getParcelable("PLACE_INSTANCE_KEY");

        } else {
            Intent startIntent = getIntent();
            if (startIntent.hasExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY")) {

                mRefPlace = startIntent.getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
            }
        }

        // Fall back to the current location
        if (mRefPlace == null) {
            // If no location is known, the fallback place carries only the current-location name
            // and its coordinates are never set.
            Location loc = LocationHelper.getLastKnownLocation(this);
            mRefPlace = new SearchResult();
            mRefPlace.setName(getString(R.string.RR_CURRENT_LOCATION));
            if (loc != null) {
                mRefPlace.setLat(loc.getLatitude());
                mRefPlace.setLon(loc.getLongitude());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The action-bar home button behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in iniRefPlace.
        outState.putParcelable("PLACE_INSTANCE_KEY", mRefPlace);
        outState.putString(FREE_TEXT_QUERY_SEARCH, mFreeTextSearch);

    }

    /**
     * Builds a two-line label: the search-near text, a newline, then the place. For example, a
     * place named "Station" shows that name, and an empty name shows the formatted latitude and
     * longitude instead. A null name leaves only the heading line.
     */
    protected void updateSearchButton() {
        StringBuilder searchNearString = new StringBuilder(getString(R.string.RR_SEARCH_NEAR));
        searchNearString.append("\n");
        if (mRefPlace.getName() != null) {
            if (!TextUtils.isEmpty(mRefPlace.getName())) {
                searchNearString.append(mRefPlace.getName());
            } else {
                String coordinatesFormat = FormatUtils.formatCoordinates(this,
                                                                         mRefPlace.getLat(),
                                                                         mRefPlace.getLon());
                searchNearString.append(coordinatesFormat);
            }
        }
        btnSearchNear.setText(searchNearString.toString());
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_PLACE_REQUEST && resultCode == RESULT_OK) {

            if (data != null && data.hasExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY")) {
                Place selectedPlace = data.getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
                // A place at a street intersection is renamed from its street names before it
                // becomes the reference.
                if (AddressAttribute.hasIntersectionStreets(selectedPlace)) {
                    String aName = AddressFormatter.getIntersectionAddressNames(selectedPlace);
                    selectedPlace.setName(aName);
                    onSelectionPlaceSelected(selectedPlace);
                } else {
                    onSelectionPlaceSelected(selectedPlace);
                }
            } else {
                // A result without a place extra is passed on to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == NEAR_PLACE_REQUEST && resultCode == RESULT_OK) {

            // A place returned from the list screen is adopted without intersection renaming; a
            // result without the extra is ignored.
            if (data != null && data.hasExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY")) {

                Place selectedPlace = data.getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
                onSelectionPlaceSelected(selectedPlace);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // The search view is null until onCreateOptionsMenu has run.
        if (mFoursquareSearchView != null) {
            mFoursquareSearchView.clearFocus();
        }

    }

    /**
     * Any newly selected place replaces the reference and relabels the button right away.
     */
    protected void onSelectionPlaceSelected(Place place) {
        mRefPlace = place;
        updateSearchButton();
    }

    protected Fragment getFoursquareMainCateg() {
        FoursquareCategListFragment f = new FoursquareCategListFragment();
        return f;
    }

    @Override
    public boolean onQueryTextChange(String queryString) {
        // Tracks the live text so onSaveInstanceState can store it. Returning false leaves the
        // change to the search view's default handling.
        mFreeTextSearch = queryString;
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String queryString) {
        // Without a network connection only a message is shown and nothing is launched.
        if (!internetConnAvailable()) {
            showUserMessage(getString(R.string.RR_BILLING_NO_NETWORK_CONNECTION));
        } else {
            Intent intent = new Intent(FoursquareCategoryMainActivity.this, FoursquareListItemsActivity.class);
            // pass reference place
            intent.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", mRefPlace);
            intent.putExtra("query.string", queryString);
            // Passes on this screen's select-location action, so the list screen starts in the
            // same mode.
            if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(getIntent().getAction())) {
                intent.setAction("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION");
            }
            // Started for a result so a place picked there returns under NEAR_PLACE_REQUEST.
            startActivityForResult(intent, NEAR_PLACE_REQUEST);

            // Clearing the field also fires onQueryTextChange with an empty string, which resets
            // mFreeTextSearch.
            mFoursquareSearchView.setQuery("", false);
        }
        // Returning false lets the search view run its default submit behaviour as well.
        return false;
    }

    @Override
    public void onBackStackChanged() {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onCategoryItemClickListener(int position) {
        if (!internetConnAvailable()) {
            showUserMessage(getString(R.string.RR_BILLING_NO_NETWORK_CONNECTION));
        } else {
            Intent intent = new Intent(FoursquareCategoryMainActivity.this, FoursquareListItemsActivity.class);

            if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(getIntent().getAction())) {
                intent.setAction("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION");
            }

            intent.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", mRefPlace);
            intent.putExtra("selected.foursquare.item", position);
            startActivity(intent);
        }
    }
}
