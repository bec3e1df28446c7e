package com.garmin.android.obn.client.nav;

import com.garmin.android.obn.client.service.nav.Route;

/**
 * Listener for when routes become available.
 */
public interface RouteUpdateListener {
    /**
     * Start a new route.
     * 
     * @param route New route to start routing from now on
     */
    public void startRoute(Route route);

    /**
     * Stop the current route.
     */
    public void stopRoute();
}
