/*
 * Owns the activity's DrawerLayout and its toggle. setup must run first, since it fetches the
 * layout and creates the toggle that the other methods use. The toggle forwards each open and
 * close to the current map state manager and refreshes the menu fragments when a drawer opens.
 * onMapModeChanged swaps the right-side menu between browse and tools content.
 * saveDrawerOpenGravity and onActivityPostCreate carry which drawer was open across recreation
 * through the bundle key.
 */
package com.garmin.android.apps.viago.hybrid.map;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.menu.BrowseModeMenuFragment;
import com.garmin.android.apps.viago.hybrid.menu.MainMenuFragment;
import com.garmin.android.apps.viago.hybrid.menu.MapMenuFragment;
import com.garmin.android.apps.viago.hybrid.menu.MapToolsMenuFragment;
import com.garmin.android.apps.viago.hybrid.view.DrawerClosedListener;
import com.garmin.android.apps.viago.hybrid.view.DrawerDispatcher;
import com.garmin.android.apps.viago.hybrid.view.PostActionBarDrawerToggle;
import com.garmin.android.apps.viago.map.MapStateFactory;
import com.garmin.android.apps.viago.utils.MenuButtonUtils;

public class MapDrawerDelegate implements DrawerDispatcher {

    private DrawerLayout mDrawerLayout;
    private MapActivity mMapActivity;
    private PostActionBarDrawerToggle mDrawerToggle;
    /**
     * The key is written only when a drawer is open, so its presence alone tells
     * onActivityPostCreate to replay an open drawer.
     */
    static final String DRAWER_OPENED_GRAVITY_BUNDLE_KEY = "DRAWER_OPENED_GRAVITY_BUNDLE_KEY";
    public static final String POI_CATEGORY_KEY = "POI_CATEGORY_KEY";

    public MapDrawerDelegate(final MapActivity mapActivity) {
        mMapActivity = mapActivity;
    }

    public void setup(boolean isRecreate) {
        mDrawerLayout = (DrawerLayout) mMapActivity.findViewById(R.id.drawer_layout);
        // On recreation the FragmentManager has already restored the menu fragments, so they are
        // only installed on a fresh start.
        if (!isRecreate) {
            FragmentTransaction ft = mMapActivity.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.left_menu_container, new MainMenuFragment());
            ft.replace(R.id.right_menu_container, new MapToolsMenuFragment());
            ft.commit();
        }
        mDrawerToggle = new PostActionBarDrawerToggle(mMapActivity, mDrawerLayout, R.drawable.ic_drawer,
                R.string.rr_nav_drawer_open, R.string.rr_nav_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                // The state manager is told before the toggle's own handling runs, so action bar
                // changes happen first.
                MapDrawerDelegate.this.mMapActivity.getCurrentMapStateManager().onDrawerToggle(drawerView, false);
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                MapDrawerDelegate.this.mMapActivity.getCurrentMapStateManager().onDrawerToggle(drawerView, true);
                updateItems();
                super.onDrawerOpened(drawerView);
            }

            // Refreshes whichever menu fragments are attached; instanceof also filters out null
            // and other fragment types in each container.
            private void updateItems() {

                FragmentManager fm = MapDrawerDelegate.this.mMapActivity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentById(R.id.right_menu_container);
                if (fragment != null && fragment instanceof MapMenuFragment) {
                    MapMenuFragment mapMenuFragment = (MapMenuFragment) fragment;
                    mapMenuFragment.onMenuOpened();
                }

                fm = MapDrawerDelegate.this.mMapActivity.getSupportFragmentManager();
                fragment = fm.findFragmentById(R.id.left_menu_container);
                if (fragment != null && fragment instanceof MainMenuFragment) {
                    MainMenuFragment mainMenuFragment = (MainMenuFragment) fragment;
                    mainMenuFragment.onMenuOpened();
                }
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    public void onMapModeChanged(MapStateFactory.MapStateType oldMapMode, MapStateFactory.MapStateType newMapMode) {

        // Same-mode calls change nothing. For example, BROWSE to BROWSE keeps the current browse
        // menu and its selected category.
        if (oldMapMode != newMapMode) {
            final FragmentManager fm = mMapActivity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment;

            if (newMapMode == MapStateFactory.MapStateType.BROWSE) {
                BrowseModeMenuFragment browseMapFragment = new BrowseModeMenuFragment();
                // The browse menu starts with the activity's current POI category and is retained
                // across configuration changes.
                browseMapFragment.setSelectedPoiCategory(mMapActivity.getSelectedPoiCategory());
                browseMapFragment.setRetainInstance(true);
                fragment = browseMapFragment;
            } else {
                fragment = new MapToolsMenuFragment();
            }
            ft.replace(R.id.right_menu_container, fragment);
            // Allowing state loss lets the swap happen even after state was saved. Executing
            // pending transactions makes the new fragment present in the right container when this
            // returns.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    public void openDrawerDelegateMenuButton() {
        if (!MenuButtonUtils.closeDrawer(mDrawerLayout, Gravity.LEFT)) {
            if (!MenuButtonUtils.closeDrawer(mDrawerLayout, Gravity.RIGHT)) {
                MenuButtonUtils.openDrawerFromMenuButton(mDrawerLayout, Gravity.LEFT);
            }
        }

        if (MenuButtonUtils.closeDrawer(mDrawerLayout, Gravity.RIGHT)) {
            MenuButtonUtils.closeDrawerLayout(mDrawerLayout, Gravity.RIGHT);
        } else {
            MenuButtonUtils.closeDrawerLayout(mDrawerLayout, Gravity.RIGHT);
            MenuButtonUtils.toggleNavigationDrawer(mDrawerLayout, Gravity.LEFT);
        }
    }

    /**
     * A null array is ignored and an empty one locks nothing; each listed edge is locked closed.
     */
    public void lockMapDrawer(int... modeEdges) {

        if (modeEdges != null) {
            for (int edgeGravity : modeEdges) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, edgeGravity);
            }
        }
    }

    public void unlockMapDrawer(int... gravities) {

        // With no gravities, every drawer is unlocked; otherwise only the listed ones, e.g.
        // unlockMapDrawer(Gravity.END) unlocks just the end drawer.
        if (gravities == null || gravities.length == 0) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {

            for (int gravity : gravities) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, gravity);
            }
        }
    }

    /**
     * Acts only when the drawer at this gravity is currently unlocked; a drawer already locked is
     * left as it is.
     */
    public void lockDrawer(int gravity) {
        int lockMode = mDrawerLayout.getDrawerLockMode(gravity);
        if (lockMode == DrawerLayout.LOCK_MODE_UNLOCKED) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void closeDrawer(int gravityAnchor, DrawerClosedListener drawerClosedListener) {
        mDrawerToggle.closeDrawer(gravityAnchor, drawerClosedListener);
    }

    @Override
    public void closeDrawers(DrawerClosedListener drawerClosedListener) {
        mDrawerToggle.closeDrawers(drawerClosedListener);
    }

    /**
     * True as soon as any listed drawer is open; an empty list gives false.
     */
    public boolean isDrawerOpen(int... gravityAnchors) {
        for (int anchor : gravityAnchors) {
            if (mDrawerLayout.isDrawerOpen(anchor)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void closeDrawer(View view, DrawerClosedListener drawerClosedListener) {
        mDrawerToggle.closeDrawer(view, drawerClosedListener);
    }

    public boolean consumeMenuItem(MenuItem menuItem) {
        // Returns true only when the toggle handled the item and the end drawer was open, which it
        // then closes. A handled item with the end drawer shut still yields false.
        if (mDrawerToggle.onOptionsItemSelected(menuItem) && mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
            return true;
        }
        return false;
    }

    public void toggleDrawer(int gravityAnchor) {
        if (mDrawerLayout.isDrawerOpen(gravityAnchor)) {
            mDrawerLayout.closeDrawer(gravityAnchor);
        } else {
            mDrawerLayout.openDrawer(gravityAnchor);
        }
    }

    public void closeDrawers() {
        mDrawerLayout.closeDrawers();
    }

    public void onActivityPostCreate(Bundle savedInstance) {
        // Syncing after the layout is restored makes the toggle indicator match the real drawer
        // state.
        mDrawerToggle.syncState();
        if (savedInstance != null && savedInstance.containsKey(DRAWER_OPENED_GRAVITY_BUNDLE_KEY)) {
            int gravity = savedInstance.getInt(DRAWER_OPENED_GRAVITY_BUNDLE_KEY);
            // A saved START means the left menu container; any other saved value maps to the right
            // one. That view is passed to the state manager as the opened drawer so its action bar
            // matches.
            View drawerView = mDrawerLayout.findViewById(gravity == Gravity.START ? R.id.left_menu_container :
                    R.id.right_menu_container);
            mMapActivity.getCurrentMapStateManager().onDrawerToggle(drawerView, true);
        }
    }

    public void onActivityConfigurationChanged(final Configuration newConfig) {
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    public void saveDrawerOpenGravity(final Bundle outState) {

        // START is checked first, so if both drawers are open only START is saved; with neither
        // open, no key is written.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            outState.putInt(DRAWER_OPENED_GRAVITY_BUNDLE_KEY, Gravity.START);
        } else if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            outState.putInt(DRAWER_OPENED_GRAVITY_BUNDLE_KEY, Gravity.END);
        }
    }

}
