package com.garmin.android.framework.util.text;

import android.content.Context;

import com.garmin.android.framework.util.R;

import java.text.DecimalFormat;

/**
 * 
 * Help format the coordinates value into a specific format which
 * can be simple decimal degrees or the detailed hybrid "DDD* MM' SS.S\"".
 * It does not care about the settings of measurement units however.
 * 
 */
public class CoordinatesFormatter {
        
	/** Degree symbol. */
	public static final String DEGREE_SYMBOL = "";
	
	/** When a coordinate has decimal minutes or seconds, delimits them
	 * from whole units with this value. */
	private static final char SEPARATOR = ' ';
	/** The char used for minutes */
	private static final char MINUTES_CHAR = '\'';
	/** The char used for seconds */
	private static final char SECONDS_CHAR = '\"';
	
	/** Base for time calculations */
	private static final int TIME_BASE = 60;
	
	private static DecimalFormat sFormatter = new DecimalFormat();
	
	/** Context used to load the direction strings */
	private Context mContext;
	
	/** Specify how the coordinates are formatted. */
	public enum CoordinatesFormat {
		/** Example: 48&#176; 25' 46.2" */
		DEGREES_WITH_SECONDS,
		/** Example: 48&#176; 25.770' */
		DEGREES_WITH_MINUTES,
		/** Decimal degrees only. */
		DEGREES_ONLY
	}
	
	/** Default to this format. */
	private CoordinatesFormat mCoordFormat;
	
	/** Latitude or Longitude reference value for a raw, unformatted value */
	private static final double LAT_LON_REFERENCE = 0.00;
	
	/**
	 * @param context The context used to load the direction strings.
	 */
	public CoordinatesFormatter(Context context) {
		this(context, CoordinatesFormat.DEGREES_ONLY);
	}
	
	/**
	 * @param context The context used to load the direction strings.
	 * @param coordFormat Determines the formatting
	 */
	public CoordinatesFormatter(Context context,
			CoordinatesFormat coordFormat) {
		
		if (context == null) {
			throw new NullPointerException("Context is null");
		}
		mContext = context;
		mCoordFormat = (coordFormat == null)
			? CoordinatesFormat.DEGREES_ONLY
			: coordFormat;
	}
	
	/*==============================================================
	 * Public methods
	 *==============================================================*/
	/**
	 * Format the latitude and longitude.
	 * The format is determined by the previously specified coordinates format.
	 * The formatted latitude and longitude are separated by a line break.
	 * 
	 * @param lat The latitude value
	 * @param lon The longitude value
	 * @return Formatted latitude and longitude in a user-readable string
	 */
	public String getFormattedLatLon(final double lat, final double lon) {
		final String latStr = getFormattedLat(lat);
		final String lonStr = getFormattedLon(lon);
		StringBuilder sb = new StringBuilder()
			.append(latStr)
			.append('\n')
			.append(lonStr);
		return sb.toString();
	}
	
	/**
	 * Get the latitude only.
	 * 
	 * @param lat The raw latitude value
	 * @return The formatted latitude
	 */
	public String getFormattedLat(final double lat) {
		final StringBuilder sb = new StringBuilder();
		
		/*
		 * Append direction.
		 * If latitude is zero, then it is neither North nor South.
		 * If latitude is positive, it is north, otherwise south.
		 */
		if (lat > LAT_LON_REFERENCE) {
			sb.append(mContext.getString(R.string.direction_n));
		} else if (lat < LAT_LON_REFERENCE) {
			sb.append(mContext.getString(R.string.direction_s));
		}
		sb
			.append(SEPARATOR)
			.append(convertToFormat(Math.abs(lat)));
		return sb.toString();
	}
	
	/**
	 * Get the longitude only.
	 * 
	 * @param lon The raw longitude value
	 * @return The formatted longitude
	 */
	public String getFormattedLon(final double lon) {
		final StringBuilder sb = new StringBuilder();
		
		/*
		 * Append direction.
		 * If longitude is zero, then it is neither East nor West.
		 * If longitude is positive, it is east, otherwise west.
		 */
		if (lon > LAT_LON_REFERENCE) {
			sb.append(mContext.getString(R.string.direction_e));
		} else if (lon < LAT_LON_REFERENCE) {
			sb.append(mContext.getString(R.string.direction_w));
		}
		sb
			.append(SEPARATOR)
			.append(convertToFormat(Math.abs(lon)));
		return sb.toString();
	}
	
	/**
	 * Change the coordinates format.
	 * An example of each format is described in the definition of each enum.
	 * {@link CoordinatesFormat}
	 * 
	 * @param coordFormat The desired coordinates format
	 */
	public void setCoordinatesFormat(CoordinatesFormat coordFormat) {
		mCoordFormat = coordFormat;
	}
	
	
	/*==============================================================
	 * Private methods
	 *==============================================================*/
	/**
	 * Convert the raw degree value to the specific format
	 * indicated by the flag mCoordFormat.
	 * 
	 * @param decimalDegree A decimal value assumed to represent
	 * 						the latitude or longitude value
	 * @return The formatted degree value
	 */
	private String convertToFormat(final double decimalDegree) {
		StringBuilder sb = new StringBuilder();
		if (mCoordFormat == CoordinatesFormat.DEGREES_WITH_SECONDS) {
			/*
			 * Example: 48* 25' 46.2"
			 */
			
			/* First, get degrees */
			final double degrees = Math.floor(decimalDegree);
		    
			/* Get minutes */
			final double minutes = (decimalDegree - degrees) * TIME_BASE;
			
			/* Seconds */
			final double seconds = (minutes - Math.floor(minutes)) * TIME_BASE;
		    
			/* Build string */
			sFormatter.applyPattern("0.0");
			final String secondsLocalized = sFormatter.format(seconds);
			sb
				.append((int)degrees)
				.append(DEGREE_SYMBOL)
				.append(SEPARATOR)
				.append((int) minutes)
				.append(MINUTES_CHAR)
				.append(SEPARATOR)
				.append(secondsLocalized)
				.append(SECONDS_CHAR);
		} else if (mCoordFormat == CoordinatesFormat.DEGREES_WITH_MINUTES) {
			/*
			 * Example: 48* 25.770'
			 */
			
			/* First, get degrees */
			final double degrees = Math.floor(decimalDegree);
		    
			/* Get minutes */
			final double minutes = (decimalDegree - degrees) * TIME_BASE;
			
			/* Build string */
			sFormatter.applyPattern("0.000");
			final String minutesLocalized = sFormatter.format(minutes);
			sb
				.append((int) degrees)
				.append(DEGREE_SYMBOL)
				.append(SEPARATOR)
				.append(minutesLocalized)
				.append(MINUTES_CHAR);
		} else if (mCoordFormat == CoordinatesFormat.DEGREES_ONLY) {
			/*
			 * Decimal degrees
			 */
			sFormatter.applyPattern("");
			final String degree = sFormatter.format(decimalDegree);
			sb
				.append(degree)
				.append(DEGREE_SYMBOL);
		}
		
		return sb.toString();
	}
	
}
