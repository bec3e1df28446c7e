package com.garmin.android.obn.client.util.math;

/**
 * 16 bit Fixed Point maths operations
 *
 */
public class FP16 {
    /**
     * Returns the floor of the base-2 logarithm of val (0 for values below 2).
     */
    public static int log2(int val) {
        int ret = 0;
        // Counts right shifts until zero, e.g. log2(10) = 3.
        for(ret = 0; (val >>= 1)!=0; ret++) {
            // nothing
        }
        return ret;
    }

    /**
     * @param fp
     * @return Integer part of the fixed point value
     */
    public static int toInt(int fp) {
        // Arithmetic shift rounds toward negative infinity: toInt(-0x8000), i.e. -0.5, gives -1.
        return fp >> 16;
    }
   
    /**
     * @param val
     * @return FP16 form of val
    */
    public static int toFp(int val) {
        // Only values from -32768 to 32767 survive the shift.
        return val << 16;
    }
    
    /**
     * Approximation of trigonometric sine.
     * 
     * @param val
     *            Angle, with 65536 units per full turn.
     * @return Sine approximation in FP16.
     */
    public static int sin(int val) {
        // Add 1/8 of a turn so each quadrant is centred on its own range
        val += (1 << 16) >> 3;
        // Angle within the quadrant, in the range +/- 1/8 of a turn
        int ang = (val & 0x00003fff) - ((1 << 16) >> 3);
        // Quadrant number
        int quad = (val >> 14) & 0x00000003;
        long retn = 0;
        // Example: val = 16384 (quarter turn) becomes 24576, so ang = 0 and quad = 1. _cos16(0) =
        // 32767, which the scaling below turns into 65536 (1.0).
        switch (quad) {
        case 0:
            retn = _sin16(ang);
            break;
        case 1:
            retn = _cos16(ang);
            break;
        case 2:
            retn = -_sin16(ang);
            break;
        case 3:
            retn = -_cos16(ang);
            break;
        }
        // Scale the 15 fractional bit result up to FP16
        retn = div((int)retn << 16, 0x7fff << 16);
        return (int)retn;
    }

    // The Taylor series approximation for cos, scaled by 2^15
    private static long _cos16(long a) {
        // pi scaled by 2^13
        final int PI_16 = 25736;
        final int c11 = 17476;// 0x4444
        final int c12 = 21845;// 0x5555
        int retn;
        // Convert the angle to radians
        int ang = (int)((PI_16 * a) >> 13);
        // ang is now radians at 2^15 scale; a = 8192 (1/8 turn) gives 25736, i.e. pi/4 * 32768.
        int angle2 = (int)(((long)ang * ang) >> 15);
        retn = (int)((angle2 * (long)c11) >> 19);
        // Nested form: each stage subtracts from 32767 (1.0) and multiplies by the squared angle.
        retn = 32767 - retn;
        retn = (int)(((int)(((long)angle2 * retn) >> 15) * (long)c12) >> 18);
        retn = 32767 - retn;
        retn = (int)(((long)angle2 * retn) >> 16);
        return 32767 - retn;
    }

    /**
     * Calculate the Taylor series approximation for sin( x ), scaled by 2^15.
     * 
     * @param x
     *            angle with 16384 units per quarter turn, within +/- 1/8 of a turn.
     * 
     */
    private static int _sin16(int x) {
        // pi scaled by 2^13
        final int PI_16 = 25736;

        final int c3 = 21845;
        final int c5 = 26214;
        final int c7 = 24966;

        int ang_sq;
        int tmp;
        long retn;
        // Convert the angle to radians
        x = (int)((x * (long)PI_16) >> 13);
        // Squared angle, still at 2^15 scale.
        retn = (x * (long)x) >> 15;
        ang_sq = (int)retn;

        retn = (ang_sq * (long)c7) >> 20;
        tmp = 32767 - (int)retn;

        retn = (ang_sq * (long)tmp) >> 15;
        retn = ((int)retn * (long)c5) >> 19;
        tmp = 32767 - (int)retn;

        retn = (ang_sq * (long)tmp) >> 15;
        retn = ((int)retn * (long)c3) >> 17;
        tmp = 32767 - (int)retn;

        retn = (x * (long)tmp) >> 15;

        return (int)retn;
    }
    /**
     * Cheap cos approximation based on sin
     */
    public static int cos(int val) {
        // A quarter turn is 16384 units.
        return sin(val + (1 << 14));
    }
    
    /**
     * Multiplication of two fixed point numbers.
     * 
     * @param n0
     * @param n1
     * @return The product.
     */
    public static int mul(int n0, int n1) {
        // Example: mul(0x18000, 0x20000) = 1.5 * 2 = 0x30000. The product is held in a long before
        // the shift back.
        long retn = ((long)n0 * n1 >> 16);
        return (int)retn & ~0;
    }
    
    /**
     * Division of two fixed point numbers.
     * 
     * @param n0 dividend.
     * @param n1 divisor.
     * @return The quotient.
     */
    public static int div(int n0, int n1) {
        long retn;
        // Example: div(0x30000, 0x20000) = 0x18000 (1.5). n1 = 0 throws ArithmeticException.
        retn = ((long)n0 << 32) / n1 >> 16;
        return (int)retn & ~0;
    }
    /**
     * Bitwise integer square root of a plain int, rounded to nearest. sqrt(12) = 3 and sqrt(13) =
     * 4; negative input gives 0.
     */
    public final static int sqrt(int x){
        long op  = x;
        long res = 0;
        long one = 1 << 30;
        while (one != 0)
        {
            if (op >= res + one)
            {
                op = op - (res + one);
                res = res +  2 * one;
            }
            res >>= 1;
            one >>= 2;
        }
        if (op > res)
        {
            res++;
        }
        return (int) res;

    }
    
    public static int log10(int fp_a) {
    int a=30103;
    a*=log2(fp_a);
    return a/100000;
}
    
    public static int exp(int fp_a) {
        int fp_ret,
             k,
             fak = 1;
        boolean     s;

        if ( fp_a == 0 ) {
            fp_ret = 1 << 16;
        } else {
            if ( fp_a < 0 ) {
                fp_a = -fp_a;
                s = true;
            } else {
                s = false;
            }
            
            fp_ret = 1 << 16;
            k = fp_a / fak;
            // k holds x^n / n! in FP16; each pass adds one Taylor term of e^x.
            for (int index = 2; index < 50; ++index ) {
                fp_ret += k;
                k = (int)(((long)k * fp_a) >> 16);
                k /= index;
            }
            
            if (s) {
                fp_ret = div(1 << 16, fp_ret);
            }
        }
        return fp_ret;
    }
}
