package com.garmin.android.apps.viago.hybrid.map;

import com.garmin.android.framework.util.location.Place;

/**
 * Snapshot of the map camera. Values are stored as given, with no range checks.
 */
public class MapParams {

    private Place mCenter;
    private float mHeading;
    private float mMetersPerPixel;
    private boolean mTilt3D;

    /**
     * Scale example: a meters-per-pixel of 2.0 means 100 pixels span 200 meters.
     */
    public MapParams(Place aCenter, float aHeading, float aMetersPerPixel, boolean aTilt3D) {
        this.mCenter = aCenter;
        this.mHeading = aHeading;
        this.mMetersPerPixel = aMetersPerPixel;
        this.mTilt3D = aTilt3D;
    }

    /**
     * @return the center position of the map
     */
    public Place getCenter() {
        return mCenter;
    }

    /**
     * @return the heading to which the map is currently facing
     */
    public float getHeading() {
        return mHeading;
    }

    /**
     * @return the current zoom level in meters per pixel
     */
    public float getMetersPerPixel() {
        return mMetersPerPixel;
    }

    /**
     * @return whether the map is tilted to 3D
     */
    public boolean getTilt3D() {
        return mTilt3D;
    }
}
