package com.garmin.android.framework.util.math;

public class SemicircleMath {
    private static long REQ = FP32.toFp(6378137L);
    private static long DST_EPS = FP32.toFp(25);
    private static long ANG_EPS = FP32.div(DST_EPS, REQ);
    private static long SCALE_COEFF = ANG_EPS * 2147483648L;


    public static int calculateDirection(final int latSe, final int lonSe, final int nextLatSe, final int nextLonSe) {
        // The bearing is measured from north toward east. The int longitude delta wraps across
        // ±180 degrees. The >> 16 leaves 16-bit semicircles, where 2^15 is 180 degrees.
        return FP32.atan((nextLonSe - lonSe), nextLatSe - latSe) >> 16;
    }

    /**
     * Converts the semicircle delta between two positions to a distance in meters
     *
     * @param latUnit1 The first latitude for the delta
     * @param lonUnit1 the first longitude for the delta
     * @param latUnit2 The second latitude for the delta
     * @param lonUnit2 the second longitude for the delta
     *
     * @return The distance between the two geo-locations in meters
     */
    public static long semicircleDeltaToDistance(final int latUnit1, final int lonUnit1, final int latUnit2, final int lonUnit2) {
        int alpha = FP32.cos((latUnit1 + latUnit2) >> 1);
        // Sets a floor on the cosine so longitude deltas do not vanish near the poles.
        if (alpha < (int) SCALE_COEFF) {
            alpha = (int) SCALE_COEFF;
        }

        // Example: dy = 2^30 (90 degrees) and dx = 0 give 2^30 * 6378137 * 314 / (100 * 2^31) =
        // 10013675 m.
        final int dy = (latUnit2 - latUnit1);
        int dx = (lonUnit2 - lonUnit1);

        dx = (int) (((long) dx * (long) alpha) >> 31);

        // semicircles * pi / 2^31 * earth radius, with pi approximated as 314 / 100
        return FP32.sqrt(((long) dy * (long) dy) + ((long) dx * (long) dx)) * 6378137L * 314L / (100L * 2147483648L);
    }

    /**
     * Converts from semicircle units to decimal units of degrees
     */
    public static double semicircleToDecmal(int semiCircles) {
        return semiCircles*180.0/2147483648.0;
    }

    /**
     * Converts from decimal degrees to semicircle units
     */
    public static int decmalToSemicircle(double decimalDegree) {
        // Values at or beyond 180 degrees clamp to Integer.MAX_VALUE in the cast.
        return (int)(2147483648.0*decimalDegree/180.0);
    }

    /**
     * Converts from degrees * 1E6 to semicircle units
     */
    public static int degreeE6ToSemicircle(int degrees) {
        // Example: 90000000 (90 degrees) gives 2^30. The cast truncates toward zero.
        return (int)((long)degrees *2147483648L/180L/1E6);
    }
    /**
     * Converts from semicircle units to degrees * 1E6
     */
    public static int semicircleToDegreeE6(long semiCircle) {
        return (int)(semiCircle *180.0/2147483648.0*1E6);
    }
}
