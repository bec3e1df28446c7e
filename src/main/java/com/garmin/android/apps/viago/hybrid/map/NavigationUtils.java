package com.garmin.android.apps.viago.hybrid.map;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.CSMManager;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.MapPoint;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.service.nav.Route;

import java.util.ArrayList;
import java.util.List;

public class NavigationUtils {

    private static final String LOGTAG = NavigationUtils.class.getSimpleName();

    /**
     * Onboard state is checked first, and the offboard manager is asked only when onboard reports
     * no navigation.
     */
    public static boolean isNavigating() {

        return isOnboardNavigation() || isOffboardNavigation();
    }

    /*
     * Only use this if you need to know specifically whether Android is
     * running on-board navigation. If you want to check if running any
     * navigation, use isNavigating().
     */
    public static boolean isOnboardNavigation() {

        // A service failure is logged and treated as not navigating, so callers get a plain
        // boolean.
        try {
            if (NavigationManager.isNavigating()) {

                return true;
            }
        } catch (GarminServiceException e) {
            Log.e(LOGTAG, "isOnboardNavigation(): exception in NavigationManager: " + e.getMessage());
        }
        return false;
    }

    public static boolean isOffboardNavigation() {

        com.garmin.android.obn.client.nav.NavigationManager navMgr = MapLib.getNavigationManager();
        // Offboard counts as navigating only with a manager, an active navigation state and a
        // route. The manager null check comes first so the other calls never run on null.
        return navMgr != null && navMgr.isNavigating() && (navMgr.getRoute() != null);
    }

    public static boolean isCalculating() {

        return isOnboardCalculating() || isOffboardCalculating();
    }

    public static boolean isOffboardCalculating() {

        com.garmin.android.obn.client.nav.NavigationManager navMgr = MapLib.getNavigationManager();
        return navMgr != null && navMgr.isRecalculating();
    }

    public static boolean isOnboardCalculating() {

        boolean calculating = false;
        // Any exception counts as not calculating.
        try {
            calculating = NavigationManager.isCalculating();
        } catch (Exception e) {
            // do nothing, just return false
        }
        return calculating;
    }

    /**
     * @return true if the user is pedestrian navigating
     */
    public static boolean isPedestrianNavigating() {
        // Requires both a pedestrian nav info and some active navigation. A null current nav info
        // gives false.
        final AbstractNavInfo navInfo = ViagoSingleton.getInstance()
                .getNavInfoManager().getCurrentNavInfo();
        if (navInfo != null && navInfo.isPedestrian() && isNavigating()) {
            return true;
        }
        return false;
    }

    /**
     * @return true if the user is multimodal navigating
     */
    public static boolean isMultimodalNavigating() {
        return ViagoSingleton.getInstance()
                .getMultimodalNavigationManager().hasMultimodalRoute();
    }

    public static boolean hasOffboardActiveRoute() {
        com.garmin.android.obn.client.nav.NavigationManager navMgr = MapLib.getNavigationManager();
        return navMgr != null && navMgr.getRoute() != null;
    }

    public static boolean hasOnboardActiveRoute() {
        try {
            return NavigationManager.getActiveRoute() != null;
        } catch (GarminServiceException e) {
            // do nothing, just return false
            return false;
        }
    }

    /**
     * Tell the C++ layer to pause issuing Core GCS commands.
     */
    public static void pauseCoreGcsRequests() {
        try {
            CSMManager.pauseCSMQueue();
        } catch (GarminServiceException e) {
            Log.e(LOGTAG, "Unable to pause Core GCS requests", e);
        }
    }

    /**
     * Tell the C++ layer to resume issuing Core GCS commands.
     */
    public static void resumeCoreGcsRequests() {
        try {
            CSMManager.resumeCSMQueue();
        } catch (GarminServiceException e) {
            Log.e(LOGTAG, "Unable to resume Core GCS requests", e);
        }
    }

    /**
     * Allows us from preventing the C++ layer from issuing navigation commands such as StartNav,
     * StopNav, CalcRoute, etc.
     * @param suspend - Whether to suspend the navigation requests or to resume them.
     */
    public static void suspendCoreNavigationRequests(boolean suspend) {
        try {
            CSMManager.suspendNavigationRequests(suspend);
        } catch (GarminServiceException e) {
            Log.e(LOGTAG, "Unable to suspend Core GCS navigation requests", e);
        }

    }

    /**
     * Returns a new list, never null. It is empty when there is no route.
     */
    public static List<Place> getActiveRouteDestinations(Context c) {
        List<Place> destinations = new ArrayList<Place>();

        // Onboard vias are used while onboard is navigating or still calculating, so destinations
        // are available before guidance starts.
        if (isOnboardNavigation() || isOnboardCalculating()) {
            try {
                ResultIterator viaIter = NavigationManager.getActiveRouteVias();
                MapPoint mapPoint;
                // The iterator marks its end by returning null. If the service throws partway, the
                // places read so far are still returned.
                while ((mapPoint = (MapPoint) viaIter.next()) != null) {
                    destinations.add(mapPoint.toPlace(c));
                }
            } catch (GarminServiceException e) {
                Log.d(LOGTAG, null, e);
            }
        } else {
            com.garmin.android.obn.client.nav.NavigationManager navMgr = MapLib.getNavigationManager();
            Route route = navMgr != null ? navMgr.getRoute() : null;

            if (route != null) {
                for (Place p : route.getDestinations()) {
                    destinations.add(p);
                }
            }
        }

        return destinations;
    }
}
