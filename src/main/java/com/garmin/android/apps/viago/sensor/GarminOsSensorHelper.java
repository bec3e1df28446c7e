/*
 * Converts a magnetic heading to a true heading using the Android geomagnetic model, and holds
 * integer constants for a UV sensor, a manual calibration sensor and UV index bounds and
 * thresholds.
 */
package com.garmin.android.apps.viago.sensor;

import android.hardware.GeomagneticField;
import android.location.Location;

/**
 * Helper class for GarminOS sensor values
 */
public class GarminOsSensorHelper
{
    public static final int SENSOR_UV = 100;
    public static final int SENSOR_UV_UPDATE_RATE = 2;

    public static final int SENSOR_MANUAL_CAL = 202;

    // Extra indexes
    public static final int UV_SENSOR_INDEX_VALUE = 0;

    public static final int UV_INDEX_MAX = 11;
    public static final int UV_INDEX_MIN = 1;
    public static final int UV_INDEX_CLOTHING_THRESHOLD = 3;
    public static final int UV_INDEX_SHELTER_THRESHOLD = 8;

    /** Calculate magnetic heading converted to true heading. */
    public static float magneticToTrueNorth(Location location, float magHeading)
    {
        // The field model is built from the location's latitude, longitude and altitude and the
        // current clock time, so location must not be null.
        GeomagneticField gf = new GeomagneticField((float)location.getLatitude(), (float)location.getLongitude(),
            (float)location.getAltitude(), System.currentTimeMillis());
        // The result is not wrapped into 0–360: a magnetic heading of 5 with a declination of 10
        // gives -5.
        float trueHeading = magHeading - gf.getDeclination();

        return trueHeading;
    }

}
