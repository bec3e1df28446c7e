/*
 * Hosts the Foursquare result list fragment and its action bar. It is started either for a
 * category, whose extra holds the category's ordinal, or for a free-text query. It takes a
 * reference place from the intent or the last known location and hands it, with the query and
 * category, to the fragment. Later it drives reloads when the user submits text, picks a sort
 * order or returns a new place. The fragment reports back through IEventListener: a finished
 * non-empty load makes the sort action visible by rebuilding the menu. Query, mode, sort
 * visibility and the place survive recreation through the saved-state bundle.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.poi.SortPoiDialog;
import com.garmin.android.apps.viago.hybrid.searchbar.IOnQuickSearchListener;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;

public class FoursquareListItemsActivity extends BaseActionBarActivity implements SearchView.OnQueryTextListener,
        FoursquareListItemsFragment.IEventListener, SortPoiDialog.SortPoiListener {

    private static final String SORT_INSTANCE_KEY = "SORT_INSTANCE_KEY";
    /**
     * Request code checked in onActivityResult; results carrying any other code are ignored.
     */
    private static final int SELECT_PLACE_REQUEST = 101;
    private static final String FREE_TEXT_QUERY_SEARCH = "free.text.query.search";
    private String mCurrentCategory = "";
    private SearchView mFoursquareSearchView;
    private SearchResult mSearchResult;
    private MenuItem mItemSort;
    /**
     * Width in pixels taken off the search view's maximum width while the sort action is shown.
     */
    private int sortActionDefWidth;
    private FoursquareCategory foursquareCategory;
    /**
     * Latest text in the search view, kept current by onQueryTextChange so that a menu rebuild can
     * restore it.
     */
    private String mQueryFreeText = null;
    /**
     * True in free-text mode, which makes the search view visible; false in category mode.
     */
    private boolean isFreeTextAvailable = false;
    /**
     * Becomes true after the first non-empty load. It is read each time the menu is built and is
     * saved across recreation.
     */
    private boolean sortVisibility = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);

        sortActionDefWidth = getResources().getDimensionPixelSize(R.dimen.rr_sort_action_def_width);
        // In category mode the extra is an index into FoursquareCategory.values(), so an
        // out-of-range value throws. The same ordinal is later handed to the loader.
        if (getIntent().hasExtra("selected.foursquare.item")) {
            isFreeTextAvailable = false;
            int foursquareCategoryId = getIntent().getExtras().getInt("selected.foursquare.item");
            foursquareCategory = FoursquareCategory.values()[foursquareCategoryId];
            mCurrentCategory = getResources().getString(foursquareCategory.getTextId());
            setupActionBar();
        } else if (getIntent().hasExtra("query.string")) {
            isFreeTextAvailable = true;
            setupFreeTextSearchActionBar();
            mQueryFreeText = getIntent().getExtras().getString("query.string");
        }

        // On recreation the FragmentManager restores the list fragment itself. Only this
        // activity's own fields are reloaded, and no second fragment is added.
        if (savedInstanceState != null) {
            mQueryFreeText = savedInstanceState.getString(FREE_TEXT_QUERY_SEARCH);
            isFreeTextAvailable = savedInstanceState.getBoolean("is.free.text.search");
            mSearchResult = savedInstanceState.getParcelable("PLACE_INSTANCE_KEY");
            sortVisibility = savedInstanceState.getBoolean(SORT_INSTANCE_KEY);
        } else {
            // The reference place must be set before the fragment is created, because it is passed
            // in the fragment's arguments.
            iniRefPlace();
            openListFragment();
        }
    }

    /**
     * Takes the place passed in the intent. Without one, it builds a "current location" result
     * from the last known location, leaving the coordinates unset when no fix is available.
     */
    protected void iniRefPlace() {
        final Intent startIntent = getIntent();
        if (startIntent.hasExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY")) {
            mSearchResult = startIntent.getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
        }
        if (mSearchResult == null) {
            Location loc = LocationHelper.getLastKnownLocation(this);
            mSearchResult = new SearchResult();
            mSearchResult.setName(getString(R.string.RR_CURRENT_LOCATION));
            if (loc != null) {
                mSearchResult.setLat(loc.getLatitude());
                mSearchResult.setLon(loc.getLongitude());
            }
        }
    }

    /**
     * Replaces the default title with a custom top bar whose title shows the category name. Up
     * navigation is enabled and routed through onOptionsItemSelected.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        actionBar.setCustomView(R.layout.title_top_bar);
        View navigationBar = actionBar.getCustomView();

        TextView mTitle = ((TextView) navigationBar.findViewById(R.id.title));
        mTitle.setText(mCurrentCategory);
    }

    /**
     * Configures the same custom top bar for free-text mode, where the search view in the menu
     * carries the query.
     */
    private void setupFreeTextSearchActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        actionBar.setCustomView(R.layout.title_top_bar);
        View navigationBar = actionBar.getCustomView();

        TextView mTitle = ((TextView) navigationBar.findViewById(R.id.title));
        mTitle.setText(mCurrentCategory);
    }

    /**
     * Sort opens the sort dialog, and Up behaves like Back so the place result is still returned.
     * Other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.sort_button) {
            showSortDialog();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * The dialog reports the choice through onSortTypeSelected. The search view already exists
     * here because the sort item belongs to the same menu. Its focus is cleared so the field is
     * not active behind the dialog.
     */
    private void showSortDialog() {
        SortPoiDialog dialog = new SortPoiDialog();
        dialog.show(getSupportFragmentManager(), "SORT_FOURSQUARE_DIALOG_TAG");
        if (mFoursquareSearchView.hasFocus()) {
            mFoursquareSearchView.clearFocus();
        }
    }

    /**
     * Runs again after every invalidateOptionsMenu. Each time, the search view is reconfigured and
     * refilled from mQueryFreeText, and the sort item is reset from sortVisibility.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.rr_search_actionbar_menu, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search_item);

        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        mFoursquareSearchView = (SearchView) searchMenuItem.getActionView();
        mFoursquareSearchView.setIconified(false);
        mFoursquareSearchView.setSaveEnabled(true);
        mFoursquareSearchView.setOnQueryTextListener(this);
        mFoursquareSearchView.setMaxWidth(widthPixels);
        mFoursquareSearchView.setQueryHint(getString(R.string.RR_SEARCH));

        mItemSort = menu.findItem(R.id.sort_button);

        mFoursquareSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mFoursquareSearchView.clearFocus();
        // Passing false restores the text without submitting it, so a menu rebuild does not start
        // a search.
        mFoursquareSearchView.setQuery(mQueryFreeText, false);

        // The search view is visible only in free-text mode.
        if (isFreeTextAvailable) {
            mFoursquareSearchView.setVisibility(View.VISIBLE);
        } else {
            mFoursquareSearchView.setVisibility(View.GONE);
        }
        changeActionSortVisibility(sortVisibility);

        return true;
    }

    /**
     * While the sort action is visible, the search view is narrowed by the sort width. For
     * example, a 1080 px screen with a 144 px sort width leaves 936 px. When sort is hidden, the
     * search view may use the full width.
     */
    private void changeActionSortVisibility(boolean visible) {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        mItemSort.setVisible(visible);
        mItemSort.setEnabled(visible);
        if (visible) {
            mFoursquareSearchView.setMaxWidth(widthPixels - sortActionDefWidth);
        } else {
            mFoursquareSearchView.setMaxWidth(widthPixels);
        }
    }

    /**
     * Does nothing before the menu has created the search view, since its window token is needed.
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mFoursquareSearchView != null) {
            imm.hideSoftInputFromWindow(mFoursquareSearchView.getWindowToken(), 0);
        }
    }

    /**
     * Only records the text; returning false leaves the search view's default handling in place.
     */
    @Override
    public boolean onQueryTextChange(String queryString) {
        mQueryFreeText = queryString;
        return false;
    }

    /**
     * Pushes the query to the fragment before restarting its loader, so the new loader is built
     * with that query. Offline, only a message is shown and the old results stay.
     */
    @Override
    public boolean onQueryTextSubmit(String queryString) {
        mQueryFreeText = queryString;
        hideInputMethod();
        if (!internetConnAvailable()) {
            showUserMessage(getString(R.string.RR_BILLING_NO_NETWORK_CONNECTION));
        } else {
            Fragment childFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (childFragment != null && childFragment instanceof IOnQuickSearchListener) {
                final IOnQuickSearchListener placeChangeListener = (IOnQuickSearchListener) childFragment;
                placeChangeListener.onTextSubmit(mQueryFreeText);
            }
            getCurrentFragment().restartLoader();
        }
        return false;
    }

    /**
     * Adds the list fragment only when the container is empty, so a second fragment is never
     * stacked there.
     */
    private void openListFragment() {
        if (getCurrentFragment() == null) {
            Fragment fragment = FoursquareHelper.newInstance(mSearchResult, mQueryFreeText, isFreeTextAvailable,
                    foursquareCategory);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    /**
     * Casts whatever occupies the container, which this activity only ever fills with the list
     * fragment.
     */
    private FoursquareListItemsFragment getCurrentFragment() {
        return (FoursquareListItemsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public void hideKeyboardListener() {
        hideInputMethod();
    }

    /**
     * These keys must match the ones read back in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(FREE_TEXT_QUERY_SEARCH, mQueryFreeText);
        outState.putBoolean("is.free.text.search", isFreeTextAvailable);
        outState.putBoolean(SORT_INSTANCE_KEY, sortVisibility);
        outState.putParcelable("PLACE_INSTANCE_KEY", mSearchResult);
    }

    /**
     * Only a successful result for SELECT_PLACE_REQUEST that carries a place is used. An
     * intersection place is first renamed to its formatted street names, then becomes the new
     * reference place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_PLACE_REQUEST && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY")) {
                Place selectedPlace = data.getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
                if (AddressAttribute.hasIntersectionStreets(selectedPlace)) {
                    selectedPlace.setName(AddressFormatter.getIntersectionAddressNames(selectedPlace));
                    onSelectionPlaceSelected(selectedPlace);
                } else {
                    onSelectionPlaceSelected(selectedPlace);
                }
            }
        }
    }

    /**
     * The place must be a SearchResult or the cast throws. The fragment's nearby label is updated
     * even when offline; only the reload is skipped.
     */
    protected void onSelectionPlaceSelected(Place place) {
        mSearchResult = (SearchResult) place;
        getCurrentFragment().updateNearPlaceString(mSearchResult);

        if (!internetConnAvailable()) {
            showUserMessage(getString(R.string.RR_BILLING_NO_NETWORK_CONNECTION));
        } else {
            getCurrentFragment().restartLoader();
        }
    }

    /**
     * The result is set before super finishes the activity, so the caller receives the current
     * reference place.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", mSearchResult);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Forwards the chosen sort type to the fragment, which re-sorts its results, then clears
     * search focus and hides the keyboard.
     */
    @Override
    public void onSortTypeSelected(int sortType) {
        Fragment childFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (childFragment != null && childFragment instanceof IOnQuickSearchListener) {
            final IOnQuickSearchListener placeChangeListener = (IOnQuickSearchListener) childFragment;
            placeChangeListener.openSortAlertDialog(sortType);
        }
        mFoursquareSearchView.clearFocus();
        hideInputMethod();
    }

    /**
     * Called by the fragment after a non-empty load; rebuilding the menu applies the new sort
     * visibility.
     */
    @Override
    public void detectLoadFinished() {
        sortVisibility = true;
        invalidateOptionsMenu();
    }
}
