/*
 * Turns raw values into display strings: dates for default names, byte counts, durations in
 * milliseconds or seconds, distances in meters or semicircles, elevations, coordinates and address
 * bundles. Every method is static, and the class holds only constants. The distance and elevation
 * methods read the current distance unit setting through the Context on each call, and most labels
 * come from string resources, so the output follows the user's settings and language.
 * toRoundedDistance and formatTrafficDelay build on toRoundedUnitValueDistance and
 * formatDurationFromSeconds. The two rounding helpers feed the distance rounding, and
 * formatCoordinates picks a coordinate formatter from the saved format type.
 */
package com.garmin.android.apps.viago.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.whereto.FormattedCoordinate;
import com.garmin.android.gal.settings.BaseUnitSettings;
import com.garmin.android.gal.settings.CoordinateSettings;
import com.garmin.android.obn.client.util.math.SemicircleMath;

import java.text.Bidi;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FormatUtils {
    /**
     * Metric thresholds: from ten kilometers a value is shown as whole kilometers, and from one
     * kilometer as kilometers with a decimal.
     */
    private static final int METER_TO_KILOMETER = 1000;
    private static final int METER_TO_TEN_KILOMETERS = 10000;

    /**
     * Conversion factors used to turn meters into feet for the Statute setting and elevation, and
     * into yards for the Yards setting.
     */
    private static final float METER_TO_FEET = 3.28084f;

    private static final float METER_TO_YARDS = 1.0936133f;

    /**
     * Yard thresholds for the Yards branch: below HALF_OF_MILE_IN_YARDS the value stays in yards,
     * YARD_TO_MILE converts to miles, and at or above TEN_MILE_TO_YARDS miles lose their decimal.
     */
    private static final int HALF_OF_MILE_IN_YARDS = 880;

    private static final int YARD_TO_MILE = 1760;

    /**
     * Shared lower bound below which values round to tens rather than hundreds. It is in meters
     * for Metric and in yards for Yards.
     */
    private static final int DISTANCE_HUNDRED = 100;

    private static final int TEN_MILE_TO_YARDS = 17600;

    private static final int FEET_TO_MILE = 5280;

    private static final int FEET_TO_YARD = 3;

    
    /**
     * Generates a default name from the current date and time, ordering the
     * date fields according to the locale's date format.
     */
    public static String getDefaultName(Context context) {
        final Date now = new Date();

        StringBuilder fmt = new StringBuilder();
        // Gets the locale's date field order. For example, {'d','M','y'} builds "dd-MM-yyyy" and
        // {'y','M','d'} builds "yyyy-MM-dd". A dash goes between fields but not after the last
        // one.
        char[] order = DateFormat.getDateFormatOrder(context);
        for (int i = 0; i < order.length; i++) {
            switch (order[i]) {
                case DateFormat.DATE:
                    fmt.append("dd");
                    break;
                case DateFormat.MONTH:
                    fmt.append("MM");
                    break;
                case DateFormat.YEAR:
                    fmt.append("yyyy");
                    break;
            }
            if (i < order.length - 1) {
                fmt.append("-");
            }
        }
        // Appends a 24-hour time with seconds, so the name carries the time down to the second.
        fmt.append(" ").append("kk:mm:ss");

        // Fills the pattern with the single Date taken at the start, so the date and time fields
        // agree.
        return (String)DateFormat.format(fmt.toString(), now);
    }
    
    public static String getReadableFileSize(long size) {
        String file_size;
        // Zero and negative sizes give a bare "0" with no unit.
        if (size <= 0) {
            file_size = "0";  
        } else {
            final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
            // The number of whole powers of 1024 in the size picks the unit. For 1536,
            // log10(1536)/log10(1024) is about 1.06, which truncates to 1, so KB.
            int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
            // Scales down by that power and keeps at most one decimal, with grouping. 1536 / 1024
            // = 1.5 gives "1.5 KB", and 500 gives group 0 and "500 B".
            file_size = new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];  
        }
        return file_size;
    }

    /**
     * Format the given milliseconds (duration value) to this format:
     * DayHourMinute. A few examples:
     * 
     * 1 min 10 sec 1 h 15 min 1 day 1 h
     * 
     * @param durationInMS - length of time in millisecond
     * @param ctxt - used to get String resource
     * @return the formatted duration
     */
    public static String formatDurationIn2TimeFormats( long durationInMS, Context ctxt ){   
        String dateStr;
        
        // Under one minute only seconds are shown. TimeUnit truncates, so 59,999 ms gives 59.
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        if (durationInMS < 60000L) {
            dateStr = String.format(
                    Locale.ENGLISH,
                    "%d " + ctxt.getString(R.string.RR_SECONDS_HINT),                   
                    TimeUnit.MILLISECONDS.toSeconds(durationInMS));
            
        } else if ( durationInMS < 3600000L) {
            // Minutes plus the seconds left over after them. For example, 75,000 ms gives 1 minute
            // and 75 - 60 = 15 seconds.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(durationInMS);
            long sec =       
                    TimeUnit.MILLISECONDS.toSeconds(durationInMS) -
                    TimeUnit.MINUTES.toSeconds(minutes);
            
            dateStr = String
                    .format(Locale.ENGLISH,
                            "%d " + ctxt.getString(R.string.RR_MINUTES_HINT) +" %d " + ctxt.getString(R.string.RR_SECONDS_HINT),
                            minutes, 
                            sec);
            
        } else if ( durationInMS < 86400000L) {
            // Hours plus the remaining minutes. For example, 4,500,000 ms gives 1 hour and 75 - 60
            // = 15 minutes.
            long hours = TimeUnit.MILLISECONDS.toHours(durationInMS);
            long minutes =       
                    TimeUnit.MILLISECONDS.toMinutes(durationInMS) -
                    TimeUnit.HOURS.toMinutes(hours);
            
            dateStr = String
                    .format(Locale.ENGLISH,
                            "%d " + ctxt.getString(R.string.RR_HOUR_ABBREVIATION) + " %d" + ctxt.getString(R.string.RR_MINUTES_HINT),
                            hours, 
                            minutes);
            
        } else  {
            // From one day up, shows days plus leftover hours. For example, 90,000,000 ms gives 1
            // day and 25 - 24 = 1 hour. The word days is a literal, not a resource.
            long days = TimeUnit.MILLISECONDS.toDays(durationInMS);
            long hours =       
                    TimeUnit.MILLISECONDS.toHours(durationInMS) -
                    TimeUnit.DAYS.toHours(days);
            
            dateStr = String
                    .format(Locale.ENGLISH,
                            "%d days %d " + ctxt.getString(R.string.RR_HOUR_ABBREVIATION),
                            days, 
                            hours);   
        }
        return dateStr;   
    }
    
    /**
     * Format the given milliseconds (duration value) to this format:
     * DayHourMinute. A few examples:
     * 
     * 10 sec 15 min 3 h
     * 2 days
     * 
     * @param durationInMS - length of time in millisecond
     * @param ctxt - used to get String resource
     * @return the formatted duration
     */
    public static final String formatDurationIn1TimeFormat( long durationInMS, Context ctxt ){
        String dateStr;
        
        // Uses the same thresholds as the two-unit version, but shows only the largest unit and
        // truncates the rest. For example, 5,940,000 ms (99 minutes) gives 1 hour.
        if (durationInMS < 60000L) {
            dateStr = String.format(
                    Locale.ENGLISH,
                    "%d " + ctxt.getString(R.string.RR_SECONDS_HINT),                   
                    TimeUnit.MILLISECONDS.toSeconds(durationInMS));
            
        } else if ( durationInMS < 3600000L) {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(durationInMS);
            dateStr = String
                    .format(Locale.ENGLISH,
                            "%d " + ctxt.getString(R.string.RR_MINUTES_HINT),
                            minutes);
          
        } else if ( durationInMS < 86400000L) {
            long hours = TimeUnit.MILLISECONDS.toHours(durationInMS);
            dateStr = String
                    .format(Locale.ENGLISH,
                            "%d " + ctxt.getString(R.string.RR_HOUR_ABBREVIATION),
                            hours);
            
        } else {
            // Days are truncated too, so 47 hours gives 1 day.
            long days = TimeUnit.MILLISECONDS.toDays(durationInMS);
            dateStr = String
                    .format(Locale.ENGLISH,
                            "%d days",
                            days);
        }
        return dateStr;
    }
    
    /**
     * Formats the given number of seconds as hours and rounded minutes, or
     * returns the "no delay" string when the value is not positive.
     *
     * @param seconds number of seconds
     * @param ctxt used to get String resources
     * @return the formatted duration
     */
    public static String formatDurationFromSeconds(long seconds, Context ctxt) {
        String retString;

        // Zero or negative seconds take the else branch and return the no-delay string.
        if (seconds > 0) {
            final StringBuilder sBuilder = new StringBuilder();
            // Takes whole hours, then the remainder in fractional minutes rounded to nearest. For
            // example, 5430 s gives 1 hour and 90.5 - 60 = 30.5, rounded to 31 minutes.
            long hours = seconds / 3600;
            double dminutes = (double)seconds / 60.0 - hours * 60;
            long minutes = Math.round(dminutes);
            // Rounding can reach a full hour. For example, 3599 s gives 0 hours and 59.98 minutes,
            // which rounds to 60. The carry turns this into 1 hour 0 minutes instead of 60
            // minutes.
            if (minutes == 60) {
                hours += 1;
                minutes = 0;
            }

            // The hour part is left out under one hour, but minutes are always written. So 20 s
            // rounds to 0 minutes and still prints a zero.
            if (hours > 0) {
                sBuilder.append(hours).append(ctxt.getString(R.string.RR_HOUR_ABBREVIATION));
                sBuilder.append(" ");
            }
            sBuilder.append(minutes).append(ctxt.getString(R.string.RR_MINUTE_ABBREVIATION));

            retString = sBuilder.toString();
        } else {
            // no traffic delay
            retString = ctxt.getString(R.string.RR_NO_DELAY);
        }

        return retString;
    }
       /**
     * Formats a distance value for display to the user. The value will be in the
     * user's preferred units of measure
     * @param distance distance in semicircles
     * @param ctxt Context
     * @return distance formatted to a String.
     */
    public static String formatDistanceToTraffic(int distance, Context ctxt) {
        float convertedVal;
        String units;
        // Converts the semicircle distance to meters before choosing units.
        float meters = (float) SemicircleMath.semicircleDistanceToMeters(distance);
        DecimalFormat df;

        // Statute and Yards both show miles here, and any other setting falls through to
        // kilometers.
        switch (BaseUnitSettings.Distance.Setting.get(ctxt)) {
            case Statute:
            case Yards:
                convertedVal = Convert.metersToMiles(meters);
                units = ctxt.getString(R.string.RR_COMMON_ABBREV_MILES_STRING);
                break;
            case Metric:
            default:
                convertedVal = Convert.metersToKm(meters);
                units = ctxt.getString(R.string.RR_COMMON_ABBREV_KM_STRING);
                break;
        }
        // Values under one unit keep one decimal, and larger ones round to a whole number. For
        // example, 0.46 km shows 0.5 and 3.7 km shows 4.
        if (convertedVal < 1) {
            df = new DecimalFormat("#.#");
        } else {
            df = new DecimalFormat("#");
        }

        final StringBuilder formattedDistance
                = new StringBuilder(df.format(convertedVal));
        formattedDistance.append(" ").append(units);

        return formattedDistance.toString();
    }

    /**
     * @param value the distance in meters to round to nearest tens or hundreds
     * @param ctxt used to read the unit setting and String resources
     * @return the rounded value and its units, e.g. 487.163 m to 500 m, 22.88 m to 20 m
     */
    public static UnitSettings.UnitValueStrings toRoundedUnitValueDistance(float value, Context ctxt) {
        // Value and units are kept as separate strings, and toRoundedDistance joins them with a
        // space.
        UnitSettings.UnitValueStrings unitValue = new UnitSettings.UnitValueStrings();
        // One-decimal format shared by every mile and kilometer branch below.
        final DecimalFormat df = new DecimalFormat("#.#");

        switch (BaseUnitSettings.Distance.Setting.get(ctxt)) {
            case Statute:
                // Statute works in feet. For example, 100 m is 328 ft and rounds to 300 ft, while
                // 300 m is about 984 ft and shows 984 / 5280 ≈ 0.19, formatted as 0.2 mi.
                final float feet = value * METER_TO_FEET;
                if (feet < 570.0f) {// less then 0.1 miles
                    unitValue.value = Integer.toString(roundToHundreds(feet));
                    unitValue.units = ctxt.getString(R.string.RR_COMMON_ABBREV_FEET_STRING);
                } else if ((feet >= 570.0f) && (feet < 2100.0f)) {// less then 0.4 miles
                    unitValue.value = df.format(feet / (float)FEET_TO_MILE);
                    unitValue.units = ctxt.getString(R.string.RR_COMMON_ABBREV_MILES_STRING);
                } else if ((feet >= 2100.0f) && (feet < 3000.0f)) {
                    // Every distance in this band shows a fixed 0.5 mi rather than a computed
                    // value.
                    unitValue.value = "0.5";
                    unitValue.units = ctxt.getString(R.string.RR_COMMON_ABBREV_MILES_STRING);
                } else {
                    unitValue.value = df.format(feet / (float)FEET_TO_MILE);
                    unitValue.units = ctxt.getString(R.string.RR_COMMON_ABBREV_MILES_STRING);
                }
                break;
            case Yards:
                // The Yards branch checks the largest band first. For example, 20,000 m is about
                // 21,872 yd, which is at least 17,600, so 21,872 / 1760 ≈ 12.4 rounds to 12 mi.
                final float yard = value * METER_TO_YARDS;
                if (yard >= TEN_MILE_TO_YARDS) {
                    unitValue.value = Integer.toString(Math.round(yard / (float)YARD_TO_MILE));
                    unitValue.units = ctxt.getString(R.string.RR_COMMON_ABBREV_MILES_STRING);
                } else if (yard < DISTANCE_HUNDRED) {
                    unitValue.value = Integer.toString(roundToDecades(yard));
                    unitValue.units = ctxt.getString(R.string.RR_COMMON_ABBREV_YARDS_STRING);
                } else if (yard < HALF_OF_MILE_IN_YARDS) {// less then 0.5 miles
                    unitValue.value = Integer.toString(roundToHundreds(yard));
                    unitValue.units = ctxt.getString(R.string.RR_COMMON_ABBREV_YARDS_STRING);
                } else {
                    unitValue.value = df.format(yard / (float)YARD_TO_MILE);
                    unitValue.units = ctxt.getString(R.string.RR_COMMON_ABBREV_MILES_STRING);
                }
                break;
            case Metric:
            default:
                // Under 100 m the value rounds to tens, as in 22.88 m to 20 m. The test uses the
                // raw value, so 96 m rounds to 100 m in this branch.
                if (value < DISTANCE_HUNDRED) {
                    unitValue.value = Integer.toString(roundToDecades(value));
                    unitValue.units = ctxt.getString(R.string.RR_COMMON_ABBREV_METER_STRING);
                } else {
                    // Larger values round to hundreds before units are chosen. So 950 m becomes
                    // 1000 and is shown as 1 km rather than 1000 m.
                    int valueInRoundedToHundreds = roundToHundreds(value);
                    // From 10,000 m, integer division drops the fraction. For example, 12,345 m
                    // rounds to 12,300 and shows 12 km.
                    if (valueInRoundedToHundreds >= METER_TO_TEN_KILOMETERS) {
                        unitValue.value = Integer.toString(valueInRoundedToHundreds
                                / METER_TO_KILOMETER);
                        unitValue.units = ctxt.getString(R.string.RR_COMMON_ABBREV_KM_STRING);
                    } else if (valueInRoundedToHundreds < METER_TO_KILOMETER) {
                        unitValue.value = Integer.toString(valueInRoundedToHundreds);
                        unitValue.units = ctxt.getString(R.string.RR_COMMON_ABBREV_METER_STRING);
                    } else {
                        // Between 1 and 10 km one decimal is kept. For example, 1549 m rounds to
                        // 1500 and shows 1.5 km.
                        unitValue.value = df.format(((float)valueInRoundedToHundreds)
                                / (float)METER_TO_KILOMETER);
                        unitValue.units = ctxt.getString(R.string.RR_COMMON_ABBREV_KM_STRING);
                    }
                }
                break;
        }
        return unitValue;
    }

    /**
     * @param value the distance in meters to round to nearest tens or hundreds
     * @param ctxt used to read the unit setting and String resources
     * @return the rounded value followed by its units, e.g. 487.163 m to "500 m"
     */
    public static String toRoundedDistance(float value, Context ctxt) {

        final UnitSettings.UnitValueStrings unit = toRoundedUnitValueDistance(value, ctxt);
        final StringBuilder bldr = new StringBuilder(unit.value);
        bldr.append(' ');
        bldr.append(unit.units);
        return bldr.toString();
    }

    /**
     * Rounds an elevation in meters to a whole number. It uses meters only when the distance
     * setting is Metric and feet for every other setting, so 100 m shows 328 ft.
     */
    public static UnitSettings.UnitValueStrings toElevation(float value, Context ctxt) {

        UnitSettings.UnitValueStrings unitValue = new UnitSettings.UnitValueStrings();

        // if we are not in metric, tell the units in ft.
        if (BaseUnitSettings.Distance.Metric == BaseUnitSettings.Distance.Setting.get(ctxt)) {
            unitValue.value = Integer.toString(Math.round(value));
            unitValue.units = ctxt.getString(R.string.RR_COMMON_ABBREV_METER_STRING);
        } else {
            unitValue.value = Integer.toString(Math.round(value * METER_TO_FEET));
            unitValue.units = ctxt.getString(R.string.RR_COMMON_ABBREV_FEET_STRING);
        }

        return unitValue;
    }
    
    /**
     * Formats the traffic delay.  This method differs
     * from formatDurationFromSeconds() in that it respects the text direction
     * of the formatted string.  
     * 
     * @param seconds Number of seconds in the traffic delay.
     * @param context The application context.
     * @return A String representation of the traffic delay.
     */
    public static String formatTrafficDelay(long seconds, Context context) {
        // Reuses the hour and minute text, including the no-delay string for zero or less.
        String retString = formatDurationFromSeconds(seconds, context);
        // Bidi takes the base direction from the first strong character and assumes left-to-right
        // when there is none, as in a purely numeric string.
        Bidi bidi = new Bidi(retString, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        // The plus sign goes before the text for left-to-right and after it for right-to-left, so
        // it sits at the reading start either way.
        if (bidi.baseIsLeftToRight()) {
            retString = "+ " + retString;
        } else {
            retString += " +";
        }
        
        return retString;
    }
    
    /**
     * Math.round on a float rounds halves up. For example, 25 gives 2.5, which rounds to 3, so 30,
     * while 24.9 gives 20.
     */
    private static int roundToDecades(float value) {
        return Math.round(value / 10.0f) * 10;
    }

    /**
     * Same rounding at hundreds: 250 gives 300 and 149.9 gives 100.
     */
    private static int roundToHundreds(float value) {
        return Math.round(value / 100.0f) * 100;
    }

    public static String formatCoordinates(Context ctx, double latDegrees, double lonDegrees) {
        final CoordinateSettings.CoordinateFormatType setting
                = SettingsManager.getCoordinateFormatType(ctx);

        final String str;
        // GEO_DM and GEO_DEG have their own formatters here, and any other format type goes to
        // degrees, minutes and seconds.
        switch (setting) {
            case GEO_DM:
                str = formatDDMMCoordinates(ctx, latDegrees, lonDegrees);
                break;
            case GEO_DEG:
                str = formatDDCoordinates(ctx, latDegrees, lonDegrees);
                break;
            default:
                str = Convert.doubleToDMSCoordinates(ctx, latDegrees, lonDegrees);
                break;
        }
        return str;
    }

    /**
     * Formats the coordinates as hemisphere, degrees and decimal minutes.
     */
    public static String formatDDMMCoordinates(Context context, double latDegrees, double lonDegrees) {

        final char degreeCharSign = '\u00B0';
        String minutesCharSignString = context.getString(R.string.rr_minutes_sign);
        // US symbols fix the decimal separator as a period whatever the device locale.
        DecimalFormatSymbols mSymbols = DecimalFormatSymbols.getInstance(Locale.US);
        
        // Supplies the degree and minute parts printed below. Only the hemisphere tests use the
        // raw inputs.
        FormattedCoordinate coordsValues = new FormattedCoordinate(latDegrees, lonDegrees);
        
        double doubleLatDegrees = coordsValues.getLatDegrees();
        double doubleLatMinDecimal = coordsValues.getLatMinutesDecimal();
        
        double doubleLonDegrees = coordsValues.getLongDegrees();
        double doubleLonMinDecimal = coordsValues.getLongMinutesDecimal();
        
        String finalValueLatDegress;
        String finalValueLatMinDecimal;
        String finalValueLongDegrees;
        String finalValueLonMinDecimal;
        
        // For a negative latitude, both parts are negated and the S label is used, so the letter
        // rather than a minus sign marks the hemisphere. Zero counts as north.
        if(latDegrees < 0.0d){
        	
        	doubleLatDegrees = -doubleLatDegrees;
        	doubleLatMinDecimal =  -doubleLatMinDecimal;
        	finalValueLatDegress = context.getString(R.string.RR_DIRECTION_S) + " ";
        	
        } else {
        	finalValueLatDegress = context.getString(R.string.RR_DIRECTION_N) + " ";
        }

        // Longitude works the same way: negative is west, and zero or positive is east.
        if(lonDegrees < 0.0d){
        	
        	doubleLonDegrees = -doubleLonDegrees;
        	doubleLonMinDecimal =  -doubleLonMinDecimal;
        	finalValueLongDegrees = context.getString(R.string.RR_DIRECTION_W) + " ";
        	
        } else {
        	finalValueLongDegrees = context.getString(R.string.RR_DIRECTION_E) + " ";
        }
        
        
        // Degrees keep up to six decimals and minutes up to three. With '#' patterns, trailing
        // zeros and a bare decimal point are dropped.
        finalValueLatDegress = finalValueLatDegress.concat(new DecimalFormat("##.######", mSymbols)
        		.format(doubleLatDegrees));
        
        finalValueLatMinDecimal = new DecimalFormat("##.###", mSymbols)
        		.format(doubleLatMinDecimal);
        
        finalValueLongDegrees = finalValueLongDegrees.concat(new DecimalFormat("##.######", mSymbols)
        		.format(doubleLonDegrees));

        finalValueLonMinDecimal = new DecimalFormat("##.###", mSymbols)
        		.format(doubleLonMinDecimal);
        
        
        // The result reads: label and degrees, degree sign, space, minutes, and the minutes sign
        // from resources. Two spaces then separate it from the longitude, which uses the same
        // layout.
        String valueAsString = new StringBuilder().append(finalValueLatDegress)
        		.append(degreeCharSign)
        		.append(" ")
        		.append(finalValueLatMinDecimal)
        		.append(minutesCharSignString)
        		.append("  ")
        		.append(finalValueLongDegrees)
        		.append(degreeCharSign)
        		.append(" ")
        		.append(finalValueLonMinDecimal)
        		.append(minutesCharSignString)
        		.toString();

        return valueAsString;
    }
        
    /**
     * Uses the same hemisphere handling as the degree-minute version, but prints each axis as
     * decimal degrees with up to six decimals and a degree sign. Latitude and longitude are
     * separated by two spaces.
     */
    public static String formatDDCoordinates(Context context, double latDegrees, double lonDegrees) {
    	 	
        final char degreeCharSign = '\u00B0';
        DecimalFormatSymbols mSymbols = DecimalFormatSymbols.getInstance(Locale.US);
    	
        FormattedCoordinate coordsValues = new FormattedCoordinate(latDegrees, lonDegrees);
        
        double doubleLatDegreesDecimal = coordsValues.getLatDegreesDecimal();
        double doubleLonDegreesDecimal = coordsValues.getLongDegreesDecimal();
            
        String finalValueLatDegress;
        String finalValueLongDegrees;

        // The sign test reads the raw input, and only the decimal value from FormattedCoordinate
        // is negated for display.
        if(latDegrees < 0.0d){
        	
        	doubleLatDegreesDecimal = -doubleLatDegreesDecimal;
        	finalValueLatDegress = context.getString(R.string.RR_DIRECTION_S) + " ";
        	
        } else {
        	finalValueLatDegress = context.getString(R.string.RR_DIRECTION_N) + " ";
        }

        if(lonDegrees < 0.0d){
        	
        	doubleLonDegreesDecimal = -doubleLonDegreesDecimal;
        	finalValueLongDegrees = context.getString(R.string.RR_DIRECTION_W) + " ";
        	
        } else {
        	finalValueLongDegrees = context.getString(R.string.RR_DIRECTION_E) + " ";
        }
        
        
        finalValueLatDegress = finalValueLatDegress.concat(new DecimalFormat("##.######", mSymbols)
        		.format(doubleLatDegreesDecimal));
        
        finalValueLongDegrees = finalValueLongDegrees.concat(new DecimalFormat("##.######", mSymbols)
        		.format(doubleLonDegreesDecimal));
        
        String valueAsString = new StringBuilder().append(finalValueLatDegress)
        		.append(degreeCharSign)
        		.append("  ")
        		.append(finalValueLongDegrees)
        		.append(degreeCharSign)
        		.toString();

        return valueAsString;
    }

    /**
     * This method formats a Foursquare location Address bundle into a more
     * readable format that can be displayed to user.
     *
     * @param location Foursquare location bundle with address info.
     * @param zipcode zip code to append, if not empty
     * @param countryName country name to append on its own line, if not empty
     * @return String representation of address.
     */
    public static String formatFoursquareAddressFields(Bundle location, final String zipcode, final String countryName) {
        // Builds up to three lines: street, then city, state and zip, then country. Each part is
        // skipped when null or empty and its separator goes with it, so a missing city leaves no
        // stray comma.
        StringBuilder stringBuilder = new StringBuilder();
        // get street name
        if (!TextUtils.isEmpty(location.getString("street_name"))) {
            stringBuilder.append(location.getString("street_name")).append("\n");
        }
        // get city
        if (!TextUtils.isEmpty(location.getString("city"))) {
            stringBuilder.append(location.getString("city")).append(", ");
        }
        // get state
        if (!TextUtils.isEmpty(location.getString("state"))) {
            stringBuilder.append(location.getString("state")).append(" ");
        }
        // get zipcode
        if (!TextUtils.isEmpty(zipcode)) {
            stringBuilder.append(zipcode);
         }

        // get country
        if (!TextUtils.isEmpty(countryName)) {
        	// The country always starts with a line break, even when nothing precedes it, so a
        	// country alone gives a leading newline.
        	stringBuilder.append("\n" + countryName);
        }
        return stringBuilder.toString();
    }
}
