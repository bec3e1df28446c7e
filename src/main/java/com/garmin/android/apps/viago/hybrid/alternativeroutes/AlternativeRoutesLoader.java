/*
 * Calculates a fastest and a shortest route from the current position to one destination on a
 * background thread and delivers them as a list of AlternativeRouteInfo. Onboard routing runs two
 * synchronous route calculations. Offboard routing starts one background calculation per route and
 * blocks the loader thread until a listener reports completion. Each successful calculation
 * appends one entry, fastest first, and two equal results are merged into one. The list is kept
 * between loads, so a restarted loader that already holds two routes redelivers them without
 * recalculating.
 */
package com.garmin.android.apps.viago.hybrid.alternativeroutes;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.AsyncTaskLoader;

import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.gal.jni.RouteManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.MapPoint;
import com.garmin.android.gal.objs.Route;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.nav.BgrdRouteCalcListener;
import com.garmin.android.obn.client.nav.NavigationManager;

import java.util.ArrayList;
import java.util.List;

public class AlternativeRoutesLoader extends AsyncTaskLoader<List<AlternativeRouteInfo>> {

    private static final String LOGTAG = AlternativeRoutesLoader.class.getSimpleName();
    /**
     * Result list, filled in order: fastest, then shortest, each only if its calculation
     * succeeded.
     */
    private List<AlternativeRouteInfo> mRouteInfo = new ArrayList<AlternativeRouteInfo>();
    private boolean isOnboard;
    private Place mDestination;
    private Context mContext;
    /**
     * Most recent offboard listener, kept so stopCalculatingRoute can unregister it and release a
     * load that is still waiting.
     */
    private BgrdRouteCalcListenerImpl mBgrdRouteCalcListenerImpl;

    public AlternativeRoutesLoader(Context context, boolean isOnboard, Place destination) {
        super(context);
        mContext = context;
        this.isOnboard = isOnboard;
        mDestination = destination;
    }

    @Override
    public List<AlternativeRouteInfo> loadInBackground() {
        Log.d(LOGTAG, "loadInBackground");
        // Starts from empty so a rerun never appends to the previous result.
        mRouteInfo.clear();
        if (isOnboard) {
            calculateOnboardAlternativeRoutes();
        }
        else {
            calculateOffboardAlternativeRoutes();
        }
        // Equality is decided by AlternativeRouteInfo.equals; the entry at index 0 survives, and
        // the activity then takes the fastest/shortest flag from it.
        if (mRouteInfo.size() == 2 && mRouteInfo.get(0).equals(mRouteInfo.get(1))) {
            mRouteInfo.remove(1);//if fastest and shortest routes are the same then just display 1
        }
        return mRouteInfo;
    }

    @Override
    protected void onStartLoading() {
        Log.d(LOGTAG, "onStartLoading() " + mRouteInfo.size());

        // Only a complete two-route result is reused; with 0 or 1 cached entries (for example,
        // when one calculation failed) a new load is forced.
        if (mRouteInfo.size() > 1) {
            deliverResult(mRouteInfo);
        }
        else {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        Log.d(LOGTAG, "onReset");
        super.onReset();
        // A new list, so a later load does not share the instance handed out before the reset.
        mRouteInfo = new ArrayList<AlternativeRouteInfo>();
        stopCalculatingRoute();
    }

    @Override
    public void deliverResult(List<AlternativeRouteInfo> data) {
        // After a reset the result is dropped; while stopped it is cached but not passed on, so
        // onStartLoading can deliver it later.
        if (!isReset()) {
            mRouteInfo = data;
            if (isStarted()) {
                super.deliverResult(data);
            }
        }
    }

    @Override
    protected void onStopLoading() {
        Log.d(LOGTAG, "onStopLoading");
        cancelLoad();
    }

    private void calculateOnboardAlternativeRoutes() {
        List<MapPoint> vias = new ArrayList<MapPoint>();
        vias.add(new MapPoint(mDestination));
        try {
            // Any background calculation already running is cancelled first; a failure here is
            // only logged and the calculations still run.
            if (RouteManager.isBkgdCalculating()) {
                RouteManager.cancelBkgdRouteCalc();
            }
        } catch (GarminServiceException e) {
            //ignore
            Log.d(LOGTAG, null, e);
        }
        // Fastest is calculated and appended before shortest, which fixes the list order.
        calcOnboardRoute(vias, com.garmin.android.gal.jni.NavigationManager.UDB_MULTI_PATH_FASTER_TIME_RTE_IDX, true);
        Log.d(LOGTAG, "finished onboard fastest");
        calcOnboardRoute(vias, com.garmin.android.gal.jni.NavigationManager.UDB_MULTI_PATH_SHORTER_DISTANCE_RTE_IDX, false);
        Log.d(LOGTAG, "finished onboard shortest");
    }

    private void calcOnboardRoute(List<MapPoint> vias, int routeIndex, boolean isFastest){
        try {
            // Only a result of 0 leads to loading the route details; any other result, a null
            // route or any exception leaves the list unchanged.
            if (RouteManager.calcRouteWithVias(routeIndex, vias, Route.Mode.MODE_AUTOMOTIVE) == 0) {
                Route route = RouteManager.loadRouteDetails(routeIndex);
                if (route != null) {
                    mRouteInfo.add(new AlternativeRouteInfo(isFastest, route.getTotalETE(), (float)route.getTotalDistance()));
                }
            }
        } catch (Exception e) {
            //ignore
            Log.d(LOGTAG, null, e);
        }
    }

    private void calculateOffboardAlternativeRoutes() {
        Location lastKnown = LocationHelper.getLastKnownLocation(mContext);
        // Both calls share one origin reading, and each blocks until its calculation reports back,
        // so fastest is appended before shortest.
        calcOffboardRoute(true, lastKnown, mDestination, 0);
        Log.d(LOGTAG, "finished offboard fastest");
        calcOffboardRoute(false, lastKnown, mDestination, 1);
        Log.d(LOGTAG, "finished offboard shortest");
    }

    private void calcOffboardRoute(boolean isFastest, Location origin, Place destination, int routePref) {
        NavigationManager navMngr = MapLib.getNavigationManager();
        ArrayList<Place> places= new ArrayList<Place>();
        places.add(destination);
        // A new listener per calculation, sharing the result list; the field lets
        // stopCalculatingRoute reach it, while the local variable keeps the wait tied to this
        // listener even if the field changes.
        mBgrdRouteCalcListenerImpl = new BgrdRouteCalcListenerImpl(isFastest, mRouteInfo);
        BgrdRouteCalcListenerImpl listener = mBgrdRouteCalcListenerImpl;
        navMngr.registerBgrdRouteCalcListener(mBgrdRouteCalcListenerImpl);
        navMngr.calculateRouteInBgrd(SemicircleMath.decmalToSemicircle(origin.getLatitude()), SemicircleMath.decmalToSemicircle(origin.getLongitude()), places, 0, routePref);
        // Waits on the listener's list, the same monitor that finish notifies; the loop re-checks
        // mDone so a spurious wake-up does not end the wait early, and an interrupt ends the wait
        // and the load continues.
        synchronized(listener.mRouteInfo) {
            try {
                while (!listener.mDone) {
                    listener.mRouteInfo.wait();
                }
            } catch (InterruptedException e) {
                Log.d(LOGTAG, "Don't like to be interrupted", e);
            }
        }
    }

    private void stopCalculatingRoute() {
        try {
            // Onboard: cancels the native background calculation. Offboard: unregisters the latest
            // listener and marks it done, so a load blocked in calcOffboardRoute returns.
            if (isOnboard) {
                if (RouteManager.isBkgdCalculating()) {
                    RouteManager.cancelBkgdRouteCalc();
                }
            }
            else if (mBgrdRouteCalcListenerImpl != null) {
                NavigationManager navMngr = MapLib.getNavigationManager();
                navMngr.unregisterBgrdRouteCalcListener(mBgrdRouteCalcListenerImpl);
                mBgrdRouteCalcListenerImpl.finish();
            }
        } catch (Exception e) {
            //ignore exceptions
            Log.d(LOGTAG, null, e);
        }
    }

    /**
     * Receives one offboard route result, appends it to the shared list and wakes the loader
     * thread waiting in calcOffboardRoute.
     */
    private static class BgrdRouteCalcListenerImpl implements BgrdRouteCalcListener {

        private boolean isFastest;
        private List<AlternativeRouteInfo> mRouteInfo;
        /**
         * Written and read only while holding the list's monitor, which makes the change visible
         * to the waiting thread.
         */
        private boolean mDone;

        public BgrdRouteCalcListenerImpl(boolean isFastest, List<AlternativeRouteInfo> routeInfo) {
            this.isFastest = isFastest;
            mRouteInfo = routeInfo;
        }

        @Override
        public void onRouteBgndCalcFinished(com.garmin.android.obn.client.service.nav.Route route) {
            NavigationManager navMngr = MapLib.getNavigationManager();
            // Unregisters itself first, so each listener handles a single result.
            navMngr.unregisterBgrdRouteCalcListener(this);
            // A null route adds nothing but still ends the wait.
            if (route != null) {
                AlternativeRouteInfo info = new AlternativeRouteInfo(route, isFastest, route.getTotalTime(), route.getTotalDistance());
                mRouteInfo.add(info);
            }
            finish();
        }

        private void finish() {
            // Locks the same list the loader waits on; notifyAll wakes the loader to re-check
            // mDone.
            synchronized(mRouteInfo) {
                mDone = true;
                mRouteInfo.notifyAll();
            }
        }

    }
}
