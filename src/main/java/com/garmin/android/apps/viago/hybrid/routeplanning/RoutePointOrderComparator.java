/*
 * Sorts route points by ascending orderInRoute so a list can be put in route sequence; points with
 * equal order compare as equal.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import java.util.Comparator;

public class RoutePointOrderComparator implements Comparator<RoutePoint> {

    @Override
    public int compare(RoutePoint lhs, RoutePoint rhs) {
        long lOrder = lhs.getOrderInRoute();
        long rOrder = rhs.getOrderInRoute();

        return lOrder < rOrder ? -1 : (lOrder == rOrder ? 0 : 1);
    }
}
