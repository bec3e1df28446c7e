package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;

/**
 * Contains helper methods for dealing with trips.
 */
public class TripHelper {
    /**
     * Default match radius in meters. A first destination within 100 m of the current position
     * counts as the current location.
     */
    private static final float TOLERANCE = 100;

    /**
     * Determines whether the first destination in this trip describes the user's current location.
     * <p>
     * When this returns true, it suggests that we should instruct navigation to use this first
     * destination as the starting point of our trip.
     * </p>
     * @param context The application context.
     * @param routeInfo The trip to query.
     * @return True if the first destination is the user's current location.
     */
    public static boolean isFirstDestinationCurrentLocation(Context context, RouteInfo routeInfo) {
        return isFirstDestinationCurrentLocation(context, routeInfo, TOLERANCE);
    }

    /**
     * Determines whether the first destination in this trip describes the user's current location.
     * <p>
     * When this returns true, it suggests that we should instruct navigation to use this first
     * destination as the starting point of our trip.
     * </p>
     * @param context The application context.
     * @param routeInfo The trip to query.
     * @param tolerance The distance in meters that can elapse between our current location and the
     *            first destination while still considering them to be the same location.
     * @return True if the first destination is the user's current location.
     */
    public static boolean isFirstDestinationCurrentLocation(Context context, RouteInfo routeInfo,
            float tolerance) {
        Place firstPlace = null;
        // routeInfo and its place list must be non-null. An empty trip has no first destination
        // and yields false.
        ArrayList<Place> places = routeInfo.getPlaces();
        if (places.size() > 0) {
            firstPlace = places.get(0);
        }

        // Only the first place is compared; later destinations never affect the result.
        return firstPlace != null ? LocationUtils.isCurrentPlace(context, firstPlace, tolerance)
                : false;
    }
}
