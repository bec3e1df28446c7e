package com.garmin.android.obn.client.util.text;

import android.content.Context;
import android.content.res.Resources;

import com.garmin.android.obn.client.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats latitudes and longitudes using the {@link CoordinatesFormat} specified when creating a
 * {@linkplain CoordinatesFormatter} object.
 *
 */
public class CoordinatesFormatter {
    /**
     * The different options for coordinates representation.
     */
    public enum CoordinatesFormat {
        /**
         * Coordinates displayed as degrees with seconds.
         */
        DEGREES_WITH_SECONDS,
        /**
         * Coordinates displayed as degrees with minutes.
         */
        DEGREES_WITH_MINUTES,
        /**
         * Coordinates displayed as degrees only.
         */
        DEGREES_ONLY
        }

    private static final char SEPARATOR = 0x20; // space
    public static final String DEGREE_SYMBOL = "\u00B0";
    private static final int TIME_BASE = 60; // degree, minutes and seconds are base 60
    private static final double LAT_LON_REFERENCE = 0.0;
    private static final char SECONDS_CHAR = '\"';
    private static final char MINUTES_CHAR = '\'';

    /**
     * Shared by all instances. Each call resets its pattern with applyPattern before formatting.
     */
    private static DecimalFormat sFormatter = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
    /**
     * Takes the system locale once, when the class loads. Later locale changes do not reach it.
     */
    private static NumberFormat sNumberFormat = NumberFormat.getNumberInstance(Resources.getSystem().getConfiguration().locale);

    private Context mContext;
    private CoordinatesFormat mCoordFormat;

    /**
     * Creates a Coordinates Formatter using the provide Context, with the default CoordinatesFormat (
     * DEGREES_ONLY).
     *
     * @see CoordinatesFormat#DEGREES_ONLY
     *
     * @param context
     */
    public CoordinatesFormatter(final Context context) {
        this(context, CoordinatesFormat.DEGREES_ONLY);
    }

    /**
     * Creates a Coordinates Formatter using the specified Context and CoordinatesFormat.
     *
     * @param context
     * @param coordFormat
     *            One of the CoordinatesFormat options defined in this class
     */
    public CoordinatesFormatter(final Context context, final CoordinatesFormat coordFormat) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }

        mContext = context;
        // A null format falls back to DEGREES_ONLY here. setCoordinatesFormat stores null as
        // given.
        mCoordFormat = (coordFormat != null) ? coordFormat : CoordinatesFormat.DEGREES_ONLY;
    }

    public String getFormattedLatLon(final double latDegrees, final double lonDegrees) {
        final String lat = getFormattedLat(latDegrees);
        final String lon = getFormattedLon(lonDegrees);

        // Latitude and longitude go on separate lines.
        return lat + "\n" + lon;
    }

    public String getFormattedLat(final double degree) {
        StringBuilder sb = new StringBuilder();
        double degreeVal = degree;

        // Zero gets no direction letter but still starts with the separator, e.g. " 0°" in
        // DEGREES_ONLY.
        if (degree > LAT_LON_REFERENCE) {
            sb.append(mContext.getString(R.string.direction_n));
        } else if (degree < LAT_LON_REFERENCE) {
            sb.append(mContext.getString(R.string.direction_s));
            // The sign is dropped because the direction letter carries it. Positive values pass
            // through unchanged.
            degreeVal = Math.abs(degree);
        }

        sb.append(SEPARATOR);
        sb.append(convertToFormat(degreeVal));

        return sb.toString();
    }

    public String getFormattedLon(final double degree) {
        StringBuilder sb = new StringBuilder();
        double degreeVal = degree;

        if (degree > LAT_LON_REFERENCE) {
            sb.append(mContext.getString(R.string.direction_e));
        } else if (degree < LAT_LON_REFERENCE) {
            sb.append(mContext.getString(R.string.direction_w));
            degreeVal = Math.abs(degree);
        }

        sb.append(SEPARATOR);
        sb.append(convertToFormat(degreeVal));

        return sb.toString();
    }

    /**
     * Set the Coordinates number format for future calls to GetFormattedLat/Lon().
     *
     * @param coordFormat
     *            The DMS format to use for displaying Lat/Lon.
     */
    public void setCoordinatesFormat(CoordinatesFormat coordFormat) {
        // A null format here matches no branch in convertToFormat, so the number part comes out
        // empty.
        this.mCoordFormat = coordFormat;
    }

    /**
     * Internal method for coordinates conversion. Input is a positive degree value (the sign is shown by the
     * direction letter instead); returns the coordinate formatted according to the current format and locale.
     *
     * @param degreeVal
     * @return
     */
    private String convertToFormat(double degreeVal) {
        StringBuilder sb = new StringBuilder();

        if (mCoordFormat == CoordinatesFormat.DEGREES_WITH_SECONDS) {
            double leftOver = degreeVal;

            // Whole part of the value as a double
            final double degree = Math.floor(leftOver);
            // Worked example: 12.5125 -> 12°, leaving 30.75 minutes.
            leftOver = (leftOver - degree) * TIME_BASE;

            final double minutes = Math.floor(leftOver);
            // Continuing: 30' leaves 0.75 * 60 = 45.0 seconds, giving 12° 30' 45".
            leftOver = (leftOver - minutes) * TIME_BASE;
            // Rounds seconds to one decimal, then parses them back so sNumberFormat can localize
            // the result.
            sFormatter.applyPattern("0.0");
            String secondsStr = sFormatter.format(leftOver);
            // Double.valueOf only accepts a dot, so a comma separator is swapped before parsing.
            if (sFormatter.getDecimalFormatSymbols().getDecimalSeparator() == ',') {
                secondsStr = secondsStr.replaceAll(",", ".");
            }
            final double notLocalizedSeconds = Double.valueOf(secondsStr);

            sb.append((int) degree).append(DEGREE_SYMBOL).append(SEPARATOR);
            sb.append((int) minutes).append(MINUTES_CHAR).append(SEPARATOR);
            sb.append(sNumberFormat.format(notLocalizedSeconds)).append(SECONDS_CHAR);

        } else if (mCoordFormat == CoordinatesFormat.DEGREES_WITH_MINUTES) {
            double leftOver = degreeVal;

            // Whole part of the value as a double
            final double degree = Math.floor(leftOver);
            leftOver = (leftOver - degree) * TIME_BASE;
            // Minutes are kept to three decimals, e.g. 12.5125 -> 12° 30.75'.
            sFormatter.applyPattern("0.000");
            String minutesStr = sFormatter.format(leftOver);
            if (sFormatter.getDecimalFormatSymbols().getDecimalSeparator() == ',') {
                minutesStr = minutesStr.replaceAll(",", ".");
            }
            final double notLocalizedleftovers = Double.valueOf(minutesStr);

            sb.append((int) degree).append(DEGREE_SYMBOL).append(SEPARATOR);
            sb.append(sNumberFormat.format(notLocalizedleftovers)).append(MINUTES_CHAR);
        } else if (mCoordFormat == CoordinatesFormat.DEGREES_ONLY) {
            // Rounds degrees to five decimals before the locale-aware reformat below.
            sFormatter.applyPattern("0.00000"); // Need to guarantee this format.
            String degreeStr = sFormatter.format(degreeVal);
            // A comma decimal separator must become a dot so Double.valueOf can parse it.
            if (sFormatter.getDecimalFormatSymbols().getDecimalSeparator() == ',') {
                degreeStr = degreeStr.replaceAll(",", ".");
            }
            final double degreeNotLocalized = Double.valueOf(degreeStr);
            sNumberFormat.setMaximumFractionDigits(5);
            sb.append(sNumberFormat.format(degreeNotLocalized)).append(DEGREE_SYMBOL);
        }

        return sb.toString();
    }

}
