/*
 * Runs the POI search flow in one container view, swapping category, subcategory and result
 * fragments while keeping a reference place that every search is centred on. The place comes from
 * saved state, the launch intent or the last known location, and the user can replace it through
 * ChoosePositionListActivity. Each change recomputes whether onboard map data covers the place,
 * and that flag picks onboard or offboard result fragments. The fragment currently in the
 * container gets query submits, place changes and sort choices through
 * PoiRefPlaceSelectionListener, and its exposesSortAction answer drives the sort menu item. A
 * launch with the show-results action skips the category list and opens results for a passed
 * category.
 */
package com.garmin.android.apps.viago.hybrid.poi;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ApplicationSession;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.searchbar.ChoosePositionListActivity;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PoiCategSelectionActivity extends BaseActionBarActivity implements PoiCategorySelectionSupport, PoiResultsFragment.PoiSearchResultSupport, PoiFragmentParent,
        SearchView.OnQueryTextListener, FragmentManager.OnBackStackChangedListener, SortPoiDialog.SortPoiListener, PoiSubCategoryFragment.SubcategoryHintListener {

    /**
     * Bundle keys: onSaveInstanceState writes the place, sort state, hint and where-am-I fields
     * under these, and onCreate and iniRefPlace read them back.
     */
    private static final String PLACE_INSTANCE_KEY = "PLACE_INSTANCE_KEY";
    private static final String SORT_INSTANCE_KEY = "SORT_INSTANCE_KEY";
    private static final String HINT_SELECTION_STRING = "HINT_SELECTION_STRING";
    private static final String LOG_TAG = PoiCategSelectionActivity.class.getSimpleName();
    private static final String FRAGMENT_TAG = "POI_FRAGMENT_TAG";
    /**
     * Request code for the place picker; onActivityResult treats a result as a new reference place
     * only when it carries this code and RESULT_OK.
     */
    private static final int SELECT_PLACE_REQUEST = 10;
    protected Place mRefPlace;
    /**
     * Hint shown in the SearchView. It starts empty, is set to the chosen category or subcategory
     * name, and is restored after recreation.
     */
    private String mHintSelection = "";
    protected Button btnSearchNear;
    protected SearchView searchView;
    private MenuItem mItemSort;
    /**
     * Sort visibility is stored here because it can be decided before the menu exists;
     * onCreateOptionsMenu applies it once the item is created.
     */
    private boolean sortVisibility;
    private static final String CATEGORY_SEL_BUNDLE_KEY = "CATEGORY_SEL_BUNDLE_KEY";
    private static final String IS_SHOW_CATEGORY_SEL_BUNDLE_KEY = "IS_SHOW_CATEGORY_SEL_BUNDLE_KEY";
    /**
     * True when onboard map coverage exists at mRefPlace. It is recomputed every time mRefPlace is
     * set and chooses between onboard and offboard searches.
     */
    protected boolean placeIsOnboard;
    /**
     * Pixel width reserved for the sort action; it is subtracted from the SearchView's maximum
     * width while sort is visible.
     */
    private int sortActionDefWidth;
    private PoiCategoryObject mWhereAmICategory;
    /**
     * Set for the show-results launch. While it is set, result fragments are added without a back
     * stack entry instead of being pushed.
     */
    private boolean isShowCategoryWhereAmI;

    // this call also adds button SortPoi (calls Disambiguation Dialog) and set it's visibility
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.rr_search_actionbar_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search_item);
        mItemSort = menu.findItem(R.id.sort_button);

        // The SearchView stays expanded, opens no full-screen input editor and reports submits to
        // this activity.
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        searchView.setFocusable(false);

        // Applies a hint decided before the menu existed, for example the category name set by
        // handleShowResultsForCategory during onCreate.
        searchView.setQueryHint(mHintSelection);

        // Sort visibility may have been chosen before mItemSort existed, so it is applied here
        // once the item is available.
        changeActionSortVisibility(sortVisibility);

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Text changes are consumed with no action; a search runs only on submit.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The field is cleared before forwarding, so it is empty after each search while the
        // submitted text still travels on as query.
        searchView.setQuery("", false);  //reset SearchView
        searchView.clearFocus();

        // Only the fragment now in categ_list receives the query, and only if it implements
        // PoiRefPlaceSelectionListener; otherwise the submit is still consumed by returning true.
        Fragment childFragment = getSupportFragmentManager().findFragmentById(R.id.categ_list);
        if (childFragment instanceof PoiRefPlaceSelectionListener) {
            PoiRefPlaceSelectionListener placeChangeListener = (PoiRefPlaceSelectionListener) childFragment;
            placeChangeListener.onSearchQuerySubmit(query);
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);  // in .onCreate because must be called before setContentView
        setContentView(R.layout.poi_categories);

        // The reference place must be resolved first: updateSearchButton reads it, and
        // handleShowResultsForCategory reads placeIsOnboard.
        iniRefPlace(savedInstanceState);
        sortActionDefWidth = getResources().getDimensionPixelSize(R.dimen.rr_sort_action_def_width);
        btnSearchNear = (Button) findViewById(R.id.rr_searchbar_near_poi_btn);
        btnSearchNear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PoiCategSelectionActivity.this, ChoosePositionListActivity.class);
                intent.setAction(ViagoConstants.ActivityIntentKeys.ACTION_SELECT_POI_QUERY_LOCATION);
                startActivityForResult(intent, SELECT_PLACE_REQUEST);
            }
        });

        final String action = getIntent().getAction();
        // Fragments are created only on a fresh start. After recreation the fragment manager
        // restores them, so only the fields are reloaded from the bundle.
        if (savedInstanceState == null) {
            if (action != null && action.equals(ViagoConstants.ActivityIntentKeys.ACTION_SHOW_POI_RESULTS_LOCATION)) {
                isShowCategoryWhereAmI = true;
                // This action requires the launch intent to carry the category under
                // CATEGORY_SEL_BUNDLE_KEY.
                mWhereAmICategory = getIntent().getExtras().getParcelable(CATEGORY_SEL_BUNDLE_KEY);
                sortVisibility = true;
                handleShowResultsForCategory();
            } else {
                addFragmentAtFront(getPoiEntryFragment());
            }
        } else {
            sortVisibility = savedInstanceState.getBoolean(SORT_INSTANCE_KEY);
            mHintSelection = savedInstanceState.getString(HINT_SELECTION_STRING);
            isShowCategoryWhereAmI = savedInstanceState.getBoolean(IS_SHOW_CATEGORY_SEL_BUNDLE_KEY);
            mWhereAmICategory = savedInstanceState.getParcelable(CATEGORY_SEL_BUNDLE_KEY);
            // placeIsOnboard is recomputed in iniRefPlace
        }
        // The listener is registered on every creation, so sort visibility follows the fragment
        // shown after each push or pop.
        FragmentManager fm = getSupportFragmentManager();
        fm.addOnBackStackChangedListener(this);
        updateSearchButton();
    }

    /**
     * Resolution order is saved state, then the launch intent extra, then a SearchResult named as
     * the current location. When there is no last known location, that fallback gets only its name
     * and no coordinates are set.
     */
    protected void iniRefPlace(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mRefPlace = savedInstanceState.getParcelable(PLACE_INSTANCE_KEY);
        } else {
            Intent startIntent = getIntent();
            if (startIntent.hasExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY")) {
                mRefPlace = startIntent.getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
            }
        }

        if (mRefPlace == null) {
            Location loc = LocationHelper.getLastKnownLocation(this);
            mRefPlace = new SearchResult();
            mRefPlace.setName(getString(R.string.RR_CURRENT_LOCATION));
            if (loc != null) {
                mRefPlace.setLat(loc.getLatitude());
                mRefPlace.setLon(loc.getLongitude());
            }
        }
        // The coverage flag is recomputed whichever source supplied the place.
        placeIsOnboard = LocationUtils.hasOnboardMapCoverage(mRefPlace);
    }

    /**
     * The button shows two lines: the search-near label, then the place. A place named "Airport"
     * gives the label, a newline and "Airport"; an empty name gives formatted coordinates; a null
     * name leaves only the label and the newline.
     */
    protected void updateSearchButton() {
        StringBuilder searchNearString = new StringBuilder(getString(R.string.RR_SEARCH_NEAR));
        searchNearString.append("\n");
        if (mRefPlace.getName() != null) {
            if (!TextUtils.isEmpty(mRefPlace.getName())) {
                searchNearString.append(mRefPlace.getName());
            } else {
                String coordinatesFormat = FormatUtils.formatCoordinates(this, mRefPlace.getLat(), mRefPlace.getLon());
                searchNearString.append(coordinatesFormat);
            }
        }
        btnSearchNear.setText(searchNearString.toString());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These writes mirror the reads in onCreate and iniRefPlace; a key changed on one side
        // must change on the other.
        outState.putParcelable(PLACE_INSTANCE_KEY, mRefPlace);
        outState.putBoolean(SORT_INSTANCE_KEY, sortVisibility);
        outState.putString(HINT_SELECTION_STRING, mHintSelection);

        outState.putParcelable(CATEGORY_SEL_BUNDLE_KEY, mWhereAmICategory);
        outState.putBoolean(IS_SHOW_CATEGORY_SEL_BUNDLE_KEY, isShowCategoryWhereAmI);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than a picker result that carries the place extra goes to the
        // superclass.
        if (requestCode == SELECT_PLACE_REQUEST && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY")) {
                Place selectedPlace = data.getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
                if (AddressAttribute.hasIntersectionStreets(selectedPlace)) {
                    // intersections get their name built from the street names
                    selectedPlace.setName(AddressFormatter.getIntersectionAddressNames(selectedPlace));
                    onSelectionPlaceSelected(selectedPlace);
                } else {
                    onSelectionPlaceSelected(selectedPlace);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The order is: store the place, recompute coverage, update the button, then tell the current
     * fragment the new place, coverage flag and where-am-I mode. If that fragment does not
     * implement the listener, the stored place still changes but the failure is only logged.
     */
    protected void onSelectionPlaceSelected(Place place) {
        mRefPlace = place;
        placeIsOnboard = LocationUtils.hasOnboardMapCoverage(place);
        updateSearchButton();
        Fragment childFragment = getSupportFragmentManager().findFragmentById(R.id.categ_list);
        if (childFragment instanceof PoiRefPlaceSelectionListener) {
            PoiRefPlaceSelectionListener placeChangeListener = (PoiRefPlaceSelectionListener) childFragment;
            placeChangeListener.onPlaceRefChanged(place, placeIsOnboard, isShowCategoryWhereAmI);
        } else {
            Log.e("PoiSearch", "Fragment " + (childFragment == null ? "null" : childFragment.getClass().getSimpleName()) + " does not implement PoiRefPlaceSelectionListener");
        }
    }

    @Override
    public Place getRefPlace() {
        return mRefPlace;
    }

    @Override
    public boolean refPlaceIsOnboard() {
        return placeIsOnboard;
    }

    /**
     * Fires after each back stack change, pops included. A fragment that does not implement the
     * listener leaves the sort item as it was.
     */
    @Override
    public void onBackStackChanged() {
        Log.d("POIMenu", "BackStackCount: " + getSupportFragmentManager().getBackStackEntryCount());
        Fragment childFragment = getSupportFragmentManager().findFragmentById(R.id.categ_list);
        if (childFragment instanceof PoiRefPlaceSelectionListener) {
            PoiRefPlaceSelectionListener placeChangeListener = (PoiRefPlaceSelectionListener) childFragment;
            boolean exposesSort = placeChangeListener.exposesSortAction();
            toggleSortAction(exposesSort);
        }
    }

    /**
     * Acts only on a change, so repeated events with the same answer leave the menu alone.
     */
    private void toggleSortAction(boolean visible) {
        Log.d("POIMenu", "toggleSortAction: " + visible);
        if (sortVisibility != visible) {
            sortVisibility = visible;
            changeActionSortVisibility(visible);
        }
    }

    @SuppressWarnings("deprecation")
    private void changeActionSortVisibility(boolean visible) {
        // For example, with a 1080 px wide screen and sortActionDefWidth of 144 px, the visible
        // case caps the SearchView at 936 px; the hidden case allows all 1080.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Needs the menu to have been built, since mItemSort and searchView are assigned in
        // onCreateOptionsMenu.
        mItemSort.setVisible(visible);
        mItemSort.setEnabled(visible);
        if (visible) {
            Log.d("POIMenu", "def menu width: " + sortActionDefWidth);
            searchView.setMaxWidth(widthPixels - sortActionDefWidth);
        } else {
            searchView.setMaxWidth(widthPixels);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up (android.R.id.home) goes through onBackPressed, so it pops fragments and cancels an
        // onboard search just like the back key.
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
    @Override
    public void onBackPressed() {
        Log.d(LOG_TAG, " .onBackPressed(): ");
        // Only a fragment tagged FRAGMENT_TAG, which addFragmentToBackStack sets, is found here.
        // An onboard search running in it is cancelled before the pop.
        Fragment frag = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (frag instanceof OnboardPoiSearchResultFragment) {
            ((OnboardPoiSearchResultFragment) frag).cancelSearch();
        }
        super.onBackPressed();
    }
    private void showSortDialog() {
        // The chosen sort comes back through onSortTypeSelected, which passes it to the current
        // fragment.
        SortPoiDialog dialog = new SortPoiDialog();
        dialog.show(getSupportFragmentManager(), "SORT_POI_DIALOG_TAG");
    }
    @Override
    public void onSortTypeSelected(int sortType) {
        Log.d("POIMenu", "Sort type selected: " + sortType);
        Fragment childFragment = getSupportFragmentManager().findFragmentById(R.id.categ_list);
        if (childFragment instanceof PoiRefPlaceSelectionListener) {
            PoiRefPlaceSelectionListener placeChangeListener = (PoiRefPlaceSelectionListener) childFragment;
            placeChangeListener.setSortType(sortType);
        }
    }

    /**
     * Builds the search centre from mRefPlace's latitude and longitude for the onboard subcategory
     * lookup.
     */
    protected SemiCirclePosition getPlacePosition() {
        SemiCirclePosition pos = new SemiCirclePosition(mRefPlace.getLat(), mRefPlace.getLon());
        return pos;
    }

    /**
     * The default first fragment is returned from a protected method so a subclass can supply a
     * different one.
     */
    protected Fragment getPoiEntryFragment() {
        PoiCategoryFragment fragment = new PoiCategoryFragment();
        return fragment;
    }

    @Override
    public void onCategorySelected(PoiCategoryObject category) {
        // The category name, resolved from its string resource, becomes the hint and is also
        // passed to the subcategory fragment.
        String categoryName = getString(category.getName().mTextId);
        mHintSelection = categoryName;
        // A category with subcategories gets a subcategory list pushed; any other goes straight to
        // results, onboard or offboard by placeIsOnboard.
        if (category.getHasSubcategories()) {
            PoiSubCategoryFragment fragment = PoiSubCategoryFragment.newInstance(category, mHintSelection);
            searchView.setQueryHint(mHintSelection);
            addFragmentToBackStack(fragment);
        } else {
            if (placeIsOnboard) {
                showOnboardPoisForCategory(category, null);
                searchView.setQueryHint(mHintSelection);
            } else {
                showOffboardPoisForCategory(category, null);
                searchView.setQueryHint(mHintSelection);
            }
        }
    }

    @Override
    public void performQueryNoCategory(String queryText) {
        if (placeIsOnboard) {
            showOnboardPoisForCategory(null, queryText);
        } else {
            showOffboardPoisForCategory(null, queryText);
        }
    }

    @Override
    public void performQueryForCategory(PoiCategoryObject category, String queryText) {
        if (placeIsOnboard) {
            showOnboardPoisForCategory(category, queryText);
        } else {
            showOffboardPoisForCategory(category, queryText);
        }
    }

    /**
     * A null category means free-text search, and that result is always pushed. With a category,
     * only the search category of the first onboard mapping entry is used. In where-am-I mode the
     * result is added without a back stack entry. When there is no mapping, the call only logs and
     * the view does not change.
     */
    private void showOnboardPoisForCategory(PoiCategoryObject category, String freeTextSearch) {
        if (category == null) {
            OnboardPoiSearchResultFragment fragment = OnboardPoiSearchResultFragment.newInstance(null, null, freeTextSearch, getRefPlace());
            addFragmentToBackStack(fragment);
        } else {
            List<Map.Entry<SearchManager.SubCategory, SearchManager.SearchCategory>> listMapping = PoiMapping.getOnboardSubcategories(category.getName(), getPlacePosition(),
                    RADIUS);

            if (listMapping != null && !listMapping.isEmpty()) {
                Map.Entry<SearchManager.SubCategory, SearchManager.SearchCategory> first = listMapping.get(0);
                SearchManager.SearchCategory onbSearchCateg = first.getValue();
                OnboardPoiSearchResultFragment fragment = OnboardPoiSearchResultFragment.newInstance(null, onbSearchCateg, freeTextSearch,
                        getRefPlace());
                if (isShowCategoryWhereAmI) {
                    FragmentManager manager = getSupportFragmentManager();
                    addFragmentAtFront(fragment);
                } else {
                    addFragmentToBackStack(fragment);
                }
            } else {
                Log.d("POISearch", "No onboard poi search mapping!");
            }
        }
    }

    /**
     * A null category means free-text search, which is pushed. Otherwise only the first offboard
     * subcategory forms the request: for subcategories [A, B], the search uses A's type with a
     * one-item list of A's subtype. An empty list adds nothing and logs nothing.
     */
    private void showOffboardPoisForCategory(PoiCategoryObject category, String freeTextSearch) {
        if (category == null) {
            OffboardPoiSearchResultFragment fragment = OffboardPoiSearchResultFragment.newInstance(getRefPlace(), freeTextSearch, null, null);
            addFragmentToBackStack(fragment);
        } else {
            List<OffboardSubcategory> subcats = PoiMapping.getOffboardSubcategories(category.getName());
            if (!subcats.isEmpty()) {
                ArrayList<String> subCategoriesStrings = new ArrayList<String>();
                OffboardSubcategory firstSubcat = subcats.get(0);
                String categoryType = firstSubcat.getType();
                subCategoriesStrings.add(firstSubcat.getSubType());
                OffboardPoiSearchResultFragment fragment = OffboardPoiSearchResultFragment.newInstance(getRefPlace(), freeTextSearch,
                        categoryType, subCategoriesStrings);
                if (isShowCategoryWhereAmI) {
                    addFragmentAtFront(fragment);
                } else {
                    addFragmentToBackStack(fragment);
                }
            }
        }
    }

    /**
     * Called by the subcategory fragment and by handleShowResultsForCategory; it passes both
     * values through with no free text.
     */
    @Override
    public void onboardCategorySelected(SearchManager.SubCategory onboardSubcategory, SearchManager.SearchCategory onboardSearchCategory) {
        OnboardPoiSearchResultFragment fragment = OnboardPoiSearchResultFragment.newInstance(onboardSubcategory, onboardSearchCategory, null, mRefPlace);
        if (isShowCategoryWhereAmI) {
            addFragmentAtFront(fragment);
        } else {
            addFragmentToBackStack(fragment);
        }
    }

    @Override
    public void offboardSubcategorySelected(OffboardSubcategory offboardSubcategory) {
        // The result fragment takes a list of subtypes, so the single subtype is wrapped in one.
        ArrayList<String> subCats = new ArrayList<String>();
        subCats.add(offboardSubcategory.getSubType());
        OffboardPoiSearchResultFragment fragment = OffboardPoiSearchResultFragment.newInstance(mRefPlace, null, offboardSubcategory.getType(), subCats);
        if (isShowCategoryWhereAmI) {
            addFragmentAtFront(fragment);
        } else {
            addFragmentToBackStack(fragment);
        }
    }

    /**
     * Replacing with a tag and a back stack entry lets back return to the previous list.
     * executePendingTransactions runs the commit at once, so findFragmentById and
     * onBackStackChanged see the new fragment as soon as this returns.
     */
    private void addFragmentToBackStack(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.categ_list, fragment, PoiCategSelectionActivity.FRAGMENT_TAG).addToBackStack(PoiCategSelectionActivity.FRAGMENT_TAG).commit();
        fm.executePendingTransactions();
    }

    /**
     * Adds with no back stack entry and no tag, so there is no entry for back to pop. The commit
     * runs asynchronously, unlike addFragmentToBackStack.
     */
    private void addFragmentAtFront(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().add(R.id.categ_list, fragment, null).commit();
    }

    @Override
    public void onPlaceSelected(Place place) {
        // depending on the launch action, open the overview or hand the place back to the caller
        final String action = getIntent().getAction();

        // Actions here are compared ignoring case. The choose-position case returns the place to
        // the caller under the same extra key used at startup, then closes.
        if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equalsIgnoreCase(action)) {
            ActivityLauncherUtils.showPlaceOverviewLocation(this, place);
        } else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equalsIgnoreCase(action)) {
            Intent data = new Intent();
            data.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place);

            setResult(RESULT_OK, data);
            finish();
        } else {
            ActivityLauncherUtils.showPlaceOverview(this, place);
        }
    }

    /**
     * Restarts the activity instead of updating in place. The new intent carries only the place
     * extra and no action, so the new instance opens the category list and takes the place in
     * iniRefPlace; finish removes the old instance.
     */
    @Override
    public void resetSearchOnPlaceSelectionChange(Place place) {
        Intent intent = new Intent(this, PoiCategSelectionActivity.class);
        intent.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place);
        startActivity(intent);
        finish();
    }

    /**
     * Besides returning false when offline, it shows the network-unavailable message, so callers
     * need not show their own.
     */
    @Override
    public boolean hasInternetConnection() {
        boolean connected = false;
        if (ApplicationSession.internetAvailable(this)) {
            connected = true;
        } else {
            showUserMessage(getResources().getString(R.string.RR_NETWORK_UNAVAILABLE));
        }
        return connected;
    }

    @Override
    public void saveSubcategoryHint(String subcategoryHint) {
        // Storing the hint lets it survive recreation through onSaveInstanceState. searchView is
        // null before the menu is built, and onCreateOptionsMenu applies the hint later.
        mHintSelection = subcategoryHint;
        if (searchView != null) {
            searchView.setQueryHint(subcategoryHint);
        }
    }

    /**
     * For choose-position launches, Up returns to the position list and restores its action from
     * the QUICK_SEARCH_KEY extra. The action is compared case-sensitively here, unlike in
     * onPlaceSelected.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        Intent intent = getIntent();
        final String action = intent.getAction();

        Intent parentIntent;
        if (action != null && "com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equals(action)) {
            parentIntent = new Intent(this, ChoosePositionListActivity.class);
            if (intent.hasExtra("QUICK_SEARCH_KEY")) {
                parentIntent.setAction(intent.getStringExtra("QUICK_SEARCH_KEY"));
            }

        } else {
            parentIntent = super.getSupportParentActivityIntent();
        }

        return parentIntent;
    }

    /**
     * OTHERS is shown as police stations, onboard or offboard depending on coverage. Any other
     * category runs a category query with empty text, which uses only its first subcategory. The
     * hint is set here so onCreateOptionsMenu shows it when the menu is built.
     */
    private void handleShowResultsForCategory() {
        if (mWhereAmICategory.name == PoiCategory.OTHERS) {
            if (placeIsOnboard) {
                onboardCategorySelected(SearchManager.SubCategory.SRCH_COMMUNITY_SUBCAT_POLICE_STATION,
                        SearchManager.SearchCategory.SRCH_CAT_COMMUNITY);
            } else {
                OffboardSubcategory offbCategory = new OffboardSubcategory("police_station", "48", "1");
                offboardSubcategorySelected(offbCategory);
            }
            mHintSelection = getResources().getString(R.string.RR_POLICE_STATIONS);
        } else {
            performQueryForCategory(mWhereAmICategory, "");
            mHintSelection = getString(mWhereAmICategory.getName().mTextId);
        }
        // Keeps the flag set, so later subcategory picks also add results without a back stack
        // entry.
        isShowCategoryWhereAmI = true;
    }
}
