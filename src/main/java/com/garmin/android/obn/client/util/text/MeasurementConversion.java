/*
 * Turns raw meters, meters per second, seconds, Celsius degrees and heading angles into display
 * strings and numbers. Three fields hold the state that every formatter reads: the length unit,
 * the temperature unit and the decimal separator. The constructors fill these fields, and so does
 * setUnits, which reads the app settings through the stored Context. convertSpeed calls setUnits
 * on every call, so it needs the Context constructor. The other formatters use whatever the fields
 * hold at the time. Unit suffixes are either plain text or single private-use Unicode characters.
 */
package com.garmin.android.obn.client.util.text;

import android.content.Context;

import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.settings.SettingsConstants;
import com.garmin.android.obn.client.settings.SettingsHelper;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Support utility class for converting and formatting measurements from a value source as meters and meters/sec into
 * metric or US units.
 *
 */
public class MeasurementConversion {
    /**
     * Used only by formatDistanceInBaseUnit; formatDistance uses the integer ratio 328/100
     * instead.
     */
    public static final float FEET_PER_METER = 3.28084f;
    /**
     * Placed between the whole and tenths digits in formatSpeed and formatDistance.
     */
    private char mDecimalSeparator;
    private LengthUnit mLengthUnit;
    private TemperatureUnit mTempUnit;
    /**
     * Set only by the Context constructor; setUnits reads settings through it.
     */
    private Context mContext;

    /**
     * Uses the default locale with US length units and Farenheit.
     */
    @Deprecated
    public MeasurementConversion() {
        // Builds a converter with no Context, so it must not reach setUnits or convertSpeed.
        this(Locale.getDefault(), LengthUnit.US, TemperatureUnit.FARENHEIT);
    }

    public MeasurementConversion(Context context) {
        mContext = context;
        // Fills the unit fields at once; if settings return unknown codes, those fields stay null.
        setUnits();
    }

    /**
     * Creates a converter with the given locale and units.
     *
     * @param aLocale
     *            Locale used for the decimal separator
     * @param aLengthUnit
     *            LengthUnit: this determines whether to use Imperial or Metric System (US) or (Metric)
     * @param aTempUnit
     *            TemperatureUnit: this determines whether to use Celsius or Farenheit
     */
    public MeasurementConversion(Locale aLocale, LengthUnit aLengthUnit, TemperatureUnit aTempUnit) {
        mLengthUnit = aLengthUnit;
        mTempUnit = aTempUnit;
        // The separator comes from the given locale, for example ',' for a German locale.
        final java.text.DecimalFormatSymbols dfs = new java.text.DecimalFormatSymbols(aLocale);
        this.mDecimalSeparator = dfs.getDecimalSeparator();
    }

    /** Reads the distance and temperature units from the settings. */
    public void setUnits() {
        // Any value other than imperial or metric leaves the current length unit unchanged.
        int dUnit = SettingsHelper.getDistanceUnits(mContext);
        switch (dUnit) {
            case SettingsConstants.DISTANCE_UNITS_IMPERIAL:
                mLengthUnit = LengthUnit.US;
                break;
            case SettingsConstants.DISTANCE_UNITS_METRIC:
                mLengthUnit = LengthUnit.METRIC;
                break;
        }

        int tUnit = SettingsHelper.getTemperatureUnits(mContext);
        // Code 0 selects Fahrenheit and 1 Celsius; any other code keeps the previous unit, which
        // is null on a new Context-built object.
        switch (tUnit) {
            case 0:
                mTempUnit = TemperatureUnit.FARENHEIT;
                break;
            case 1:
                mTempUnit = TemperatureUnit.CELSIUS;

        }
        
        // Replaces any separator chosen by the Locale constructor with the device default locale's
        // separator.
        final java.text.DecimalFormatSymbols dfs = new java.text.DecimalFormatSymbols(Locale.getDefault());
        this.mDecimalSeparator = dfs.getDecimalSeparator(); 
    }

    /**
     * Returns a whole number despite the float type. The speed is first computed in tenths, then
     * integer-divided by 10.
     */
    public float convertSpeed(final float meterPerSecond) {
        float convertedSpeed = 0;
        // Re-reads the settings, so a unit set through setLengthUnit is overwritten here.
        setUnits();
        // Zero and negative speeds return 0.
        if (meterPerSecond <= 0) {
            //do nothing, default to zero return value
        } else if (mLengthUnit == LengthUnit.METRIC) {
            // KPH
            int kph = (int)(10 * meterPerSecond * 3600 / 1000);
            // Below 10 units the tenths are truncated, and from 10 up they are rounded. For
            // example, 2.5 m/s gives 90 tenths and so 9, while 5 m/s gives 180 and (180+5)/10 =
            // 18.
            if (kph < 100) {
                convertedSpeed += kph / 10;
            } else {
                convertedSpeed += (kph + 5) / 10;
            }
        } else {
         // Miles per hour
            int mph = (int)(10 * meterPerSecond * 3600 / 1609);
            // 1609 is used as meters per mile. For example, 20 m/s gives 447 tenths and (447+5)/10
            // = 45.
            if (mph < 100) {
                convertedSpeed += mph / 10;
            } else {
                convertedSpeed += (mph + 5) / 10;
            }
        }
        return convertedSpeed;
    }

    /**
     * Unlike convertSpeed, this does not refresh units from settings; it uses the current fields.
     */
    public String formatSpeed(final float meterPerSecond) {
        final StringBuilder speed = new StringBuilder();
        if (meterPerSecond == 0) {
            speed.append("0");

        } else if (meterPerSecond < 0) {
            speed.append("0"); // negative speeds are shown as 0
        } else if (mLengthUnit == LengthUnit.METRIC) {
            // KPH
            int kph = (int)(10 * meterPerSecond * 3600 / 1000);
            // Below 10 units one truncated decimal is shown, so 2.5 m/s metric gives "9" +
            // separator + "0".
            if (kph < 100) {
                speed.append(kph / 10);
                speed.append(mDecimalSeparator);
                speed.append(kph % 10);
            } else {
                // From 10 units up the speed is rounded to a whole number with no decimal, for
                // example 180 tenths gives "18".
                speed.append((kph + 5) / 10);
            }
        } else {
            // Miles per hour
            int mph = (int)(10 * meterPerSecond * 3600 / 1609);
            if (mph < 100) {
                speed.append(mph / 10);
                speed.append(mDecimalSeparator);
                speed.append(mph % 10);
            } else {
                speed.append((mph + 5) / 10);
            }
        }
        
        // Append the unit character
        if (mLengthUnit == LengthUnit.METRIC) {
            // A null length unit falls to the US character below.
            speed.append('\uE0AA');
        } else {
            speed.append('\uE0AC');
        }
        
        return speed.toString();
    }

    public String formatSpeed(final int meterPerSecond) {
        return formatSpeed((float)meterPerSecond);
    }

    /**
     * Input is truncated to whole meters first. Metric values from 950 m up are shown in km, and
     * smaller ones in meters. The US branch switches from feet to miles above 528 ft. A true
     * useBaseChars gives a text suffix, and false gives one private-use character.
     */
    public String formatDistance(final float metersFloat, final boolean useBaseChars) {
        final StringBuilder sb = new StringBuilder();

        long meters = (long)metersFloat;

        if (mLengthUnit == LengthUnit.METRIC) {
            if (meters > 949) {
                // Adding 50 rounds to the nearest 100 m. 1234 m becomes 1284, giving "1.2 km".
                // 9960 m becomes 10010, giving "10" with no decimal.
                meters += 50;
                final long km = meters / 1000;
                sb.append(km);
                if (km < 10) {
                    final long kmFraction = meters % 1000;
                    // A fraction under 100 m adds no decimal, so 2020 m prints "2" rather than
                    // "2.0".
                    if (kmFraction >= 100) { // One decimal below 10 km
                        sb.append(mDecimalSeparator).append(kmFraction / 100);
                    }
                }
                
                sb.append(useBaseChars ? " km" : '\uE09D');
            } else {
                // Rounds to the nearest 10 m: 944 gives 940, and 945 gives 950. This is why values
                // up to 949 stay in meters.
                sb.append(10 * ((int)(meters + 5) / 10));
                sb.append(useBaseChars ? " m" : '\uE09F');
            }
        } else {
            // All Miles
            final long ft = meters * 328 / 100;
            if (ft > 528) {
                // Gives thousandths of a mile. Adding 264 ft, half of a tenth mile, rounds to the
                // nearest tenth. 3280 ft gives 3544000/5280 = 671, printed as "0.6".
                final long milesTiny = (ft + 264) * 1000 / 5280;
                final long mi = milesTiny / 1000;
                sb.append(mi);
                if (mi < 10) {
                    final long miFraction = milesTiny % 1000;
                    if (miFraction >= 100) { // One decimal below 10 mi
                        sb.append(mDecimalSeparator).append(miFraction / 100);
                    }
                }
                sb.append(useBaseChars ? " mi" : '\uE09E');
            } else {
                // Rounds to the nearest 100 ft: 150 ft gives 200, 528 ft gives 500, and 0 gives 0.
                int f = (int)ft / 100;
                if (ft % 100 >= 50) {
                    f++;
                }
                sb.append(100 * f);
                sb.append(useBaseChars ? " ft" : '\uE09B');
            }
        }
        
        return sb.toString();
    }

    /**
     * Defaults to the private-use unit characters.
     */
    public String formatDistance(final float meters) {
        return formatDistance(meters, false);
    }

    public String formatDistance(final long meters) {
        return formatDistance((float)meters);
    }

    /**
     * A true value selects the plain-text suffixes.
     */
    public String formatDistance(final long meters, final boolean unicode) {
        return formatDistance((float)meters, unicode);
    }

    /**
     * Formats the distance in meters or feet without decimals.
     */
    public String formatDistanceInBaseUnit(final float meters) {
        float convertedMeters = meters;
        String measurementStr = "";

        if (mLengthUnit == LengthUnit.METRIC) {
            measurementStr += '\uE09F'; // Base Meters char
        } else {
            // Uses the exact factor, so 100 m prints as 328 ft with no 100 ft rounding.
            convertedMeters *= FEET_PER_METER;
            measurementStr += '\uE09B'; // Base Feet char
        }

        // %.0f rounds half up to a whole number and prints no decimal separator.
        return String.format("%.0f%s", convertedMeters, measurementStr);
    }

    public String formatDistanceInBaseUnit(final long meters) {
        return formatDistanceInBaseUnit((float)meters);
    }

    /**
     * Takes seconds. Hours appear only when nonzero: 3725 gives "1:02:05", and 125 gives "2:05".
     */
    public String formatDuration(final long time) {
        final long hr = (long)Math.floor(time / 3600f);
        final long tmp = time - hr * 3600;

        final int min = (int)Math.floor(tmp / 60f);
        final int sec = (int)Math.floor(tmp - min * 60);

        if (hr > 0) {
            return String.format("%d:%02d:%02d", hr, min, sec);
        } else {
            return String.format("%d:%02d", min, sec);
        }
    }

    /**
     * @param numericValue
     *            assumes the value is CELSIUS
     * @return the temperature in celsius or in farenheit including unit character
     */

    public String formatTemperature(final int numericValue) {
        return formatTemperature(numericValue, true);
    }

    /**
     * Input is Celsius. Fahrenheit uses integer math that truncates toward zero: 21 gives 189/5 +
     * 32 = 69. With a null unit only the bare number is printed, and no suffix is added.
     */
    public String formatTemperature(final int numericValue, boolean unit_desired) {
        final StringBuilder sb = new StringBuilder();
        String formatted_unit = "";

        if (mTempUnit == TemperatureUnit.FARENHEIT) {
            int farenheit = ((numericValue * 9) / 5) + 32;
            sb.append(farenheit).append('\u00B0');
            formatted_unit = "F";
        } else if (mTempUnit == TemperatureUnit.CELSIUS) {
            sb.append(numericValue).append('\u00B0');
            formatted_unit = "C";
        } else {
            sb.append(numericValue);
        }

        if (unit_desired) {
            sb.append(formatted_unit);
        }
        return sb.toString();
    }

    public String formatCardinalLongDirection(Context context, float angle) {
        String cardinalDirection = "";

        // Splits the circle into 45° sectors centred on each direction. Any value from 337.5 up,
        // including above 360, and any negative value map to north. NaN fails every test and ends
        // at northwest.
        if (angle >= 337.5 || angle < 22.5)
            cardinalDirection = context.getString(R.string.direction_north);
        else if (angle >= 22.5 && angle < 67.5)
            cardinalDirection = context.getString(R.string.direction_north_east);
        else if (angle >= 67.5 && angle < 112.5)
            cardinalDirection = context.getString(R.string.direction_east);
        else if (angle >= 112.5 && angle < 157.5)
            cardinalDirection = context.getString(R.string.direction_south_east);
        else if (angle >= 157.5 && angle < 202.5)
            cardinalDirection = context.getString(R.string.direction_south);
        else if (angle >= 202.5 && angle < 247.5)
            cardinalDirection = context.getString(R.string.direction_south_west);
        else if (angle >= 247.5 && angle < 292.5)
            cardinalDirection = context.getString(R.string.direction_west);
        else
            cardinalDirection = context.getString(R.string.direction_north_west);

        return cardinalDirection;
    }

    public String formatCardinalDirection(Context context, float angle) {
        String cardinalDirection = "";

        // Same sectors as formatCardinalLongDirection, but returns the short direction strings.
        if (angle >= 337.5 || angle < 22.5)
            cardinalDirection = context.getString(R.string.direction_n);
        else if (angle >= 22.5 && angle < 67.5)
            cardinalDirection = context.getString(R.string.direction_ne);
        else if (angle >= 67.5 && angle < 112.5)
            cardinalDirection = context.getString(R.string.direction_e);
        else if (angle >= 112.5 && angle < 157.5)
            cardinalDirection = context.getString(R.string.direction_se);
        else if (angle >= 157.5 && angle < 202.5)
            cardinalDirection = context.getString(R.string.direction_s);
        else if (angle >= 202.5 && angle < 247.5)
            cardinalDirection = context.getString(R.string.direction_sw);
        else if (angle >= 247.5 && angle < 292.5)
            cardinalDirection = context.getString(R.string.direction_w);
        else
            cardinalDirection = context.getString(R.string.direction_nw);

        return cardinalDirection;
    }

    /**
     * @param anAngle
     *            the heading angle in a scale of 0 to 65535 (2**16-1) where 0 <= anAngle < 65536 would equate to 0 -
     *            360 degrees
     *
     * @return String representation of Cardinal Direction.
     */
    public String formatCardinalDirection(final Context context, final int anAngle) {
        // Keeps the low 16 bits, so -1 becomes 65535 (north) and larger ints wrap. Each sector
        // spans 8192 units (45°), and 4096 units is 22.5°, so 16384 (90°) gives east.
        final int angle = anAngle & 0xFFFF;

        String dirText = null;

        int prefKey = -1;
        if ((angle >= 61440 && angle <= 65535) || (angle >= 0 && angle < 4096)) {
            prefKey = R.string.direction_n;
        } else if (angle >= 4096 && angle < 12288) {
            prefKey = R.string.direction_ne;
        } else if (angle >= 12288 && angle < 20480) {
            prefKey = R.string.direction_e;
        } else if (angle >= 20480 && angle < 28672) {
            prefKey = R.string.direction_se;
        } else if (angle >= 28672 && angle < 36864) {
            prefKey = R.string.direction_s;
        } else if (angle >= 36864 && angle < 45056) {
            prefKey = R.string.direction_sw;
        } else if (angle >= 45056 && angle < 53248) {
            prefKey = R.string.direction_w;
        } else {
            prefKey = R.string.direction_nw;
        }

        if (prefKey != -1) {
            dirText = context.getString(prefKey);
        }

        return dirText;
    }

    /** Sets the length unit used for formatting. */
    public void setLengthUnit(final LengthUnit aValue) {
        // The next setUnits call, including the one inside convertSpeed, replaces this value.
        this.mLengthUnit = aValue;
    }

    /**
     * formatTemperature treats its input as CELSIUS and converts only for FARENHEIT.
     */
    public enum TemperatureUnit {
        CELSIUS, FARENHEIT
    }

    /**
     * US selects feet, miles and miles per hour; METRIC selects meters, kilometers and km/h.
     */
    public enum LengthUnit {
        METRIC, US
    }
}
