package com.garmin.android.apps.viago.views.model;

/**
 * Simple interface for something that points at a direction.
 */
public interface Compass {

    /**
     * @return the current degree the compass is pointing at
     */
    public float getDegrees();

    /**
     * @param degrees
     *            the degree the compass should point at
     */
    public void setDegrees(float degrees);

}
