/*
 * Shows the remaining turns of the active route as a list under a data-fields top bar, for both
 * offboard (MapLib) and onboard (GAL) navigation. setupUI rebuilds the list from the route around
 * the active maneuver or guidance point and drops its first entry. It runs again when the onboard
 * is-navigating event arrives or the offboard route updates. As guidance advances, nav-info
 * changes and turnCompleted pop the head item; mGuidencePointIndex keeps one guidance point from
 * popping twice. Listeners are added in onResume and removed in onPause. Tapping an item opens
 * ItineraryOverviewActivity with the whole list.
 */
package com.garmin.android.apps.viago.hybrid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.map.view.DataFieldsView;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.GalEventManager;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.objs.EventHandler;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.GuidancePoint;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.nav.NavigationListener;
import com.garmin.android.obn.client.service.nav.Maneuver;
import com.garmin.android.obn.client.service.nav.Route;

import java.util.ArrayList;

public class ItineraryActivity extends BaseActionBarActivity implements NavInfoManager.NavInfoChageListener,
        AdapterView.OnItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener, NavigationListener {

    private static final String LOGTAG = ItineraryActivity.class.getSimpleName();

    private static final String GUIDANCE_POINT_INDEX_ITEM_KEY = "GUIDANCE_POINT_INDEX_ITEM_KEY";

    private ArrayList<ItineraryItemWrapper> mItineraryItems;

    private ItineraryListAdapter mAdapter;

    private DataFieldsView mNavigationBar;

    private EventHandler mEventHandler;

    /**
     * Last guidance point index that popFirstItineraryItem acted on. It is -1 on a fresh start, so
     * the first reported index always counts as a change, and it is restored after recreation so
     * the same point does not pop again.
     */
    private int mGuidencePointIndex;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_list_layout);
        setTitle(R.string.RR_MM_NAV_ITINERARY_LABEL);

        if (savedInstanceState != null) {
            mGuidencePointIndex = savedInstanceState.getInt(GUIDANCE_POINT_INDEX_ITEM_KEY);
        } else {
            mGuidencePointIndex = -1;
        }

        setupActionBar();
        setupUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mNavigationBar != null) {
            // The preference listener is off while paused, so the fields are reinitialised here in
            // case they changed meanwhile.
            mNavigationBar.initDataFields();
        }

        registerOnSharedPreferenceChangeListener();
        ViagoSingleton app = ViagoSingleton.getInstance();
        app.getNavInfoManager().addNavInfoChageListener(this);

        // Only the update source for the current navigation mode is registered; onPause checks the
        // mode again to remove the matching one.
        if (NavigationUtils.isOffboardNavigation()) {
            MapLib.getNavigationManager().requestNavigationUpdates(this);
        } else {
            // A new handler on each resume; onPause unregisters this same instance.
            mEventHandler = getOnboardEventHandler();
            registerOnboardNavigationEventHandler();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterOnSharedPreferenceChangeListener();
        ViagoSingleton app = ViagoSingleton.getInstance();
        app.getNavInfoManager().removeNavInfoChageListener(this);

        if (NavigationUtils.isOffboardNavigation()) {
            MapLib.getNavigationManager().removeUpdates(this);
        } else {
            unregisterOnboardNavigationEventHandler();
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setCustomView(R.layout.navigation_top_bar);
        mNavigationBar = (DataFieldsView) actionBar.getCustomView();
    }

    private EventHandler getOnboardEventHandler() {
        // Bound to the main looper so setupUI runs on the UI thread. Only
        // TYPE_NAV_RTE_IS_NAVIGATING is subscribed.
        EventHandler eventHandler = new EventHandler(new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(final Message msg) {

                Event.Type eventType = GalEventManager.getEvent(msg.what);

                switch (eventType) {

                    case TYPE_NAV_RTE_IS_NAVIGATING:

                        setupUI();

                        break;

                    default:
                        break;
                }
            }
        }, Event.Type.TYPE_NAV_RTE_IS_NAVIGATING);

        return eventHandler;
    }

    private void setupUI() {

        // If GAL throws, -1 stays and every guidance point passes the filter below.
        int startIndex = -1;
        if (NavigationUtils.isOffboardNavigation()) {
            Maneuver maneuver = MapLib.getNavigationManager().getNavInfoManeuver();

            // For example, maneuver index 3 gives startIndex 2. Items 2 onward are added and item
            // 2 is then removed, so the list starts at the active maneuver.
            startIndex = maneuver.getManeuverIndex() - 1;
        } else {
            try {
                startIndex = NavigationManager.getActiveGuidancePoint() - 1;
            } catch (GarminServiceException e) {
                e.printStackTrace();
            }
        }

        ListView list = (ListView) findViewById(R.id.single_list);
        mItineraryItems = new ArrayList<ItineraryItemWrapper>();

        if (NavigationUtils.isOffboardNavigation()) {
            Route route = MapLib.getNavigationManager().getRoute();
            if (route != null) {
                // Clamps a negative start to 0. With maneuver index 0, items start at 0 and item 0
                // is removed.
                for (int i = Math.max(startIndex, 0); i < route.getItinerary().size(); i++) {
                    mItineraryItems.add(new ItineraryItemWrapper(route.getItinerary().get(i)));
                }
            }
        } else {
            try {
                ResultIterator it = NavigationManager.getActiveRouteGuidancePoints();
                if (it != null) {
                    while (true) {
                        GuidancePoint point = (GuidancePoint) it.next();
                        if (point == null) {
                            break;
                        }

                        // For example, active point 5 gives startIndex 4 and keeps indices 5
                        // onward. Point 5 is then removed below.
                        if (point.getIndex() > startIndex) {
                            mItineraryItems.add(new ItineraryItemWrapper(point));
                        }
                    }
                }
            } catch (GarminServiceException e) {
                // The failure is logged; points read before it stay in the list.
                Log.d(LOGTAG, null, e);
            }
        }
        
        // With one item or none, nothing is removed, but the adapter is still rebuilt on the
        // new list.
        if(mItineraryItems.size() > 1) {
            // remove the first itinerary item
            mItineraryItems.remove(0);
        }
        // A fresh adapter on each rebuild, bound to the new list.
        mAdapter = new ItineraryListAdapter(this,
                R.layout.simple_list_item_image_text_text, mItineraryItems);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {

        // Position indexes into the same list passed as an extra, so the overview screen opens at
        // the tapped item.
        if (mItineraryItems.size() > 0) {
            Intent intent = new Intent(this, ItineraryOverviewActivity.class);
            intent.putExtra("ActivityIntentKeys.EXTRA_IS_ONBOARD",
                    NavigationUtils.isOnboardNavigation());
            intent.putExtra("ActivityIntentKeys.EXTRA_LIST_ITEM_INDEX", position);
            intent.putParcelableArrayListExtra("ActivityIntentKeys.EXTRA_ITINERARY_ITEMS",
                    mItineraryItems);
            startActivity(intent);
        }
    }

    @Override
    public void onNavInfoChanged(final AbstractNavInfo navInfo) {
        if (mNavigationBar != null) {
            // View and list changes are posted to the UI thread, whatever thread delivers the nav
            // info.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mNavigationBar.updateNavigationInfoViews(navInfo);
                    popFirstItineraryItem(navInfo.getCurrentGuidancePointIndex());
                }
            });
        }
    }

    /**
     * Pops only when the index differs from the last one seen. Reports of 4, 4, then 5 remove two
     * items. The index is recorded even when the list is already empty.
     */
    private void popFirstItineraryItem(final int guidencePoint) {
        if (guidencePoint != mGuidencePointIndex) {
            if (mItineraryItems.size() > 0) {
                mItineraryItems.remove(0);

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            mGuidencePointIndex = guidencePoint;
        }
    }

    private void registerOnboardNavigationEventHandler() {

        Log.d("ItineraryActivity", "registerOnboardNavigationEventHandler");

        GalEventManager.registerHandler(mEventHandler);
    }

    private void unregisterOnboardNavigationEventHandler() {

        Log.d("ItineraryActivity", "unregisterOnboardNavigationEventHandler");

        GalEventManager.unregisterHandler(mEventHandler);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Compared ignoring case; other keys are ignored.
        if ("DATA_FIELDS_TOP_BAR_KEY".equalsIgnoreCase(key)) {
            if (mNavigationBar != null) {
                mNavigationBar.initDataFields();
            }
        }
    }

    private void registerOnSharedPreferenceChangeListener() {

        // Register and unregister must name the same file for the listener to be removed.
        SharedPreferences dataFieldsPref = getSharedPreferences("data_fields_pref_file", Context.MODE_PRIVATE);

        dataFieldsPref.registerOnSharedPreferenceChangeListener(this);
    }

    private void unregisterOnSharedPreferenceChangeListener() {

        SharedPreferences dataFieldsPref = getSharedPreferences("data_fields_pref_file", Context.MODE_PRIVATE);

        dataFieldsPref.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(GUIDANCE_POINT_INDEX_ITEM_KEY, mGuidencePointIndex);
    }

    @Override
    public void arrived() {
    }

    @Override
    public void arriving(SearchResult arg0) {
    }

    @Override
    public void betterRouteAvailable() {
    }

    @Override
    public void changedRouteLeg(int arg0) {
    }

    @Override
    public void gpsRestored() {
    }

    @Override
    public void navError(int arg0) {
    }

    @Override
    public void offRoute() {
    }

    @Override
    public void positionUpdate(Location arg0) {
    }

    @Override
    public void routeUpdate(Route route) {
        // Offboard route changes rebuild the whole list; mGuidencePointIndex is kept.
        setupUI();
    }

    @Override
    public void showJunctionView(int arg0) {
    }

    @Override
    public void startingReroute() {
    }

    @Override
    public void turnCompleted(final int guidencePoint) {
        // Same guarded pop as nav-info updates, so a turn reported by both removes one item.
        popFirstItineraryItem(guidencePoint);
    }

    @Override
    public void turnGuidance(final int guidancePoint) {
    }

    @Override
    public void turnWarning(final int guidancePoint) {
    }
}
