package com.garmin.android.gal.settings;

/**
 * Contains heading settings.
 */
public class BaseHeadingSettings extends BaseSettingsManager
{
  /**
   * This and the other heading settings below are stored per profile, unlike the system-wide
   * geocache style.
   */
  public enum HeadingGoToLine
  {
    HEADING_GO_TO_LINE_LARGE,
    HEADING_GO_TO_LINE_SMALL,
    HEADING_GO_TO_LINE_CDI;


    public static final EnumSetting<HeadingGoToLine> Setting =
        new EnumSetting<HeadingGoToLine>(SettingType.PROFILE, "heading_go_to_line",
            HEADING_GO_TO_LINE_LARGE);
  }

  /**
   * Defaults to true north; the user offset below is a separate integer setting.
   */
  public enum HeadingNorthRef
  {
    HEADING_NORTH_REF_TRUE, // True north
    HEADING_NORTH_REF_MAGNETIC, // Magnetic north
    HEADING_NORTH_REF_GRID, // Grid north
    HEADING_NORTH_REF_USER, // User set
    ;


    public static final EnumSetting<HeadingNorthRef> Setting =
        new EnumSetting<HeadingNorthRef>(SettingType.PROFILE, "heading_north_ref",
            HEADING_NORTH_REF_TRUE);
  }

  public enum HeadingDisplay
  {
    /**
     * Defaults to directional letters.
     */
    HEADING_DISPLAY_DIRECTIONAL_LETTERS, // N/S/E/W
    HEADING_DISPLAY_NUMERIC_DEGREES, // numeric degrees
    HEADING_DISPLAY_MILS, // in mils
    ;


    public static final EnumSetting<HeadingDisplay> Setting =
        new EnumSetting<HeadingDisplay>(SettingType.PROFILE, "heading_display",
            HEADING_DISPLAY_DIRECTIONAL_LETTERS);
  }

  /** 
   * Provides the "Auto" mode setting for the heading compass.
   */
  public static final BooleanSetting HeadingCompassAutoModeSetting =
     new BooleanSetting(SettingType.PROFILE, "heading_compass_auto_mode", true);
  
  /** 
   * Indicates the zoom level for the heading compass display.
   */
  public static final IntSetting HeadingCompassZoomSetting =
     new IntSetting(SettingType.PROFILE, "heading_compass_zoom", 0);

  /**
   * Stored per profile under "heading_north_ref_user_offset"; defaults to 0.
   */
  public static final IntSetting HeadingNorthRefUserOffsetSetting =
     new IntSetting(SettingType.PROFILE, "heading_north_ref_user_offset", 0);
}
