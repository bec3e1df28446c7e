/*
 * Shows a map preview of up to two routes to a destination place, one marked fastest and one
 * shortest, and lets the user switch between them before starting navigation. On a fresh start it
 * decides from map coverage whether routing is onboard, adds the map and bottom-bar fragments, and
 * starts an AlternativeRoutesLoader. The loader's result is stored in mRouteInfo and decides which
 * route is displayed. The bottom fragment calls back into selectFastestRoute, selectShortestRoute
 * and startNavigation, which all read the shared isFastest flag and the route list. Flags, place
 * and route list survive recreation through the saved instance state, so a new load starts only
 * when no list was saved.
 */
package com.garmin.android.apps.viago.hybrid.alternativeroutes;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ApplicationSession;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.map.fragment.AbstractMapFragment;
import com.garmin.android.apps.viago.hybrid.map.view.DataFieldsView;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.util.SupportErrorDialogFragment;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;
import java.util.List;

public class AlternativeRoutesActivity extends BaseActionBarActivity
        implements LoaderManager.LoaderCallbacks<List<AlternativeRouteInfo>>,
                     AlternativeRoutesBottomFragment.OnAlternativeRouteBottomListener {

    private static final String LOGTAG = AlternativeRoutesActivity.class.getSimpleName();
    /**
     * Single loader used by this screen; initLoader reuses an existing loader with this id across
     * recreation instead of creating a new one.
     */
    private static final int ALTERNATIVE_ROUTES_LOADER_ID = 0; //only load id

    private static String PLACE_BUNDLE_KEY = "PLACE_BUNDLE_KEY";
    private static String IS_ONBOARD_KEY = "IS_ONBOARD_KEY";
    private static String IS_CALCULATING_KEY = "IS_CALCULATING_KEY";
    private static String IS_FASTEST_KEY = "IS_FASTEST_KEY";
    private static String ROUTE_INFO_KEY = "ROUTE_INFO_KEY";

    private boolean isOnboard;
    private boolean isCalculating;
    /**
     * Which of the two routes is selected; getRouteInfo also uses it to pick the list index (true
     * gives 0, false gives 1).
     */
    private boolean isFastest = true;
    private ProgressDialog mCalcProgress;
    private ProgressDialog mReviewProgress;
    /**
     * Routes delivered by the loader: index 0 is fastest and index 1 shortest when both exist, and
     * a single entry of either kind otherwise; null until a result arrives or after a loader
     * reset.
     */
    private List<AlternativeRouteInfo> mRouteInfo;
    private DataFieldsView mNavigationBar;
    private Place mPlace;
    private AbstractMapFragment mMapFragment;
    private AlternativeRoutesBottomFragment mBottomBar;
    /**
     * Kept so onDestroy can cancel a review that is still running.
     */
    private AsyncTask<Void, Void, Void> mReviewRouteTask;
    private static final String BOTTOM_BAR_DISPLAY_TAG_FRAG = "BOTTOM_BAR_DISPLAY_TAG_FRAG";
    private static final String ERROR_DIALOG_FRAG_TAG = "ERROR_DIALOG_FRAG_TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alternative_routes_main_screen);
        setupActionBar();
        // Fresh start: the place comes from the launching intent and both fragments are created
        // here.
        if (savedInstanceState == null) { // creation
            mPlace = Place.getFromIntent(getIntent());
            setupMap(mPlace);
            initBottomBar();
        } else { // already existing
            mPlace = savedInstanceState.getParcelable(PLACE_BUNDLE_KEY);
            mMapFragment = (AbstractMapFragment)getSupportFragmentManager().findFragmentById(R.id.alternative_route_map_container);
            isOnboard = savedInstanceState.getBoolean(IS_ONBOARD_KEY, false);
            isCalculating = savedInstanceState.getBoolean(IS_CALCULATING_KEY, false);
            // The defaults matter only if a key is missing; onSaveInstanceState always writes all
            // three flags.
            isFastest = savedInstanceState.getBoolean(IS_FASTEST_KEY, false);
            mRouteInfo = savedInstanceState.getParcelableArrayList(ROUTE_INFO_KEY);
            // Re-applies the saved selection; a one-entry list uses that route's own
            // fastest/shortest flag instead of the saved one.
            if (mRouteInfo != null && mRouteInfo.size() == 1) {
                selectAvailableRoute();
            }
            else if (isFastest) {
                selectFastestRoute();
            }
            else {
                selectShortestRoute();
            }
            // A calculation was running when state was saved, so the progress dialog is shown
            // again for the new window.
            if (isCalculating) {
                showCalcDialog();
            }
        }
        // Runs only when no list was restored; on a fresh start this reaches onCreateLoader, while
        // after recreation an existing loader is reconnected and onCreateLoader is not called
        // again.
        if (mRouteInfo == null) {
            getSupportLoaderManager().initLoader(ALTERNATIVE_ROUTES_LOADER_ID, null, this);
        }
        if (mNavigationBar != null) {
            mNavigationBar.initDefaultDataFileds();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_ONBOARD_KEY, isOnboard);
        outState.putBoolean(IS_CALCULATING_KEY, isCalculating);
        outState.putBoolean(IS_FASTEST_KEY, isFastest);
        outState.putParcelable(PLACE_BUNDLE_KEY, mPlace);
        if (mRouteInfo != null) {
            // putParcelableArrayList takes an ArrayList, so the list is copied into one whatever
            // its runtime type is.
            outState.putParcelableArrayList(ROUTE_INFO_KEY, new ArrayList<AlternativeRouteInfo>(mRouteInfo));
        }
    }

    @Override
    protected void onDestroy() {
        // The review dialog and the anonymous task both reference this activity, so both are
        // stopped here before it is destroyed.
        if (mReviewProgress != null && mReviewProgress.isShowing()) {
            mReviewProgress.dismiss();
            mReviewProgress = null;
        }

        if (mReviewRouteTask != null && mReviewRouteTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) interrupts the one-second sleep in doInBackground, and a cancelled task
            // skips onPostExecute.
            mReviewRouteTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            // The home/up arrow simply closes the screen.
            case android.R.id.home:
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
    public void selectFastestRoute() {
        // The flag is set first, so the choice is kept even while routes are still calculating or
        // the map is missing; the preview and the data fields are refreshed only when a route list
        // exists.
        isFastest = true;
        if (!isCalculating && mMapFragment != null) {
            reviewRoute();
            if (mRouteInfo != null) {
                AlternativeRouteInfo info = getRouteInfo(true);
                if (info != null) {
                    mNavigationBar.updateNavigationInfoViews(info.getDistance(), info.getTime());
                }
            }
        }
    }

    @Override
    public void selectShortestRoute() {
        // Mirror of selectFastestRoute; getRouteInfo(false) gives index 1 when two routes exist.
        isFastest = false;
        if (!isCalculating && mMapFragment != null) {
            reviewRoute();
            if (mRouteInfo != null) {
                AlternativeRouteInfo info = getRouteInfo(false);
                if (info != null) {
                    mNavigationBar.updateNavigationInfoViews(info.getDistance(), info.getTime());
                }
            }
        }
    }

    @Override
    public void startNavigation() {
        if (mRouteInfo != null) {
            // isFastest selects the route and is also passed on its own next to it.
            ActivityLauncherUtils.startNavigationForAlternativeRoute(this, getRouteInfo(isFastest), isOnboard, isFastest);
        }
    }

    @Override
    public Loader<List<AlternativeRouteInfo>> onCreateLoader(int id, Bundle args) {
        Log.d(LOGTAG, "onCreateLoader");
        // Runs only when no loader with this id exists yet; the flag blocks route reviews in the
        // select methods until onLoadFinished clears it.
        isCalculating = true;
        showCalcDialog();
        return new AlternativeRoutesLoader(this, isOnboard, mPlace);
    }

    @Override
    public void onLoadFinished(Loader<List<AlternativeRouteInfo>> loader, List<AlternativeRouteInfo> info) {
        Log.d(LOGTAG, "onLoadFinished");
        isCalculating = false;
        if (mCalcProgress != null && mCalcProgress.isShowing()) {
            mCalcProgress.dismiss();
        }
        // This is the loader's own list instance (its deliverResult stores the same reference), so
        // clearing it in onLoaderReset affects both.
        mRouteInfo = info;
        // Two entries: the fastest is shown first. One entry: it is shown with its own flag. Null
        // or empty: an error dialog, worded as a connection problem only for offboard routing
        // without internet.
        if (mRouteInfo != null && mRouteInfo.size() > 1) {
            selectFastestRoute();
        }
        else if (mRouteInfo != null && mRouteInfo.size() > 0) {
            selectAvailableRoute();
        }
        else {
            int errorMessage = R.string.RR_CANNOT_CALCULATE_ROUTE;
            if (!isOnboard && !ApplicationSession.internetAvailable(this)) {
                errorMessage = R.string.RR_NO_INTERNET_CONNECTION;
            }
            SupportErrorDialogFragment frag = SupportErrorDialogFragment.newInstance(getString(errorMessage), false, true);
            // commitAllowingStateLoss is used because the load can finish after the activity has
            // saved its state, where a plain commit throws.
            getSupportFragmentManager().beginTransaction().add(frag, ERROR_DIALOG_FRAG_TAG).commitAllowingStateLoss();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<AlternativeRouteInfo>> loader) {
        Log.e(LOGTAG, "onLoaderReset");
        // Empties the shared list before dropping the reference.
        if (mRouteInfo != null) {
            mRouteInfo.clear();
            mRouteInfo = null;
        }
    }

    /**
     * Used when only one route exists, because one calculation failed or the loader merged two
     * equal results; the route's own flag replaces the user's choice and the bottom bar hides its
     * toggle.
     */
    private void selectAvailableRoute() {
        if (mRouteInfo != null) {
            AlternativeRouteInfo info = mRouteInfo.get(0);
            if (info != null) {
                isFastest = info.isFastest();
                if (mBottomBar != null) {
                    mBottomBar.initSingleRoute(isFastest);
                }
                if (!isCalculating && mMapFragment != null) {
                    reviewRoute();
                    mNavigationBar.updateNavigationInfoViews(info.getDistance(), info.getTime());
                }
            }
        }
    }

    /**
     * The dialog cannot be dismissed with back or an outside touch; the only way out is its Cancel
     * button, which closes the whole screen. A new dialog is created on each call and stored in
     * mCalcProgress so that onLoadFinished can dismiss it.
     */
    private void showCalcDialog() {
        mCalcProgress = new ProgressDialog(this);
        mCalcProgress.setCanceledOnTouchOutside(false);
        mCalcProgress.setCancelable(false);
        mCalcProgress.setMessage(getString(R.string.RR_CALCULATING));
        mCalcProgress.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.RR_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        mCalcProgress.show();
    }

    private void reviewRoute() {
        if (mRouteInfo!= null) {
            // A new task is created on each call; the map preview runs off the UI thread after a
            // fixed one-second pause, with a progress dialog shown in the meantime.
            mReviewRouteTask = new AsyncTask<Void, Void, Void>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Fast toggling can start a new review before the previous one ends, so the
                    // older dialog is closed and only one stays on screen.
                    if (mReviewProgress != null && mReviewProgress.isShowing()) {
                        mReviewProgress.dismiss();
                    }
                    mReviewProgress = ProgressDialog.show(AlternativeRoutesActivity.this, "", getString(R.string.RR_WAITING));
                }
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(1000);// short delay before reviewing the route
                    } catch (InterruptedException e) {
                    }
                    // isFastest is read when the background step runs, not when the task is
                    // created, so a toggle during the pause changes which route this task reviews.
                    mMapFragment.reviewAlternativeRoute(getRouteInfo(isFastest), isFastest);
                    return null;
                }
                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // Dismisses whichever review dialog is current, which may be one shown by a
                    // later task.
                    if (mReviewProgress != null && mReviewProgress.isShowing()) {
                        mReviewProgress.dismiss();
                    }
                }
            }.execute();
        }
    }

    /**
     * The parameter shadows the field. With two entries, true gives 0 and false gives 1 (for
     * example, size 2 and false returns entry 1). With one entry, that entry is returned for
     * either flag. A null or empty list gives null.
     */
    private AlternativeRouteInfo getRouteInfo(boolean isFastest) {
        if (mRouteInfo != null) {
            if (mRouteInfo.size() > 1) {
                return mRouteInfo.get(isFastest ? 0 : 1);
            }
            else if (mRouteInfo.size() > 0) {
                return mRouteInfo.get(0);
            }
        }
        return null;
    }

    private void setupMap(Place place) {
        // Routing is onboard only when both the current position and the destination lie within
        // onboard map coverage; otherwise isOnboard stays false and the map and loader use the
        // offboard path.
        if (LocationUtils.hasOnboardMapCoverage(LocationHelper.getLastKnownLocation(this))
                && LocationUtils.hasOnboardMapCoverage(place)) {
            isOnboard = true;
        }
        mMapFragment = AbstractMapFragment.getTurnReviewMapFragment(isOnboard);
        getSupportFragmentManager().beginTransaction().add(R.id.alternative_route_map_container, mMapFragment).commit();
        // Runs the queued add immediately instead of later on the main loop, so the map fragment
        // is attached before onCreate continues.
        getSupportFragmentManager().executePendingTransactions();
    }

    private void initBottomBar() {
        FragmentManager manager = getSupportFragmentManager();
        mBottomBar = new AlternativeRoutesBottomFragment();
        // The tag names the fragment in the manager; the activity keeps mBottomBar as its own
        // direct reference.
        manager.beginTransaction().add(R.id.alternative_route_bottom_container, mBottomBar, BOTTOM_BAR_DISPLAY_TAG_FRAG).commit();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setCustomView(R.layout.navigation_top_bar);
        // The custom top-bar view doubles as the distance and time display that each route
        // selection updates.
        mNavigationBar = (DataFieldsView)actionBar.getCustomView();
        mNavigationBar.unregisterDataFieldListener(false);
    }
}
