/*
 * Declares the satellite screen settings: a static palette of 24 ARGB colors indexed 0 to 23, two
 * system-scope boolean settings, two profile-scope boolean settings, and one mutable static flag.
 * Each setting defaults to true and is identified by its string key.
 */
package com.garmin.android.apps.viago.satellite;

import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.gal.settings.BaseSettingsManager;

public class SatelliteSettings extends SettingsManager {
	
	// GLOBAL SETTINGS
	public static int[] SatelliteColor = new int[] {
		0xff00ffd0, 0xff005688, 0xffffff00, 0xffff1919, 0xffa269cd, //   0 -  4
		0xff5a5a5a, 0xff83e004, 0xff8ac13b, 0xff50d2ff, 0xffff8a00, //   5 -  9
		0xffffbd21, 0xff940080, 0xff660000, 0xff14a294, 0xffa50000, //  10 - 14
		0xff068217, 0xff14a0d2, 0xffd2a375, 0xffff00ff, 0xffff4a00, //  15 - 19
		0xff732d91, 0xffc7c700, 0xffe650e8, 0xff939393 };            //  20 - 23
	
	// SYSTEM SETTINGS
	public static final BaseSettingsManager.BooleanSetting SatelliteMultiColorSetting =
			new BaseSettingsManager.BooleanSetting(BaseSettingsManager.SettingType.SYSTEM, "satellite_multicolor", true);
	
	/**
	 * System scope, like the multicolor setting above, with its own key.
	 */
	public static final BaseSettingsManager.BooleanSetting SatelliteNorthUpSetting = 
			new BaseSettingsManager.BooleanSetting(BaseSettingsManager.SettingType.SYSTEM, "satellite_north_up", true);
	
	// PROFILE SETTINGS
	public final static BaseSettingsManager.BooleanSetting SatelliteDashboardShowSkyView =
			new BaseSettingsManager.BooleanSetting(BaseSettingsManager.SettingType.PROFILE, "sat_dash_show_skyview", true);
	
	/**
	 * Profile scope, so it is kept apart from the dashboard sky view setting through a separate
	 * key.
	 */
	public final static BaseSettingsManager.BooleanSetting SatelliteWidgetShowSkyView =
			new BaseSettingsManager.BooleanSetting(BaseSettingsManager.SettingType.PROFILE, "sat_widget_show_skyview", true);
	
	/**
	 * Static and not final, so any code can replace this shared flag for the whole process.
	 */
	public static Boolean SatelliteConnecting = new Boolean(true);
}
