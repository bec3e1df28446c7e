package com.garmin.android.apps.viago.hybrid.utils;

import java.util.TimeZone;

/**
 * Computes sunrise and sunset from a semicircle position, using Garmin time (whole seconds counted
 * from GARMIN_EPOCH) internally and epoch milliseconds at the boundaries.
 */
public class SolarUtil {
    public static final long INV_SCNDS = (-1);
    
    private static final long INV_DATE_TIME = (-1);
    private static final double ANG_EPS = +3.919639857218495e-006;
    private static final double UTL_SEMI_TO_RAD = 1.4629180792671596e-009;
    private static final double UTL_DEG_TO_RAD = 0.017453292519943295;
    private static final long GARMIN_EPOCH = 631065600000L;
    private static final double RAD_TO_SEC = 13750.987083139758;

    private static final double BASE_DAYS = -3653.5;
    private static final double COS_EPS = 0.9174841046333313;
    private static final double SIN_EPS = 0.39777249097824097;
    private static final double D_EPS = -6.981317007977318e-009;
    private static final double DST_EPS = 25.0;
    private static final double L0 = -1.3882348870362897;
    private static final double L1 = 0.017202792393721557;
    private static final double G0 = -0.04314453910929983;
    private static final double G1 = 0.017201970343643867;
    private static final double LMBDA_0 = 0.03342305517569141;
    private static final double LMBDA_1 = 0.0006981317007977319;
    private static final long MILLIS_PER_DAY = 86400000;
    private static final long SECONDS_PER_DAY = 86400;
    private static final long SECONDS_PER_HALF_DAY = 43200;

    //Equatorial radius of the earth in meters
    private static final double REQ   =	6378137;   /*semi major axis*/


//------------------------------------------------------------------------
//
//  decmalToSemicircle convert decimal degrees to semicircles
//
//  semicircle is 2^31 integer representation of 180 degrees
//
    public static int decmalToSemicircle(double decmal)
    {
        // One semicircle is 180/2^31 degrees, so 90.0 gives 1073741824. 180.0 gives 2^31, which
        // the int cast clamps to Integer.MAX_VALUE.
        return (int) ((2147483648.0 * decmal) / 180.0);
    }

//--------------------------------------------------------------------
//
//  calculateSunriseSunset:  Calculate sunrise and sunset times (in milliseconds)
//  for a position given in semicircles.
//
public static long[] calculateSunriseSunset(int latitude, int longitude, long currentTimeMillis)
 {

    long j  = 0;
    double  tauSme  = 0;
    long[] returnValue = new long[2];

    long sunRiseSeconds = 0;
    long sunSetSeconds = 0;

    long gmt1Seconds = convertCurrentTimeMillisToGarminTime(currentTimeMillis);

    double []posVector = new double [2];
    
     /*
       convert from semi-circles to radians
     */
    posVector[1] = longitude * UTL_SEMI_TO_RAD;
    posVector[0]  = latitude  * UTL_SEMI_TO_RAD;

    // From here on gmt1Seconds is local midnight of today, expressed in Garmin UTC seconds.
    gmt1Seconds = findStartToLocalDay(gmt1Seconds);

            double sinPhi;
            double cosPhi;
            double uSme;

            double timeDays;
            double lgnd;
            double lmbda;
            double g, sinG, cosG;

            double cosL, sinL;
            double cosEps, sinEps;
            double cosSgmaPie;
            double sinSgmaPie;
            double alphaPie;
            double cosPie, sinTHETA;
            double sinMinusTheta, cosMinusTheta;

            sinPhi = Math.sin(posVector[0]);
            cosPhi = Math.cos(posVector[0]);


                    // Longitude as a fraction of a full turn, between -0.5 and 0.5.
                    uSme = posVector[1] / (2 * Math.PI);
                    // The long division keeps whole days only, so the time of day never enters
                    // timeDays.
                    timeDays = BASE_DAYS +
                               uSme +
                               (double) (gmt1Seconds / SECONDS_PER_DAY);

                    lgnd = L0+L1 * timeDays;
                    // Wrapped into (-PI, PI] so the sine and cosine terms below start from a
                    // bounded angle.
                    lgnd = modS( lgnd );
                    g = G0 + G1 * timeDays;
                    g=modS(g);
                    sinG = Math.sin(g);
                    cosG = Math.cos(g);
                    // Two-term correction from the wrapped anomaly g to the ecliptic longitude.
                    lmbda = lgnd + (LMBDA_0 +
                                    LMBDA_1 * cosG ) * sinG;
                    sinL = Math.sin(lmbda);
                    cosL =  Math.cos(lmbda);
                    {
                        double anglePie;
                        // obliquity correction that grows linearly with timeDays
                        anglePie = D_EPS * timeDays;
                        cosEps = COS_EPS - SIN_EPS * anglePie;
                        sinEps = SIN_EPS + COS_EPS * anglePie;
                    }
                    // right ascension of the sun
                    cosSgmaPie = sinL * cosEps;
                    // Four-quadrant angle from (sinL*cosEps, cosL), so alphaPie keeps the quadrant
                    // of lmbda.
                    alphaPie = MTH_atan4_s(cosSgmaPie, cosL);
                    // declination of the sun
                    sinSgmaPie = sinL * sinEps;
                   /*
                      cos(Phi + decl) and cos(Phi - decl) tell whether the sun
                      rises and sets at this latitude on this day
                    */
                    cosSgmaPie = 1.-(sinSgmaPie*sinSgmaPie);
                    // Declination stays within +-90 degrees, so its cosine is never negative and
                    // the positive root is correct.
                    cosSgmaPie = Math.sqrt(cosSgmaPie);
                    cosPie = cosPhi*cosSgmaPie;
                    sinTHETA = sinPhi*sinSgmaPie;
                    sinMinusTheta = cosPie-sinTHETA;
                    cosMinusTheta = cosPie+sinTHETA;
                    // sinMinusTheta is cos(phi+decl) and cosMinusTheta is cos(phi-decl). Both must
                    // be clearly positive: the ratio and the product below are square-rooted, and
                    // cosMinusTheta is a divisor.
                    if((sinMinusTheta<=ANG_EPS)||(cosMinusTheta<=ANG_EPS)){
                       /* no sunrise or sunset on this day */
                       returnValue[0] = INV_SCNDS;
                       returnValue[1] = INV_SCNDS;

                       return returnValue;
                    }
                  /* half the length of the day in seconds, plus a correction term */
                  tauSme = SECONDS_PER_HALF_DAY * (1. - (atan(Math.sqrt(sinMinusTheta/cosMinusTheta))
                                    /(Math.PI / 2)));
                  cosMinusTheta=sinMinusTheta*cosMinusTheta;
                  cosMinusTheta=Math.sqrt(cosMinusTheta);
                  // When both cosines are 1 this adds 204 s. It grows as either cosine approaches
                  // ANG_EPS.
                  tauSme += 204.0/cosMinusTheta;
                   /* compensate for the time of year and longitude */
                  double timeOffset = (alphaPie-lgnd-posVector[1])*(float) RAD_TO_SEC;
                  /*    add it up in seconds */
                  sunRiseSeconds=(long)(SECONDS_PER_HALF_DAY-tauSme+timeOffset);
                   sunSetSeconds=(long)(SECONDS_PER_HALF_DAY+tauSme+timeOffset);
                  /*    add in todays date, adjust for time zone  */
                  j = gmt1Seconds - (gmt1Seconds % SECONDS_PER_DAY );

                  long sunRiseDate = sunRiseSeconds + j;
                  long sunSetDate = sunSetSeconds + j;
                  sunRiseDate = convertToLocalTime(sunRiseDate);
                  sunSetDate = convertToLocalTime(sunSetDate);
                  sunRiseSeconds = sunRiseDate - j;
                  sunSetSeconds = sunSetDate - j;
                  if ( sunRiseSeconds < 0 )
                     sunRiseSeconds += SECONDS_PER_DAY;
                  else if ( sunRiseSeconds >= SECONDS_PER_DAY )
                     sunRiseSeconds -= SECONDS_PER_DAY;
                  if ( sunSetSeconds < 0 )
                     sunSetSeconds += SECONDS_PER_DAY;
                  else if ( sunSetSeconds >= SECONDS_PER_DAY )
                     sunSetSeconds -= SECONDS_PER_DAY;
                  //convert back to current time
                 returnValue[0] = convertGarminTimeToCurrentTimeMillis(convertToCMTTime(sunRiseDate));
                 returnValue[1] = convertGarminTimeToCurrentTimeMillis(convertToCMTTime(sunSetDate));

                 // If both events are already past, the pair is moved to tomorrow. Otherwise a
                 // sunset more than a day ahead moves the pair back one day.
                 if(returnValue[0]<currentTimeMillis && returnValue[1] <currentTimeMillis)
                 {
                     //Time already past; bump to next day
                     returnValue[0] = returnValue[0]+MILLIS_PER_DAY;
                     returnValue[1] = returnValue[1]+MILLIS_PER_DAY;
                 }
                 else if((returnValue[1]-currentTimeMillis)>MILLIS_PER_DAY)
                 {
                     //More than a day ahead; move back one day
                     returnValue[0] = returnValue[0]-MILLIS_PER_DAY;
                     returnValue[1] = returnValue[1]-MILLIS_PER_DAY;
                 }

                 return returnValue;
  
 }


    private static double modS(double ang)
 /*
    =========================================================================

    modS

        Performs mod(-PI,PI) function

    Input:
        ang            Angle in radians

    Return:
          angle in radians between -PI and PI.

    =========================================================================
 */
 {
  
  int s;
  double tmp;
  
  // The cast truncates toward zero, so tmp lies in (-2PI, 2PI) with the sign of ang. One
  // correction of 2PI then lands it in (-PI, PI]. For example, 4.0 becomes 4.0 - 2PI, about
  // -2.283.
  s = (int)(ang / (2 * Math.PI));
  
  tmp = ang - (double)( s * (2 * Math.PI) );

  // the wrap-around uses single-precision pi
  if ( tmp > Math.PI )
     tmp -= (float) (2 * Math.PI);
  else if ( tmp <= -(float) Math.PI )
     tmp += (float) (2 * Math.PI);

  return( tmp );
 }
  
/*********************************************************************

  MTH_atan4_s   - Get angle for sine and cosine

  Input:
     sin_x, cos_x   sine and cosine (or values proportional to them)

  Return:
     angle in radians between -pi and +pi

**********************************************************************/

private static double MTH_atan4_s(double sin_x, double cos_x)
{
  double temp;

  // Avoids dividing by zero: a point on the sine axis gives +-PI/2, and (0, 0) gives 0.
  if (cos_x  == 0.0) //equals
  {
    if (sin_x == 0.0)// equals
      temp = 0.0;
    else
      if (sin_x > 0.0)
      temp = (float) (Math.PI / 2);
    else
      temp = -(float) (Math.PI / 2);
  }
  else
  {
    temp = atan(sin_x / cos_x);

    // atan only covers (-PI/2, PI/2). A negative cosine needs PI added: sin=1, cos=-1 gives -PI/4
    // + PI = 3PI/4.
    if (cos_x < 0.0)
      temp = modS(temp + Math.PI);
  }

  return( temp );

}

private static long convertCurrentTimeMillisToGarminTime(long timeMillis)
{
    // Integer division truncates toward zero and drops the milliseconds.
    long result = (timeMillis-GARMIN_EPOCH)/1000L;

    return result;
}

private static long convertGarminTimeToCurrentTimeMillis(long garminTime)
{
    // The result always lands on a whole second offset from GARMIN_EPOCH.
    long result = (garminTime*1000L) + GARMIN_EPOCH;

    return result;
}

    /**
     * ATAN computes the arctangent of a given double.
     *
     * Negative arguments use atan(-x) = -atan(x), arguments above 1 use
     * atan(x) = pi/2 - atan(1/x), and arguments above tan(pi/12) are shifted
     * by pi/6 before the rational approximation in atan_66s is applied.
     */
    private static final double atan(double x) {

        boolean complement = false;
        boolean region = false;
        boolean sign = false;
        double y, tantwelfthpi, tansixthpi;

        tantwelfthpi = Math.tan(Math.PI / 12.0);
        tansixthpi = Math.tan(Math.PI / 6.0);

        // Each reduction below is undone in reverse order after atan_66s. After all three, |x| is
        // at most tan(PI/12).
        if (x < 0.0) {
            x = -x;
            sign = true;
        }
        if (x > 1.0) {
            x = 1.0 / x;
            complement = true;
        }
        if (x > tantwelfthpi) {
            x = (x - tansixthpi) / (1.0 + x * tansixthpi);
            region = true;
        }

        y = atan_66s(x);

        if (region) {
            y += Math.PI / 6.0;
        }
        if (complement) {
            y = Math.PI / 2 - y;
        }
        if (sign) {
            y = -y;
        }

        return y;
    }

    /***
     *** ATAN_66 computes the arctangent of a given double between -1 and 1
     * using the rational approximation (C1*x+C2*x3)/(C3+x2).
     ***/
    private static double atan_66s(double x) {

        double c1 = 1.6867629106, c2 = 0.4378497304, c3 = 1.6867633134;
        double x2;

        /* ASSUMES THAT INPUT IS ALREADY CHECKED */

        x2 = x * x;

        return ((c1 + c2 * x2) * x) / (c3 + x2);
    }

    /**
     * Works in seconds. The offset is the default zone's offset at the current instant, not at
     * utc_in.
     */
    private static final long convertToLocalTime( long utc_in) 
 {    
     long utc_out;
    
     utc_out = utc_in;
     TimeZone localTZ = TimeZone.getDefault();
     long tZ;
        
     long currentTimeMillis = System.currentTimeMillis();
     tZ = localTZ.getOffset(currentTimeMillis);
     
     utc_out += (tZ/1000);

     return (utc_out);
    
 }

    private static final long convertToCMTTime( long lcl_in ) {

        long cmt_out;

        cmt_out = lcl_in;
        TimeZone localTZ = TimeZone.getDefault();
        long tZ;

        long currentTimeMillis = System.currentTimeMillis();
        tZ = localTZ.getOffset(currentTimeMillis);

        cmt_out -= (tZ / 1000);

        return (cmt_out);

    }

private static final long findStartToLocalDay( long utc_in )
/*
    =========================================================================
    Returns:
        INV_DATE_TIME   if the input is INV_DATE_TIME
        otherwise       Garmin time at midnight local time of the given day
*/
 {

    long utc_out;
    long lcl_date_time;

    utc_out = utc_in;

    // The sentinel passes through unchanged instead of being rounded to a day.
    if ( utc_out == INV_DATE_TIME )
    {
        utc_out = INV_DATE_TIME;
    }
    else
    {
        // convert to lcl_date_time time :
        lcl_date_time = convertToLocalTime(utc_in);

        // start is straight forword now date at midnight (todays)
        utc_out = lcl_date_time / SECONDS_PER_DAY * SECONDS_PER_DAY;

        // re-convert to cmt time
       utc_out = convertToCMTTime( utc_out );
    }

    return utc_out ;
}

}
