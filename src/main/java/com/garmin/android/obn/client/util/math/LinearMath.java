package com.garmin.android.obn.client.util.math;

/**
 * Linear math operations
 *
 */
public class LinearMath {
    /**
     * Widening to long keeps differences and products in distanceFromPointToLine from overflowing
     * int. Points beyond the segment ends (-1) are never on the line, and the distance must be
     * strictly below error.
     */
    public static boolean isPointOnLine( int x1, int y1, int x2, int y2, int x3,
            int y3, int error ) {
        boolean retn = false;
        long lx1 = x1;
        long ly1 = y1;
        long lx2 = x2;
        long ly2 = y2;
        long lx3 = x3;
        long ly3 = y3;
        try {
            // Compute the distance from the point to the line, and return whether
            // error requirements are satisfied.
            int result = distanceFromPointToLine( lx1, ly1, lx2, ly2,
                    lx3, ly3 );
            retn = ( ( ( result != -1 ) && ( result < error ) ) );
        }
        catch( Exception e ) {
        }
        return retn;
    }
    public static int distanceFromPointToLine( long x1, long y1, long x2, long y2, long x3,
            long y3 ) {
        int retn = -1;
        // diff1 is the dot product of (p2 - p1) and (p3 - p1); diff2 is the dot product of (p1 -
        // p2) and (p3 - p2). Both are non-negative when p3 projects onto the segment.
        long diff1 = ((x1 - x2) * (x1 - x3)) + ((y1 - y2) * (y1 - y3));
        long diff2 = ((x2 - x1) * (x2 - x3)) + ((y2 - y1) * (y2 - y3));
        
        // If the two products have different signs, the point lies beyond the segment's ends
        if ((( diff1 > 0 ) && (diff2 < 0)) || (( diff1 < 0  ) && (diff2 > 0) )){
            return retn;
        }
        long a_len = FP32.sqrt(( x1 - x2 ) * ( x1 - x2 ) + ( y1 - y2 ) * ( y1 - y2 ) );
        
        // a = length of line
        long b_len = FP32.sqrt(( x3 - x1 ) * ( x3 - x1 ) + ( y3 - y1 ) * ( y3 - y1 ) );
        // b = length from first point to point
        
        if( a_len != 0 ) {            
            // diff1 / a_len is the projection length from p1, so this is Pythagoras. Example: p1 =
            // (0,0), p2 = (10,0), p3 = (4,3): a = 10, b = 5, projection 4, result 3.
            retn = (int) FP32.sqrt( (b_len * b_len) - ( ((diff1/ a_len) * (diff1/a_len))));
        }
        else {// If line degenerates to a single point, distance is distance of this point to single point.
            retn = (int) b_len;
        }
       
        return retn;
    }

    // Returns true if (x, y) lies inside the polygon formed by the vertices listed in path,
    // counting how often a ray towards +X crosses its edges.
    public static boolean isPointInArea(int x, int y, int[] vertices, int[] path) {
        boolean retn = false;
        int the_offset = 0;

        // Start with the closing edge from the last vertex
        int x0 = vertices[ ( path[ path.length-1 ] << 1 ) ];
        int x1;
        int y0 = vertices[ ( path[ path.length-1 ] << 1 ) + 1 ];
        int y1;

        boolean yflag0, yflag1;
        int crossings = 0;

        // A vertex with y equal to the test point's y counts as above, so a vertex on the ray is
        // crossed once, not twice.
        yflag0 = y0 >= y;
        for( int i = 0; i < path.length; ++i ) {

            x1     = vertices[ ( path[ i ] << 1 ) ];
            y1     = vertices[ ( path[ i ] << 1 ) + 1];
            yflag1 = y1 >= y;

            // Check if endpoints straddle (are on opposite sides) of x axis
            // (i.e. the Y's differ); if so, +X ray could intersect this edge.
            if( yflag0 != yflag1 ) {
                // Note if >= point's X; if so, the ray hits it.
                boolean xflag0 = (x0 - the_offset) >= (x - the_offset);

                // Both endpoints on the same side in X
                if( xflag0 == ( ( x1 - the_offset ) >= ( x - the_offset ) ) ) {

                    // Count the crossing only if both endpoints lie to the
                    // right of the test point.
                    if( xflag0 ) {
                        ++crossings;
                    }

                }
                // Otherwise compute where the edge crosses the ray's line
                else {
                    // x where the edge meets the line y = this y: x1 + (y - y1)(x0 - x1)/(y0 -
                    // y1). y0 != y1 here because the y flags differ.
                    long ltmp = x1 - the_offset - scale( ( y1 - y ),
                            ( x0 - x1 ),
                            ( y0 - y1 ) );
                    // The crossing lies on the +X ray
                    if( ltmp >= ( x - the_offset ) ) {
                        ++crossings;
                    }
                }
            }

            // Advance to next segment
            x0 = x1;
            y0 = y1;
            yflag0 = yflag1;
        }

        // Now we know how many times we crossed the +X ray. If it's
        // an odd number, we're inside!
        retn = ( ( crossings & 1 ) == 1 );

        return retn;
    }

    // Returns n * x / y, rounded.
    private static int scale( int n, int x, int y ) {
        int retn = 0;
        // Doubles, adds 1, then halves to round: scale(7,1,2) = 4 and scale(-7,1,2) = -3. y must
        // be non-zero.
        long lretn = ( (long) n * x ) << 1;
        {
            retn = (int) ( ( ( (long) ( lretn / y ) + 1L ) >> 1 ) );
        }
        return retn;
    }

    // The "cross product" of b-a and c-a.
    public static int xprod( int ax, int ay,
            int bx, int by,
            int cx, int cy ) {
        // Zero when the three points are collinear; the sign tells the side of c relative to a->b.
        // Computed in int, so the products must fit.
        return (bx - ax) * (cy - ay) - (by - ay) * (cx - ax);
    }

    // Tell whether two segments [ax1,ay1]->[ax2,ay2], [bx1,by1]->[bx2,by2]
    // intersect.

    public static boolean doesSegmentIntersect( int ax1, int ay1, int ax2, int ay2,
            int bx1, int by1, int bx2, int by2 ) {
        int  x0, x1;
        boolean retn;
        // If both points of either segment are on the same side of a line
        // defined by the other segment's endpoints, the segments can't
        // intersect.
        x0 = xprod( ax1, ay1, ax2, ay2, bx1, by1 );
        x1 = xprod( ax1, ay1, ax2, ay2, bx2, by2 );
        // A zero product means an endpoint lies on the line, so touching segments are not rejected
        // here.
        if( ( x0 < 0 && x1 < 0 ) ||
                ( x0 > 0 && x1 > 0 ) ) {
            retn = false;
        }
        else {
            x0 = xprod( bx1, by1, bx2, by2, ax1, ay1 );
            x1 = xprod( bx1, by1, bx2, by2, ax2, ay2 );
            if( ( x0 < 0 && x1 < 0 ) ||
                    ( x0 > 0 && x1 > 0 ) ) {
                retn = false;
            }
            // Otherwise, if neither endpoint lies on the other segment's line,
            // the segments cross.
            else if( x0 != 0 &&
                    x1 != 0 ) {
                retn = true;
            }
            // Otherwise compare the extents of both segments along one axis.
            else {
                int a_min, a_max;
                int b_min, b_max;
                // Extents are compared along x, or along y when segment a is vertical.
                if( ax1 != ax2 ) {
                    a_min = Math.min( ax1, ax2 );
                    a_max = Math.max( ax1, ax2 );
                    b_min = Math.min( bx1, bx2 );
                    b_max = Math.max( bx1, bx2 );
                }
                else {
                    a_min = Math.min( ay1, ay2 );
                    a_max = Math.max( ay1, ay2 );
                    b_min = Math.min( by1, by2 );
                    b_max = Math.max( by1, by2 );
                }
                // They intersect if the ranges A based on a and B based on b
                // overlap along the axis used above.
                retn = ( a_max >= b_min &&
                        b_max >= a_min );
            }
        }

        return retn;
    }
}
