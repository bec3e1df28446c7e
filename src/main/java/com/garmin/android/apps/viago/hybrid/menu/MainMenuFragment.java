/*
 * Runs the app's main navigation drawer, with entries taken from MainMenuItem. A click first
 * closes the drawers, and only in the drawer-closed callback does it start the chosen screen or
 * stop navigation. Each time the menu opens, the stop-navigation entry is added or removed in the
 * adapter's list to match the navigation state. Go home either starts car navigation to a saved
 * home place directly or opens the home selection screen.
 */
package com.garmin.android.apps.viago.hybrid.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.ToolsMenuActivity;
import com.garmin.android.apps.viago.hybrid.home.GoHomeActivity;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.map.MapActivity;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.readfromcontacts.ProcessContactsActivity;
import com.garmin.android.apps.viago.hybrid.view.DrawerClosedListener;
import com.garmin.android.apps.viago.whereto.DestinationsActivity;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.location.PlaceExtensionsAttribute;

import java.util.ArrayList;
import java.util.List;

public class MainMenuFragment extends MapMenuFragment {
    @Override
    protected List<NavigationDrawerItem> initDrawerItems() {
        // Copied into a mutable ArrayList so onMenuOpened can add and remove the stop entry.
        List<NavigationDrawerItem> mainList = new ArrayList<>(MainMenuItem.getMainMenuItems(true));
        return mainList;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The position goes through MainMenuItem's fixed array; a position past its end gives
        // null, and the callback then starts nothing.
        MainMenuItem item = MainMenuItem.getItemAtPosition(position);
        closeDrawerAndScheduleAction(item);
    }

    private void closeDrawerAndScheduleAction(final MainMenuItem item) {
        // The chosen action is deferred until the drawers finish closing, through the listener
        // built below.
        drawerDispatcher.closeDrawers(getDrawerClosedListener(item));
    }

    private DrawerClosedListener getDrawerClosedListener(final MainMenuItem item) {
        return new DrawerClosedListener() {
            @Override
            public void drawerClosed(View view) {
                Intent intent = null;
                // The context is read when the drawer closes, not when the item was tapped.
                Context context = getActivity();
                if (item != null) {
                    switch (item) {
                        case WHERE_TO:
                            intent = ActivityLauncherUtils.getWhereToIntent(context);
                            break;
                        case GO_HOME:
                            intent = getHomeSelectionIntent(context);
                            break;
                        case MY_DESTINATIONS:
                            intent = new Intent(context, DestinationsActivity.class);
                            break;
                        case CONTACTS:
                            intent = new Intent(context, ProcessContactsActivity.class);
                            break;
                        case TOOLS:
                            intent = new Intent(context, ToolsMenuActivity.class);
                            break;
                        case SHOP:
                            // The shop screen's intent comes from the application proxy instead of
                            // a fixed activity class.
                            intent = ViagoApplication.getViagoProxy().getShopIntent(getActivity());
                            break;
                        case SETTINGS:
                            intent = ActivityLauncherUtils.getSettingsIntent(context);
                            break;
                        case STOP_NAVIGATION:
                            // Stopping navigation acts directly and leaves intent null; on any
                            // Activity other than MapActivity the tap does nothing.
                            if (context instanceof MapActivity) {
                                ((MapActivity)context).stopNavigation();
                            }
                            break;
                    }
                }

                // A null intent skips startActivity; this happens for stop navigation, for go home
                // with a saved home, and for a null item.
                if (intent != null) {
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * With a saved home, its place id is set to 0, car navigation starts at once and null is
     * returned. Without one, the method returns an intent for GoHomeActivity with the go-home
     * action and a flag marking that it came from the drawer.
     */
    protected Intent getHomeSelectionIntent(Context context) {
        ViagoDAOManager dao = new ViagoDAOManager(context);
        Place home = dao.getHomePlace();

        Intent intent = null;
        if (home != null) {
            PlaceExtensionsAttribute.setPlaceId(home, 0);

            // start navigating to the saved home place
            ActivityLauncherUtils.startNavigation(context, NavigationType.CAR, home);
        } else {
            // no home saved yet, launch the home selection screen
            intent = new Intent(context, GoHomeActivity.class);
            intent.setAction("com.garmin.android.apps.viago.Actions.GO_HOME_ACTION");
            intent.putExtra("ActivityIntentKeys.ACTION_GO_HOME_FROM_DRAWER", true);
        }
        return intent;
    }

    @Override
    public void onMenuOpened() {
        boolean isNavigating = NavigationUtils.isNavigating();
        boolean isCalculating = NavigationUtils.isCalculating();
        boolean isMultiModal =  NavigationUtils.isMultimodalNavigating();
        // Any of navigating, calculating or multimodal navigation shows the stop entry; the
        // contains check stops repeated openings from adding it twice, and remove does nothing
        // when it is absent.
        if (isNavigating || isCalculating || isMultiModal) {
            if (!mDrawerItems.contains(MainMenuItem.STOP_NAVIGATION)) {
                mDrawerItems.add(MainMenuItem.STOP_NAVIGATION);
            }
        } else {
            mDrawerItems.remove(MainMenuItem.STOP_NAVIGATION);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected MenuArrayAdapter getMenuAdapter() {
        // The adapter is built over mDrawerItems, so the changes made in onMenuOpened show after
        // notifyDataSetChanged.
        return new MenuArrayAdapter(getActivity(), mDrawerItems);
    }
}
