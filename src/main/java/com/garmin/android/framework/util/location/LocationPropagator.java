package com.garmin.android.framework.util.location;

import android.location.LocationListener;

/**
 * A source of location updates that listeners subscribe to and unsubscribe from.
 */
public interface LocationPropagator {

    /**
     * Starts delivering location updates to the given listener.
     */
    public void requestLocationUpdates(LocationListener listener);

    /**
     * Stops delivering location updates to the given listener.
     */
    public void removeUpdates(LocationListener listener);
}
