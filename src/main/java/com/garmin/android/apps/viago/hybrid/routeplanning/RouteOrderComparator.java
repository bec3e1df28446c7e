package com.garmin.android.apps.viago.hybrid.routeplanning;

import java.util.Comparator;

/**
 * Comparator for user routes to allow sorting based on listing order
 */
public class RouteOrderComparator implements Comparator<Route> {

    @Override
    public int compare(Route lhs, Route rhs) {
        long lOrder = lhs.getListingOrder();
        long rOrder = rhs.getListingOrder();
        // Ascending listing order. Explicit comparisons avoid the overflow that subtracting two
        // longs and narrowing to int could cause.
        return lOrder < rOrder ? -1 : ( lOrder == rOrder ? 0 : 1 );
    }
}
