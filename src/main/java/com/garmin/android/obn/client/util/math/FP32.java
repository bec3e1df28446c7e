package com.garmin.android.obn.client.util.math;

/**
 * 32 bit Fixed Point maths operations
 *
 */
public class FP32
{
	/**
	 * Angles are in semicircles: 2^31 is half a turn, so 0x40000000 is 90 degrees and 0x20000000
	 * is 45 degrees.
	 */
	public static final int INVALID_SEMI = 0x80000000;
	public static final int ZERO_SEMI = 0x00000000;
	public static final int NO_COS_LAT_SCALE = 0x80000000;
	public static final int PI_2_SEMI = 0x40000000;
	public static final int PI_4_SEMI = 0x20000000;
	public static final long PI_FP = 13493037705L;
	
	public static long toLong( long fpVal )
	{
		// Long fixed-point values here carry 32 fractional bits.
		return fpVal >> 32;
	}
	
	public static long toFp( long lVal )
	{
		return lVal << 32;
	}
	 
	public static long div( long n0, long n1 )
	{
		// Quotient at 2^31 scale, truncated to int. Example: div(1, 2) = 0x40000000 (0.5). n1 = 0
		// throws ArithmeticException.
		long retn = (int)( ( n0 << 31 ) / n1 );
		return retn;
	}
		
	public static long mul( long a, long b )
	{
		long retn;
		
		// a * b must fit in 64 bits before the shift.
		retn = ( a * b ) >> 32;
		return ( retn );
	}
		
	// The Taylor series approximation for cos -- scaled by 1 signed
	// integer and 31 fractional bits
	public static int cos( int ang )
	{
		return sin( ang + PI_2_SEMI );
	}
	
	/**
	* Calculate the Taylor series approximation for sin( x ), scaled by 2^31.
	*
	* @param x angle in semicircles, within +/- 1/8 of a turn.
	*
	*/
	private static int _sin32( int x )
	{
		// pi scaled by 2^29
		final int PI_32 = 1686629713;

		// Taylor coefficients, innermost term first
		final long    c3     = 1762037865L;
		final long    c5     = 1249445031L;
		final long    c7     = 1908874353L;
		final long    c9     = 1636178017L;
		final long		c11    = 1717986918L;
		final long    c13    = 1431655765L;
		long    retn  = 0L;
		int     ang;
		int     tmp;
		int     ang_sq;
		// Convert the angle to radians
		retn = ( x * (long)PI_32 ) >> 29;
		ang = (int)retn;
		//The normalized angle is now squared for use in every term.
		retn = ( ang * (long)ang ) >> 31;
		ang_sq = (int)retn;
		// Nested Taylor form: each stage subtracts from Integer.MAX_VALUE (1.0) and multiplies by
		// ang_sq.
		tmp = Integer.MAX_VALUE - (int)( ( c3 * ang_sq ) >> 38 );

		retn = (ang_sq * (long)tmp) >> 31;
		retn = (c5 * (int)retn) >> 37;
		tmp = Integer.MAX_VALUE - (int)retn;

		retn = (ang_sq * (long)tmp) >> 31;
		retn = (c7 * (int)retn) >> 37;
		tmp = Integer.MAX_VALUE - (int)retn;

		retn = (ang_sq * (long)tmp) >> 31;
		retn = (c9 * (int)retn) >> 36;
		tmp = Integer.MAX_VALUE - (int)retn;

		retn = (ang_sq * (long)tmp) >> 31;
		retn = (c11 * (int)retn) >> 35;
		tmp = Integer.MAX_VALUE - (int)retn;

		retn = (ang_sq * (long)tmp) >> 31;
		retn = (c13 * (int)retn) >> 33;
		tmp = Integer.MAX_VALUE - (int)retn;

		retn = (ang * (long)tmp) >> 31;

		return (int)retn;
	}

	/**
	* Calculate the Taylor series approximation for cos( x ), scaled by 2^31.
	*
	* @param x angle in semicircles, within +/- 1/8 of a turn.
	*
	*/
	private static int _cos32( int x )
	{
		// pi scaled by 2^29
		final int PI_32 = 1686629713;

		// Taylor coefficients, innermost term first
		final long    c2     = 2082408386L;
		final long    c4     = 1527099483L;
		final long    c6     = 1227133513L;
		final long    c8     = 1145324612L;
		final long    c10    = 1431655765L;
		long    retn  = 0L;
		int     tmp;
		int     ang_sq;
		// Convert the angle to radians
		retn = ( x * (long)PI_32 ) >> 29;
		tmp = (int)retn;
		retn = ( tmp * (long)tmp ) >> 31;
		ang_sq = (int)retn;
		tmp = Integer.MAX_VALUE - (int)( ( c2 * ang_sq ) >> 38 );

		retn = (ang_sq * (long)tmp) >> 31;
		retn = (c4 * (int)retn) >> 37;
		tmp = Integer.MAX_VALUE - (int)retn;

		retn = (ang_sq * (long)tmp) >> 31;
		retn = (c6 * (int)retn) >> 36;
		tmp = Integer.MAX_VALUE - (int)retn;

		retn = (ang_sq * (long)tmp) >> 31;
		retn = (c8 * (int)retn) >> 35;
		tmp = Integer.MAX_VALUE - (int)retn;

		retn = (ang_sq * (long)tmp) >> 31;
		retn = (c10 * (int)retn) >> 34;
		tmp = Integer.MAX_VALUE - (int)retn;

		retn = (ang_sq * (long)tmp) >> 32;

		return Integer.MAX_VALUE - (int)retn;
	}
	
	private static final int one_over_pi = 1367130550;   // 1/pi * 2^32

	private static final int[] tan_k = {
	    316933405,    //  atan(0.5) / pi * 2^31
	    536870912,    //  atan(1.0) / pi * 2^31
	};

	public static int atan(int x)
	{
	    final int coe1 = 1981808640;
	    final int coe2 = 1101004800;
	    final int coe3 = 471859200;
	    final int coe4 = 1541406720;
	    int y, z, num, den, ret;
	    y = (int)( ((long)x*x) >> 30 );
	    z = (int)(((long)y*y) >> 30);
	    num = (int)(((long)coe4*y) >> 34) + coe1 + (z >> 11);
	    den = (int)(((long)coe2*y) >> 33) + coe1 + (int)(((long)coe3*z) >> 38);
	    ret = (int)(((long)num << 30) / den);
	    // Multiplying by one_over_pi and shifting by 32 converts the radian result into semicircle
	    // units.
	    return (int)(((long)one_over_pi * (int)(((long)x*ret)>>30)) >> 32);
	}
	
	public static int atan( int low, int high )
	{
	  int ang;
	  boolean negx = high < 0;
	  boolean negy = low < 0;
	  // Math.abs(Integer.MIN_VALUE) stays negative, so MIN_VALUE is mapped to MAX_VALUE instead.
	  int x = high == 0x80000000
	                ? high - 1
	                : Math.abs( high );
	  int y = low == 0x80000000
	                ? low - 1
	                : Math.abs( low );
	  // With high == 0 the result is a quarter turn, even when low is also 0.
	  if (x == 0)       ang = (1<<30); // 1/4 circle
	  else if (y==0)    ang = 0;
	  else if (x == y)  ang = (1<<29);
	  else if (x > y)   ang = latan( (int)div( y, x ) );
	  else              ang = PI_2_SEMI - latan( (int)div( x, y ) );
	  // A negative x mirrors the angle about the quarter turn: half a turn minus the angle.
	  if (negx) ang = 0x80000000 - ang;
	  if (negy) ang = -ang;
	  // Test for silly case
	  if (ang == 0x80000000)ang++;
	  return ang;
	}

	private static int latan( int x )
	{
	  // n is 0 for ratios below 0.25, 1 below 0.75, and 2 above that (x at 2^31 scale).
	  short n = (short) (((x + PI_4_SEMI) >> 30) & 0x00000003);
	  int ang;
	  if (n == 0)
	  {
	    ang = atan(x*2) / 2;
	  }
	  else
	  {
	    // Applies atan(x) = atan(k) + atan((x - k) / (1 + k*x)) with k = n/2. Here n << 30 is k at
	    // the 2^31 scale, and kx1 is 1 + k*x at the 2^30 scale.
	    int kx1 = PI_2_SEMI + (x >> (3 - n)); // 1+kx
	    int z = (x - ((int)n << 30));
	    z = (int)div(z, kx1);
	    ang = tan_k[n-1] + atan(z) / 2;
	  }
	  return ang;
	}	

	public static int sin( int x )
	{
		int retn, tmp;

		// Add 1/8 of a turn to make the sin and cos algorithms match up
		tmp = x + PI_4_SEMI;
		// Find out which quadrant you're in -- 0 => first, 1 => second, etc.
		int n = (tmp >> 30) & 0x00000003;
		// Set up x to be in the range +/- 1/8 of a turn
		x = (tmp & 0x3fffffff) - PI_4_SEMI;
		switch( n )
		{
			case 0:
			{
				retn = _sin32( x );
				break;
			}
			case 1:
			{
				retn = _cos32( x );
				break;
			}
			case 2:
			{
				retn = -_sin32( x );
				break;
			}
			case 3:
			{
				retn = -_cos32( x );
				break;
			}
			default:
			{
				retn = 0;
			}
		}
		return retn;
	}
	
    public static long sqrt(long in)
    {
	  long r = 0;
	  long m  = 0x4000000000000000L;  // 4^31
	  do
	  {
	    // Bitwise square root; negative input gives 0, and the final step rounds to nearest.
	    if((r+m)<= in)
	    {
	      in -= r+m;
	      r += m<<1;
	    }
	    r>>>=1; m>>=2;
	  }while(m!=0);
	  if(in > r) r++;
	  return r;
    }
    
    public static long vectorMagnitude2d( long yDelta, long xDelta, long cosLat )
    {
        long retn = 0;
        // cosLat is a cosine at 2^31 scale. NO_COS_LAT_SCALE disables scaling of yDelta.
        if( cosLat != NO_COS_LAT_SCALE )
        {     
            yDelta = (int)( ( yDelta * cosLat ) >> 31 );
        }
        retn = sqrt(( yDelta * yDelta ) + ( xDelta * xDelta ) );
        return retn;
    }
}
