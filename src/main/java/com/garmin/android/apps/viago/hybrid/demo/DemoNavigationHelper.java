package com.garmin.android.apps.viago.hybrid.demo;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.internal.GalAsyncTask;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.MdbTypeFilter;
import com.garmin.android.gal.objs.MdbTypeFilterList;
import com.garmin.android.gal.objs.NavInfo;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Both lookups block the calling thread, so call them off the main thread.
 */
public class DemoNavigationHelper {

    private static final String LOGTAG  = DemoNavigationHelper.class.getSimpleName();
    private static final int    NUMBER_OF_POIS      = 100;

    /// In meters
    private static final float OPTIMAL_DISTANCE      = 1000.0f;

    /**
     * Given a position from which a simulated navigation needs to be done, find the
     * best Point of Interest that can be used for the simulated location
     * @param destination: Destination for starting the demo navigation
     * @param radius  Radius from where the POIs need to be searched
     * @param searchText Text used for the nearest points search
     * @return A Location that has POI as destination.
     */
    static public Location getSimulatedLocation(
            SemiCirclePosition destination, int radius,
            String searchText) {

        // Run the searches on the calling thread, waiting up to 10 seconds for each
        Location location = null;
        // Holds at most one filter: the supported filter if that search returns one. Otherwise the
        // POI search runs with an empty filter list.
        ArrayList<MdbTypeFilter> sourceFilters = new ArrayList<MdbTypeFilter>(1);

        final GalAsyncTask<MdbTypeFilter> supportedFiltersTask =
                SearchManager.getSupportedFilters(
                        destination, radius, new SupportedFiltersListener());

        supportedFiltersTask.execute();
        try {

            // A timeout, interruption or search failure aborts the whole lookup with null instead
            // of searching without filters.
            MdbTypeFilter supportedFilters = supportedFiltersTask.get(10, TimeUnit.SECONDS);
            if (supportedFilters != null) {
                supportedFilters.setElmAvailable(NUMBER_OF_POIS);
                sourceFilters.add(supportedFilters);
            }
        } catch (Exception e) {
            Log.d(LOGTAG, "Supported filter search failed");
            return location;
        }

        MdbTypeFilterList mFilterList = new MdbTypeFilterList(sourceFilters);
        int numResults = 3;

        GalIteratorAsyncTask<SearchResult> mTask =
                SearchManager.nearestPointsSearch(numResults, mFilterList,
                        searchText, destination,
                        new NearestPointsResultListener());

        mTask.execute();
        try {
            // The returned value is not used; the wait only ensures the search finished before its
            // results are read through getIterator.
            mTask.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.d(LOGTAG, "POI search failed");
            return location;
        }

        ResultIterator it = mTask.getIterator();
        // Distances are measured in meters from the destination to each result.
        location = getBestLocation(it, destination.toLocation());

        return location;
    }

    /**
     * Returns the first result farther than OPTIMAL_DISTANCE, or otherwise the farthest one seen.
     * With results at 300 m, 800 m and 1200 m it returns 1200 m and stops, so a later 5000 m
     * result is never read.
     */
    private static Location getBestLocation(ResultIterator iterator, Location destination) {

        Location bestLocation = null;
        // Starting at zero means a result exactly at the destination is never chosen; if no result
        // has a location, the result is null.
        float    bestDistance = 0.0f;

        if (iterator != null) {
            // Get the result that is farthest from the destination
            while (true) {
                final SearchResult result = (SearchResult)(iterator.next());
                // A null from next() marks the end of the results.
                if (result == null) {
                    break;
                }

                Location location = result.toLocation();
                if (location != null) {
                    float distance = location.distanceTo(destination);
                    if (distance > bestDistance) {
                        bestLocation = location;
                        bestDistance = distance;

                        // If the distance to the destination is more than
                        // 1 KM then it is optimal enough to be used
                        // So break out of loop
                        if (isLocationOptimal(bestDistance))
                            break;
                    }
                }
            }

        }

        return bestLocation;
    }

    static private boolean isLocationOptimal(float distance) {
        return (distance > OPTIMAL_DISTANCE);
    }

    /**
     * check if GPS lock is already available
     * @param ctx context used to get the location manager
     * @param staleLocationDeltaMSecs time in milli seconds after which the cached location
     *                                will be considered stale. If more time has elapsed from last
     *                                cached location, we will ask engine if gps fix is availble
     *                                at that time
     * @return true if a GPS fix is available
     */
    static public boolean isGpsFixAvailable(Context ctx, long staleLocationDeltaMSecs) {
        // Stays false when the GPS provider is off or has no last known location; the engine is
        // asked only about a stale cached fix.
        boolean shouldStartImmediately  = false;

        final String provider = LocationManager.GPS_PROVIDER;
        final LocationManager locationManager = (LocationManager) ctx
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(provider)) {

            Location latsLocation = locationManager.getLastKnownLocation(provider);
            if (latsLocation != null) {

                // Determine if last known locaton returned by location manager is stale
                // or not based on elapsed time since the time stamp in the location object

                long currentEpochTimeMSecs = (new Date()).getTime();
                long epochTimeOfLatestCachedLocationMSecs = latsLocation.getTime();

                long deltaTimeFromLatestCachedLocationMSecs = currentEpochTimeMSecs -
                        epochTimeOfLatestCachedLocationMSecs;

                // With a threshold of 30000 ms, a fix cached 45 s ago sends the check to the
                // engine, while one cached 10 s ago counts as a current fix.
                if (deltaTimeFromLatestCachedLocationMSecs > staleLocationDeltaMSecs) {

                    // The cached location is stale, so ask the engine if it still has a fix

                    try {
                        // Any failure here leaves the result false.
                        NavInfo navInfo = NavigationManager.getNavInfo();
                        if (navInfo != null && navInfo.getGpsFix()) {
                            shouldStartImmediately = true;
                        }
                    } catch (final Exception e) {
                        // Default value is anyways going to be false if this call fails
                    }
                } else {
                    shouldStartImmediately = true;
                }
            }
        }

        return shouldStartImmediately;
    }

    /**
     * Only logs; size numbers the results in the log and is not used elsewhere.
     */
    static private class NearestPointsResultListener
        implements ISearchResultListener<SearchResult>  {

        private int size = 0;

        @Override
        public void newResult(SearchResult result) {
            this.size++;
            Log.d(LOGTAG, this.size + ". nearest point search result location = " + result.getName() +
                    ", type = "+result.getType());
        }

        @Override
        public void searchCancelRequested() {
            Log.d(LOGTAG, "nearest point search cancel requested");
        }

        @Override
        public void searchCancelled() {
            Log.d(LOGTAG, "nearest point search cancelled");
        }

        @Override
        public void searchComplete() {
            Log.d(LOGTAG, "nearest point search completed");
        }

        @Override
        public void searchError() {
            Log.d(LOGTAG, "nearest point search error");
        }
    }

    /**
     * Only logs; the filter itself is read from the task's result.
     */
    static private class SupportedFiltersListener
        implements ISearchResultListener<MdbTypeFilter> {

        @Override
        public void newResult(MdbTypeFilter result) {
            Log.d(LOGTAG, "filter result");
        }

        @Override
        public void searchCancelRequested() {
            Log.d(LOGTAG, "filter search cancel requested");
        }

        @Override
        public void searchCancelled() {
            Log.d(LOGTAG, "filter search cancelled");
        }

        @Override
        public void searchComplete() {
            Log.d(LOGTAG, "filter search completed");
        }

        @Override
        public void searchError() {
            Log.d(LOGTAG, "filter search error");
        }
    }
}
