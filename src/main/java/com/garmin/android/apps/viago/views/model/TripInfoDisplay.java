package com.garmin.android.apps.viago.views.model;

/**
 * Simple interface for widgets/views displaying the current trip information.
 */
public interface TripInfoDisplay {

    /**
     * @param heading
     *            the current heading
     */
    public void setHeading(float heading);

    /**
     * @param speed
     *            the current speed
     */
    public void setGroundSpeed(float speed);

    /**
     * @param distance
     *            the trip distance
     */
    public void setTripDistance(float distance);

    /**
     * @param distance
     *            the distance to the active destination
     */
    public void setDistanceToDestination(float distance);
}
