package com.garmin.android.framework.util;

/**
 * This is a convenience class to provide methods performing conversions
 */
public class Conversion
{
   // Seconds between the Unix epoch and the Garmin epoch
   public static final long TIME_SINCE_1970_GTIME = 631065600;

   /**
    * A convenience method to convert from a system time as specified by
    * System.currentTimeMillis() to Garmin time
    * @param systemTime as specified by System.currentTimeMillis()
    * @return epochTime
    */
   public static long convertToGarminTime(long systemTime)
   {
      // Convert to seconds and shift to the epoch
      // The epoch is 12:00am December 31, 1989 GMT
      long epochTime = systemTime / 1000 - TIME_SINCE_1970_GTIME;

      // Times before the Garmin epoch give negative values.
      return epochTime;
   }
   
   /**
    * A convenience method to convert from Garmin time to a system time as specified by
    * System.currentTimeMillis()
    * @param epochTime Garmin epoch time
    * @return systemTime
    */
   public static long convertFromGarminTime(long epochTime)
   {
      // Shift from the epoch
      // The epoch is 12:00am December 31, 1989 GMT
      return (epochTime + TIME_SINCE_1970_GTIME) * 1000;
   }
}
