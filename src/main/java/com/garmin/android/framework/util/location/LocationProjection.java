package com.garmin.android.framework.util.location;

import android.util.Log;

/**
 * Used to project a point onto the Earth's surface.
 */
public class LocationProjection {

    // Ellipsoid semi-major axis, flattening and semi-minor axis (meters).
    private static double A = 6378137, F = 0.00335281066, B = 6356752.31;

    /**
     * This method projects a point from a start position along an azimuth
     * for a given distance, using Vincenty's direct formula.
     * 
     * @param latitude The start latitude in degrees
     * @param longitude The start longitude in degrees
     * @param azimuth The azimuth in degrees
     * @param distance The distance to project, in meters
     * @return The projected latitude and longitude in degrees
     */
    public static double[] projectPoint(double latitude, double longitude,
            double azimuth, double distance) {
        double azRad = Math.toRadians(azimuth);
        double latRad = Math.toRadians(latitude);
        double lonRad = Math.toRadians(longitude);

        double sin_Az = Math.sin(azRad);
        double cos_Az = Math.cos(azRad);
        // This is the reduced latitude: tan U1 = (1 − F)·tan φ1.
        double tanU1 = (1 - F) * Math.tan(latRad);
        // sigma1 is the angle along the sphere from the equator to the start point.
        double sigma1 = Math.atan2(tanU1, cos_Az);
        double reducedLat = Math.atan(tanU1);
        double sinU1 = Math.sin(reducedLat);
        double cosU1 = Math.cos(reducedLat);

        double sin_Alpha = cosU1 * sin_Az;

        double cos_Alpha_2 = (1.0f - sin_Alpha) * (1.0f + sin_Alpha);
        // ee is u² = cos²α·(A² − B²)/B².
        double ee = cos_Alpha_2 * ((A * A - B * B) / (B * B));

        double k1 = (-768 + (320 - (175 * ee)) * ee);
        double k2 = (-128 + (74 - (47 * ee)) * ee);

        double capA = 1 + (ee / 16384) * (4096 + k1 * ee);
        double i2 = (ee / 1024) * (256 + k2 * ee);

        // This is the first guess for sigma. For example, azimuth 90° at the equator gives
        // sin_Alpha 1, ee 0, capA 1 and i2 0. Sigma is then distance/B, about 1.573e-4 rad for
        // 1000 m, and the loop stops after one pass.
        double _sigma = distance / (B * capA);
        double _sigma_Pre = 0;
        double _sigmaP = 0;
        int _iterations = 0;
        double cos_2SigmaM = 0;
        double _sin_sigma = 0;

        // The loop runs at least once. It stops as soon as sigma changes by at most 1e-12
        // between passes.
        do {
            _sigmaP = _sigma;
            cos_2SigmaM = Math.cos(2 * sigma1 + _sigma);
            _sin_sigma = Math.sin(_sigma);

            _sigma_Pre = i2 * _sin_sigma * (cos_2SigmaM
                    + 0.25f * i2 * Math.cos(_sigma)
                    * (-1.0f + 2.0f * cos_2SigmaM * cos_2SigmaM) + (-1.0 / 24.0)
                    * i2 * i2 * cos_2SigmaM * (-3.0f + 4.0f * _sin_sigma * _sin_sigma)
                    * (-3.0f + 4.0f * cos_2SigmaM * cos_2SigmaM));

            _sigma = distance / (B * capA) + _sigma_Pre;
            _iterations++;
        } while ((Math.abs(_sigma - _sigmaP) > 1e-12));
        // This logs on every call.
        Log.i("Projection formula", "Iterations: " + _iterations);
        double _cos_Sigma = Math.cos(_sigma);
        _sin_sigma = Math.sin(_sigma);

        double latY =
                sinU1 * _cos_Sigma + cosU1 * _sin_sigma
                        * cos_Az;

        double latX = (1 - F) * Math.sqrt((sin_Alpha * sin_Alpha)
                + Math.pow(sinU1 * _sin_sigma -
                        cosU1 * _cos_Sigma * cos_Az, 2));

        double newLatRad = Math.atan2(latY, latX);

        double _lambda = Math.atan2(_sin_sigma * sin_Az, 
                cosU1 * _cos_Sigma -
                sinU1 * _sin_sigma * cos_Az);

        double _C = F / 16 * cos_Alpha_2 * (4 + F * (4 - 3 * cos_Alpha_2));

        double lonDelta = _lambda - (1 - _C) * F * sin_Alpha
                * (_C * _sin_sigma * (_C * _cos_Sigma
                * (-1.0f + 2.0f * cos_2SigmaM * cos_2SigmaM)
                + cos_2SigmaM) + _sigma);

        // lonRad is the start longitude in radians. The result is not wrapped, so it can fall
        // outside ±180°.
        double newLonRad = lonRad + lonDelta;

        // The result is returned as {latitude, longitude} in degrees.
        return new double[] { Math.toDegrees(newLatRad),
                Math.toDegrees(newLonRad) };
    }
}
