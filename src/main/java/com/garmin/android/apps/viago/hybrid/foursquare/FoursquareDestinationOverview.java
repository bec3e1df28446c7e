/*
 * Shows one place's details: a two-page pager holding a map and a place image, info and weather
 * fragments, a tips list, a side drawer that offers to save the place as a favourite, and buttons
 * for car, walking and multimodal navigation. onCreate takes the place from saved state or from
 * the start intent, builds the UI, and seeds the tips list with the single tip the place itself
 * carries. It then starts a loader that fetches the full tip list. The navigation buttons store
 * mNavType before checking map availability, and the navigation dialog callbacks later reuse that
 * stored mNavType and mPlace to start, demo, restart or extend navigation.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.fragment.AddInterimDialogFragment;
import com.garmin.android.apps.viago.fragment.CancelNavigationDialogFragment;
import com.garmin.android.apps.viago.fragment.PedestrianWalkingLimitDialogFragment;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.demo.DemoNavigationDialogFragment;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.map.fragment.AbstractMapFragment;
import com.garmin.android.apps.viago.hybrid.shop.Feature;
import com.garmin.android.apps.viago.hybrid.weather.WeatherConditionsFragment;
import com.garmin.android.apps.viago.util.SupportErrorDialogFragment;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.apps.viago.whereto.DestinationNameEditFragment;
import com.garmin.android.apps.viago.whereto.PlaceImageFragment;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.FavoritesManager;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.UdbDataAttribute;
import com.garmin.android.gal.objs.Waypoint;
import com.garmin.android.obn.client.location.attributes.SocialAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the details of a Foursquare place: map, tips, weather and navigation options.
 */
public class FoursquareDestinationOverview extends BaseActionBarActivity implements AbstractMapFragment.OnMapClickListener, AdapterView.OnItemClickListener, View.OnClickListener, DestinationNameEditFragment.DestinationNameSaver,
        WeatherConditionsFragment.WeatherLoadedListener , LoaderManager.LoaderCallbacks<ArrayList<Tip>>, DemoNavigationDialogFragment.DemoNavigationListener, CancelNavigationDialogFragment.OnCancelNavigationListener, AddInterimDialogFragment.OnAddInterimListener, PedestrianWalkingLimitDialogFragment.OnStartCarNavigationListener {

    private static final String ERROR_DIALOG_FRAG_TAG = "ERROR_DIALOG_FRAG_TAG";

    /**
     * Key under which isClickedMoreReviews is saved, so an expanded tips list stays expanded after
     * the activity is recreated.
     */
    private static final String IS_CLICKED_MORE_REVIEWS = "IS_CLICKED_MORE_REVIEWS";

    /**
     * Id of the only loader this activity starts; it fetches the full tip list.
     */
    private static final int LOADER_TIPS_ID = 0;

    private static final String PLACE_BUNDLE_KEY = "PLACE_BUNDLE_KEY";

    /**
     * Fragment tags let showPlaceInfoFragment and showAddressDetailsInfoFragment see that the
     * FragmentManager already restored a fragment, so they don't add a second copy after
     * recreation.
     */
    private static final String PLACE_GENERAL_INFO_TAG = "PLACE_GENERAL_INFO_TAG";

    private static final String PLACE_ADVANCED_INFO_TAG = "PLACE_ADVANCED_INFO_TAG";

    private static final String PLACE_SAVE_AS_FAV_DIALOG_TAG = "PLACE_SAVE_AS_FAV_DIALOG_TAG";

    /**
     * The place on display. The social-attribute lookups and the loader cast it to SearchResult,
     * so any other Place type makes those casts throw.
     */
    protected Place mPlace;

    /**
     * Pager whose page 0 is the map and page 1 is the place image.
     */
    protected android.support.v4.view.ViewPager mapDisplayPager;

    private static final String EMPTY_SPACE = " ";

    /**
     * Set by the last navigation button pressed, or restored from saved state. It stays null until
     * then, which is why onSaveInstanceState checks it.
     */
    private NavigationType mNavType;

    private FoursquareCustomListView mTipsListView;

    /**
     * Tips delivered by the loader. The list starts empty, so an expanded list stays blank until
     * onLoadFinished replaces it.
     */
    private List<Tip> mTipList = new ArrayList<Tip>();

    /**
     * Backs the tips list. initTipsList builds it either over mTipList or over the single tip from
     * getTipList; when there is no connection and the list is not expanded, it is not created.
     */
    private FoursquareTipListAdapter mAdapter;

    /**
     * The "more reviews" control. It is hidden once the list is expanded, when there is no
     * connection, when the place carries no tip, or when the loader finds no more tips than the
     * place carries.
     */
    private TextView mShowMoreReviews;

    public boolean isClickedMoreReviews = false;

    /**
     * Total row height from the last run of setListViewHeightBasedOnChildren.
     */
    private int mTotalHeight = 0;

    /**
     * One entry of the side drawer. toString returns the label, which is the text ArrayAdapter
     * shows for each row.
     */
    private static class DrawerOption {
        /**
         * The only option type; onItemClick and removeFavFromDrawer both match on it.
         */
        public static final int TYPE_SAVE = 1;

        private String label;

        private int type;

        public DrawerOption(int type, String label) {
            this.label = label;
            this.type = type;
        }

        public int getType() {
            return type;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    protected DrawerLayout drawerLayout;

    private ListView drawerList;

    private BaseAdapter drawerAdapter;

    private List<DrawerOption> drawerOptions;

    /**
     * The order of steps matters. mPlace must be set before displayPlaceOnMap and setupUi hand it
     * to fragments. setupUi assigns mShowMoreReviews, which initTipsList then uses. The adapter
     * exists before the loader starts, so onLoadFinished has something to fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foursquare_destination_overview);
        Intent startIntent = getIntent();
        if (savedInstanceState != null) {
            mPlace = savedInstanceState.getParcelable(PLACE_BUNDLE_KEY);

            // get navigation type
            mNavType = NavigationType.getFromBundle(savedInstanceState);
        } else {
            // set place from intent
            mPlace = startIntent.getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
        }
        displayPlaceOnMap();
        setupUi(savedInstanceState);

        initTipsList(savedInstanceState);
        getSupportLoaderManager().initLoader(LOADER_TIPS_ID, null, this);

        ViagoDAOManager daoManager = new ViagoDAOManager(this);
        // Runs on every creation, including recreation after a configuration change, so the place
        // is recorded as a recent destination each time.
        daoManager.saveRecentDestination(mPlace);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.place_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home behaves like back, the drawer item toggles the drawer, and any other item goes to the
     * superclass. Only that last case can return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.rr_ab_place_detail_open_drawer) {
            toggleDrawer();
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    private void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawer(drawerList);
        } else {
            drawerLayout.openDrawer(drawerList);
        }
    }

    private void displayPlaceOnMap() {
        mapDisplayPager = (android.support.v4.view.ViewPager) findViewById(R.id.rr_map_display_pager);
        // FragmentStatePagerAdapter creates pages on demand through getItem. Position 0 is the
        // map; any other position, and with a count of 2 that is only position 1, is the place
        // image.
        mapDisplayPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int i) {
                Fragment mapFragment;

                switch (i) {
                    case 0:
                        mapFragment = AbstractMapFragment.getMapFragment(mPlace, true, null, false,
                                true);
                        break;
                    default:
                        mapFragment = PlaceImageFragment.newInstance(mPlace);
                }
                return mapFragment;
            }
        });
    }

    protected void setupUi(Bundle savedInstance) {
        drawerLayout = (DrawerLayout) findViewById(R.id.rr_place_details_drawer_layout);
        setupNavDrawer();
        setupActionBar();

        setupViews(savedInstance);
    }

    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    protected void setupNavDrawer() {
        // The drawer list and its adapter share the drawerOptions list, so removing an entry from
        // it and notifying the adapter updates the drawer.
        drawerList = (ListView) findViewById(R.id.rr_place_details_drawer);

        drawerOptions = getDrawerOptions();

        drawerAdapter = new ArrayAdapter<DrawerOption>(this,
                R.layout.rr_nav_drawer_layout_textview, drawerOptions);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(this);
    }

    /**
     * Offers "Save" only when the place has no valid user waypoint index. saveDestinationName sets
     * that index after a successful save, so a saved place gets an empty drawer.
     */
    private List<DrawerOption> getDrawerOptions() {
        ArrayList<DrawerOption> drawerOpts = new ArrayList<FoursquareDestinationOverview.DrawerOption>();
        if (!UdbDataAttribute.hasValidUdbWptIdx(mPlace)) {
            drawerOpts.add(new DrawerOption(DrawerOption.TYPE_SAVE, getString(R.string.RR_SAVE)));
        }
        return drawerOpts;
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setCustomView(R.layout.foursquare_action_bar);
    }

    /**
     * The bottom stub is inflated into the navigation buttons. The info fragments are added only
     * when they are not found by tag, and the weather fragment only on a fresh start, so
     * recreation does not duplicate any of them.
     */
    private void setupViews(Bundle savedInstance) {

        ViewStub stub = (ViewStub) findViewById(R.id.rr_place_detail_bottom);

        mShowMoreReviews = (TextView) findViewById(R.id.more_reviews_text_view);
        handleShowMoreReviewsOnClick();

        inflateBottomArea(stub);

        // add place info
        showPlaceInfoFragment();

        // add weather
        setupWeatherFragment(savedInstance);

        // add advanced place info
        showAddressDetailsInfoFragment();
    }

    private void showPlaceInfoFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(PLACE_GENERAL_INFO_TAG) == null) {
            Fragment fragment = PlaceMainInfoFragment.newInstance(mPlace);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.place_info_container, fragment, PLACE_GENERAL_INFO_TAG);
            ft.commit();
        }
    }

    private void showAddressDetailsInfoFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(PLACE_ADVANCED_INFO_TAG) == null) {
            Fragment fragment = FoursquareAdvancedPlaceInfoFragment.newInstance(mPlace);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.address_info_container, fragment, PLACE_ADVANCED_INFO_TAG);
            ft.commit();
        }
    }

    /**
     * There are three cases. If the list was already expanded, the adapter wraps mTipList, which
     * stays empty until the loader delivers. If the device is online and the list is not expanded,
     * the adapter wraps the place's own tip and "more" is shown. If the device is offline, no
     * adapter is made. Then, if the place carries no tip, the adapter is not attached and "more"
     * is hidden. Example: an online place with one tip shows that tip and the "more" control.
     */
    private void initTipsList(Bundle savedInstanceState) {
        mTipsListView = (FoursquareCustomListView) findViewById(R.id.rr_more_reviews_list);
        if (savedInstanceState != null) {
            isClickedMoreReviews = savedInstanceState.getBoolean(IS_CLICKED_MORE_REVIEWS);
        }
        if (isClickedMoreReviews) {
            mShowMoreReviews.setVisibility(View.GONE);
            mAdapter = new FoursquareTipListAdapter(this, R.id.rr_more_reviews_list, mTipList);
        } else if (internetConnAvailable()) {
            mShowMoreReviews.setVisibility(View.VISIBLE);
            mAdapter = new FoursquareTipListAdapter(this, R.id.rr_more_reviews_list, getTipList());
        } else {
            mShowMoreReviews.setVisibility(View.GONE);
        }

        if (!getTipList().isEmpty()) {
            mTipsListView.setAdapter(mAdapter);
        } else {
            mShowMoreReviews.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new list on each call from the place's social attributes. It holds one Tip when
     * either name part is present and is empty otherwise, so its size is always 0 or 1. The first
     * and last names are joined with a single space.
     */
    private List<Tip> getTipList() {
        List<Tip> listTips = new ArrayList<Tip>();
        String firstName = SocialAttribute.getTipsUserFirstName((SearchResult)mPlace);
        String lastName   = SocialAttribute.getTipsUserLastName((SearchResult)mPlace);
        String userName = firstName + EMPTY_SPACE + lastName;
        long userDate = SocialAttribute.getTipsUserDate((SearchResult)mPlace);
        String userMessageString = SocialAttribute.getTip((SearchResult)mPlace);
        String userPhotoURL = SocialAttribute.getTipsUserPhoto((SearchResult)mPlace);
        if ((firstName != null) || (lastName != null)) {
            // the place carries a single tip
            listTips.add(new Tip(userName, userDate, userMessageString, userPhotoURL));
        }

        return listTips;
    }

    /**
     * The car and walk buttons always handle clicks here; whether the bus button does is left to
     * initMmrButton.
     */
    protected void inflateBottomArea(ViewStub stub) {

        // add nav buttons
        stub.setLayoutResource(R.layout.place_details_nav_buttons);
        View containerView = stub.inflate();

        View carButton = containerView.findViewById(R.id.rr_img_nav_car_mode);
        carButton.setOnClickListener(this);

        View walkButton = containerView.findViewById(R.id.rr_img_nav_pedestrian_mode);
        walkButton.setOnClickListener(this);

        View mmrButton = containerView.findViewById(R.id.rr_img_nav_bus_mode);
        initMmrButton(mmrButton);
    }

    /**
     * The multimodal button is hidden unless the URBAN_GUIDANCE feature is unlocked, so onClick
     * can only receive it when that feature is present.
     */
    private void initMmrButton(View mmrButton) {
        if (ViagoSingleton.getInstance().getFeatureUnlockManager().hasFeature(Feature.URBAN_GUIDANCE)) {
            mmrButton.setOnClickListener(this);
        } else {
            mmrButton.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the place, the navigation type if one was chosen, and whether the tips were expanded.
     * onCreate and initTipsList read these back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(PLACE_BUNDLE_KEY, mPlace);
        if (mNavType != null) {
            // make sure we don't get NPE in case the nav option
            // was not set yet
            mNavType.putToBundle(outState);
        }
        outState.putBoolean(IS_CLICKED_MORE_REVIEWS, isClickedMoreReviews);
    }

    /**
     * Added only on a fresh start, because after recreation the FragmentManager restores the
     * fragment itself. executePendingTransactions runs the add at once instead of later.
     */
    private void setupWeatherFragment(Bundle savedInstance) {
        if (savedInstance == null) {
            WeatherConditionsFragment frag = WeatherConditionsFragment.newInstance(mPlace);
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().add(R.id.foursquare_weather_fragment, frag).commit();

            fm.executePendingTransactions();
        }
    }

    /**
     * The position indexes drawerOptions, the same list that backs the adapter. The drawer closes
     * after any choice.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DrawerOption option = drawerOptions.get(position);

        switch (option.getType()) {
            case DrawerOption.TYPE_SAVE:
                showSaveAsFavDialog();
                break;
            default:
                break;
        }
        drawerLayout.closeDrawer(drawerList);
    }

    /**
     * The dialog's default name is the place name, or the address feature name when the place has
     * none. Saving in the dialog calls back into saveDestinationName.
     */
    private void showSaveAsFavDialog() {
        String placeName = mPlace.getName();
        if (placeName == null) {
            Address address = AddressAttribute.getAddress(mPlace);
            placeName = address.getFeatureName();
        }

        FragmentManager fm = getSupportFragmentManager();
        DestinationNameEditFragment.newInstance(mPlace, getString(R.string.RR_SAVE_DESTINATION),
                placeName).show(fm, PLACE_SAVE_AS_FAV_DIALOG_TAG);
    }

    /**
     * The parent screen type comes from the intent and is -1 when the extra is absent.
     */
    @Override
    public void onMapClick() {
        int parentType = getIntent().getIntExtra(
                "ActivityIntentKeys.PLACE_DETAILS_PARENT_INTENT_KEY", -1);
        ActivityLauncherUtils.startDisplayPlaceOnMap(parentType, this, mPlace);
    }

    /**
     * Each button sets mNavType first, because checkAvailibilityAndStart and the later dialog
     * callbacks read it. Multimodal navigation also needs a connection. Without one an error
     * dialog is added, using commitAllowingStateLoss so the commit does not throw if state is
     * already saved.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rr_img_nav_car_mode) {
            mNavType = NavigationType.CAR;
            checkAvailibilityAndStart(this);
        } else if (viewId == R.id.rr_img_nav_pedestrian_mode) {
            mNavType = NavigationType.PEDESTRIAN;
            checkAvailibilityAndStart(this);
        } else if (viewId == R.id.rr_img_nav_bus_mode) {
            mNavType = NavigationType.MULTIMODAL;
            if (internetConnAvailable()) {
                checkAvailibilityAndStart(this);
            } else {
                SupportErrorDialogFragment frag = SupportErrorDialogFragment.newInstance(
                        getResources().getString(R.string.RR_NO_INTERNET_CONNECTION), true, false);
                getSupportFragmentManager().beginTransaction().add(frag, ERROR_DIALOG_FRAG_TAG)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * The waypoint is built from mPlace, using the name the user entered on the passed place.
     * addFavorite returns INV_UDB_WPT_IDX on failure. On success the index is stored on mPlace,
     * which keeps getDrawerOptions from offering Save again. The entered name replaces the place
     * name, the recent-destination record is updated, and the Save entry is removed from the
     * drawer.
     */
    @Override
    public void saveDestinationName(Place place) {

        Waypoint waypoint = FavoritesManager.convertToWaypoint(mPlace, place.getName());
        int favId = FavoritesManager.addFavorite(waypoint);
        if (favId != UdbDataAttribute.INV_UDB_WPT_IDX) {

            // set user defined waypoint index
            UdbDataAttribute.setUdbWptIdx(mPlace, favId);

            if (mPlace.getName() == null || !mPlace.getName().equals(place.getName())) {
                // Overwrite the place name with the value the user entered
                mPlace.setName(place.getName());
            }

            ViagoDAOManager daoManager = new ViagoDAOManager(this);
            daoManager.saveRecentDestinationRestrictFavorite(mPlace);
            removeFavFromDrawer();

        } else {
            Toast.makeText(this, R.string.RR_SAVING_FAILED, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removes only the first TYPE_SAVE entry. Breaking right after the removal means the shift in
     * later indices never matters.
     */
    private void removeFavFromDrawer() {
        for (int i = 0; i < drawerOptions.size(); i++) {
            DrawerOption opt = drawerOptions.get(i);
            if (opt.type == DrawerOption.TYPE_SAVE) {
                drawerOptions.remove(i);
                drawerAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Without onboard map support, navigation is allowed only when the offboard map lies in the
     * home region. With onboard support it is also allowed when the destination mapset has been
     * purchased. Otherwise a message names the home region. Example: onboard support, a
     * destination outside the home region and no purchase lead to the message.
     */
    private void checkAvailibilityAndStart(FragmentActivity activity) {
        if (!ViagoSingleton.getInstance()
                .getFeatureUnlockManager()
                .isOnboardMapsSupported()) {
            if (ViagoSingleton.getInstance().getMapsetManager().isOffboardMapInHomeRegion()) {
                ActivityLauncherUtils.startNavigationWithDemoOption(activity, mNavType, mPlace);
            } else {
                String regionName = activity.getString(ViagoSingleton.getInstance()
                        .getMapsetManager()
                        .getHomeRegionMapsetNameID());
                showUserMessage(activity.getString(
                        R.string.RR_NAVIGATION_OUTSIDE_REGION_NOT_SUPPORTED, regionName));
            }
        } else {
            if (ViagoSingleton.getInstance().getMapsetManager().isOffboardMapInHomeRegion()
                    || ViagoSingleton.getInstance()
                            .getMapsetManager()
                            .isDestinationMapsetBeenPurchased()) {
                ActivityLauncherUtils.startNavigationWithDemoOption(activity, mNavType, mPlace);
            } else {
                String regionName = activity.getString(ViagoSingleton.getInstance()
                        .getMapsetManager()
                        .getHomeRegionMapsetNameID());
                showUserMessage(activity.getString(
                        R.string.RR_NAVIGATION_OUTSIDE_REGION_NOT_SUPPORTED, regionName));
            }
        }
    }

    /**
     * Weather results need no reaction here.
     */
    @Override
    public void onWeatherLoaded() {

    }

    /**
     * Sets the expanded flag first. If tips have already loaded, the adapter is cleared, dropping
     * the single seeded tip, and refilled with the full list. If they have not, onLoadFinished
     * fills it later because the flag is set.
     */
    private void handleShowMoreReviewsOnClick() {
        mShowMoreReviews.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isClickedMoreReviews = true;

                if (!mTipList.isEmpty()) {
                    mAdapter.clear();
                    setTipList();
                }
            }
        });
    }

    /**
     * The loader is built from the place's network id and the place itself.
     */
    @Override
    public Loader<ArrayList<Tip>> onCreateLoader(int id, Bundle args) {
        FoursquareTipsLoader loader = new FoursquareTipsLoader(this,
                SocialAttribute.getNetworkId((SearchResult)mPlace), mPlace);
        return loader;
    }

    /**
     * Null data is ignored. "More" is hidden when the loader finds no tips, or as many as the
     * place already carries (for example 1 loaded against 1 seeded), since expanding would add
     * nothing. If the user has already expanded the list, it is filled now.
     */
    @Override
    public void onLoadFinished(Loader<ArrayList<Tip>> loader, ArrayList<Tip> data) {
        if (data != null) {
            mTipList = data;
            if (mTipList.isEmpty() || mTipList.size() == getTipList().size()) {
                mShowMoreReviews.setVisibility(View.GONE);
            }
            if (isClickedMoreReviews) {
                setTipList();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<Tip>> loader) {
    }

    /**
     * Measures every row, reusing one view as the convertView, with width at most the list's width
     * and unspecified height. It sums the row heights and adds one divider between each pair of
     * rows. Example: 3 rows of 100 px with a 2 px divider give 300 + 2×2 = 304.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            view = mAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        mTotalHeight = totalHeight;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = mTotalHeight
                + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Appends mTipList to the adapter, reattaches it to the list and hides "more". Callers that
     * need a clean list clear the adapter first.
     */
    public void setTipList() {
        mAdapter.addAll(mTipList);
        mTipsListView.setAdapter(mAdapter);
        mShowMoreReviews.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The demo and navigation callbacks below reuse the mNavType and mPlace stored when a
     * navigation button was pressed.
     */
    @Override
    public void onStartDemoNavigation() {
        ActivityLauncherUtils.startDemoLocationSelectorActivity(this, mNavType, mPlace);
    }

    @Override
    public void onGpsSignalAvailable() {
        ActivityLauncherUtils.startNavigation(this, mNavType, mPlace);
    }

    /**
     * The stop broadcast goes out before the new navigation starts, so the running navigation
     * activity finishes itself first.
     */
    @Override
    public void onNavigationCancelled() {
        // We need to send a broadcast to let current navigation activity finishes itself
        Intent intent = new Intent(ViagoConstants.ActivityIntentKeys.ACTION_STOP_PREVIOUS_NAVIGATION);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        ActivityLauncherUtils.startNavigation(this, mNavType, mPlace, true);
    }

    @Override
    public void onAddInterim() {
        ActivityLauncherUtils.addInterimToCurrentNavigation(this, mNavType, mPlace);
    }

    @Override
    public void onCancelCurrentNavigation() {
        ActivityLauncherUtils.startNavigationWithDemoOption(this, mNavType, mPlace, true);
    }

    /**
     * The walking-limit dialog switches to car navigation and runs the same availability check as
     * the car button.
     */
    @Override
    public void onStartCarNavigation() {
        mNavType = NavigationType.CAR;
        checkAvailibilityAndStart(this);
    }

}
