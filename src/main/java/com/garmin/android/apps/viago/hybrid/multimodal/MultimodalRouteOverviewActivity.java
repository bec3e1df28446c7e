/*
 * Shows an overview of the stored multimodal route. A map fragment draws it, a horizontal strip
 * holds one transit view per itinerary leg, and the action bar shows total time and transfers. On
 * a fresh start the route and destination come from the singleton's navigation manager and a new
 * map fragment is added. On recreation they are read back from the saved state, and the existing
 * fragment is looked up by its container id. setupActionBar must run before selectAvailableRoute,
 * which uses mNavigationBar without a null check, and the map fragment must exist before
 * reviewRoute's background task calls it.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.map.fragment.AbstractMapFragment;
import com.garmin.android.apps.viago.hybrid.map.view.DataFieldsView;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.framework.util.location.Place;

import java.util.List;

public class MultimodalRouteOverviewActivity extends BaseActionBarActivity {

    private AbstractMapFragment mMapFragment;

    /**
     * Bundle keys for the destination, the onboard flag and the route, written in
     * onSaveInstanceState and read back in onCreate.
     */
    private static String PLACE_BUNDLE_KEY = "PLACE_BUNDLE_KEY";
    private static String IS_ONBOARD_KEY = "IS_ONBOARD_KEY";
    private static String ROUTE_INFO_KEY = "ROUTE_INFO_KEY";

    private Place mPlace;
    /**
     * True only when both the last known location and the destination have onboard map coverage;
     * it selects the map fragment type.
     */
    private boolean isOnboard;
    private ProgressDialog mReviewProgress;
    private DataFieldsView mNavigationBar;
    private OtaRouteWrapper mRouteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rr_multimodal_route_overview_layout);

        setupActionBar();

        if (savedInstanceState == null) { // Activity creation -- fresh start
            mRouteInfo = ViagoSingleton.getInstance().getMultimodalNavigationManager()
                    .getMultimodalRoute();
            mPlace = ViagoSingleton.getInstance().getMultimodalNavigationManager().getDestination();
            setupMap(mPlace);
        } else { // Activity recreation -- just grab the already instantiated
            // map fragment
            mPlace = savedInstanceState.getParcelable(PLACE_BUNDLE_KEY);
            mMapFragment = (AbstractMapFragment) getSupportFragmentManager().findFragmentById(
                    R.id.alternative_route_map_container);
            isOnboard = savedInstanceState.getBoolean(IS_ONBOARD_KEY, false);
            // If no route was saved, this is null and reviewRoute does nothing.
            mRouteInfo = savedInstanceState.getParcelable(ROUTE_INFO_KEY);
        }

        if (mNavigationBar != null) {
            mNavigationBar.initMultimodalDataFileds();
        }

        selectAvailableRoute();

        reviewRoute();
    }

    private void reviewRoute() {
        if (mRouteInfo != null) {
            // The transit strip is built on the main thread before the background task starts.
            initTransitBar(mRouteInfo.getItinerary());
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Any dialog still showing from an earlier review is dismissed first, so only
                    // one is ever open.
                    if (mReviewProgress != null && mReviewProgress.isShowing()) {
                        mReviewProgress.dismiss();
                    }
                    mReviewProgress = ProgressDialog.show(MultimodalRouteOverviewActivity.this, "",
                            getString(R.string.RR_WAITING));
                }

                @Override
                protected Void doInBackground(Void... arg0) {
                    try {
                        // Waits about a second on the background thread before asking the map
                        // fragment to review the route; an interrupted sleep is ignored and the
                        // review still runs.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    mMapFragment.reviewMultimodalAlternativeRoute(mRouteInfo);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // The dialog may already have been dismissed and cleared by onDestroy, hence
                    // the checks.
                    if (mReviewProgress != null && mReviewProgress.isShowing()) {
                        mReviewProgress.dismiss();
                    }
                }

            };
            task.execute();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_ONBOARD_KEY, isOnboard);
        outState.putParcelable(PLACE_BUNDLE_KEY, mPlace);
        // The route is saved only when present; on restore a missing key yields null.
        if (mRouteInfo != null) {
            outState.putParcelable(ROUTE_INFO_KEY, mRouteInfo);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity window.
        if (mReviewProgress != null && mReviewProgress.isShowing()) {
            mReviewProgress.dismiss();
            mReviewProgress = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        switch (item.getItemId()) {
            case android.R.id.home: // Up button press
                onBackPressed();
                consumed = true;
                break;
        }
        // Items other than Up fall through to the base class.
        if (!consumed) {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    private void selectAvailableRoute() {
        if (mRouteInfo != null) {
            mNavigationBar.updateMmrInfoViews(mRouteInfo.getTotalTime(),
                    mRouteInfo.getTransitTransfers());
        }
    }

    private void setupMap(Place place) {
        // Both checks must pass; otherwise isOnboard keeps its default false and a non-onboard map
        // fragment is created.
        if (LocationUtils.hasOnboardMapCoverage(LocationHelper.getLastKnownLocation(this))
                && LocationUtils.hasOnboardMapCoverage(place)) {
            isOnboard = true;
        }

        mMapFragment = AbstractMapFragment.getTurnReviewMapFragment(isOnboard);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.alternative_route_map_container, mMapFragment)
                .commit();

        // Runs the add immediately, so the fragment is attached before onCreate goes on to start
        // the route review.
        getSupportFragmentManager().executePendingTransactions();
    }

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

    private void initTransitBar(List<OtaItineraryItemWrapper> ladder) {
        HorizontalScrollView scroller = (HorizontalScrollView) findViewById(R.id.transits_scroller);

        LinearLayout ladderLayout = new LinearLayout(this);
        ladderLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams ladderLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 1);
        // A HorizontalScrollView can host only one direct child, so the old strip is removed and
        // each call replaces it.
        scroller.removeAllViews();
        scroller.addView(ladderLayout, ladderLayoutParams);

        for (OtaItineraryItemWrapper item : ladder) {
            TransitItemView transitItemView = new TransitItemView(this);
            transitItemView.setTransitText(item.getETE(), item.getDistance(), item.getMode());
            // The icon depends on both the leg's mode and whether the menu is in day mode.
            transitItemView.setTransitIcon(item.getMode(),
                    ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime());

            ladderLayout.addView(transitItemView);
        }
    }

}
