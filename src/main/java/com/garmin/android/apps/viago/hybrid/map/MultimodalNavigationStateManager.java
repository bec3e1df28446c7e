/*
 * Drives the map screen while in multimodal navigation: it hides the bottom bar, junction view,
 * both alert widgets, the traffic widget and the map widget, and puts a MultimodalToolsFragment in
 * the tools container. The action bar shows a custom top bar holding three icon views, which
 * updateTransitIcons fills, so initActionBar must run before any icon update. Opening a drawer
 * swaps the custom view for a menu title whose buttons are wired to onClick. Closing a drawer
 * calls initActionBar again, which inflates a fresh top bar and looks the icon views up again, so
 * images set earlier are not carried over.
 */
package com.garmin.android.apps.viago.hybrid.map;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.multimodal.MultimodalToolsFragment;
import com.garmin.android.apps.viago.hybrid.searchbar.QuickSearchManagerActivity;
import com.garmin.android.apps.viago.map.MapStateFactory;
import com.garmin.android.gal.app.NavigationApplication;

/**
 * Manager class for the Multimodal Navigation screen, where the top bar isn't the standard data fields, and the menu
 * options are different than on other screens.
 *
 */
public class MultimodalNavigationStateManager extends AbstractMapStateManager implements View.OnClickListener {

    private Handler mUiHandler = new Handler();

    /**
     * The three icon views are null until initActionBar has run, and they are replaced each time
     * it runs again.
     */
    private ImageView mCurrentManeuverView;
    private ImageView mNextManeuverView;
    private ImageView mTransitionView;

    /**
     * Holds the fragment in map_tools_container: either the one already there or a newly created
     * one.
     */
    private MultimodalToolsFragment mMultimodalTools;

    /**
     * Navigation manager constructor
     *
     * @param activity         Activity that manages this manager
     * @param drawerDispatcher Drawer delegate for drawer dependence
     */
    public MultimodalNavigationStateManager(ActionBarActivity activity, MapDrawerDelegate drawerDispatcher) {
        // Fields used below but not declared here, such as mActivity, mActionBar and
        // mDrawerDispatcher, are inherited from the base manager.
        super(activity, drawerDispatcher);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
    	
    	MenuInflater inflater = mActivity.getMenuInflater();
    	
        // The menu includes the map_tools item, which onPrepareOptionsMenu hides while a drawer is
        // open.
        inflater.inflate(R.menu.navigation_actions, menu);

        return false;    	
    }
    
    /*
     * (non-Javadoc)
     * @see com.garmin.android.apps.viago.hybrid.map.AbstractMapStateManager#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // give the drawer delegate a chance to handle item selection first
        if (!mDrawerDispatcher.consumeMenuItem(item)) {
            // Reached only when the drawer delegate did not consume the item.
            int menuItemid = item.getItemId();

            // The left drawer is closed first, so that toggling opens only the right-hand tools
            // drawer; the item counts as handled.
            if (menuItemid == R.id.map_tools) {
                // Map Tools item was selected
                mDrawerDispatcher.closeDrawer(Gravity.START, null);
                mDrawerDispatcher.toggleDrawer(Gravity.END);
                return true;
            } else {
                // Menu item was selected
                mDrawerDispatcher.closeDrawer(Gravity.END, null);
                // Any other id toggles the left drawer after closing the right one. It returns
                // false, so the item is reported as not consumed even though a drawer moved.
                mDrawerDispatcher.toggleDrawer(Gravity.START);
                return false;
            }
        }
        // The drawer delegate already consumed the item.
        return true;
    }
    
    /*
     * (non-Javadoc)
     * @see com.garmin.android.apps.viago.hybrid.map.AbstractMapStateManager#updateUi(com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo)
     */
    @Override
    public void updateUi(AbstractNavInfo navInfo) {

    }
    
    /*
     * (non-Javadoc)
     * @see com.garmin.android.apps.viago.hybrid.map.AbstractMapStateManager#initMapTools()
     */
    @Override
    protected void initMapTools() {

        // The fragment already in the container is reused only if it is a MultimodalToolsFragment.
        // Otherwise whatever is there is replaced.
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.map_tools_container);
        if (fragment != null && fragment instanceof MultimodalToolsFragment) {
            mMultimodalTools = (MultimodalToolsFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.map_tools_container);
        } else {
            mMultimodalTools = new MultimodalToolsFragment();
            // commitAllowingStateLoss lets the replace go through even after the activity saved
            // its state. executePendingTransactions then runs it at once, so a later
            // findFragmentById on the container already returns the new fragment.
            fm.beginTransaction().replace(R.id.map_tools_container, mMultimodalTools).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }

    }
    
    /*
     * (non-Javadoc)
     * @see com.garmin.android.apps.viago.hybrid.map.AbstractMapStateManager#initBottomBar()
     */
    @Override
    protected void initBottomBar() {
        // Clears the whole bottom area for this state: the bottom bar, the junction view and both
        // alert widgets.
        hideBottomBar();
        hideJCV();
        toggleBottomSafetyCamAlertWidget(false);
        toggleBottomSchoolZoneAlertWidget(false);
    }
    
    /*
     * (non-Javadoc)
     * @see com.garmin.android.apps.viago.hybrid.map.AbstractMapStateManager#initActionBar()
     */
    @Override
    protected void initActionBar() {

        // Invalidating the menu makes onPrepareOptionsMenu run again, so map_tools becomes visible
        // once the top bar is restored.
        mActivity.invalidateOptionsMenu();
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        // Turns on the home/up affordance, which updateMapActivityTitle turns off while a drawer
        // title is shown.
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);

        // Set the custom view to the Navigation bar
        mActionBar.setCustomView(R.layout.multimodal_navigation_top_bar);

        View mapMenuTitle = mActionBar.getCustomView();
        
        // The layout must contain these three ids, because updateTransitIcons uses the views
        // without null checks.
        mNextManeuverView = (ImageView) mapMenuTitle.findViewById(R.id.next_maneuver);
        mCurrentManeuverView = (ImageView) mapMenuTitle.findViewById(R.id.current_maneuver);
        mTransitionView = (ImageView) mapMenuTitle.findViewById(R.id.transition);


    }
    
    /*
     * (non-Javadoc)
     * @see com.garmin.android.apps.viago.hybrid.map.AbstractMapStateManager#getStateType()
     */
    @Override
    public MapStateFactory.MapStateType getStateType() {
        return MapStateFactory.MapStateType.MULTIMODAL;
    }

    /*
     * (non-Javadoc)
     * @see com.garmin.android.apps.viago.hybrid.map.AbstractMapStateManager#handleTrafficWidget()
     */
    @Override
    public void handleTrafficWidget(){
    	// This state never shows the traffic widget.
    	toggleTrafficWidget(false);
    }

    /*
     * (non-Javadoc)
     * @see com.garmin.android.apps.viago.hybrid.map.AbstractMapStateManager#initMapWidget()
     */
    @Override
    public void initMapWidget() {
        toggleMapWidget(false);
    }
    
    /**
     * When switching to a different transit mode, update the icons on the top bar.
     * @param currentMode current maneuver icon
     * @param nextMode next maneuver icon
     * @param type transit type icon
     */
    public void updateTransitIcons(int currentMode, int nextMode, int type){
        
        // All three arguments are drawable resource ids passed straight to setImageResource.
        mCurrentManeuverView.setImageResource(currentMode);
        mNextManeuverView.setImageResource(nextMode);
        mTransitionView.setImageResource(type);
        
        // Only the night branch touches the color filter: icons are tinted white when the menu is
        // not in day mode.
        if(!ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime()){
            mCurrentManeuverView.setColorFilter(Color.WHITE);
            mNextManeuverView.setColorFilter(Color.WHITE);
            mTransitionView.setColorFilter(Color.WHITE);
        }

    }

    @Override
    protected void initSlideInMenus() {
        // Unlocks the map drawer so it can be opened in this state.
        mDrawerDispatcher.unlockMapDrawer();
    }

    @Override
    protected void onPrepareOptionsMenu(Menu menu) {

        // True if either the start or the end drawer is open.
        boolean isDrawerOpened = mDrawerDispatcher.isDrawerOpen(Gravity.START, Gravity.END);

        // hide menu if opened
        MenuItem actionsItem = menu.findItem(R.id.map_tools);
        // The null check covers menus that were not inflated with the map_tools item.
        if (actionsItem != null) {
            actionsItem.setVisible(!isDrawerOpened);
        }
    }

    @Override
    public void onDrawerToggle(View drawerView, boolean shouldShow) {
        // A drawer being shown gets a menu title in the action bar; a drawer being hidden brings
        // back the multimodal top bar.
        if (shouldShow) {
            updateMapActivityTitle(drawerView);
        } else {
            initActionBar();
        }
    }

    /**
     * The title layout is chosen by the drawer's id: left_menu_container gets main_menu_title and
     * any other drawer gets map_tools_menu_title. The home affordances are then turned off and any
     * title buttons that exist are wired to onClick.
     */
    private void updateMapActivityTitle(View drawerView) {

        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        // Set the custom view to one of the menus or to map view
        int layout;
        if (R.id.left_menu_container == drawerView.getId()) {
            layout = R.layout.main_menu_title;
        } else {
            layout = R.layout.map_tools_menu_title;
        }

        mActionBar.setCustomView(layout);

        mActionBar.setHomeButtonEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);

        // Invalidating the menu hides map_tools while the drawer is open.
        mActivity.invalidateOptionsMenu();

        // set custom view click listeners
        View mapMenuTitle = mActionBar.getCustomView();
        // Each title layout may contain only some of these buttons, so each lookup is null-checked
        // before a listener is attached.
        View view = mapMenuTitle.findViewById(R.id.map_btn);
        if (view != null) {
            view.setOnClickListener(this);
        }

        view = mapMenuTitle.findViewById(R.id.search_btn);
        if (view != null) {
            view.setOnClickListener(this);
        }

        view = mapMenuTitle.findViewById(R.id.edit_btn);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.map_btn) {      // Map button was clicked, close drawers
            mDrawerDispatcher.closeDrawers();
        } else if (id == R.id.search_btn) {        // Search button was clicked
            mDrawerDispatcher.closeDrawers();
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than from an Activity.
            Intent intent = new Intent(NavigationApplication.getAppContext(), QuickSearchManagerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NavigationApplication.getAppContext().startActivity(intent);
        } else if (id == R.id.edit_btn) {        // Edit button was clicked
        }
    }
    
}
