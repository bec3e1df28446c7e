package com.garmin.android.obn.client.util.text;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

/**
 * General utility to format durations and times.
 *
 */
public class TimeFormatter {

    public static final String formatRouteDuration(final long totalSeconds) {
        return formatRouteDuration(totalSeconds, false);
    }

    public static final String formatRouteDuration(final long totalSeconds, final boolean useBaseChars) {
        long hours = 0;
        long minutes = 0;
        // Zero seconds gives "0" minutes with no hours part.
        if (totalSeconds != 0) {
            hours = totalSeconds / 3600;
            // Minutes round to nearest, e.g. 89 s -> 1.48 -> 1 min, and 3599 s -> 59.98 -> 60.
            double remSeconds = (totalSeconds / 60.0) - (hours * 60);
            minutes = Math.round(remSeconds);
            // If minutes round up to 60, increment hours and set minutes to 0.
            if (minutes == 60) {
                hours++;
                minutes = 0;
            }
        } 

        final StringBuilder sBuilder = new StringBuilder();
        
        // Hours are left out when zero, but minutes are always printed.
        if (hours > 0) {
            sBuilder.append(hours);
            sBuilder.append(useBaseChars ? " hr" : '\uE0B9');
            sBuilder.append(" ");
        }
        
        sBuilder.append(minutes);
        sBuilder.append(useBaseChars ? " min" : '\uE0BA');
        
        return sBuilder.toString();
    }
    
    /**
     * Return the formatted time in the current time format, with
     * AM and PM replaced by single display characters.
     * @param context Any Context to get the preference.
     * @param date The Date object for whatever time to format.
     * @return The formatted time.
     */
    public static String formatTime(final Context context, Date date) {

        // Follows the device's 12/24-hour setting, so a 24-hour format has no AM/PM to replace.
        java.text.DateFormat df = android.text.format.DateFormat.getTimeFormat(context);
        String d = df.format(date);
        
        // Replace "AM" and "PM" with their display characters.
        StringBuilder medAm = new StringBuilder();
        medAm.append('\uE0B5');
       
        
        StringBuilder medPm = new StringBuilder();
        medPm.append('\uE0B7');
        
        // Only the exact text "AM" and "PM" is replaced. Other day-period markers are left as they
        // are.
        String r = d.replace("AM", medAm);
        r = r.replace("PM", medPm);
        
        return r;
    }
 
    private TimeFormatter() {
    }

}
