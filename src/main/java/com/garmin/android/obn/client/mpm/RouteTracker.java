/*
 * Answers progress questions for a record index by asking one Route. Only the maneuver-completed
 * test also consults the NavigationManager's state.
 */
package com.garmin.android.obn.client.mpm;

import com.garmin.android.obn.client.nav.NavigationManager;
import com.garmin.android.obn.client.service.nav.Route;
import com.garmin.android.obn.client.service.nav.RouteLeg;

/**
 * Answers questions about the progress along a route by route record index (maneuvers and legs
 * share one index space in a {@link Route}).
 */
public class RouteTracker {

    private final NavigationManager mNavMgr;
    private final Route mRoute;

    public RouteTracker(NavigationManager navMgr, Route route) {
        mNavMgr = navMgr;
        mRoute = route;
    }

    /**
     * @return true when the next maneuver after the record is the route's last one (the arrival)
     */
    public boolean isApproachingDestination(int recordIndex) {
        final int next = mRoute.getManeuverAfterIndex(recordIndex);
        // A -1 from getManeuverAfterIndex, meaning no maneuver follows, also counts as approaching
        // the destination.
        return next == -1 || next == mRoute.getLastManeuverIndex();
    }

    /**
     * @return the route leg at the record index, or null
     */
    public RouteLeg getRouteLeg(int recordIndex) {
        return mRoute.getRouteLeg(recordIndex);
    }

    /**
     * @return the record index of the next maneuver after the leg, -1 when there is none
     */
    public int getManeuverInformationAfter(int leg) {
        return mRoute.getManeuverAfterIndex(leg);
    }

    /**
     * @return true when the leg just entered starts at a maneuver, i.e. that maneuver is done
     */
    public boolean isManeuverCompleted(int leg) {
        // Checks the record just before the leg, and is false whenever the manager is neither
        // navigating nor waiting. For leg 0 the route is asked about index -1.
        return mNavMgr.isNavigatingOrWaiting() && mRoute.isManeuver(leg - 1);
    }
}
