/*
 * Chainable contract for trip drivers: each call returns the driver, e.g.
 * add(display).setDestination(dest).start().
 */
package com.garmin.android.apps.viago.views.driver;

import android.location.Location;

import com.garmin.android.apps.viago.views.model.TripInfoDisplay;

public interface TripDriver {

    public TripDriver clearDisplays();

    public TripDriver add(TripInfoDisplay display);

    public TripDriver setStartLocation(Location start);

    public TripDriver setDestination(Location destination);

    public TripDriver start();

    public TripDriver stop();

}
