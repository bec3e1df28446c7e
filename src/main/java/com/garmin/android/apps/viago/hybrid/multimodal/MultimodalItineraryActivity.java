/*
 * Shows the current multimodal route as an expandable list of itinerary items, with the route's
 * total time and transit transfers in a custom action-bar view. onCreate reads the route from the
 * singleton's multimodal navigation manager and hands it to MultimodalItineraryListAdapter. It
 * then marks the current route position for highlighting and picks which items start expanded. The
 * expansion array lives in the adapter and is written to the saved state, so it survives
 * recreation of the activity.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.map.view.DataFieldsView;

public class MultimodalItineraryActivity extends BaseActionBarActivity {
    private static final String EXPANSION_STATE_KEY = "com.garmin.android.apps.navigation.multimodal.mItemExpansionState";

    private GroupListView mList;
    private MultimodalItineraryListAdapter mListAdapter;
    /**
     * Expansion flags restored from the saved state; they are used only when their length still
     * matches the itinerary size.
     */
    private boolean[] mExpantionState;
    private DataFieldsView mNavigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_navigation_itinerary);
        setupActionBar();

        mList = (GroupListView) findViewById(R.id.itinerary_group_list_view);
        mListAdapter = new MultimodalItineraryListAdapter(this, true);
        if (savedInstanceState != null) {
            mExpantionState = savedInstanceState.getBooleanArray(EXPANSION_STATE_KEY);
        }

        OtaRouteWrapper route = ViagoSingleton.getInstance()
                .getMultimodalNavigationManager().getMultimodalRoute();

        // With no route the list never gets an adapter, and the action-bar fields are not filled.
        if (route == null) {
            return;
        }
        setList(route);

        OtaRouteWrapper.RoutePosition routePos = route.getCurrentRoutePosition();
        mListAdapter.setAutosequencingHighlight(routePos.itinerary, routePos.maneuver);
        boolean itemExpansionState[];
        int iSize = route.getItinerary().size();
        // A saved array is reused only if its length equals the item count; otherwise a fresh one
        // expands just the current item. For example, 4 items with current item 2 gives false,
        // false, true, false.
        if (mExpantionState != null && mExpantionState.length == iSize) {
            itemExpansionState = mExpantionState;
        } else {
            itemExpansionState = new boolean[iSize];
            itemExpansionState[routePos.itinerary] = true;
        }
        mListAdapter.setExpansionState(itemExpansionState);

        if (mNavigationBar != null) {
            mNavigationBar.initMultimodalDataFileds();
            mNavigationBar.updateMmrInfoViews(route.getTotalTime(), route.getTransitTransfers());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the adapter's array, which is null if onCreate returned early because there was
        // no route.
        outState.putBooleanArray(EXPANSION_STATE_KEY, mListAdapter.getExpansionState());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    private void setList(OtaRouteWrapper route) {
        mListAdapter.routeUpdate(route);
        // The adapter is attached only once; later calls refresh the rows through routeUpdate's
        // notifyDataSetChanged.
        if (mList.getAdapter() == null) {
            mList.setAdapter(mListAdapter);
        }
    }

    /**
     * Runs before the route is read, because it sets mNavigationBar from the inflated top-bar
     * custom view that onCreate later fills with route totals.
     */
    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setCustomView(R.layout.navigation_top_bar);
        mNavigationBar = (DataFieldsView) actionBar.getCustomView();
        mNavigationBar.unregisterDataFieldListener(false);
    }
}
