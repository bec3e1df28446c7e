/*
 * Shows multimodal route alternatives from the device's last known location to a place passed in
 * the intent, lets the user preview one on a map and then start navigation on it. On a fresh start
 * it reads the place and adds a turn-review map fragment. On recreation it restores the place,
 * flags, selected index and route list from the saved bundle and selects the saved option again.
 * When no route list is held, a loader computes routes, and onLoadFinished wraps each usable
 * response and selects the first one, or shows an error dialog if none survive. The bottom
 * fragment calls back through its listener to pick option 0, 1 or 2 or to start navigation, and
 * each pick starts a background review of that route and refreshes the top bar and transit strip.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ApplicationSession;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.map.fragment.AbstractMapFragment;
import com.garmin.android.apps.viago.hybrid.map.view.DataFieldsView;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.util.SupportErrorDialogFragment;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RouteProto;

import java.util.ArrayList;
import java.util.List;

public class MultimodalAlternativesActivity extends BaseActionBarActivity implements
        LoaderManager.LoaderCallbacks<List<RouteProto.RouteResponse>>,
        MultimodalAlternativesBottomFragment.OnMultimodalAlternativesBottomListener {

    /**
     * True only when setupMap finds onboard map coverage at both the last known location and the
     * place; it chooses the map fragment type and is passed to every OtaRouteWrapper and to the
     * navigation intent.
     */
    private boolean isOnboard;
    /**
     * Index into mAlternativeRoutes of the shown option: 0, 1 or 2, set by selectAlternativeOne,
     * Two or Three.
     */
    private int mOptionNo;

    private Place mPlace;

    private static String PLACE_BUNDLE_KEY = "PLACE_BUNDLE_KEY";
    private static String IS_ONBOARD_KEY = "IS_ONBOARD_KEY";
    private static String IS_CALCULATING_KEY = "IS_CALCULATING_KEY";
    private static String ALTERNATIVE_NO = "ALTERNATIVE_NO";
    private static String ROUTE_INFO_KEY = "ROUTE_INFO_KEY";
    private static final String LOGTAG = MultimodalAlternativesActivity.class.getSimpleName();

    private DataFieldsView mNavigationBar;
    private ProgressDialog mCalcProgress;
    private ProgressDialog mReviewProgress;
    /**
     * True from onCreateLoader until onLoadFinished; while it is set, selectAlternative does
     * nothing, and it is saved so the progress dialog can be shown again after recreation.
     */
    private boolean isCalculating;
    /**
     * Read from the intent only on a fresh start and not saved in the bundle, so it is false after
     * recreation; stopPreviousNavigationIfNeeded clears it once it has stopped a navigation, so
     * the stop happens at most once.
     */
    private boolean mStopPreviousNavigation;
    public static final String STOP_PREVIOUS_NAVIGATION = "STOP_PREVIOUS_NAVIGATION";

    /**
     * Route options in the order the loader returned them; null until the first usable response
     * arrives.
     */
    private List<OtaRouteWrapper> mAlternativeRoutes;

    private static final int MULTIMODAL_ROUTES_LOADER_ID = 0;
    private static final String ERROR_DIALOG_FRAG_TAG = "ERROR_DIALOG_FRAG_TAG";
    private static final String BOTTOM_BAR_DISPLAY_TAG_FRAG = "BOTTOM_BAR_DISPLAY_TAG_FRAG";
    private AbstractMapFragment mMapFragment;
    private MultimodalAlternativesBottomFragment mBottomBar;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multimodal_alternatives_main_screen);
        setupActionBar();

        initBottomBar();

        // A null bundle means a fresh start; otherwise all state comes back from the bundle and
        // the fragment manager.
        if ( savedInstanceState == null) {
           mPlace = Place.getFromIntent(getIntent());
           setupMap(mPlace);
           mStopPreviousNavigation = getIntent().getExtras().getBoolean(STOP_PREVIOUS_NAVIGATION);
        } else {

            mPlace = savedInstanceState.getParcelable(PLACE_BUNDLE_KEY);
            // The fragment manager has already re-added the map fragment, so it is looked up in
            // its container instead of being created again.
            mMapFragment = (AbstractMapFragment) getSupportFragmentManager().findFragmentById(R.id.alternative_route_map_container);
            isOnboard = savedInstanceState.getBoolean(IS_ONBOARD_KEY, false);
            isCalculating = savedInstanceState.getBoolean(IS_CALCULATING_KEY, false);
            mOptionNo = savedInstanceState.getInt(ALTERNATIVE_NO, 0);

            mAlternativeRoutes =  savedInstanceState.getParcelableArrayList(ROUTE_INFO_KEY);

            // One route resets the selection to option 0 and collapses the bottom bar; two or more
            // reselect the saved index; an empty list selects nothing.
            if (mAlternativeRoutes != null) {
                if (mAlternativeRoutes.size() == 1) {
                    selectAlternativeOne();
                    hideUnavailableOptions();
                } else if (!mAlternativeRoutes.isEmpty()) {

                    switch (mOptionNo) {
                        case 0:
                            selectAlternativeOne();
                            break;
                        case 1:
                            selectAlternativeTwo();
                            break;
                        case 2:
                            selectAlternativeThree();
                            break;

                    }

                }

            }

            // Dialogs do not survive recreation, so a new calculating dialog is shown if the
            // loader had not finished.
            if (isCalculating) {
                showCalcDialog();
            }

        }

        // Routes are calculated only when none were restored, so a rotation with saved routes
        // skips the request; initLoader reuses a loader that already exists under this id.
        if ( mAlternativeRoutes == null) {
            getSupportLoaderManager().initLoader(MULTIMODAL_ROUTES_LOADER_ID, null, this);
        }

        if (mNavigationBar != null) {
            mNavigationBar.initMultimodalDataFileds();
        }

        boolean isDay = ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime();
        View transtisBack = findViewById(R.id.transits_scroller);
        // The strip behind the transit items follows the day or night menu colours.
        transtisBack.setBackgroundResource(isDay ? R.color.greyDayColorRoadRunner : R.color.greyNightColorRoadRunner);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_ONBOARD_KEY, isOnboard);
        outState.putBoolean(IS_CALCULATING_KEY, isCalculating);
        outState.putInt(ALTERNATIVE_NO, mOptionNo);
        outState.putParcelable(PLACE_BUNDLE_KEY, mPlace);

        // The list is copied into an ArrayList as the bundle requires; a null list is not saved,
        // so recreation finds none and starts the loader.
        if (mAlternativeRoutes != null ) {
            outState.putParcelableArrayList(ROUTE_INFO_KEY, new ArrayList<OtaRouteWrapper>(mAlternativeRoutes));
        }
    }

    @Override
    protected void onDestroy() {

        // A dialog still showing when the activity is destroyed would leak its window.
        if(mReviewProgress != null && mReviewProgress.isShowing()) {
            mReviewProgress.dismiss();
            mReviewProgress = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // handle item selection
        switch (item.getItemId()) {
            // The up button clears the multimodal route from the map before finishing, as
            // onBackPressed does.
            case android.R.id.home:
                if ( mMapFragment != null) {
                    mMapFragment.clearMultimodalRoute();
                }
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void selectAlternativeOne() {
        mOptionNo = 0;
        selectAlternative();
    }

    @Override
    public void selectAlternativeTwo() {
        mOptionNo = 1;
        selectAlternative();
    }

    @Override
    public void selectAlternativeThree() {
        mOptionNo = 2;
        selectAlternative();
    }

    /**
     * Starts the background map review of option mOptionNo, then shows its total time and transfer
     * count in the top bar and rebuilds the transit strip from its itinerary.
     */
    private void selectAlternative() {
        if ( !isCalculating && mMapFragment  != null) {
            reviewRoute();

            if (mAlternativeRoutes != null) {
                // mOptionNo stays below the list size because hideUnavailableOptions hides buttons
                // beyond the route count; with two routes the third button is gone.
                OtaRouteWrapper route = mAlternativeRoutes.get(mOptionNo);

                if (route != null) {
                    mNavigationBar.updateMmrInfoViews(route.getTotalTime(),
                            route.getTransitTransfers());
                    initTransitBar(route.getItinerary());
                }

            }

        }

    }

    /**
     * Does nothing until routes exist; otherwise hands the selected wrapper, the onboard flag and
     * the place to the map activity.
     */
    @Override
    public void startNavigation() {

        if ( mAlternativeRoutes != null) {
            final Intent intent = ActivityLauncherUtils.getMapActivityIntent(this, mPlace,
                    "ActivityIntentKeys.ACTION_MULTIMODAL_NAVIGATION");
            intent.putExtra("ActivityIntentKeys.EXTRA_IS_ONBOARD", isOnboard );

            intent.putExtra("ActivityIntentKeys.EXTRA_OTA_ROUTE", mAlternativeRoutes.get(mOptionNo));
            mPlace.attachToIntent(intent);

            startActivity(intent);
        }
    }

    /**
     * Marks the calculation as running and blocks the screen before building the request.
     */
    @Override
    public Loader<List<RouteProto.RouteResponse>> onCreateLoader( int id, Bundle args ) {
        Log.d(LOGTAG, "onCreateLoader");
        isCalculating = true;
        showCalcDialog();

        DataTypesProto.ScPoint origin = new DataTypesProto.ScPoint();
        Location lastKnown = LocationHelper.getLastKnownLocation(this);

        // The last known location is in decimal degrees and is converted to semicircles for the
        // request point; the place's coordinates are used without conversion.
        origin.lat = SemicircleMath.decmalToSemicircle(lastKnown.getLatitude());
        origin.lon = SemicircleMath.decmalToSemicircle(lastKnown.getLongitude());

        DataTypesProto.ScPoint dest = new DataTypesProto.ScPoint();
        dest.lat = mPlace.getLatitude();
        dest.lon = mPlace.getLongitude();

        return new MultimodalRouteLoader(origin, dest, this);
    }

    /**
     * Adds to any list already held rather than replacing it.
     */
    @Override
    public void onLoadFinished( Loader<List<RouteProto.RouteResponse>> loader,
            List<RouteProto.RouteResponse> routeResp ) {
        Log.d(LOGTAG, "onLoadFinished");

        isCalculating = false;
        if ( mCalcProgress != null && mCalcProgress.isShowing()) {
            mCalcProgress.dismiss();
        }

        if (routeResp != null) {

            for ( RouteProto.RouteResponse resp : routeResp) {

                // Responses without a routing mode are skipped, and a wrapper constructor that
                // throws drops only that response, so the list may hold fewer routes than the
                // loader returned.
                if (resp.routingMode != null) {

                    if (mAlternativeRoutes == null) {
                        mAlternativeRoutes = new ArrayList<OtaRouteWrapper>();
                    }

                    try {
                        mAlternativeRoutes.add( new OtaRouteWrapper(isOnboard, resp, mPlace.getLatitude(), mPlace.getLongitude() ));
                    } catch ( Exception e) {
                        // route is not available
                    }

                }

            }

        }

        // No usable route gives an error dialog; a missing internet connection replaces the
        // generic message.
        if (mAlternativeRoutes == null || mAlternativeRoutes.size() <= 0) {
            int errorMessage = R.string.RR_CANNOT_CALCULATE_ROUTE;

            if ( !ApplicationSession.internetAvailable( this )) {
                errorMessage = R.string.RR_NO_INTERNET_CONNECTION;
            }

            SupportErrorDialogFragment frag = SupportErrorDialogFragment.newInstance(getString(errorMessage),
                    true, false);

            // commitAllowingStateLoss lets the dialog be added even when the load finishes after
            // the activity state has been saved.
            getSupportFragmentManager().beginTransaction().add(frag, ERROR_DIALOG_FRAG_TAG)
                    .commitAllowingStateLoss();

            // Even with no route, a requested stop of the previous navigation still runs, after a
            // one-second wait on a background thread.
            if ( mStopPreviousNavigation ) {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground( Void... params ) {
                        try {
                            Thread.sleep(1000);
                        } catch ( InterruptedException e ) { }

                        if ( mMapFragment != null ) {
                            stopPreviousNavigationIfNeeded();
                        }

                        return null;
                    }
                }.execute();
            }

        } else { //select first alternative just after route is calculate

            // Shows option 0 first and hides buttons for options that were not returned.
            selectAlternativeOne();
            hideUnavailableOptions();
        }

    }

    /**
     * Dropping the list means a later onCreate finds it null and starts the loader again.
     */
    @Override
    public void onLoaderReset( Loader<List<RouteProto.RouteResponse>> arg0 ) {
        Log.e(LOGTAG, "onLoaderReset");
        if (mAlternativeRoutes != null) {
            mAlternativeRoutes.clear();
            mAlternativeRoutes = null;
        }
    }

    /**
     * Callers pass a non-empty list: one route hides all option buttons, two hide the third, three
     * or more leave all visible.
     */
    private void hideUnavailableOptions() {
        if (mAlternativeRoutes.size() < 2) {
            if (mBottomBar != null) {
                mBottomBar.initSingleRoute();
            }
        } else if ( mAlternativeRoutes.size() < 3) {
            if (mBottomBar != null) {
                mBottomBar.initDualRoute();
            }
        }
    }

    /**
     * Replaces any earlier dialog; back and outside touches cannot cancel it, and its Cancel
     * button finishes the activity.
     */
    private void showCalcDialog() {

        if (mCalcProgress != null) {
            mCalcProgress.dismiss();
        }

        mCalcProgress = new ProgressDialog(this);
        mCalcProgress.setCanceledOnTouchOutside(false);
        mCalcProgress.setCancelable(false);
        mCalcProgress.setMessage(getString(R.string.RR_CALCULATING));
        mCalcProgress.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.RR_CANCEL),
                new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int which ) {
                        finish();
                    }
                });
        mCalcProgress.show();

    }

    /**
     * A waiting dialog covers a one-second background pause, then any requested stop of the
     * previous navigation and the map review of the selected route, and is dismissed when that
     * work ends; mOptionNo is read when the background step runs.
     */
    private void reviewRoute() {
         if ( mAlternativeRoutes != null) {


        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Dismissing the earlier dialog first keeps quick successive picks from stacking
                // dialogs.
                if (mReviewProgress != null && mReviewProgress.isShowing()) {
                    mReviewProgress.dismiss();
                }

                mReviewProgress = ProgressDialog.show(MultimodalAlternativesActivity.this, "", getString(R.string.RR_WAITING));

            }

            @Override
            protected Void doInBackground( Void... params ) {

                try {
                    Thread.sleep(1000);
                } catch ( InterruptedException e ) { };

                if ( mMapFragment != null) {
                   stopPreviousNavigationIfNeeded();

                   if ( mAlternativeRoutes != null) {
                       mMapFragment.reviewMultimodalAlternativeRoute(mAlternativeRoutes.get(mOptionNo));
                   }

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                if (mReviewProgress != null && mReviewProgress.isShowing()) {
                    mReviewProgress.dismiss();
                }


            }

        }.execute();

     }
    }

    /**
     * Acts only when a stop was requested and some navigation is active; a multimodal navigation
     * also has its route cleared from the map and from the multimodal navigation manager.
     */
    private void stopPreviousNavigationIfNeeded() {

        if ( mStopPreviousNavigation && (NavigationUtils.isNavigating() ||
                NavigationUtils.isMultimodalNavigating()) ) {

            mMapFragment.stopNavigation();
            if (NavigationUtils.isMultimodalNavigating()) {
                mMapFragment.clearMultimodalRoute();
                ViagoSingleton.getInstance().getMultimodalNavigationManager().clearMultimodalRoute();
            }

            mStopPreviousNavigation = false;
        }

    }

    /**
     * Onboard mode needs coverage at both ends; otherwise the off-board map fragment is used.
     */
    private void setupMap( Place place ) {
        Location location = LocationHelper.getLastKnownLocation(MultimodalAlternativesActivity.this);

        if (LocationUtils.hasOnboardMapCoverage(location)) {
            if (LocationUtils.hasOnboardMapCoverage(place)) {
                isOnboard = true;
            }
        }

        mMapFragment = AbstractMapFragment.getTurnReviewMapFragment(isOnboard);
        getSupportFragmentManager().beginTransaction().
                add(R.id.alternative_route_map_container, mMapFragment).commit();

        // Runs the add immediately so the map fragment is attached before the loader result or a
        // selection uses it.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Replaces the strip's contents with one TransitItemView per itinerary item, in itinerary
     * order, centred horizontally.
     */
    private void initTransitBar( List<OtaItineraryItemWrapper> items ) {
        HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.transits_scroller);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation( LinearLayout.HORIZONTAL );
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL );
        scrollView.removeAllViews();
        scrollView.addView( linearLayout, params );

        for ( OtaItineraryItemWrapper item : items ) {

            TransitItemView transitView = new TransitItemView(this);
            transitView.setTransitText(item.getETE(), item.getDistance(), item.getMode());
            transitView.setTransitIcon(item.getMode(),
                    ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime());
            linearLayout.addView(transitView);

        }

    }

    /**
     * Finding the fragment by tag reuses the one restored after recreation instead of adding a
     * second; running before the bundle branch lets hideUnavailableOptions reach it there.
     */
    private void initBottomBar() {

        FragmentManager fm =  getSupportFragmentManager();

        // check if fragment is already initialized
        mBottomBar = (MultimodalAlternativesBottomFragment) fm.findFragmentByTag(BOTTOM_BAR_DISPLAY_TAG_FRAG);
        if (mBottomBar == null) {
            mBottomBar = new MultimodalAlternativesBottomFragment();
            fm.beginTransaction()
                    .add(R.id.alternative_route_bottom_container, mBottomBar, BOTTOM_BAR_DISPLAY_TAG_FRAG)
                    .commit();
        }

    }

    /**
     * The top bar is a custom DataFieldsView that later shows the selected route's time and
     * transfers.
     */
    private void setupActionBar () {
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled( false );
        bar.setDisplayShowCustomEnabled( true );
        bar.setHomeButtonEnabled( true );
        bar.setDisplayHomeAsUpEnabled( true );
        bar.setDisplayShowHomeEnabled(true);

        bar.setCustomView( R.layout.navigation_top_bar );
        mNavigationBar = (DataFieldsView) bar.getCustomView();
        mNavigationBar.unregisterDataFieldListener( false );
    }

    @Override
    public void onBackPressed() {
        // Back clears the multimodal route from the map, as the up button does.
        mMapFragment.clearMultimodalRoute();
        super.onBackPressed();
    }
}
