/*
 * Converts between semicircle coordinates and pixel positions. calculateCoordinates projects
 * forward, and yToLat and xToLon invert its y and x formulas at the same resolution.
 */
package com.garmin.android.obn.client.mpm;

/**
 * Web-Mercator projection of semicircle coordinates. At a resolution r the world is 2^r pixels
 * wide and high, x grows eastward from longitude -180 and y grows southward from the northern edge;
 * map tiles are 512 pixels square.
 */
public final class MercatorProjection {

    /**
     * 2^31 semicircles span pi radians, so dividing a semicircle value by this gives radians.
     */
    private static final double SEMICIRCLES_PER_RADIAN = 2147483648.0 / Math.PI;

    private MercatorProjection() {
    }

    /**
     * Writes the pixel coordinates of a point into out[offset] (x) and out[offset + 1] (y).
     */
    public static void calculateCoordinates(int latSemi, int lonSemi, int resolution, int[] out, int offset) {
        final double size = (double) (1L << resolution);
        // Longitude is offset into 0..2^32 before scaling; longitude 0 at resolution 8 gives 2^31
        // * 256 / 2^32 = 128, the centre column.
        out[offset] = (int) ((((long) lonSemi) + 2147483648L) * size / 4294967296.0);
        final double lat = latSemi / SEMICIRCLES_PER_RADIAN;
        // merc is 0 at the equator, which gives row size / 2; northern latitudes make it positive
        // and the row number smaller.
        final double merc = Math.log(Math.tan(Math.PI / 4 + lat / 2));
        out[offset + 1] = (int) ((1.0 - merc / Math.PI) / 2.0 * size);
    }

    /**
     * @return the latitude in semicircles of pixel row y
     */
    public static int yToLat(int y, int resolution) {
        final double size = (double) (1L << resolution);
        // Solves the y formula back to merc = pi * (1 - 2y / size), and atan(sinh) then undoes
        // log(tan(pi/4 + lat/2)).
        final double lat = Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y / size)));
        return (int) Math.round(lat * SEMICIRCLES_PER_RADIAN);
    }

    /**
     * @return the longitude in semicircles of pixel column x
     */
    public static int xToLon(int x, int resolution) {
        final double size = (double) (1L << resolution);
        // At resolution 8, x = 128 gives round(2^31) - 2^31 = 0.
        return (int) (Math.round(x * 4294967296.0 / size) - 2147483648L);
    }
}
