package com.garmin.android.obn.client.nav;

import com.garmin.android.obn.client.service.nav.Route;

/**
 * Simple listener interface for applications that implement background route
 * computation.
 *
 */
public interface BgrdRouteCalcListener {
    /**
     * Callback signaling that background route calculation has finished.
     *
     * @param route
     *            The route resulting from the background calculation.
     */
    public void onRouteBgndCalcFinished(Route route);
}
