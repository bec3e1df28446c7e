/*
 * Declares the geocache display styles and a system-wide setting "geocache_display_style" whose
 * default is Auto.
 */
package com.garmin.android.gal.settings;

/**
 * Contains geocache settings.
 */
public class BaseGeocacheSettings extends BaseSettingsManager
{
  public enum DisplayStyle
  {
    Auto,
    Traditional,
    OpenCaching,

    ;

    public static final EnumSetting<DisplayStyle> Setting =
        new EnumSetting<DisplayStyle>(SettingType.SYSTEM, "geocache_display_style", Auto);
  }
}
