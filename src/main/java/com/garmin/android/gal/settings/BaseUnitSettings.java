/*
 * Defines distance and elevation unit enums, each paired with a profile setting and a lookup that
 * turns a stored ordinal back into a constant.
 */
package com.garmin.android.gal.settings;

/**
 * Contains unit settings and manages units (e.g. Feet/Meters) settings.
 */
public class BaseUnitSettings extends BaseSettingsManager
{
  // NOTE : ordinal() is used here as the value of each unit
  public enum Distance
  {
    Statute, Metric, Yards, NauticalMetric, NauticalImperial,;

    public static final EnumSetting<Distance> Setting =
        new EnumSetting<Distance>(SettingType.PROFILE, "Distance", Statute);
    
    /**
     * Scans values() for a matching ordinal, so from(2) returns Yards; an out-of-range value such
     * as 7 or -1 falls back to Statute.
     */
    public static Distance from(int ord)
    {
        for (Distance value : Distance.values())
        {
            if (value.ordinal() == ord)
            {
                return value;
            }
        }
        return Distance.Statute;
    }
  }

  public enum Elevation
  {
    Feet, Meters;

    public static final EnumSetting<Elevation> Setting =
        new EnumSetting<Elevation>(SettingType.PROFILE, "elevation", Feet);
    
    /**
     * from(1) returns Meters, from(0) returns Feet, and any other number also falls back to Feet.
     */
    public static Elevation from(int ord)
    {
        for (Elevation value : Elevation.values())
        {
            if (value.ordinal() == ord)
            {
               return value;
            }
        }
       return Elevation.Feet;
    }
  }
}
