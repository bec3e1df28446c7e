package com.garmin.android.apps.viago.settings;

import android.content.Context;

import com.garmin.android.gal.settings.BaseSettingsManager;
import com.garmin.android.gal.settings.BaseUnitSettings;

/**
 * A class for managing altimeter settings
 */
public class AltimeterSettings extends SettingsManager
{
    /**
     * Marks that no scale is stored yet. The scale getters below replace it with a default taken
     * from the snap table for the current units.
     */
    public static final Double DEFAULT_SCALE_VALUE = Double.NEGATIVE_INFINITY;

    /**
     * A wrapper class for managing the various altimeter plot types
     */
    public enum PlotType
    {
        ELEVATION_TIME,
        ELEVATION_DISTANCE,
        BAROMETRIC_PRESSURE,
        AMBIENT_PRESSURE;

        /**
         * Defaults to ELEVATION_DISTANCE. The plot type dialog maps list rows to these ordinals,
         * so the constant order must match the settings_altimeter_plot_type array.
         */
        public static final BaseSettingsManager.EnumSetting<PlotType> Setting = new BaseSettingsManager.EnumSetting<PlotType>(BaseSettingsManager.SettingType.PROFILE,
            "current_plot_type", ELEVATION_DISTANCE);
    }

    /**
     * A wrapper class for managing altimeter pressure trending options
     */
    public enum PressureTrending
    {
        SAVE_WHEN_POWER_ON,
        SAVE_ALWAYS;

        public static final BaseSettingsManager.EnumSetting<PressureTrending> Setting = new BaseSettingsManager.EnumSetting<PressureTrending>(BaseSettingsManager.SettingType.PROFILE,
            "altimeter_pressure_trending", SAVE_WHEN_POWER_ON);
    }

    /*
     * Public settings
     */
    public static final BaseSettingsManager.BooleanSetting DataFieldsLocked = new BaseSettingsManager.BooleanSetting(BaseSettingsManager.SettingType.PROFILE,
        "dat_fields_locked", false);
    public static final BaseSettingsManager.IntSetting DataFieldOne = new BaseSettingsManager.IntSetting(BaseSettingsManager.SettingType.PROFILE,
        "plot_datacell1", 1);
    public static final BaseSettingsManager.IntSetting DataFieldTwo = new BaseSettingsManager.IntSetting(BaseSettingsManager.SettingType.PROFILE,
        "plot_datacell2", 1);
    public static final BaseSettingsManager.EnumListSetting<PlotType> WidgetPlotTypes = new BaseSettingsManager.EnumListSetting<PlotType>(BaseSettingsManager.SettingType.PROFILE,
        PlotType.ELEVATION_DISTANCE);

    /**
     * A wrapper class for managing elevation plot settings
     */
    public static class ElevationPlot
    {
        /**
         * Used when no scale is stored. It is the index into each 11-entry snap table below, which
         * gives 500 m for metric, 15 minutes for time, 60 m for meters and 36.576 m (120 ft) for
         * feet. Distances are in meters and times in milliseconds, in ascending order. For
         * example, 1852 m is one nautical mile, 1609.344 m one statute mile, 91.44 m is 100 yards
         * or 300 feet, and 5 minutes is 300000 ms.
         */
        public static final int DEFAULT_INDEX = 2;

        /** Snap values for distance scales - nautical imperial (in meters) */
        final public static Double[] SnapValuesNauticalImperial = { 91.44, 121.92, 222.24, 463.00, 926.00, 1852.00,
            3704.00, 7408.00, 14816.00, 29632.00, 59264.00 };

        /** Snap values for distance scales - nautical metric (in meters) */
        final public static Double[] SnapValuesNauticalMetric = { 100.00, 150.00, 222.24,
            (1.0/4.0)*1852.00, (1.0/2.0)*1852.0, 1852.00, 2*1852.00, 4*1852.00, 8*1852.00, 16*1852.00,
            32*1852.00 };

        /** Snap values for distance scales - statute (in meters) */
        final public static Double[] SnapValuesStatute = { 91.44, 402.336, 804.672,
            1609.344, 2414.016, 4828.032, 6437.376, 8046.72, 16093.44, 24140.16,
            40233.6 };

        /** Snap values for distance scales - metric (in meters) */
        final public static Double[] SnapValuesMetric = { 100.00, 250.00, 500.00, 1000.00, 1500.00,
            3000.00, 4000.00, 5000.00, 10000.00, 15000.00, 25000.00 };

        /** Snap values for distance scales - yards (in meters) */
        final public static Double[] SnapValuesYards = { 91.44, 228.60, 457.20, 914.3, 2414.016, 4828.032,
            6437.376, 8046.72, 16093.44, 24140.16, 40233.6 };

        /** Snap values for date time scales (in milliseconds) */
        final public static Double[] SnapValuesTime = { 5.0*60.0*1000.0, 10.0*60.0*1000.0, 15.0*60.0*1000.0,
            30.0*60.0*1000.0, 60.0*60.0*1000.0, 2*60.0*60.0*1000.0, 3*60.0*60.0*1000.0, 4*60.0*60.0*1000.0,
            6*60.0*60.0*1000.0, 9*60.0*60.0*1000.0, 12*60.0*60.0*1000.0 };

        /** Snap values for elevation scales - feet (in meters) */
        final public static Double[] SnapValuesFeet = { 12.192, 24.384, 36.576,
            60.96, 121.92, 182.88, 243.84, 365.759999, 487.679999,
            609.599999, 731.519999 };

        /** Snap values for elevation scales - meters */
        final public static Double[] SnapValuesMeters = { 20.0, 40.0, 60.0, 80.0, 120.0, 200.0, 280.0, 400.0, 600.0,
            1000.0, 1200.0 };

        /** A setting for managing the elevation plot distance scale */
        public static final BaseSettingsManager.DoubleSetting DistanceScaleSetting = new BaseSettingsManager.DoubleSetting(BaseSettingsManager.SettingType.PROFILE,
            "elevationplot_scale_distance2", DEFAULT_SCALE_VALUE)
        {
            @Override
            public Double get(Context context)
            {
                // Only the marker is replaced; any other stored scale, even one not in the tables,
                // is returned as it is.
                Double ret = super.get(context);

                // A distance unit not listed below matches no case and returns the marker itself,
                // so callers can still see NEGATIVE_INFINITY.
                if (ret.doubleValue() == Double.NEGATIVE_INFINITY)
                {
                    // Get a "default" based on the selected distance units
                    switch (BaseUnitSettings.Distance.Setting.get(context))
                    {
                        case NauticalImperial:
                            ret = SnapValuesNauticalImperial[DEFAULT_INDEX];
                            break;
                        case NauticalMetric:
                            ret = SnapValuesNauticalMetric[DEFAULT_INDEX];
                            break;
                        case Statute:
                            ret = SnapValuesStatute[DEFAULT_INDEX];
                            break;
                        case Metric:
                            ret = SnapValuesMetric[DEFAULT_INDEX];
                            break;
                        case Yards:
                            ret = SnapValuesYards[DEFAULT_INDEX];
                            break;
                        default:
                            break;
                    }
                }

                return ret;
            }
        };

        /** A setting for managing the elevation plot time scale */
        public static final BaseSettingsManager.DoubleSetting TimeScaleSetting = new BaseSettingsManager.DoubleSetting(BaseSettingsManager.SettingType.PROFILE,
            "elevationplot_scale_time2", DEFAULT_SCALE_VALUE)
        {
            @Override
            public Double get(Context context)
            {
                Double ret = super.get(context);

                // The default is SnapValuesTime[2], 15 minutes or 900000 ms.
                if (ret.doubleValue() == Double.NEGATIVE_INFINITY)
                {
                    // Use the default time scale
                    ret = SnapValuesTime[DEFAULT_INDEX];
                }

                return ret;
            }
        };

        /** A setting for managing the elevation plot elevation scale */
        public static final BaseSettingsManager.DoubleSetting ElevationScaleSetting = new BaseSettingsManager.DoubleSetting(BaseSettingsManager.SettingType.PROFILE,
            "elevationplot_scale_elevation2", DEFAULT_SCALE_VALUE)
        {
            @Override
            public Double get(Context context)
            {
                Double ret = super.get(context);

                // Elevation units other than Feet or Meters fall through and keep
                // NEGATIVE_INFINITY.
                if (ret.doubleValue() == Double.NEGATIVE_INFINITY)
                {
                    // Get a "default" based on the selected elevation units
                    switch (BaseUnitSettings.Elevation.Setting.get(context))
                    {
                        case Feet:
                            ret = SnapValuesFeet[DEFAULT_INDEX];
                            break;
                        case Meters:
                            ret = SnapValuesMeters[DEFAULT_INDEX];
                            break;
                        default:
                            break;
                    }
                }

                return ret;
            }
        };

    }

    /**
     * A wrapper class for managing pressure plot settings
     */
    public static class PressurePlot
    {
        /**
         * Index into the 5-entry pressure tables: 90 minutes (5400000 ms) for time, and 0.15 for
         * millibars or hectopascals, which share the same values since 1 mbar equals 1 hPa.
         */
        public static final int DEFAULT_INDEX = 1;

        /** Snap values for time scales (in milliseconds) */
        final public static Double[] SnapValuesTime = { 45.0*60.0*1000.0, 90.0*60.0*1000.0, 3*60.0*60.0*1000.0,
            6*60.0*60.0*1000.0, 12*60.0*60.0*1000.0 };

        /** Snap values for pressure scales - inches HG */
        final public static Double[] SnapValuesInchesHg = { 0.06772778, 0.13545556, 0.27091112,
            0.54182224, 1.08364448 };

        /** Snap values for pressure scales - millimeters HG */
        final public static Double[] SnapValuesMillimetersHg = { 0.26664474, 0.53328947, 0.66661184,
            0.93325658, 1.33322368 };

        /** Snap values for pressure scales - millibars */
        final public static Double[] SnapValuesMillibars = { 0.05, 0.15, 0.3, 0.6, 1.0 };

        /** Snap values for pressure scales - hectopascals */
        final public static Double[] SnapValuesHectopascals = { 0.05, 0.15, 0.3, 0.6, 1.0 };

        /** A setting for managing the pressure plot time scale */
        public static final BaseSettingsManager.DoubleSetting TimeScaleSetting = new BaseSettingsManager.DoubleSetting(BaseSettingsManager.SettingType.PROFILE,
            "pressureplot_scale_time2", DEFAULT_SCALE_VALUE)
        {
            @Override
            public Double get(Context context)
            {
                Double ret = super.get(context);

                // The default is SnapValuesTime[1], 90 minutes or 5400000 ms.
                if (ret.doubleValue() == Double.NEGATIVE_INFINITY)
                {
                    // Use the default time scale
                    ret = SnapValuesTime[DEFAULT_INDEX];
                }

                return ret;
            }
        };

        /** A setting for managing the pressure plot scale */
        public static final BaseSettingsManager.DoubleSetting PressureScaleSetting = new BaseSettingsManager.DoubleSetting(BaseSettingsManager.SettingType.PROFILE,
            "pressureplot_scale_pressure2", DEFAULT_SCALE_VALUE)
        {
            @Override
            public Double get(Context context)
            {
                Double ret = super.get(context);

                // Pressure units not listed below fall through and keep NEGATIVE_INFINITY.
                if (ret.doubleValue() == Double.NEGATIVE_INFINITY)
                {
                    // Get a "default" based on the current pressure setting
                    switch (SettingsManager.getPressureUnits(context))
                    {
                        case InHg:
                            ret = SnapValuesInchesHg[DEFAULT_INDEX];
                            break;

                        case MmHg:
                            ret = SnapValuesMillimetersHg[DEFAULT_INDEX];
                            break;

                        case Millibars:
                            ret = SnapValuesMillibars[DEFAULT_INDEX];
                            break;

                        case Hectopascals:
                            ret = SnapValuesHectopascals[DEFAULT_INDEX];
                            break;

                        default:
                            break;
                    }
                }

                return ret;
            }
        };

    }

}
