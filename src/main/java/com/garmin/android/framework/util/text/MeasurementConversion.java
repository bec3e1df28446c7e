package com.garmin.android.framework.util.text;

import android.content.Context;

import com.garmin.android.framework.util.R;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Conversion between measurement units.
 * Handles conversion between different units of measurement.
 */
public class MeasurementConversion
{
	/** Constant for returning Garmin-style units */
	public static final int UNITS_GARMIN = 0;
	
	/** Constant for returning brief units */
	public static final int UNITS_BRIEF = 1;

	/** Constant for returning verbose units */
	public static final int UNITS_VERBOSE = 2;
	
	/** Constant for returning no units */
	public static final int UNITS_NONE = 3;

	// Conversion
	public static final float FEET_PER_METER = 3.28084f;
	public static final float ONE_MI_IN_M = 1609.344f;
	public static final float ONE_TENTH_MI_IN_M = 160.9344f;
	public static final float ONE_HUND_FIFTY_FIVE_FT_IN_M = 47.244f;
	public static final float FIFTEEN_PT_FIVE_FT_IN_M = 4.7244f;
	public static final float NINE_PT_NINE_FIVE_MI_IN_M = 16012.973f;
	
	// Indices into the unit arrays
	private static int KILOMETERS_PER_HOUR = 0;
	private static int MILES_PER_HOUR = 1;
	private static int METERS = 2;
	private static int KILOMETERS = 3;
	private static int FEET = 4;
	private static int MILES = 5;
	
	// Units for Garmin format
	private static char[] GARMIN_UNITS = {};
	
	// Units for brief format
	private static int[] BRIEF_UNITS = {
		R.string.kph,
		R.string.mph,
		R.string.m,
		R.string.km,
		R.string.ft,
		R.string.mi};
	
	// Units for verbose format
	private static int[] VERBOSE_UNITS = {
		R.string.kph,
		R.string.mph,
		R.string.meters,
		R.string.kilometers,
		R.string.feet,
		R.string.miles};
	
	// Locale-specific decimal separator
	private char mDecimalSeparator;
	
	/**
	 * Specifies the unit of length used.
	 */
	public enum LengthUnit {
	    /** Standard U.S. distance (feet, miles, etc.) */
	    STATUTE,
	    /** Metric distance (meters, km, etc.) */
	    METRIC
	}

	private LengthUnit mLengthUnit;
	
	
	/**
	 * Specifies the unit of temperature used.
	 */
	public enum TemperatureUnit {
	    /** Fahrenheit */
	    FARENHEIT,
	    /** Celsius */
	    CELSIUS
	}
	
	private TemperatureUnit mTempUnit;

	/**
	 * Constructor initialized settings to system defaults.
	 */
	public MeasurementConversion() {
		this(Locale.getDefault(), LengthUnit.STATUTE, TemperatureUnit.FARENHEIT);
	}
	
	
	public MeasurementConversion(
			Locale locale, 
			LengthUnit lengthUnit, 
			TemperatureUnit tempUnit) {
		
		mLengthUnit = lengthUnit;
		mTempUnit = tempUnit;
		setLocale(locale);
	}
	
	/**
	 * Convert a speed value for display
	 * @param context		The context to use when getting the scale strings
	 * @param scaleType		The type of string to get back (see this class' helper constants)
	 * @param ms			The current speed in meters/second
	 * @return 				A string with the proper value for display
	 */
	public String formatSpeed(Context context, int scaleType, float ms) {
				
		StringBuilder s = new StringBuilder(formatSpeedValue(ms));
		
		// Append the units
		if (MeasurementConversion.this.mLengthUnit ==
			MeasurementConversion.LengthUnit.METRIC) {
			this.appendUnits(KILOMETERS_PER_HOUR, scaleType, s, context);
		} else {
			this.appendUnits(MILES_PER_HOUR, scaleType, s, context);
		}
		
		return s.toString();
	}
	
	/**
	 * Convert a speed value for display
	 * @param ms			The current speed in meters/second
	 * @return 				A string with the proper value for display
	 */
	public String formatSpeed(float ms) {
		return formatSpeed(null, UNITS_GARMIN, ms);
	}
	
	public final String formatSpeedValue(float ms) {
		StringBuilder s = new StringBuilder();
		
		if (ms <= 0) {
			s.append("0");
		} else {
			double speed;
			
			// Handle conversion and appending the proper string
			if (MeasurementConversion.this.mLengthUnit ==
				MeasurementConversion.LengthUnit.METRIC) {
				speed = ms * 3.6; // convert to kph				
			} else {
				speed = ms * 2.23693629; // convert to mph
			}
			
			// Handle different levels of precision
			if (speed < 9.95) {
				int tempSpeed = (int)Math.round(speed * 10);
				
				if (tempSpeed > 0) {
					s.append(tempSpeed / 10);
					s.append(this.mDecimalSeparator);
					s.append(tempSpeed % 10);
				} else {
					s.append("0");
				}
			} else {
				s.append((int)Math.round(speed));
			}
		} // if
		
		return s.toString();
	}
	
	/**
	 * This function takes a distance value and returns a nicely formatted string of the value.
	 * 
	 * @param context		The context to use when getting the unit strings
	 * @param scaleType		The type of string to get back (see this class' helper constants)
	 * @param meters		The current distance, in meters
	 * @return 				A string with the proper value for display
	 */
	public String formatDistance(Context context, int scaleType, float meters) {
		return this.formatDistance(context, scaleType, meters, false);
	}
	
	/**
	 * This function takes a distance value and returns a nicely formatted string of the value.
	 * 
	 * @param context		The context to use when getting the unit strings
	 * @param scaleType		The type of string to get back (see this class' helper constants)
	 * @param meters		The current distance, in meters
	 * @param forceKmMi		Forces the unit marking to use km or mi.
	 * @return 				A string with the proper value for display
	 */
	public String formatDistance(
			Context context, 
			int scaleType, 
			float meters,
			boolean forceKmMi) {
		
		StringBuilder s = new StringBuilder();
		int unitType = 0;

		float scaledDistance = meters;
		float roundingPrecision = 0.0f;
		
		// Determine the scale
		if (this.mLengthUnit == LengthUnit.METRIC) {
			
			// Distance is >= to .95 km?
			if (forceKmMi || (meters >= 950)) {
				// Values >= 9.5km round to nearest 1, smaller values round to nearest 0.1
				roundingPrecision = (meters >= 9500) ? 1 : 0.1f;
				scaledDistance = scaledDistance / 1000;
				unitType = KILOMETERS;
			} else {
				// Values >= 155m round to nearest 50, >= 15.5m to nearest 10, else -> 1 
				roundingPrecision = (meters >= 155) ? 50 : ((meters >= 15.5) ? 10 : 1);
				unitType = METERS;
			}
		
		} else {
			
			// Distance is >= to 0.1 mi?
			if (forceKmMi || (meters >= ONE_TENTH_MI_IN_M)) {
				// Values >= 9.95mi round to nearest 1, smaller values round to nearest 0.1
				roundingPrecision = (meters >= NINE_PT_NINE_FIVE_MI_IN_M) ? 1 : 0.1f;
				scaledDistance = scaledDistance / ONE_MI_IN_M;
				unitType = MILES;
			} else {
				// Values >= 155ft round to nearest 100, >= 15.5ft to nearest 10, else -> 1 
				roundingPrecision = (meters >= ONE_HUND_FIFTY_FIVE_FT_IN_M) ? 100 : 
					((meters >= FIFTEEN_PT_FIVE_FT_IN_M) ? 10 : 1);
				scaledDistance = scaledDistance * FEET_PER_METER;
				unitType = FEET;
			}
		}
		
		// Round the value to the nearest value to display.
	    scaledDistance = (int)((scaledDistance + roundingPrecision / 2f) / roundingPrecision) * roundingPrecision;
	    
	    // Format correctly and with the right units
	    if (roundingPrecision > 0.1f || scaledDistance == 0) {
	    	s.append(String.format("", (int)(scaledDistance)));
	    } else {
	    	// Only display one decimal place
	    	scaledDistance = (int)(10*scaledDistance) / 10f;
	    	s.append(String.format("", scaledDistance));
	    }

	    // Append the units
	    this.appendUnits(unitType, scaleType, s, context);
		
		return s.toString();
	}

	/**
	 * Convert a distance value for display
	 * @param distanceMeters The distance to format, in meters 
	 * @return 				A string with the proper value for display
	 */
	public String formatDistance(float distanceMeters) {
		return formatDistance(null, UNITS_GARMIN, distanceMeters, false);
	}

	/**
	 * Convert a distance value for display
	 * @param distanceMeters The distance to format, in meters 
	 * @return 				A string with the proper value for display
	 */
	public String formatDistance(long distanceMeters) {
		return formatDistance((float) distanceMeters);
	}

	/**
	 * Convert a distance value for display, rounded to whole meters or feet
	 * @param distanceMeters The distance to format, in meters
	 * @return 				A string with the proper value for display
	 */
	public final String simpleFormatDistance(float distanceMeters)
	{
		String convertedStr;
		 
		if (this.mLengthUnit == LengthUnit.METRIC)
		{
			int rounded = Math.round(distanceMeters);
            convertedStr = Integer.toString(rounded) + "";
		}
		else
        {
			float distanceFeet = distanceMeters * FEET_PER_METER;
            int rounded = Math.round(distanceFeet);
            convertedStr = Integer.toString(rounded) + "";
        }
		
		return convertedStr;
	}
	
	/**
	 * Convert a temperature (in Celsius) value for display
	 * @param celsiusTemp The temp to format, in Celsius
	 * @return 				A string with the proper value for display
	 */
	public String formatTemperature(int celsiusTemp) {
		return formatTemperature(celsiusTemp, true);
	}
	
	/**
	 * Convert a temperature (in Celsius) value for display
	 * @param celsiusTemp The temp to format, in Celsius
	 * @param appendUnits Whether or not to append the unit
	 * @return 				A string with the proper value for display
	 */
	public String formatTemperature(int celsiusTemp, boolean appendUnits) {
		StringBuilder sb = new StringBuilder();
		String unit;
		
		if (this.mTempUnit == TemperatureUnit.FARENHEIT) {
			int temp = ((celsiusTemp * 9)/5) + 32;
			sb.append(temp)
			.append("");
			unit = "";
		
		} else if (this.mTempUnit == TemperatureUnit.CELSIUS) {
			sb.append(celsiusTemp)
			.append("");
			unit = "";
		} else {
			sb.append(celsiusTemp);
			unit = "";
		}
		
		if (appendUnits) {
			sb.append(unit);
		}
		
		return sb.toString();
	}
	
	/**
	 * Convert an angle value to a cardinal direction string.
	 * 
	 * @param context . to get the strings from
	 * @param angle . Expected to be absoulute bearing compared to north (0-359.9)
	 * @return The human-friendly equivalent
	 */
	public String formatCardinalDirection(Context context,float angle)
	{
		String dirText = null;
		
		if (angle >= 337.5 || angle <  22.5) 
		{
			dirText = context.getString(R.string.direction_n);
		} 
		else if (angle >= 22.5  && angle <  67.5)
		{
			dirText = context.getString(R.string.direction_ne);
		} 
		else if (angle >= 67.5  && angle < 112.5)
		{
			dirText = context.getString(R.string.direction_e);
		} 
		else if (angle >= 112.5 && angle < 157.5) 
		{
			dirText = context.getString(R.string.direction_se);
		} 
		else if (angle >= 157.5 && angle < 202.5) 
		{
			dirText = context.getString(R.string.direction_s);
		} 
		else if (angle >= 202.5 && angle < 247.5) 
		{
			dirText = context.getString(R.string.direction_sw);
		} 
		else if (angle >= 247.5 && angle < 292.5) 
		{
			dirText = context.getString(R.string.direction_w);
		} 
		else 
		{
			dirText = context.getString(R.string.direction_nw);
		}
		
		return dirText;
	}
	
	/**
	 * Convert a bearing value to a cardinal direction string.
	 * 
	 * @param context . to get the strings from
	 * @param bearing . Expected in the lower 16 bits, a full circle being 65536
	 * @return The human-friendly equivalent
	 */
	public String formatCardinalDirection(Context context, int bearing)
	{
		int angle = 0xFFFF & bearing;
		int resId = -1;
		String dirText = null;

		if ((61440 <= angle && angle <= 65535) || 
			(0      <= angle && angle < 4096)) 

		{
			resId = R.string.direction_n;
		} 
		else if (4096  <= angle && angle < 12288)
		{
			resId = R.string.direction_ne;
		} 
		else if (12288 <= angle && angle < 20480)
		{
			resId = R.string.direction_e;
		} 
		else if (20480 <= angle && angle < 28672) 
		{
			resId = R.string.direction_se;
		} 
		else if (28672 <= angle && angle < 36864) 
		{
			resId = R.string.direction_s;
		} 
		else if (36864 <= angle && angle < 45056) 
		{
			resId = R.string.direction_sw;
		} 
		else if (45056 <= angle && angle < 53248) 
		{
			resId = R.string.direction_w;
		} 
		else 
		{
			resId = R.string.direction_nw;
		}
		
		if(-1 != resId)
		{
			dirText = context.getString(resId);
		}
		
		return dirText;
	}

	/**
	 * Sets the length units to use in the class
	 *
	 * @param value The unit to use
	 */
	public void setLengthUnit(LengthUnit value)
	{
		this.mLengthUnit = value;
	}

	/**
	 * Sets the temp unit to use in the class
	 *
	 * @param value The unit to use
	 */
	public void setTemperatureUnit(TemperatureUnit value)
	{
		this.mTempUnit = value;
	}

	/**
	 * Sets the locale to use in the class. This determines what
	 * characters are used for decimal points, etc.
	 *
	 * @param value The locale to format with
	 */
	public void setLocale(Locale value)
	{
	    DecimalFormatSymbols dfs = new DecimalFormatSymbols(value);
	    this.mDecimalSeparator = dfs.getDecimalSeparator();
	}
	
	/**
	 * A helper function to append units onto a string
	 * @param unitType The units to use (i.e. mph, km, etc.)
	 * @param unitsFormat The formatting to use on the unit (Garmin, brief, verbose)
	 * @param appendTo The string to append the units to
	 * @param context The context to use for getting unit strings
	 */
	 private void appendUnits(
			 int unitType,
			 int unitsFormat,
			 StringBuilder appendTo,
			 Context context) {

		// Brief and verbose units are loaded from resources and need a context
		if ((context == null) && 
				(unitsFormat == UNITS_BRIEF || unitsFormat == UNITS_VERBOSE)) {
			throw new IllegalArgumentException("Cannot return brief or verbose units with a null context.");
		}
		
		switch (unitsFormat) {
		case UNITS_GARMIN:
			appendTo.append(GARMIN_UNITS[unitType]);
			break;
		case UNITS_BRIEF:
			appendTo.append(context.getString(BRIEF_UNITS[unitType]));
			break;
		case UNITS_VERBOSE:
			appendTo.append(" ").append(context.getString(VERBOSE_UNITS[unitType]));
			break;
		case UNITS_NONE:
		default:
			break;
		}
	} // private void appendUnits

}
