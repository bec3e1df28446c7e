/*
 * Converts millisecond durations into hour, minute, second and fraction parts and formats them as
 * clock strings or unit-labelled decimals. It also shifts epoch milliseconds to and from a seconds
 * count offset by a fixed constant, finds the start of a UTC day, and sets the device time zone
 * from the last known location. parseMillis does the splitting, and each clock formatter builds
 * its string from the Part it returns. Time zone offsets come from the platform service in seconds
 * and are scaled by 1000 wherever milliseconds are needed.
 */
package com.garmin.android.apps.viago.util;

import android.app.AlarmManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.RemoteException;
import android.provider.Settings;

import com.garmin.android.apps.viago.R;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.ServiceManager;

import java.util.Date;
import java.util.TimeZone;

public class Time {
    /**
     * One duration split into units; after parsing, millis holds only the remainder below one
     * second, and hundredths is that remainder divided by 10.
     */
    public static class Part {
        long hours;
        long minutes;
        long seconds;
        long millis;
        long hundredths;
    }

    private static final int GARMIN_TIME_OFFSET_SECONDS = 631065600;
    
    /**
     * Removes the largest unit first and keeps the remainder. For example, 3,723,456 gives 1 hour,
     * leaving 123,456; then 2 minutes, leaving 3,456; then 3 seconds, millis 456 and hundredths
     * 45. A negative input skips every branch, so millis keeps the negative value.
     */
    public static Part parseMillis(long elapsed) {
        Part time = new Part();
        
        time.millis = elapsed;
        
        if (time.millis >= 3600000) {
            time.hours = time.millis / 3600000;
            time.millis -= time.hours * 3600000;
        }
        
        if (time.millis >= 60000) {
            time.minutes = time.millis / 60000;
            time.millis -= time.minutes * 60000;
        }
        
        if (time.millis >= 1000) {
            time.seconds = time.millis / 1000;
            time.millis -= time.seconds * 1000;
        }
        
        time.hundredths = time.millis / 10;
        
        return time;
    }
    
    
    /**
     * Counts whole fixed 86,400,000 ms spans between the dates and truncates the result; argument
     * order does not matter. For example, 47 hours apart gives 1.
     */
    public static int daysBetweenDates(Date d1, Date d2){
        return (int)( Math.abs(d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24));
        
    }
    

    /**
     * Hours are printed only when nonzero, and a colon also separates seconds from hundredths. For
     * example, 3,723,456 gives "01:02:03:45" and 65,430 gives "01:05:43".
     */
    public static String formatToHundredths(long ms) {
        Part time = parseMillis(ms);

        StringBuilder sb = new StringBuilder();
        if (time.hours > 0) {
            sb.append(String.format("%02d:", time.hours));
        }
        sb.append(String.format("%02d:", time.minutes));
        sb.append(String.format("%02d:", time.seconds));
        sb.append(String.format("%02d", time.hundredths));

        return sb.toString();
    }

    /**
     * For example, 3,723,456 gives "01:02:03.456", and 65,430 gives "01:05.430".
     */
    public static String formatMillis(long elapsed) {
        Part time = parseMillis(elapsed);

        StringBuilder sb = new StringBuilder();
        if (time.hours > 0) {
            sb.append(String.format("%02d:", time.hours));
        }
        sb.append(String.format("%02d:", time.minutes));
        sb.append(String.format("%02d", time.seconds));
        sb.append(String.format(".%03d", time.millis));

        return sb.toString();
    }

    public static String formatSeconds(long seconds) {
        // Whole seconds make the millis part 0, so formatMillis always ends in ".000" here. Cutting
        // at the last dot removes it: 75 gives "01:15".
        final String timeStr = formatMillis(seconds * 1000L);
        final int pos = timeStr.lastIndexOf(".");
        return pos > 0 ? timeStr.substring(0, pos) : timeStr;
    }

    /**
     * Seconds are dropped by truncation, and the minutes part always starts with a space. For
     * example, 5,400,000 gives "1 <hours label> 30 <minutes label>", while 1,800,000 gives " 30
     * <minutes label>".
     */
    public static String formatHoursMinutesWithUnits(long ms) {
        Part time = parseMillis(ms);
        
        final String hrsString = NavigationApplication.getAppContext().getString(R.string.unit_label_hours);
        final String minString = NavigationApplication.getAppContext().getString(R.string.unit_label_minutes);
        
        StringBuilder sb = new StringBuilder();
        
        if (time.hours > 0) {
            sb.append(String.format("%d %s", time.hours, hrsString));
        }
        sb.append(String.format(" %d %s", time.minutes, minString));
        
        return sb.toString();
    }
   
    public static String formatDecimalMinutes(long ms) {
    	// Float division keeps the fraction, so 90,000 ms becomes 1.50. "%.2f" uses the default
    	// locale, so the decimal separator can be a comma.
    	final float minutes = ms / (60.0f * 1000.0f);
    	final String unitString = NavigationApplication.getAppContext().getString(R.string.unit_label_minutes);
    	return String.format("%.2f %s", minutes, unitString);
    }
    
    public static String formatDecimalHours(long ms) {
    	final float hours = (float) ms / (3600.0f * 1000.0f);
    	final String unitString = NavigationApplication.getAppContext().getString(R.string.unit_label_hours);
    	return String.format("%.2f %s", hours, unitString);
    }
    
    /**
     * Milliseconds are truncated to whole seconds before the offset is subtracted, so a round trip
     * through convertGarminTimeToTime loses any sub-second part.
     */
    public static long convertTimeToGarminTime(long time) {
        return time / 1000 - GARMIN_TIME_OFFSET_SECONDS;
    }
 
    public static long convertGarminTimeToTime(long garminTime) { 
        return (garminTime + GARMIN_TIME_OFFSET_SECONDS)*1000;
    }

    public static long timeFromBeginningOfDay(long date, long addTime) {
        // For a non-negative epoch value, the remainder is the milliseconds since UTC midnight, so
        // subtracting it gives that midnight. addTime is then added as an offset from it.
        long begday = date - (date % (24*60*60*1000));
        return begday + addTime; 
    }
    
    public static long timeFromBeginningOfDay(long date, long addTime, int lat, int lon) {
        int timeZoneOffset = 0;
        try {
            // The service takes semicircle coordinates and returns an offset in seconds. If the
            // call fails, the offset stays 0 and the result matches the two-argument overload.
            timeZoneOffset = ServiceManager.getService().getTimeZoneOfst(lat, lon);
        } catch (RemoteException|GarminServiceException e) {
            // time zone offset is 0
        }
        long begday = date - (date % (24*60*60*1000));
        // Subtracting the zone offset treats addTime as a local time of day and turns it into UTC
        // milliseconds.
        return begday + (addTime-timeZoneOffset*1000); 
    }
    
    /**
     *  Look up the time zone offset for the last known location and set the
     *  device's time zone to match that offset. This is only done if the
     *  "auto_time_zone" system setting is enabled.
     */
    public static void updateTimeZone() {
        if (NavigationApplication.isGarminOsAvailable()) {
    		try {
    			// Continues only when the auto time zone setting reads above 0; a missing setting
    			// defaults to 0, which leaves the zone unchanged.
    			if (Settings.System.getInt(NavigationApplication.getAppContext().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) > 0) {

    	    		LocationManager locationManager = (LocationManager) NavigationApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
    	    		// The passive provider returns a cached fix without requesting a new one. A
    	    		// null fix returns early and changes nothing.
    	    		Location loc = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
    	    		if (loc == null) {
    	    			return;
    	    		}

    	    		final int lat = SemicircleMath.decmalToSemicircle(loc.getLatitude());
    	    		final int lon = SemicircleMath.decmalToSemicircle(loc.getLongitude());
    	    		final int timeZoneOfst = ServiceManager.getService().getTimeZoneOfst(lat, lon);
    	
    	    		// getAvailableIDs takes a raw offset in milliseconds. The second matching ID
    	    		// is used, so at least two IDs must share the offset, otherwise nothing is
    	    		// set.
    	    		String[] ofstIDs = TimeZone.getAvailableIDs(timeZoneOfst * 1000);
    	    		if (ofstIDs.length > 1) {
    	    			TimeZone timeZoneID = TimeZone.getTimeZone(ofstIDs[1]);
    	    			final String tzoneID = timeZoneID.getID();
                        AlarmManager alarm = (AlarmManager) NavigationApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
                        alarm.setTimeZone(tzoneID);
    	    		}
    			}
    		} catch (RemoteException re) {
    			re.printStackTrace();
    		} catch (GarminServiceException ge) {
    			ge.printStackTrace();
    		}
        }
    }
}
