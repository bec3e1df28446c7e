package com.garmin.android.obn.client.util.math;

import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.apps.viago.offboardroute.Position;

/**
 * Utility class for converting between semicircles and decimal degrees
 * and for calculating navigate distances and distance-like values
 * using semicircle coordinates
 * 
 *
 */
public class SemicircleMath {
	private static long DST_EPS = FP32.toFp( 25 );
	private static long REQ = FP32.toFp( 6378137L );
	private static long ANG_EPS = FP32.div( DST_EPS, REQ );
	private static long SCALE_COEFF = ANG_EPS << 31;
    /**
     * Earth semi-major axis in meters
     */
    private static final double UTL_SMAX = 6378137L;
	
    /**
     * Conversion factor from semicircles to meters
     */
	private static double UTL_SEMI_TO_MT = 0.009330691929342804;

	/**
     * Calculates the direction from lat1,lon1 to lat2,lon2, with due north = 0.
     * @param lat1
     * @param lon1
     * @param lat2
     * @param lon2
     * @return The direction in semicircles, scaled down by 2^16.
     */
    public static int calculateDirection(int lat1, int lon1, int lat2, int lon2) {
        // Longitude delta is passed as the y component and latitude delta as x, so due north gives
        // 0 and due east a quarter turn.
        int direction = FP32.atan( (lon2 - lon1), (lat2 - lat1));
        // After the shift a full turn is 65536 units, matching FP16.sin.
        direction >>= 16;
        return direction;
    }

	/**
	 * Returns the distance between two coordinates in meters.
	 * @param start first position
	 * @param end second position
	 * @return distance (in meters) between two coords
	 */
	public static long semicircleDeltaToDistance( Position start, Position end ) {
		return semicircleDeltaToDistance( start.lat, start.lon, end.lat, end.lon );
	}


	/**
     * Returns the distance between two coordinates expressed in semicircles in meters.
     * @param lat1 latitude in first coordinate
     * @param lon1 longitude in first coordinate
     * @param lat2 latitude in second coordinate
     * @param lon2 longitude in second coordinate
     * @return distance (in meters) between two coords
     */
    public static long semicircleDeltaToDistance(int lat1, int lon1, int lat2, int lon2) {
        // Cosine of the mean latitude scales the longitude delta
        int alpha = (int)FP32.cos( ( lat1 + lat2 ) >> 1 );
        // Near the poles the cosine approaches zero; the clamp keeps alpha at or above
        // (int)SCALE_COEFF.
        if( alpha < (int)SCALE_COEFF )
        {
            alpha = (int)SCALE_COEFF;
        }
        
        // int subtraction wraps, so points either side of +/-180 degrees give the short delta.
        int dy = lat2 - lat1;
            // Compute (lon2 - lon1) * alpha
            int dx = (lon2 - lon1); 
            // alpha is a cosine at 2^31 scale.
            dx = (int)(((long)dx * alpha)>> 31);
            long distSquared = ((long)dx*dx+(long)dy*dy);
            // Meters per semicircle is 3.14 * UTL_SMAX / 2^31; 214748364800 is 2^31 * 100.
            // Multiplying before dividing keeps precision: a distance of 2^31 gives 20027350 m.
            long dist = FP32.sqrt( distSquared ) * (long)UTL_SMAX * 314L / 214748364800L;
            return dist;
        }
    
    /**
     * Returns the distance between two coordinates expressed in semicircles.
     * @param lat1 {@link SemiCirclePosition.getLatitude()} in first coordinate
     * @param lon1 {@link SemiCirclePosition.getLongitude()} in first coordinate
     * @param lat2 {@link SemiCirclePosition.getLatitude()} in second coordinate
     * @param lon2 {@link SemiCirclePosition.getLongitude()} in second coordinate
     * @return distance (in semicircles) between two coords
     */
    public static long semicircleDelta(int lat1, int lon1, int lat2, int lon2) {
    	// Cosine of the mean latitude scales the longitude delta
        int alpha = (int)FP32.cos( ( lat1 + lat2 ) >> 1 );
        if( alpha < (int)SCALE_COEFF )
        {
            alpha = (int)SCALE_COEFF;
        }
        
        int dy = lat2 - lat1;
            // Compute (lon2 - lon1) * alpha
            int dx = (lon2 - lon1);       	    
            dx = (int)(((long)dx * alpha)>> 31);            
            long distSquared = ((long)dx*dx+(long)dy*dy);
            long dist = FP32.sqrt( distSquared );
            return dist;
    }

    /**
     * @param semi Semicircle value to convert to decimal
     * @return the value in decimal degrees
     */
    public static double semicircleToDecmal(int semi) {
        // 2^31 semicircles per 180 degrees: 0x40000000 gives 90.0.
        return (double)semi * 180.d / (double)0x80000000L;
    }
    
    /**
     * @param dec A decimal degree to convert to semicircle
     * @return Conversion of the input dec to semicircles.
     */
    public static int decmalToSemicircle(double dec) {
        // 180.0 gives 2^31, which the cast to int saturates to Integer.MAX_VALUE.
        return (int)((double)0x80000000L * dec / 180.d);
    }
    
    public static double semicircleDistanceToMeters( int dst_semi ) {
        // UTL_SEMI_TO_MT equals pi * UTL_SMAX / 2^31.
        return( dst_semi * UTL_SEMI_TO_MT );
    }

    /**
     * distance to Line 
     * @param p1 one end point of the line 
     * @param p2 the other end point of the line 
     * @param p3 the point for which the perpendicular is dropped 
     * @return the perpendicular distance
    */ 
    public static double distanceToLine(SemiCirclePosition p1, SemiCirclePosition p2, SemiCirclePosition p3)
    {
        // Latitude is used as x and longitude as y, with no latitude scaling, so the result is in
        // semicircle units.
        return distanceToLine( p1.getLatitude(), p1.getLongitude(), p2.getLatitude(), p2.getLongitude(), p3.getLatitude(), p3.getLongitude() );
    }

    /** 
     * distance to Line 
     *  
     * @param x1 x coordinate of one end point of the line 
     * @param y1 y coordinate of one end point of the line 
     * @param x2 x coordinate of the other end point of the line 
     * @param y2 y coordinate of the other end point of the line 
     * @param x0 x coordinate of the point for which the perpendicular is dropped 
     * @param y0 y coordinate of the point for which the perpendicular is dropped 
     * @return the perpendicular distance
    */ 
    public static double distanceToLine(int x1, int y1, int x2, int y2, int x0, int y0) 
    {
        // Line through p1 and p2 written as a*x - b*y + c = 0. If p1 equals p2, both numerator and
        // denominator are 0 and the result is NaN.
        double a  = (double)y1 - y2 ; 
        double b  = (double)x1 - x2 ; 
        double c  = (double)x1*y2 - (double)x2*y1 ;

        //Math.abs for the perpendicular distance
        return Math.abs(a*x0 - b*y0 + c)/Math.sqrt(a*a+b*b);
    }
}
