/*
 * Runs the map's browse mode: it sets up the action bar, the two side drawers, the bottom bar, the
 * map tools and the traffic widget while browse mode is the current state. The action bar shows a
 * custom "done" view whose button leaves browse mode through MapActivity. While the end-side
 * drawer is open, that view is swapped for a categories title. Bottom bar and map tools fragments
 * are looked up by tag before any are created, so after an activity recreation the restored
 * instances are reused. Traffic updates go to whatever TrafficWidgetFragment sits in the traffic
 * widget container, and map orientation changes go to the tools and bottom bar fragments.
 */
package com.garmin.android.apps.viago.hybrid.map;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.map.fragment.BrowseMapBottomBarFragment;
import com.garmin.android.apps.viago.hybrid.map.fragment.BrowseMapToolsFragment;
import com.garmin.android.apps.viago.map.MapStateFactory;
import com.garmin.android.apps.viago.traffic.widget.TrafficWidgetFragment;
import com.garmin.android.apps.viago.util.DisplayUtil;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoute;

public class BrowseMapStateManager extends AbstractMapStateManager implements View.OnClickListener {

    /**
     * Tags let initMapTools and initBottomBar find fragments that the FragmentManager restored
     * after recreation, instead of adding a second instance.
     */
    private static final String MAP_TOOLS_FRAG_TAG = "MAP_TOOLS_FRAG_TAG";
    private BrowseMapToolsFragment mBrowseMapTools;
    private BrowseMapBottomBarFragment mBrowseMapBottomBar;
    private static final String BOTTOM_BAR_FRAG_TAG = "BOTTOM_BAR_FRAG_TAG";

    public BrowseMapStateManager(final ActionBarActivity activity,
                                 final MapDrawerDelegate drawerDispatcher) {
        super(activity, drawerDispatcher);
    }

    @Override
    protected void initActionBar() {
        // Rebuilding the options menu makes onCreateOptionsMenu and onPrepareOptionsMenu run
        // again. That way the category item's visibility follows the current drawer state whenever
        // this view is restored.
        mActivity.invalidateOptionsMenu();
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setHomeButtonEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setCustomView(R.layout.done_menu_title);
        View view = mActionBar.getCustomView();
        // The done button is optional in the layout; when present, its clicks come back to onClick
        // below, which matches on R.id.map_btn.
        View done = view.findViewById(R.id.map_btn);
        if (done != null) {
            done.setOnClickListener(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = mActivity.getMenuInflater();
        inflater.inflate(R.menu.browse_map_actions, menu);

        SharedPreferences settings = PreferenceManager.
                getDefaultSharedPreferences(mActivity);
        // The panorama test item is only shown when its hidden preference is set
        boolean isPanoramaTestEnabled = settings.getBoolean(
                mActivity.getString(R.string.key_panorama_test_control), false);
        if (!isPanoramaTestEnabled) {
            menu.removeItem(R.id.panorama_test);
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        boolean handled = false;
        final int itemId = item.getItemId();

        if (itemId == R.id.panorama_test) {
            // The cast assumes the hosting activity is a MapActivity.
            final MapActivity mapActivity = (MapActivity) mActivity;
            mapActivity.setPanoramaTestParams();
            handled = true;
        } else if (itemId == R.id.category_selection) {

            // The end-side drawer holds the category menu; initSlideInMenus unlocks it so this
            // toggle can open it.
            mDrawerDispatcher.toggleDrawer(Gravity.END);
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onPrepareOptionsMenu(final Menu menu) {
        // The category item is hidden while either drawer is open. For example, with the end
        // drawer open drawerOpen is true and the item goes invisible, leaving the categories title
        // button as the way to close it.
        boolean drawerOpen = mDrawerDispatcher.isDrawerOpen(Gravity.START, Gravity.END);
        final MenuItem item = menu.findItem(R.id.category_selection);
        if (item != null) {
            item.setVisible(!drawerOpen);
        }
    }

    @Override
    public void updateUi(AbstractNavInfo navInfo) {
        //do nothing
    }

    @Override
    protected void initSlideInMenus() {

        // Browse mode keeps the start-side (main menu) drawer locked and only lets the end-side
        // drawer be used.
        mDrawerDispatcher.lockDrawer(Gravity.START);
        mDrawerDispatcher.unlockMapDrawer(Gravity.END);
    }

    @Override
    protected void initBottomBar() {

        FragmentManager fm = mActivity.getSupportFragmentManager();
        // Only when no fragment with this tag exists is a new one created and committed. Otherwise
        // the restored instance is kept and stored in the field.
        mBrowseMapBottomBar = (BrowseMapBottomBarFragment) fm.findFragmentByTag(BOTTOM_BAR_FRAG_TAG);
        if (mBrowseMapBottomBar == null) {
            mBrowseMapBottomBar = new BrowseMapBottomBarFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.bottom_bar_container, mBrowseMapBottomBar, BOTTOM_BAR_FRAG_TAG);
            ft.commit();
        }

        mActivity.findViewById(R.id.bottom_bar_container).setVisibility(View.VISIBLE);
        // Safety camera and school zone alerts are hidden while browsing.
        toggleBottomSafetyCamAlertWidget(false);
        toggleBottomSchoolZoneAlertWidget(false);
    }

    @Override
    protected void initMapTools() {

        final FragmentManager fm = mActivity.getSupportFragmentManager();
        mBrowseMapTools = (BrowseMapToolsFragment) fm.findFragmentByTag(MAP_TOOLS_FRAG_TAG);
        if (mBrowseMapTools == null) {
            mBrowseMapTools = new BrowseMapToolsFragment();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.map_tools_container, mBrowseMapTools, MAP_TOOLS_FRAG_TAG);
            ft.commit();
        }
    }

    /**
     * Looks the bottom bar up again by tag rather than using the field, so it does nothing when no
     * such fragment is attached.
     */
    public void onExitBrowseMapMode() {

        final FragmentManager fm = mActivity.getSupportFragmentManager();
        final BrowseMapBottomBarFragment bottomBarFragment = (BrowseMapBottomBarFragment) fm
                .findFragmentByTag(BOTTOM_BAR_FRAG_TAG);
        if (bottomBarFragment != null) {
            bottomBarFragment.onExitBrowseMapMode();
        }
    }

    @Override
    public MapStateFactory.MapStateType getStateType() {
        return MapStateFactory.MapStateType.BROWSE;
    }

    @Override
    public void handleTrafficWidget() {
        // The traffic widget stays hidden in browse mode.
        toggleTrafficWidget(false);
    }

    @Override
    protected void updateTrafficOnRoute(TrafficOnRoute onRouteEvents, boolean fromUser, TrafficDetail newTraffic) {

        if (mActivity != null) {
            final FragmentManager fm = mActivity.getSupportFragmentManager();
            final TrafficWidgetFragment trafficWidgetFragment = (TrafficWidgetFragment) fm
                    .findFragmentById(R.id.traffic_widget_container);
            if (trafficWidgetFragment != null) {
                // Only the on-route events are forwarded; fromUser and newTraffic are not passed
                // on, and null goes in their place.
                trafficWidgetFragment.updateOnRouteEvents(onRouteEvents, null);
            }
        }
    }

    @Override
    public void updateCompassDirection(float rotationAngle) {

        // mBrowseMapTools is assigned only in initMapTools, so that must have run before compass
        // updates arrive.
        mBrowseMapTools.updateCompass(rotationAngle);
    }

    @Override
    protected void onRouteRecalculatedDueToTraffic(int savedTime) {

        TrafficWidgetFragment fragment = getTrafficWidgetFragment();
        if (fragment != null) {
            fragment.showRouteRecalculatedView(savedTime);
        }
    }

    /**
     * Returns null when there is no activity or nothing is attached to the traffic widget
     * container; callers check for that.
     */
    private TrafficWidgetFragment getTrafficWidgetFragment() {

        TrafficWidgetFragment fragment = null;
        if (mActivity != null) {
            final FragmentManager fm = mActivity.getSupportFragmentManager();
            fragment = (TrafficWidgetFragment) fm.findFragmentById(R.id.traffic_widget_container);
        }
        return fragment;
    }

    @Override
    public void onDrawerToggle(View drawerView, boolean isOpened) {

        // The base class handles the toggle first; then an opened drawer swaps in the categories
        // title, and a closed one rebuilds the done title through initActionBar.
        super.onDrawerToggle(drawerView, isOpened);

        if (isOpened) {
            updateMapActivityTitle(drawerView);
        } else {
            initActionBar();
        }
    }

    /**
     * Replaces the action bar's custom view. Its categories button toggles the end drawer, so it
     * both opens and closes the category menu.
     */
    private void updateMapActivityTitle(View drawerView) {

        mActivity.invalidateOptionsMenu();
        mActionBar.setCustomView(R.layout.poi_categories_menu_title);
        View view = mActionBar.getCustomView();
        ImageButton close = (ImageButton) view.findViewById(R.id.categories_btn);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    mDrawerDispatcher.toggleDrawer(Gravity.END);
                }

            });
        }
    }

    @Override
    public void onClick(View v) {

        final int viewId = v.getId();
        if (viewId == R.id.map_btn) {
            // Like the menu handler, this relies on the activity being a MapActivity.
            MapActivity mapActivity = (MapActivity)mActivity;
            mapActivity.exitBrowseMapModeWithToggle();
        }
    }

    @Override
    public void initMapWidget() {
        // The map widget is hidden in browse mode.
        toggleMapWidget(false);
    }

    @Override
    protected void onPostInit(AbstractMapStateManager prevMGR) {
        super.onPostInit(prevMGR);
        if (mActivity instanceof MapActivity) {
            // The map margin is turned off for browse mode, but only when the host really is a
            // MapActivity.
            DisplayUtil.enableMapMargin(false, (MapActivity)mActivity);
        }
    }

    public void updateMapOrientationButtonCompassReset() {
        // Resets the bottom bar to 2D, both its orientation state and its icon.
        // mBrowseMapBottomBar is set only in initBottomBar, which must have run first.
        mBrowseMapBottomBar.setOrientation3D(false);
        mBrowseMapBottomBar.switch2D3DIcon(false);
    }
}
