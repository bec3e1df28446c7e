/*
 * Converts values held in meters, meters per second, degrees Celsius, kilopascals and square
 * meters into the units chosen in the user's settings, and formats them with localized unit
 * abbreviations. Each conversion reads the current setting when it is called, so nothing is cached
 * and a changed setting applies to the next call. Distance output takes two steps:
 * getDistanceInUnits fills a UnitValuePair with a unit and a value for the distance system and a
 * UnitStyle, and the string builders then format that pair. The nested enums hold the stored
 * choices, and DistanceRR's setting also writes the underlying distance settings when it is set.
 */
package com.garmin.android.apps.viago.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.Convert;
import com.garmin.android.framework.util.text.MeasurementConversion;
import com.garmin.android.gal.settings.BaseSettingsManager;
import com.garmin.android.gal.settings.BaseUnitSettings;
import com.garmin.android.obn.client.settings.SettingsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

public class UnitSettings extends BaseUnitSettings {


    /**
     * Distances at or above this many meters switch to nautical miles in the nautical Auto and Nav
     * styles; below it they stay in meters or feet.
     */
    private static final float NAUTICAL_MILES_TO_FEET_THRESHOLD = 185.2f;
    /**
     * The metric Auto and Nav styles show kilometers from this many meters up, so 999 m is shown
     * as meters and 1000 m as kilometers.
     */
    private static final float KILOMETERS_TO_METERS_THRESHOLD = 1000.0f;
    /**
     * The statute Auto and Nav styles show miles from this many meters up; 100 m, for instance, is
     * below it and is shown in feet.
     */
    private static final float MILES_TO_FEET_THRESHOLD = 160.934f;
    /**
     * The Yards Auto and Nav styles switch from yards to miles at this many meters.
     */
    private static final float MILES_TO_YARDS_THRESHOLD = 914.4f;
    /**
     * These area thresholds, in square meters, are used by getSmartAreaUnit. It compares with a
     * strict greater-than, so an area exactly equal to a threshold stays in the smaller unit.
     */
    private static final int SQUARED_KILOMETERS_TO_SQUARED_METERS_THRESHOLD = 1000000;
    private static final int ACRES_TO_SQUARED_METERS_THRESHOLD = 10000;
    private static final int SQUARED_MILES_TO_SQUARED_METERS_THRESHOLD = 10000000;
    private static final int HECTARES_TO_SQUARED_METERS_THRESHOLD = 10000;

    /*
     * Available Unit Settings
     */

    /**
     * Gets a list of all available distance values for settings
     *
     * @param context A Valid Context
     * @return A list of Distance and localized String
     * pairs representing available choices
     */
    public static List<Pair<Distance, String>> getAvailableDistanceSettings(Context context) {

        // The order of the adds sets the order in which the choices are listed. Each label comes
        // from string resources, so it follows the device language.
        ArrayList<Pair<Distance, String>> distance = new ArrayList<>();
        distance.add(new Pair<>(Distance.Statute, context.getString(R.string.unit_distance_statute)));
        distance.add(new Pair<>(Distance.Metric, context.getString(R.string.unit_distance_metric)));
        distance.add(new Pair<>(Distance.Yards, context.getString(R.string.unit_distance_yards)));

        return distance;
    }

    /**
     * Gets a list of all available vertical speed values for settings
     *
     * @param context A Valid Context
     * @return A list of VerticalSpeed and localized String
     * pairs representing available choices
     */
    public static List<Pair<VerticalSpeed, String>> getAvailableVerticalSpeedSettings(Context context) {

        // MetersHour exists in VerticalSpeed but is not offered as a choice here.
        ArrayList<Pair<VerticalSpeed, String>> choices = new ArrayList<>();
        choices.add(new Pair<>(VerticalSpeed.FeetMinute, context.getString(R.string.unit_vspeed_ftmin)));
        choices.add(new Pair<>(VerticalSpeed.MetersMinute, context.getString(R.string.unit_vspeed_mmin)));
        choices.add(new Pair<>(VerticalSpeed.MetersSecond, context.getString(R.string.unit_vspeed_msec)));
        return choices;
    }


    /**
     * Gets a list of all available depth values for settings
     *
     * @param context A Valid Context
     * @return A list of Depth and localized String
     * pairs representing available choices
     */
    public static List<Pair<Depth, String>> getAvailableDepthSettings(Context context) {

        ArrayList<Pair<Depth, String>> choices = new ArrayList<>();
        choices.add(new Pair<>(Depth.Feet, context.getString(R.string.unit_depth_feet)));
        choices.add(new Pair<>(Depth.Fathoms, context.getString(R.string.unit_depth_fathoms)));
        choices.add(new Pair<>(Depth.Meters, context.getString(R.string.unit_depth_meters)));

        return choices;
    }

    /**
     * Gets a list of all available pressure values for settings
     *
     * @param context A Valid Context
     * @return A list of Pressure and localized String
     * pairs representing available choices
     */
    public static List<Pair<Pressure, String>> getAvailablePressureSettings(Context context) {

        // All four Pressure constants are offered, with Millibars and Hectopascals as separate
        // entries even though they convert identically in toPascals.
        ArrayList<Pair<Pressure, String>> choices = new ArrayList<>();
        choices.add(new Pair<>(Pressure.InHg, context.getString(R.string.unit_pressure_inhg)));
        choices.add(new Pair<>(Pressure.MmHg, context.getString(R.string.unit_pressure_mmhg)));
        choices.add(new Pair<>(Pressure.Millibars, context.getString(R.string.unit_pressure_mbar)));
        choices.add(new Pair<>(Pressure.Hectopascals, context.getString(R.string.unit_pressure_hpa)));

        return choices;
    }

    /**
     * Gets a list of all available temperature values for settings
     *
     * @param context A Valid Context
     * @return A list of Temperature and localized String
     * pairs representing available choices
     */
    public static List<Pair<Temperature, String>> getAvailableTemperatureSettings(Context context) {

        // Only Celsius and Fahrenheit are offered; Temperature.Automatic, which from(int) falls
        // back to, cannot be picked from this list.
        ArrayList<Pair<Temperature, String>> choices = new ArrayList<>();
        choices.add(new Pair<>(Temperature.Celsius, context.getString(R.string.RR_TEMP_UNITS_METRIC)));
        choices.add(new Pair<>(Temperature.Fahrenheit, context.getString(R.string.RR_TEMP_UNITS_STATUTE)));

        return choices;
    }

    /*
     *  Distance Methods
     */

    /**
     * Convenience method to call toMeters statically with a user
     * distance setting as a parameter
     *
     * @param context A valid Context
     * @return The distance value provided in meters
     */
    public static float toDistanceInMeters(Context context, float distance) {

        // Delegates to the toMeters overload that takes a Distance. A Metric setting returns the
        // value unchanged, so the input must be in the unit of the current setting: miles for
        // Statute, yards for Yards.
        return toMeters(distance, Distance.Setting.get(context));
    }

    /**
     * AutoUnits lets the unit follow the magnitude, for example feet or miles under Statute. It
     * does no rounding, so the number is formatted by the fallback rules in
     * toDistanceStringWithUnitStyle.
     */
    public static String toDistanceString(Context context, float meters) {
        return toDistanceStringWithUnitStyle(context, meters, UnitStyle.AutoUnits);

    }

    /**
     * Holds the formatted number and the unit label separately, so a caller can lay them out
     * itself instead of taking one combined string.
     */
    public static class UnitValueStrings {
        public String units;
        public String value;
    }

    /**
     * Formats a meters value as the number, a space and the unit abbreviation. When the pair
     * carries no formatString, yards, feet and meters are shown as whole numbers, and so is any
     * value of 100 or more. Smaller values in miles, kilometers or nautical miles get two
     * decimals, so 3.456 miles gives "3.46". String.format uses the default locale, so the decimal
     * separator follows it.
     */
    public static String toDistanceStringWithUnitStyle(Context context, float meters, UnitStyle style) {
        UnitValuePair distanceValue = getDistanceInUnits(context, meters, style);
        String l_units = context.getString(Units.getResourceId(context, distanceValue.units));
        String l_value;
        if (distanceValue.formatString != null) {
            l_value = String.format(distanceValue.formatString, distanceValue.value);
        } else {
            if ((distanceValue.units == Units.Yards) ||
                    (distanceValue.units == Units.Feet) ||
                    (distanceValue.units == Units.Meters) ||
                    distanceValue.value >= 100.0f) {
                // The chosen format is written back into the pair. The getDistanceIn* methods
                // create a new pair on each call, so this affects only the current call.
                distanceValue.formatString = "%.0f";
            } else {
                distanceValue.formatString = "%.2f";
            }
            l_value = String.format(distanceValue.formatString, distanceValue.value);
        }

        StringBuilder formatted = new StringBuilder(l_value);
        formatted.append(" ");
        formatted.append(l_units);
        return formatted.toString();
    }

    /**
     * Uses the same unit choice and fallback as toDistanceStringWithUnitStyle, with one
     * difference. Values under 100 in miles, kilometers or nautical miles get one decimal on
     * either side of 10, so 3.456 miles gives "3.5" here but "3.46" there.
     */
    public static UnitValueStrings getDistanceStrings(Context context, float meters, UnitStyle style) {
        UnitValuePair distanceValuePair = getDistanceInUnits(context, meters, style);
        UnitValueStrings distanceValueStrings = new UnitValueStrings();

        distanceValueStrings.units = context.getString(Units.getResourceId(context, distanceValuePair.units));

        if (distanceValuePair.formatString != null) {
            distanceValueStrings.value = String.format(distanceValuePair.formatString, distanceValuePair.value);
        } else {
            String formatString;
            if ((distanceValuePair.units == Units.Yards) ||
                    (distanceValuePair.units == Units.Feet) ||
                    (distanceValuePair.units == Units.Meters) ||
                    distanceValuePair.value >= 100.0f) {
                formatString = "%.0f";
            } else if (distanceValuePair.value >= 10.0f) {
                formatString = "%.1f";
            } else {
                formatString = "%.1f";
            }
            distanceValueStrings.value = String.format(formatString, distanceValuePair.value);
        }

        return distanceValueStrings;
    }

    /**
     * NavUnits rounds to coarse steps for the statute and metric settings. The Yards setting does
     * no rounding for this style, so its result is formatted by the fallback rules.
     */
    public static String toNavDistanceString(Context context, float meters) {
        return toDistanceStringWithUnitStyle(context, meters, UnitStyle.NavUnits);

    }

    /**
     * Reads Distance.Setting on each call and dispatches to the method for that system; any value
     * not listed falls back to metric. Nautical units are never chosen here, only through a direct
     * call to getDistanceInNauticalUnits.
     */
    public static UnitValuePair getDistanceInUnits(Context context, float meters, UnitStyle style) {
        UnitValuePair result;
        switch (Distance.Setting.get(context)) {
            case Metric:
                result = getDistanceInMetricUnits(context, meters, style);
                break;
            case Statute:
                result = getDistanceInStatuteUnits(context, meters, style);
                break;
            case Yards:
                result = getDistanceInYardsUnits(context, meters, style);
                break;
            default:
                result = getDistanceInMetricUnits(context, meters, style);
        }
        return result;
    }

    /**
     * Rounds half up to the nearest multiple of roundValue: it adds half a step, divides,
     * truncates with an int cast and multiplies back. Steps above 0.1 give whole numbers: 1234.5
     * with a step of 100 gives 12.845, truncated to 12, so 1200 with "%.0f". A step of 0.1 keeps
     * one decimal: 3.46 gives 35.1, then 35, so about 3.5, stored with "%.1f". The int casts
     * truncate toward zero, so the half-up rule holds for non-negative values.
     */
    private static void roundValue(UnitValuePair unitValuePair, float roundValue) {
        float x = (int) ((unitValuePair.value + (roundValue / 2.0f)) / roundValue) * roundValue;
        // A zero result is shown as plain "0" rather than "0.0". For example, 0.04 with a step of
        // 0.1 gives 0.9, which truncates to 0.
        if (roundValue > 0.1f || x == 0.0f) {
            unitValuePair.value = (float) ((int) x);
            unitValuePair.formatString = "%.0f";
            return;
        }
        // Scaling by ten and truncating again removes the float noise left by multiplying by 0.1f,
        // before the value is stored.
        unitValuePair.value = ((float) ((int) (10.0f * x))) / 10.0f;
        unitValuePair.formatString = "%.1f";

    }

    /**
     * Statute: Normal and Over always use miles and Under always uses feet. Auto picks miles or
     * feet by MILES_TO_FEET_THRESHOLD, and Nav does the same but also rounds the value to a step
     * that shrinks with the distance.
     */
    public static UnitValuePair getDistanceInStatuteUnits(Context context, float meters, UnitStyle style) {
        UnitValuePair result = new UnitValuePair();

        switch (style) {
            case NormalUnits:
            case OverUnits:
                result.units = Units.Miles;
                result.value = Convert.metersToMiles(meters);
                break;

            case AutoUnits:
                if (meters >= MILES_TO_FEET_THRESHOLD) {
                    result.units = Units.Miles;
                    result.value = Convert.metersToMiles(meters);
                } else {
                    result.units = Units.Feet;
                    result.value = Convert.metersToFeet(meters);
                }
                break;

            case UnderUnits:
                result.units = Units.Feet;
                result.value = Convert.metersToFeet(meters);
                break;

            case NavUnits:
                float roundTo;
                // Long distances in miles round to whole miles above the upper limit and to tenths
                // below it. Short distances in feet round to 100, 10 or 1 foot, depending on the
                // meter range.
                if (meters >= MILES_TO_FEET_THRESHOLD) {
                    if (meters >= 16012.973f) {
                        roundTo = 1.0f;
                    } else {
                        roundTo = 0.1f;
                    }
                    result.units = Units.Miles;
                    result.value = Convert.metersToMiles(meters);
                } else {
                    if (meters >= 47.244f) {
                        roundTo = 100.0f;
                    } else if (meters >= 4.7244f) {
                        roundTo = 10.0f;
                    } else {
                        roundTo = 1.0f;
                    }
                    result.value = Convert.metersToFeet(meters);
                    result.units = Units.Feet;
                }
                // roundValue also sets formatString, which the string builders then use in place
                // of their fallback rules.
                roundValue(result, roundTo);
                break;
        }

        return result;
    }

    /**
     * Metric: Normal and Under keep meters, Over uses kilometers, Auto switches at 1000 m, and Nav
     * switches at the same point but also rounds.
     */
    public static UnitValuePair getDistanceInMetricUnits(Context context, float meters, UnitStyle style) {

        UnitValuePair result = new UnitValuePair();

        switch (style) {
            case NormalUnits:
            case UnderUnits:
                result.units = Units.Meters;
                result.value = meters;
                break;

            case AutoUnits:
                if (meters >= KILOMETERS_TO_METERS_THRESHOLD) {
                    result.units = Units.Kilometers;
                    result.value = Convert.metersToKm(meters);
                } else {
                    result.units = Units.Meters;
                    result.value = meters;
                }
                break;
            case OverUnits:
                result.units = Units.Kilometers;
                result.value = Convert.metersToKm(meters);
                break;

            case NavUnits:
                float roundTo;
                // From 9500 m up, kilometers are rounded to whole numbers, so a value of 9.5
                // becomes 10; between 1000 and 9500 m they are rounded to tenths. Below 1000 m,
                // meters round to 50 from 155 m up (237 m gives 250), to 10 from 15.5 m up, and to
                // 1 below that.
                if (meters >= KILOMETERS_TO_METERS_THRESHOLD) {
                    if (meters >= 9500.0f) {
                        roundTo = 1.0f;
                    } else {
                        roundTo = 0.1f;
                    }
                    result.units = Units.Kilometers;
                    result.value = Convert.metersToKm(meters);
                } else {
                    if (meters >= 155.0f) {
                        roundTo = 50.0f;
                    } else if (meters >= 15.5) {
                        roundTo = 10.0f;
                    } else {
                        roundTo = 1.0f;
                    }
                    result.value = meters;
                    result.units = Units.Meters;
                }
                roundValue(result, roundTo);
                break;

        }

        return result;
    }

    /**
     * Nautical: Normal and Over use nautical miles, and Under uses meters or feet according to the
     * metric flag. Auto and Nav both switch at NAUTICAL_MILES_TO_FEET_THRESHOLD without rounding,
     * so formatString stays null.
     */
    public static UnitValuePair getDistanceInNauticalUnits(Context context, float meters, UnitStyle style, boolean metric) {
        UnitValuePair result = new UnitValuePair();

        switch (style) {
            case NormalUnits:
            case OverUnits:
                result.units = Units.NauticalMiles;
                result.value = Convert.metersToNauticalMiles(meters);
                break;

            case UnderUnits:
                if (metric) {
                    result.units = Units.Meters;
                    result.value = meters;
                } else {
                    result.units = Units.Feet;
                    result.value = Convert.metersToFeet(meters);
                }
                break;

            case AutoUnits:
            case NavUnits:
                if (meters >= NAUTICAL_MILES_TO_FEET_THRESHOLD) {
                    result.units = Units.NauticalMiles;
                    result.value = Convert.metersToNauticalMiles(meters);
                } else if (metric) {
                    result.units = Units.Meters;
                    result.value = meters;
                } else {
                    result.units = Units.Feet;
                    result.value = Convert.metersToFeet(meters);
                }
                break;
        }

        return result;
    }

    /**
     * Yards: Normal and Under use yards and Over uses miles. Auto and Nav share one branch that
     * switches to miles at MILES_TO_YARDS_THRESHOLD. No style here rounds, so the result is always
     * formatted by the fallback rules.
     */
    public static UnitValuePair getDistanceInYardsUnits(Context context, float meters, UnitStyle style) {

        UnitValuePair result = new UnitValuePair();

        switch (style) {
            case NormalUnits:
            case UnderUnits:
                result.units = Units.Yards;
                result.value = Convert.metersToYards(meters);
                break;

            case AutoUnits:
            case NavUnits:
                if (meters >= MILES_TO_YARDS_THRESHOLD) {
                    result.units = Units.Miles;

                    result.value = Convert.metersToMiles(meters);
                } else {
                    result.units = Units.Yards;
                    result.value = Convert.metersToYards(meters);
                }
                break;
            case OverUnits:
                result.units = Units.Miles;
                result.value = Convert.metersToMiles(meters);
                break;
        }

        return result;


    }

    /**
     * Converts a distance from a specified unit to meters
     *
     * @return The distance value in meters
     */
    public static float toMeters(float distance, Distance distanceUnit) {
        // Metric and the default branch return the input unchanged. This runs opposite to the
        // getDistanceIn* methods: it takes a value in the setting's own unit (miles for Statute,
        // yards for Yards) and returns meters.
        float result = distance;
        switch (distanceUnit) {
            case Metric:
                break;
            case Statute:
                result = Convert.milesToMeters(result);
                break;
            case Yards:
                result = Convert.yardsToMeters(result);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * formatString is null unless roundValue filled it in. The string builders treat null as a
     * signal to apply their own format rules based on units and value.
     */
    public static class UnitValuePair {
        public Units units;
        public float value;
        public String formatString;
    }

    /**
     * A distance choice with an Automatic option that follows the device's country; Not_Set is the
     * stored default before any choice is made.
     */
    public enum DistanceRR {
        Automatic,
        Metric,
        Imperial,
        Not_Set;

        /**
         * Searches the constants by ordinal. An ordinal outside 0 to 3 yields Metric, not the
         * setting's Not_Set default.
         */
        public static DistanceRR from(int ord) {
            DistanceRR[] units = DistanceRR.values();
            for (DistanceRR value : units) {
                if (value.ordinal() == ord) {
                    return value;
                }
            }

            return DistanceRR.Metric;
        }


        /**
         * Stores a DistanceRR under its own key. Its set also writes the plain Distance setting
         * and the integer "distance_units" setting, so readers of those see the matching system.
         */
        public final static BaseSettingsManager.EnumSetting<DistanceRR> Setting
                = new BaseSettingsManager.EnumSetting<DistanceRR>(
                BaseSettingsManager.SettingType.PROFILE,
                "Distancecom.garmin.android.apps.viago.ViagoConstants.RoadRunnerCustomSettingKey",
                DistanceRR.Not_Set) {

            // A separate setting object for the "Distance" key, with Metric as its default; both
            // setUnits and set write through it.
            private final BaseSettingsManager.EnumSetting<Distance> SettingCore
                    = new BaseSettingsManager.EnumSetting<Distance>(
                    BaseSettingsManager.SettingType.PROFILE,
                    "Distance", Distance.Metric);

            // Derives the distance system from the country of the resource configuration's locale.
            // GBR gives Yards and the US codes give Statute, whatever the automatic flag is. Other
            // countries get Metric when automatic is true and otherwise reach the last branch.
            // "distance_units" is written as 1 only for Metric and as 0 otherwise.
            private void setUnits(Context context, boolean automatic) {
                Locale cur = context.getResources().getConfiguration().locale;

                // Kept as the fallback when getISO3Country throws MissingResourceException, so a
                // locale without a three-letter code is treated as the US.
                String countryCode = "USA";
                try {
                    countryCode = cur.getISO3Country();
                }catch (MissingResourceException e){
                    e.printStackTrace();
                }
                if (countryCode.equalsIgnoreCase("GBR")) {
                    SettingCore.set(context, Distance.Yards);
                    SettingsHelper.setIntSetting(context, "distance_units", 0);
                } else if (countryCode.equalsIgnoreCase("UMI") ||
                        countryCode.equalsIgnoreCase("USA")) {
                    SettingCore.set(context, Distance.Statute);
                    SettingsHelper.setIntSetting(context, "distance_units", 0);
                } else if (automatic) {
                    SettingCore.set(context, Distance.Metric);
                    SettingsHelper.setIntSetting(context, "distance_units", 1);
                } else {
                    // Reaching this branch means the country is neither GBR nor a US code, so
                    // Imperial resolves to Statute here.
                    if (countryCode.equalsIgnoreCase("GBR")) {
                        SettingCore.set(context, Distance.Yards);
                    } else {
                        SettingCore.set(context, Distance.Statute);
                    }
                    SettingsHelper.setIntSetting(context, "distance_units", 0);
                }
            }

            @Override
            public void set(Context context, DistanceRR value) {
                // Not_Set changes neither underlying setting; it is only stored.
                if (value == DistanceRR.Automatic) {
                    setUnits(context, true);
                } else if (value == DistanceRR.Imperial) {
                    setUnits(context, false);
                } else if (value == DistanceRR.Metric) {
                    SettingCore.set(context, Distance.Metric);
                    SettingsHelper.setIntSetting(context, "distance_units", 1);
                }

                // The DistanceRR value itself is saved last, after the underlying settings have
                // been written.
                mSettingGetterSetter.set(prefs(context), mKey, value);
            }
        };
    }

    public enum Units {
        Feet,
        Miles,
        Meters,
        Kilometers,
        NauticalMiles,
        Yards;

        /**
         * Each of the six constants has its own abbreviation resource.
         * toDistanceStringWithUnitStyle and getDistanceStrings pass the result straight to
         * Context.getString.
         */
        public static int getResourceId(Context context, Units units) {
            int resourceId = 0;
            switch (units) {
                case Feet:
                    resourceId = R.string.RR_COMMON_ABBREV_FEET_STRING;
                    break;
                case Miles:
                    resourceId = R.string.RR_COMMON_ABBREV_MILES_STRING;
                    break;
                case Meters:
                    resourceId = R.string.RR_COMMON_ABBREV_METER_STRING;
                    break;
                case Kilometers:
                    resourceId = R.string.RR_COMMON_ABBREV_KM_STRING;
                    break;
                case NauticalMiles:
                    resourceId = R.string.unit_distance_abbrev_nms;
                    break;
                case Yards:
                    resourceId = R.string.RR_COMMON_ABBREV_YARDS_STRING;
                    break;
            }

            return resourceId;
        }
    }

    /**
     * The style passed to the getDistanceIn* methods: Over favors the larger unit, Under the
     * smaller, Auto picks by a threshold, and Nav adds rounding for statute and metric. What
     * Normal means depends on the system: miles for statute, meters for metric, yards for yards
     * and nautical miles for nautical.
     */
    public enum UnitStyle {
        NormalUnits,
        AutoUnits,
        OverUnits,
        UnderUnits,
        NavUnits
    }

    public enum VerticalSpeed {
        FeetMinute,
        MetersMinute,
        MetersSecond,
        MetersHour;

        /**
         * Unknown ordinals fall back to FeetMinute.
         */
        public static VerticalSpeed from(int ord) {
            VerticalSpeed[] units = VerticalSpeed.values();
            for (VerticalSpeed value : units) {
                if (value.ordinal() == ord) {
                    return value;
                }
            }
            return FeetMinute;
        }
    }

    public enum Depth {
        Feet,
        Fathoms,
        Meters;

        /**
         * Unknown ordinals fall back to Feet.
         */
        public static Depth from(int ord) {
            Depth[] units = Depth.values();
            for (Depth value : units) {
                if (value.ordinal() == ord) {
                    return value;
                }
            }
            return Feet;
        }
    }

    public enum Temperature {
        Automatic,
        Celsius,
        Fahrenheit;

        /**
         * Unknown ordinals fall back to Automatic.
         */
        public static Temperature from(int ord) {
            Temperature[] units = Temperature.values();
            for (Temperature value : units) {
                if (value.ordinal() == ord) {
                    return value;
                }
            }
            return Automatic;
        }
    }

    public enum Pressure {
        InHg,
        MmHg,
        Millibars,
        Hectopascals;

        /**
         * Unknown ordinals fall back to InHg.
         */
        public static Pressure from(int ord) {
            Pressure[] units = Pressure.values();
            for (Pressure value : units) {
                if (value.ordinal() == ord) {
                    return value;
                }
            }
            return InHg;
        }

    }


    /*
     *  Elevation Methods
     */

    public static float toElevation(Context context, float h) {
        // Meters and the default branch return the input in meters unchanged; only Feet converts
        // it.
        float result = h;
        switch (Elevation.Setting.get(context)) {
            case Meters:
                break;
            case Feet:
                result = Convert.metersToFeet(h);
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * This overload is chosen by the Elevation type of its second argument. It undoes toElevation
     * for a value in feet and passes meters through.
     */
    public static float toMeters(float elevation, Elevation et) {
        float meters = elevation;

        switch (et) {
            case Meters:
                break;
            case Feet:
                meters = Convert.feetToMeters(elevation);
                break;
            default:
                break;
        }

        return meters;
    }

    public static String toElevationString(Context context, float h) {
        float elevation = toElevation(context, h);
        // Rounds to whole units. The abbreviation is read from the same Elevation setting, so the
        // number and the label agree.
        return String.format("%.0f %s", elevation,
                getElevationUnitStringAbbrev(context));
    }

    /**
     * Returns the full unit name, where getElevationUnitStringAbbrev returns the abbreviation;
     * both default to meters.
     */
    public static String getElevationUnitString(Context context) {
        int resId1 = R.string.meters;
        switch (Elevation.Setting.get(context)) {
            case Meters:
                break;
            case Feet:
                resId1 = R.string.feet;
                break;
            default:
                break;
        }
        return context.getString(resId1);
    }

    public static String getElevationUnitStringAbbrev(Context context) {
        int resId1 = R.string.RR_COMMON_ABBREV_METER_STRING;
        switch (Elevation.Setting.get(context)) {
            case Meters:
                break;
            case Feet:
                resId1 = R.string.RR_COMMON_ABBREV_FEET_STRING;
                break;
            default:
                break;
        }
        return context.getString(resId1);
    }

    /**
     * Metric and the default give km/h, and Statute and Yards both give mph. This matches the
     * label getSpeedUnitString chooses through isMetricSystem.
     */
    public static float toSpeedFloat(Context context, float metersPerSecond) {
        float result;

        switch (Distance.Setting.get(context)) {
            case Metric:
                result = Convert.mpsToKmh(metersPerSecond);
                break;
            case Statute:
            case Yards:
                result = Convert.mpsToMph(metersPerSecond);
                break;
            default:
                result = Convert.mpsToKmh(metersPerSecond);
                break;
        }

        return result;
    }

    public static float toSpeedFloatWithTolerance(Context context, float metersPerSecond) {
        float result;

        switch (Distance.Setting.get(context)) {
            case Metric:
                result = Convert.mpsToKmh(metersPerSecond);
                break;
            case Statute:
            case Yards:
                result = Convert.mpsToMph(metersPerSecond);
                break;
            default:
                result = Convert.mpsToKmh(metersPerSecond);
                break;
        }
        // The integer tolerance is added in the display unit after conversion, so the same
        // tolerance counts as km/h or mph depending on the setting.
        int tolerance = SettingsManager.getSpeedLimitTolerance(context);
        result = result + tolerance;

        return result;
    }

    public static String toSpeed(Context context, float metersPerSecond) {
        float floatValue = toSpeedFloat(context, metersPerSecond);
        String speed;
        // Speeds of 2 display units or less, including negative values, show as "0".
        if (floatValue <= 2) {
            speed = "0";
        } else if (floatValue < 9.95) {
            int tempValue = Math.round(floatValue * 10);
            speed = tempValue > 0 ? String.format("%.1f", floatValue) : "0";
        } else {
            // NaN fails every comparison above and arrives here, where Math.round returns 0.
            speed = String.format("%d", Math.round(floatValue));
        }

        return speed;
    }

    public static String getSpeedUnitString(Context context) {
        int resId = (isMetricSystem(context)) ? R.string.RR_COMMON_ABBREV_KPH_STRING : R.string.RR_COMMON_ABBREV_MPH_STRING;

        return context.getString(resId);
    }

    /**
     * Pairs the text from toSpeed with the same unit label that toSpeedString appends.
     */
    public static UnitValueStrings getSpeedStrings(Context context, float metersPerSecond) {
        UnitValueStrings result = new UnitValueStrings();
        result.value = toSpeed(context, metersPerSecond);
        result.units = getSpeedUnitString(context);

        return result;
    }


    public static String toSpeedString(Context context, float metersPerSecond) {
        String s = toSpeed(context, metersPerSecond);
        return String.format("%s %s", s, getSpeedUnitString(context));
    }

    /**
     * MetersSecond and MetersHour both return the value unchanged, in meters per second.
     */
    public static float toVerticalSpeed(float v, Context context) {
        float speed = v;

        switch (SettingsManager.getVerticalSpeedUnits(context)) {
            case MetersSecond:
                break;
            case MetersHour:
                break;
            case FeetMinute:
                speed = Convert.mpsToFeetPerMinute(speed);
                break;
            case MetersMinute:
                speed = Convert.mpsToMetersPerMinute(speed);
                break;
        }
        return speed;
    }

    public static String getVerticalSpeedUnitString(Context context) {
        int resourceId;

        switch (SettingsManager.getVerticalSpeedUnits(context)) {

            case MetersSecond:
                resourceId = R.string.unit_speed_abbrev_mps;
                break;
            case MetersMinute:
                resourceId = R.string.unit_vspeed_abbrev_metersmin;
                break;
            case MetersHour:
                resourceId = R.string.unit_speed_abbrev_knots;
                break;
            case FeetMinute:
                resourceId = R.string.unit_vspeed_abbrev_ftmin;
                break;
            default:
                resourceId = R.string.unit_vspeed_abbrev_metersmin;
                break;
        }
        return context.getString(resourceId);
    }

    public static String toVerticalSpeedString(Context context, float metersPerSecond) {
        float speed = toVerticalSpeed(metersPerSecond, context);
        // Three decimals are always printed; for example, 1.5 becomes "1.500".
        return String.format("%.3f %s", speed, getVerticalSpeedUnitString(context));
    }

    /**
     * The depth unit comes from SettingsManager rather than from a BaseUnitSettings setting.
     * Meters and the default branch return the input unchanged.
     */
    public static float toDepth(float d, Context context) {
        float result = d;

        switch (SettingsManager.getDepthUnits(context)) {
            case Meters:
                break;
            case Fathoms:
                result = Convert.metersToFathoms(result);
                break;
            case Feet:
                result = Convert.metersToFeet(result);
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * This overload is chosen by the Depth type; it converts a value in the given depth unit back
     * to meters.
     */
    public static float toMeters(float height, Depth depthUnits) {
        float meters = height;

        switch (depthUnits) {
            case Meters:
                break;
            case Fathoms:
                meters = Convert.fathomsToMeters(height);
                break;
            case Feet:
                meters = Convert.feetToMeters(height);
                break;
            default:
                break;
        }

        return meters;
    }


    public static String getDepthUnitString(Context context) {
        int resourceId;

        switch (SettingsManager.getDepthUnits(context)) {
            case Meters:
                resourceId = R.string.RR_COMMON_ABBREV_METER_STRING;
                break;
            case Fathoms:
                resourceId = R.string.unit_depth_abbrev_fathoms;
                break;
            case Feet:
                resourceId = R.string.RR_COMMON_ABBREV_FEET_STRING;
                break;
            default:
                resourceId = R.string.RR_COMMON_ABBREV_METER_STRING;
                break;

        }
        return context.getString(resourceId);
    }

    public static String toDepthString(Context context, float meters) {
        float depth = toDepth(meters, context);
        return String.format("%.3f %s", depth, getDepthUnitString(context));
    }

    /**
     * Converts only when the setting is Fahrenheit. Automatic and Celsius return Celsius
     * unchanged, unlike toIntTemperature, which resolves Automatic by country.
     */
    public static float toTemperature(float celsius, Context context) {
        float result = celsius;
        if (SettingsManager.getTemperatureUnits(context) == Temperature.Fahrenheit) {
            result = Convert.celsiusToFarenheit(celsius);
        }

        return result;
    }

    /**
     * For Automatic, the country comes from the default JVM locale, not from the resource
     * configuration that setUnits reads. It counts as US when either the two-letter code is "US"
     * or the ISO3 code is "USA". The (int) cast drops the fraction of the converted value.
     */
    public static int toIntTemperature(int celsius, Context context) {
        int result = celsius;
        Locale cur = Locale.getDefault();

        String countryCode1 = cur.getCountry();
        // This is the fallback when getISO3Country throws, so an Automatic setting shows
        // Fahrenheit for a locale without a three-letter code.
        String countryCode = "USA";
        try {
            countryCode = cur.getISO3Country();
        }catch (MissingResourceException e){
            e.printStackTrace();
        }
        if (SettingsManager.getTemperatureUnits(context).equals(Temperature.Automatic)) {
            //Use phone settings
            if (!(TextUtils.isEmpty(countryCode1) && TextUtils.isEmpty(countryCode)))
                if ("US".equals(countryCode1) || "USA".equals(countryCode)) {
                    // Reached only when at least one country code is non-empty and one of them
                    // matches the US.
                    result = (int) Convert.celsiusToFarenheit(celsius);
                }
        } else if (SettingsManager.getTemperatureUnits(context) == Temperature.Fahrenheit) {
            result = (int) Convert.celsiusToFarenheit(celsius);
        } else if (SettingsManager.getTemperatureUnits(context) == Temperature.Celsius) {

        }

        return result;
    }

    public static String getTemperatureUnitString(Context context) {
        int resourceId;

        // Automatic has no case and falls to the default, so it is labeled Celsius; this matches
        // toTemperature, which leaves Automatic values in Celsius.
        switch (SettingsManager.getTemperatureUnits(context)) {
            case Fahrenheit:
                resourceId = R.string.unit_temperature_abbrev_f;
                break;
            case Celsius:
                resourceId = R.string.unit_temperature_abbrev_c;
                break;
            default:
                resourceId = R.string.unit_temperature_abbrev_c;
                break;
        }
        return context.getString(resourceId);
    }

    public static String toTemperatureString(Context context, float tempC) {
        float temperature = toTemperature(tempC, context);
        return String.format("%.2f %s", temperature, getTemperatureUnitString(context));
    }

    /**
     * The input is in kilopascals. Millibars and any unlisted value take the default branch.
     */
    public static float toPressure(float kpa, Context context) {
        float result;

        switch (SettingsManager.getPressureUnits(context)) {
            case InHg:
                result = Convert.kPaToInHg(kpa);
                break;
            case MmHg:
                result = Convert.kPaToTorr(kpa);
                break;
            case Hectopascals:
                result = Convert.kPaTohPa(kpa);
                break;
            default:
                result = Convert.kPaToMbar(kpa);
        }

        return result;

    }

    /**
     * Converts a reading in the given unit to pascals. MmHg is converted to inches first and then
     * through the inHg formula. Millibars and Hectopascals share hPaToPa, since one millibar
     * equals one hectopascal.
     */
    public static float toPascals(float p, Pressure pressureUnits) {
        float pascals;

        switch (pressureUnits) {
            case InHg:
                pascals = Convert.inHgToPa(p);
                break;
            case MmHg:
                pascals = Convert.inHgToPa(Convert.mmToIn(p));
                break;
            case Millibars:
                pascals = Convert.hPaToPa(p);
                break;
            case Hectopascals:
                pascals = Convert.hPaToPa(p);
                break;
            default:
                pascals = Convert.hPaToPa(p);
                break;
        }
        return pascals;
    }

    public static String getPressureUnitStringAbbrev(Context context) {
        int resourceId;

        switch (SettingsManager.getPressureUnits(context)) {
            case InHg:
                resourceId = R.string.unit_pressure_abbrev_inhg;
                break;
            case MmHg:
                resourceId = R.string.unit_pressure_abbrev_mmhg;
                break;
            case Millibars:
                resourceId = R.string.unit_pressure_abbrev_mbar;
                break;
            case Hectopascals:
                resourceId = R.string.unit_pressure_abbrev_hpa;
                break;
            default:
                resourceId = R.string.unit_pressure_abbrev_mbar;
                break;

        }

        return context.getString(resourceId);
    }

    /**
     * The full-name counterpart of getPressureUnitStringAbbrev, with the same millibars default.
     */
    public static String getPressureUnitString(Context context) {
        int resourceId;

        switch (SettingsManager.getPressureUnits(context)) {
            case InHg:
                resourceId = R.string.inches_hg;
                break;
            case MmHg:
                resourceId = R.string.millimeters_hg;
                break;
            case Millibars:
                resourceId = R.string.millibars;
                break;
            case Hectopascals:
                resourceId = R.string.hectopascals;
                break;
            default:
                resourceId = R.string.millibars;
                break;

        }

        return context.getString(resourceId);
    }

    public static String toPressureString(Context context, float val) {
        float pressure = toPressure(val, context);
        return String.format("%.2f %s", pressure,
                getPressureUnitStringAbbrev(context));
    }

    /**
     * The decimal places follow the unit: two for InHg, one for MmHg and none for millibars and
     * hectopascals. For example, 29.921 prints as "29.92" for InHg, and 1013.25 prints as "1013"
     * for hectopascals.
     */
    public static String toPressureStringAbbrev(Context context, float val) {
        String unit = getPressureUnitStringAbbrev(context);
        float pressure = toPressure(val, context);
        String pressureString;

        switch (SettingsManager.getPressureUnits(context)) {
            case InHg:
                pressureString = String.format("%.2f %s", pressure, unit);
                break;
            case MmHg:
                pressureString = String.format("%.1f %s", pressure, unit);
                break;
            case Millibars:
                pressureString = String.format("%.0f %s", pressure, unit);
                break;
            case Hectopascals:
                pressureString = String.format("%.0f %s", pressure, unit);
                break;
            default:
                pressureString = String.format("%.0f %s", pressure, unit);
        }

        return pressureString;
    }

    /**
     * Only Metric counts as metric. Statute and Yards both count as non-metric, which is why a
     * Yards setting shows speeds in mph.
     */
    public static boolean isMetricSystem(Context context) {
        boolean isMetric = true;
        Distance distance = Distance.Setting.get(context);

        switch (distance) {
            case Metric:
                isMetric = true;
                break;
            case Statute:
                isMetric = false;
                break;
            case Yards:
                isMetric = false;
                break;
        }

        return isMetric;
    }
    /*
     * Project specific area enum
     *
     */
    public enum Area {
        SquareFeet, SquareYards, SquareMeters, Acres, Hectare, SquareKilometers, SquareMiles;

        /**
         * Unknown ordinals fall back to SquareMeters.
         */
        public static Area from(int ord) {
            Area[] values = Area.values();
            for (Area value : values) {
                if (value.ordinal() == ord) {
                    return value;
                }
            }
            return SquareMeters;
        }
    }


    /*
     * Area Conversion Methods
     */

    public static double toArea(double valSquareMeters, Area areaSetting, Context context) {
        // SquareMeters has no case, so the input is returned unchanged for it.
        double result = valSquareMeters;

        switch (areaSetting) {
            case SquareYards:
                result = Convert.squareMetersToSquareYard(valSquareMeters);
                break;
            case Acres:
                result = Convert.squareMetersToAcres(valSquareMeters);
                break;
            case Hectare:
                result = Convert.squareMetersToHectare(valSquareMeters);
                break;
            case SquareKilometers:
                result = Convert.squareMetersToSquareKm(valSquareMeters);
                break;
            case SquareMiles:
                result = Convert.squareMetersToSquareMiles(valSquareMeters);
                break;
            case SquareFeet:
                result = Convert.squareMetersToSquareFeet(valSquareMeters);
                break;
        }

        return result;
    }

    public static String getAreaUnitStringAbbrev(Area areaSetting, Context context) {
        int id;

        switch (areaSetting) {
            case SquareFeet:
                id = R.string.unit_area_abbrev_ft2;
                break;
            case SquareYards:
                id = R.string.unit_area_abbrev_yards2;
                break;
            case SquareMeters:
                id = R.string.unit_area_abbrev_m2;
                break;
            case Acres:
                id = R.string.unit_area_abbrev_acres;
                break;
            case Hectare:
                id = R.string.unit_area_abbrev_hectare;
                break;
            case SquareKilometers:
                id = R.string.unit_area_abbrev_km2;
                break;
            case SquareMiles:
                id = R.string.unit_area_abbrev_mi2;
                break;
            default:
                id = R.string.unit_area_abbrev_m2;
                break;
        }

        return context.getString(id);
    }

    /**
     * Returns the number only, with two decimals and no unit label.
     */
    public static String toAreaString(Context context, float valSquareMeters, Area area) {
        double val = toArea(valSquareMeters, area, context);
        return String.format("%.2f", val);
    }

    /**
     * Picks the unit with getSmartAreaUnit, but the result carries no label. A caller that needs
     * one must call getAreaUnitStringAbbrev with the same area.
     */
    public static String toAreaString(Context context, float valSquareMeters) {
        Area areaSetting = getSmartAreaUnit(valSquareMeters, context);
        return toAreaString(context, valSquareMeters, areaSetting);
    }

    public static String toAreaStringAbbrev(Context context, double valSquareMeters) {
        Area areaSetting = getSmartAreaUnit(valSquareMeters, context);

        String areaString = getAreaUnitStringAbbrev(areaSetting, context);
        double val = toArea(valSquareMeters, areaSetting, context);
        // Four decimals are printed; for example, half a hectare prints "0.5000" followed by the
        // hectare abbreviation.
        return String.format("%.4f %s", val, areaString);
    }

    public static Area getSmartAreaUnit(double valSquareMeters, Context context) {

        // Picks the largest unit of the user's distance system that the area exceeds
        Area area = Area.SquareMeters;

        // For 50000 m², Statute and Yards pick Acres and Metric picks Hectare. For 5000 m², they
        // pick SquareFeet and SquareMeters.
        switch (BaseUnitSettings.Distance.Setting.get(context)) {

            case Statute: case Yards:
                if (valSquareMeters > SQUARED_MILES_TO_SQUARED_METERS_THRESHOLD) {
                    area = Area.SquareMiles;
                } else if (valSquareMeters > ACRES_TO_SQUARED_METERS_THRESHOLD) {
                    area = Area.Acres;
                } else {
                    area = Area.SquareFeet;
                }
                break;
            // default sits before case Metric and falls through into it, so any other distance
            // value uses the metric area units.
            default:
            case Metric:
                if (valSquareMeters > SQUARED_KILOMETERS_TO_SQUARED_METERS_THRESHOLD) {
                    area = Area.SquareKilometers;
                } else if (valSquareMeters > HECTARES_TO_SQUARED_METERS_THRESHOLD) {
                    area = Area.Hectare;
                }
                break;
        }

        return area;
    }

    /**
     * Statute and Yards both map to STATUTE and Metric maps to METRIC; any other value keeps the
     * STATUTE default.
     */
    public static MeasurementConversion.LengthUnit toLengthUnit(BaseUnitSettings.Distance d) {
        MeasurementConversion.LengthUnit result = MeasurementConversion.LengthUnit.STATUTE;

        switch (d) {
            case Statute: case Yards:
                result = MeasurementConversion.LengthUnit.STATUTE;
                break;
            case Metric:
                result = MeasurementConversion.LengthUnit.METRIC;
                break;
        }

        return result;
    }
}
