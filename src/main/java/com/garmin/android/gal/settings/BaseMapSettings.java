package com.garmin.android.gal.settings;

/**
 * Contains map settings.
 */
public class BaseMapSettings extends BaseSettingsManager
{
  /**
   * Default value passed to the per-profile "map_theme" setting.
   */
  protected static final String THEME_DEFAULT = "Garmin";
  /**
   * Default vehicle resource path for the per-profile "map_vehicle" setting.
   */
  protected static final String VEHICLE_DEFAULT = "1:/Vehicle/rr_arrow.srf";
  
  /** Specifies the map vehicle that should be displayed during navigation */
  public static final StringSetting VehicleSetting =
      new StringSetting(SettingType.PROFILE, "map_vehicle", VEHICLE_DEFAULT);
  
  /** Specifies the map theme that should be displayed during navigation */
  public static final StringSetting MapThemeSetting =    
      new StringSetting(SettingType.PROFILE, "map_theme", THEME_DEFAULT);

}
