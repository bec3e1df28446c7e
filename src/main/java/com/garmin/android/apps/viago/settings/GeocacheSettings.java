/*
 * Adds a system-wide integer setting for the active geocache, defaulting to Integer.MAX_VALUE.
 */
package com.garmin.android.apps.viago.settings;

import com.garmin.android.gal.settings.BaseGeocacheSettings;

public class GeocacheSettings extends BaseGeocacheSettings
{
   public static final IntSetting ActiveGeocache = new IntSetting(SettingType.SYSTEM, "active_geocache", Integer.MAX_VALUE);
}
