/*
 * Shows the map tools drawer. It builds its item list from MapToolsMenuItem, brings that list in
 * line with the navigation state each time the drawer opens, and sends item taps to activities or
 * to MapActivity. A local route-recalculated broadcast stores the navigation type in
 * mPreviousNavigationType; onMenuOpened reads it through wasNavigating and shouldHideTraffic, then
 * clears it. includeVia and includeItinerary are kept across recreation through the saved state
 * and feed initDrawerItems. The receiver is registered in onAttach and unregistered in onDetach.
 */
package com.garmin.android.apps.viago.hybrid.menu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.CountryCodeChecker;
import com.garmin.android.apps.viago.hybrid.ItineraryActivity;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.MapActivity;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.multimodal.MultimodalItineraryActivity;
import com.garmin.android.apps.viago.hybrid.multimodal.MultimodalRouteOverviewActivity;
import com.garmin.android.apps.viago.hybrid.settings.AudioSettings;
import com.garmin.android.apps.viago.hybrid.whereami.WhereAmIPlaceDetailsActivity;
import com.garmin.android.apps.viago.traffic.TrafficListActivity;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.MapLib;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the map tools menu.
 */
public class MapToolsMenuFragment extends MapMenuFragment {
    private static final String LOG_TAG = MapToolsMenuFragment.class.getSimpleName();
    private static final String INCLUDE_VIA_INSTANCE_KEY = "INCLUDE_VIA_INSTANCE_KEY";
    private static final String INCLUDE_ITINERARY_INSTANCE_KEY = "INCLUDE_ITINERARY_INSTANCE_KEY";

    /**
     * Null unless a route-recalculated broadcast has arrived since the last time the menu was
     * opened.
     */
    private NavigationType mPreviousNavigationType;
    private boolean includeVia;
    private boolean includeItinerary;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Registered on the application context's LocalBroadcastManager; onDetach unregisters the
        // same receiver instance from it.
        final IntentFilter filter = new IntentFilter("com.garmin.android.apps.viago.Actions.ACTION_ROUTE_RECALCULATED_EVENT");
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mLocalBroadcastReceiver,
                filter);
    }

    @Override
    public void onDetach() {
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .unregisterReceiver(mLocalBroadcastReceiver);
        super.onDetach();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved flags are used; on a first creation they are computed from
        // the current route and navigation state.
        if (savedInstanceState != null) {
            includeVia = savedInstanceState.getBoolean(INCLUDE_VIA_INSTANCE_KEY, false);
            includeItinerary = savedInstanceState.getBoolean(INCLUDE_ITINERARY_INSTANCE_KEY, false);
        } else {
            includeVia = drawerDispatcher.hasRouteVia();
            includeItinerary = NavigationUtils.isNavigating();
        }
        Log.d("MapDrawerUpdate", "MapTools #onCreate " + includeVia);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The item list can still be null here, so the traffic entry is only added or removed once
        // a list exists.
        if (mDrawerItems != null) {
            if (shouldShowTraffic()) {
                if (!mDrawerItems.contains(MapToolsMenuItem.TRAFFIC)) {
                    mDrawerItems.add(MapToolsMenuItem.TRAFFIC);
                }
            } else {
                mDrawerItems.remove(MapToolsMenuItem.TRAFFIC);
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(INCLUDE_VIA_INSTANCE_KEY, includeVia);
        outState.putBoolean(INCLUDE_ITINERARY_INSTANCE_KEY, includeItinerary);
    }

    @Override
    protected List<NavigationDrawerItem> initDrawerItems() {
        // Copied into a new ArrayList because onMenuOpened and onViewCreated add and remove
        // entries in place.
        return new ArrayList<NavigationDrawerItem>(MapToolsMenuItem.getMapToolItems(includeVia, getActivity()));
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The position indexes mDrawerItems, the same list the adapter displays, so it matches the
        // order built in onMenuOpened.
        final NavigationDrawerItem navigItem = mDrawerItems.get(position);
        if (navigItem instanceof MapToolsMenuItem) {
            final MapToolsMenuItem item = (MapToolsMenuItem) navigItem;
            final Activity activity = getActivity();
            switch (item) {
            case TRAFFIC:
                // Traffic goes to MapActivity while a route is active and opens the traffic list
                // otherwise; it does nothing if the host is not a MapActivity.
                if ((activity != null) && (activity instanceof MapActivity)) {
                    if (isNavigationMode()) {
                        ((MapActivity) getActivity()).onTrafficOptionSelected();
                    } else {
                        Intent intent = new Intent(activity, TrafficListActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case WHERE_I_AM:
                // The last known location is wrapped in a SearchResult named as the current
                // location and passed to the place details screen.
                Location loc = LocationHelper.getLastKnownLocation(getActivity());
                SearchResult mRefPlace = new SearchResult((loc));
                mRefPlace.setName(getString(R.string.RR_CURRENT_LOCATION));
                Intent intent = new Intent(getActivity(), WhereAmIPlaceDetailsActivity.class);
                intent.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", mRefPlace);
                startActivity(intent);
                break;
            case SKIP_INTERIM:
                if ((activity != null) && (activity instanceof MapActivity)) {
                    ((MapActivity) getActivity()).skipInterim();
                }
                break;
            case ITINERARY:
                // Open the appropriate itinerary
                intent = new Intent(activity,
                        NavigationUtils.isMultimodalNavigating() ? MultimodalItineraryActivity.class
                                : ItineraryActivity.class);
                startActivity(intent);
                break;
            // A multimodal route opens its own overview screen; any other route is centred on the
            // map by MapActivity.
            case ROUTE_OVERVIEW:
                if (NavigationUtils.isMultimodalNavigating()) {
                    final Intent newIntent = new Intent(activity, MultimodalRouteOverviewActivity.class);
                    startActivity(newIntent);
                } else if (activity instanceof MapActivity) {
                    ((MapActivity) activity).centerRouteOverview();
                    break;
                }
                break;
            default:
                break;
            }
            // Any MapToolsMenuItem tap closes the drawer, including types the switch ignores.
            if (drawerDispatcher != null) {
                drawerDispatcher.closeDrawers(null);
            }
        }
    }

    /**
     * Returns true if either the JNI navigation manager or the MapLib manager reports navigation,
     * the latter only when it also holds a route; a GarminServiceException is logged and treated
     * as false.
     */
    private boolean isNavigationMode() {
        try {
            if (NavigationManager.isNavigating()
                    || (MapLib.getNavigationManager().isNavigating() && (MapLib.getNavigationManager().getRoute() != null))) {
                return true;
            }
        } catch (final GarminServiceException e) {
            Log.e(LOG_TAG, "isNavigationMode():" + e.getMessage());
        }
        return false;
    }

    @Override
    public void onMenuOpened() {

        boolean hasVia = drawerDispatcher.hasRouteVia();
        Log.d("MapDrawerUpdate", "MapTools #onMenuOpened includeVia: " + includeVia + "; hasVia: " + hasVia);

        boolean isNavigating = NavigationUtils.isNavigating()
                || NavigationUtils.isMultimodalNavigating();

        // Traffic is hidden after a recalculation of a pedestrian or multimodal route, even when
        // shouldShowTraffic allows it.
        if (shouldShowTraffic() && !shouldHideTraffic()) {
            if (!mDrawerItems.contains(MapToolsMenuItem.TRAFFIC)) {
                mDrawerItems.add(MapToolsMenuItem.TRAFFIC);
            }
        } else {
            mDrawerItems.remove(MapToolsMenuItem.TRAFFIC);
        }
        // WHERE_I_AM and VOLUME are removed here and re-appended below, so they always end up as
        // the last two entries.
        if (mDrawerItems.contains(MapToolsMenuItem.WHERE_I_AM)) {
            mDrawerItems.remove(MapToolsMenuItem.WHERE_I_AM);
        }
        if (mDrawerItems.contains(MapToolsMenuItem.VOLUME)) {
            mDrawerItems.remove(MapToolsMenuItem.VOLUME);
        }

        // The itinerary is kept while navigating or after a route recalculation that arrived since
        // the previous open.
        includeItinerary = isNavigating || wasNavigating();
        if (!includeItinerary) {
            mDrawerItems.remove(MapToolsMenuItem.ITINERARY);
        } else if (!mDrawerItems.contains(MapToolsMenuItem.ITINERARY)) {
            mDrawerItems.add(MapToolsMenuItem.ITINERARY);
        }

        if (isNavigating || wasNavigating()) {
            if (!mDrawerItems.contains(MapToolsMenuItem.ROUTE_OVERVIEW)) {
                mDrawerItems.add(MapToolsMenuItem.ROUTE_OVERVIEW);
            }
        } else {
            mDrawerItems.remove(MapToolsMenuItem.ROUTE_OVERVIEW);
        }

        includeVia = hasVia;
        if (includeVia) {
            if (!mDrawerItems.contains(MapToolsMenuItem.SKIP_INTERIM)) {
                // Skip interim is inserted at the top, ahead of every other entry.
                mDrawerItems.add(0, MapToolsMenuItem.SKIP_INTERIM);
            }
        } else {
            mDrawerItems.remove(MapToolsMenuItem.SKIP_INTERIM);
        }
        
        if (!mDrawerItems.contains(MapToolsMenuItem.WHERE_I_AM)) {
            mDrawerItems.add(MapToolsMenuItem.WHERE_I_AM);
        }
        
        // VOLUME must stay last because the adapter renders the last position as the volume row.
        if (!mDrawerItems.contains(MapToolsMenuItem.VOLUME)) {
            mDrawerItems.add(MapToolsMenuItem.VOLUME);
        }
        
        // refresh volume
        final int volumeSetting = AudioSettings.getVolume(NavigationApplication.getAppContext());
        // Syncs the adapter with the stored volume in case it was changed elsewhere since the last
        // bind.
        if (mAdapter instanceof MapToolsMenuArrayAdapter) {
            if (volumeSetting != ((MapToolsMenuArrayAdapter) mAdapter).getVolumePreferenceValue()) {
                ((MapToolsMenuArrayAdapter) mAdapter).setVolumePreferenceValue(volumeSetting);
            }
        }

        // Cleared so that a recalculation affects only the next menu open.
        mPreviousNavigationType = null;
        // The adapter shares mDrawerItems, so this redraws it with the changes made above.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * True only when a recalculation has arrived and it reported a multimodal or pedestrian route.
     */
    private boolean shouldHideTraffic() {
        if (wasNavigating() && ((mPreviousNavigationType == NavigationType.MULTIMODAL)
                || (mPreviousNavigationType == NavigationType.PEDESTRIAN))) {
            return true;
        }

        return false;
    }

    private boolean wasNavigating() {
        return mPreviousNavigationType != null;
    }

    /**
     * When the fragment is detached the country stays null, so only the unlocked traffic feature
     * can enable traffic.
     */
    private boolean shouldShowTraffic() {
        String country = null;
        final Activity activity = getActivity();
        if (activity != null) {
            country = ViagoSingleton.getInstance().getLastKnownCountryCode(activity);
        }

        return !NavigationUtils.isPedestrianNavigating() && !NavigationUtils.isMultimodalNavigating() &&
                (ViagoSingleton.getInstance().getFeatureUnlockManager().hasTrafficFeature()
                        || (!TextUtils.isEmpty(country) && CountryCodeChecker.isTrafficAvailableForCountry(country)));
    }

    /**
     * Instantiate and return a new MapToolsMenuArrayAdapter to display the menu
     * items.
     * 
     * {@inheritDoc}
     */
    @Override
    protected MenuArrayAdapter getMenuAdapter() {
        // The adapter receives the fragment's own list, not a copy, so later add and remove calls
        // show up after notifyDataSetChanged.
        return new MapToolsMenuArrayAdapter(getActivity(), mDrawerItems);
    }

    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // isAdded drops broadcasts while the fragment is not attached; the action is compared
            // case-insensitively.
            if (isAdded() && "com.garmin.android.apps.viago.Actions.ACTION_ROUTE_RECALCULATED_EVENT"
                    .equalsIgnoreCase(intent.getAction())) {
                mPreviousNavigationType = NavigationType.getFromIntent(intent);
            }
        }
    };
}
