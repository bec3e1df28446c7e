/*
 * Fixed-point math in two formats: longs in 32.32 fixed point, and int angles in semicircles,
 * where 2^31 is pi so int overflow wraps angles around the circle. The two-argument atan folds a
 * vector into the first octant, calls latan, which splits the ratio range and calls the polynomial
 * atan, then restores the quadrant. sin reduces an angle to within 45 degrees of an axis and
 * evaluates _sin32 or _cos32; cos calls sin.
 */
package com.garmin.android.framework.util.math;

public class FP32 {

    private static final int one_over_pi = 1367130550;      /* 1/pi * 2^32 */
    /**
     * Angle offsets used by latan for the non-zero octants
     */
    static private final int tan_k[]     = new int[]{
            316933405,
            536870912};         /* atan(1) = pi/4 = 0.25 * 2^31  */

    /**
     * The arithmetic shift floors toward negative infinity: fixed-point −0.5 (−2^31) becomes −1,
     * not 0.
     */
    public static   long toLong(long fpVal) {
        return fpVal >> 32;
    }

    public static   long toFp(long lVal) {
        return lVal << 32;
    }

    /**
     * Returns n0/n1 scaled by 2^31 and truncated to an int, so a ratio below 1 fits; div(1, 2) is
     * 2^30.
     */
    public static long div(long n0, long n1) {
        return (int) ((n0 << 31) / (n1));
    }

    public static long mul(long a, long b) {
        return (a * b) >> 32 ;
    }

    /**
     * Evaluates the rational approximation x·K3/K2 in 2^30-scaled arithmetic, then converts
     * radians to angle units through one_over_pi; latan halves what it returns.
     */
    public static  int atan(int x) {
        final int x2 = (int) (((long) x * (long) x) >> 30);
        int x4 = (int) (((long) x2 * (long) x2) >> 30);

        int K3 = (int) ((1541406720L * x2) >> 34);
        K3 += 1981808640;
        K3 += x4 >> 11;

        int K2 = (int) ((1101004800L * x2) >> 33);
        K2 += 1981808640;

        K2 += ((471859200L * x4) >> 38);

        int L = (int) ((((long) K3) << 30) / ((long) K2));
        L = (int) (((long) x * L) >> 30);

        // At this point L = x * K3 / K2

        return (int) (((long) one_over_pi * L) >> 32);
    }

    public static  int atan(int sinX, int cosX) {
        boolean negx = cosX < 0;            /* get sign of coordinates  */
        boolean negy = sinX < 0;
        // Math.abs leaves Integer.MIN_VALUE negative, so MIN_VALUE − 1, which wraps to
        // Integer.MAX_VALUE, is used instead.
        final int x = cosX == Integer.MIN_VALUE ? cosX -1 : Math.abs(cosX);      /* and make both positive	     */
        final int y = sinX == Integer.MIN_VALUE ? sinX -1 : Math.abs(sinX);
        int ans;

        // Tested first, so atan(0, 0) returns 90 degrees instead of dividing by zero.
        if (x == 0) {                          /* check for vertical asymptotes */
            ans = PI_2_SEMI;             /* 90 degrees */
        } else if (y == 0) {                   /* check for along x-axis */
            ans = 0;
        } else if (x == y) {                   /* check for PI/4 */
            ans = PI_4_SEMI;             /* 45 degrees */
        } else
            {
			/*
			**  atan(1/y) = pi/2 - atan(y)
			**  atan(-y)  = -atan(y)
			**  atan(-x)  = pi - atan(x)
			*/
            if (x > y) {
                // Dividing the smaller magnitude by the larger keeps the ratio below 2^31, the
                // range latan expects.
                int a = (int) div(y, x);       /* make ratio less than 1      */
                ans = latan(a);
            } else {
                int a = (int) div(x, y);
                ans = (PI_2_SEMI - latan(a));          /* compute atan(1/ratio)      */
            }
        }

        if (negx)                           /* correct for negative X        */
        {
            // Integer.MIN_VALUE is pi and the subtraction wraps: for sinX = 1, cosX = −1 the
            // folded angle 2^29 gives −2^31 − 2^29, which wraps to 3·2^29, 135 degrees.
            ans = Integer.MIN_VALUE - ans;                /* PI - angle      */
        }
        if (negy) {                            /* correct for negative Y        */
            ans = -ans;
        }

        // if it's exactly -pi add a small number
        // so it won't be exactly -pi
        if (ans == Integer.MIN_VALUE)             /*  ==  PI radians   */
        {
            // For atan(0, −5), 0 becomes MIN_VALUE and then MIN_VALUE + 1, so the result never
            // equals INVALID_SEMI.
            ans += 1;
        }

        return ans;
    }


    // return latan value of a   (0 <a <1 )
	/* all constants should have 2^31 factor, */
	private static   int latan(final int a) {
        // Addition binds before the shift, so this rounds a to the nearest multiple of 2^30: 0
        // below 2^29, 1 below 3·2^29, otherwise 2.
        final int octant = (536870912 + a >> 30) & 3;
        int ans;

        if (octant == 0) {
            ans = atan(a << 1) / 2;
        } else {

            // The shift is by 3 − octant, giving 1 + a·k at 2^30 scale with k = octant/2; with z =
            // (a − k)/(1 + a·k) the result is atan(k) + atan(z), the offset coming from tan_k.
            final int kx1 = 1073741824 + (a >> 3 - octant);

            int z = a - (octant << 30);       /* (x - tan(k)) */

            z = (int) div(z, kx1);

            ans = tan_k[octant - 1] + (atan(z) / 2);
        }

        return ans;
    }

    /**
     * Worked case: sin(PI_2_SEMI) lands in quadrant 1 with residual 0, and _cos32(0) returns
     * 2147483647, so results are scaled by 2^31.
     */
    public static int sin(int x) {
        x = x + PI_4_SEMI;
        // Adding 45 degrees first lets the top two bits pick the quadrant centred on 0, 90, 180 or
        // 270 degrees; masking and subtracting 2^29 leaves a residual within ±45 degrees.
        int octant = (x >> 30) & 3;
        switch (octant) {
            case 0:
                x &= 1073741823;      //0x3FFFFFFF
                x -= 536870912;
                x = FP32._sin32(x);
                break;
            case 1:
                x &= 1073741823;      //0x3FFFFFFF
                x -= 536870912;         //( old_x -=pi/4 )
                x = FP32._cos32(x);
                break;
            case 2:
                x &= 1073741823;
                x -= 536870912;
                x = -FP32._sin32(x);
                break;
            case 3:
                x &= 1073741823;      //0x3FFFFFFF
                x -= 536870912;         //( old_x -=pi/4 )
                x = -FP32._cos32(x);
                break;
            default:
                x = 0;
                break;
        }
        return x;
    }

    /**
     * Bit-by-bit integer root; afterwards r is the floor root and x the remainder, and the root
     * reaches r + 0.5 exactly when the remainder exceeds r: sqrt(13) leaves r = 3, remainder 4,
     * returning 4.
     */
    public static long sqrt(long x) {
        long r = 0, m = (1L << 62);  // initial value
        while (m != 0) {
            final long nr = r + m;
            if (nr <= x) {
                x -= nr;
                r = nr + m;
            }
            r >>= 1;
            m >>= 2;
        }
        if (x > r) {
            r += 1;
        }
        return r;
    }

    public static int cos(final int angle) {
        return sin(angle + PI_2_SEMI);
    }

    /**
     * cosLat is a 2^31-scaled factor applied to x before summing squares; NO_COS_LAT_SCALE skips
     * it.
     */
    public static long vectorMagnitude2d(final long x, final long y, final long cosLat) {
        if (cosLat != NO_COS_LAT_SCALE) {
            return sqrt((long) (int) ((x * cosLat) >> 31) * (int) ((x * cosLat) >> 31) + y * y);
        } else {
            return sqrt(x * x + y * y);
        }
    }


    static public final  int ZERO_SEMI  = 0;                /* 0...		*/
    static public final  int INVALID_SEMI  = -2147483648;
    static public final  int PI_2_SEMI  = 1073741824;       /* PI/2 = 90 degrees    */
    static public final  int PI_4_SEMI  = 536870912;        /* PI/4 = 45 degrees	*/
    static public final  int NO_COS_LAT_SCALE = INVALID_SEMI;

    static public final  long PI_FP     = 13493037705L;

    static private int _sin32(int x) {
        // Multiplying by pi·2^29 and shifting by 29 multiplies by pi, turning the ±2^29 residual
        // into radians scaled by 2^31.
        x = (int) (((long) x * (long) 1686629713) >> 29);         //pi * 2^29 = 1686629713.472

        int x2 = (int) (((long) x * (long) x) >> 31);

        int fcn = (int) (((long) x2 * (long) 1762037865) >> 38);
        // Each pair of steps forms 1 − x²·c·(previous) in nested form, with 2147483647 as 1.0 at
        // 2^31 scale.
        fcn = 2147483647 - fcn;
        fcn = (int) ((int) ((long) x2 * (long) fcn >> 31) * (long) 1249445031 >> 37);
        fcn = 2147483647 - fcn;
        fcn = (int) ((int) ((long) x2 * (long) fcn >> 31) * (long) 1908874353 >> 37);
        fcn = 2147483647 - fcn;
        fcn = (int) ((int) ((long) x2 * (long) fcn >> 31) * (long) 1636178017 >> 36);
        fcn = 2147483647 - fcn;
        fcn = (int) ((int) ((long) x2 * (long) fcn >> 31) * (long) 1717986918 >> 35);
        fcn = 2147483647 - fcn;
        fcn = (int) ((int) ((long) x2 * (long) fcn >> 31) * (long) 1431655765 >> 33);
        fcn = 2147483647 - fcn;
        return (int) (((long) x * (long) fcn) >> 31);
    }


    private static int _cos32(int x) {
        x = (int) (((long) x * (long) 1686629713) >> 29);         //pi * 2^29 = 1686629713.472

        int x2 = (int) (((long) x * (long) x) >> 31);

        int fcn = (int) (((long) x2 * (long) 2082408386) >> 38);
        fcn = 2147483647 - fcn;
        fcn = (int) ((int) ((long) x2 * (long) fcn >> 31) * (long) 1527099483 >> 37);
        fcn = 2147483647 - fcn;
        fcn = (int) ((int) ((long) x2 * (long) fcn >> 31) * (long) 1227133513 >> 36);
        fcn = 2147483647 - fcn;
        fcn = (int) ((int) ((long) x2 * (long) fcn >> 31) * (long) 1145324612 >> 35);
        fcn = 2147483647 - fcn;
        fcn = (int) ((int) ((long) x2 * (long) fcn >> 31) * (long) 1431655765 >> 34);
        fcn = 2147483647 - fcn;
        // Shifting by 32 instead of multiplying by a coefficient halves x²·fcn.
        fcn = (int) (((long) x2 * (long) fcn) >> 32);
        return 2147483647 - fcn;
    }
}
