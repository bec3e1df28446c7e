/*
 * Declares the profile-scoped proximity alarm preferences: three enable switches that default to
 * on, a vibrate switch that defaults to off, and the approaching-alarm tone kept as a plain
 * string.
 */
package com.garmin.android.gal.settings;

public class ProximityAlarmSettings extends BaseSettingsManager {
    public static final BooleanSetting EnableAlarmTonesSetting = new BooleanSetting(
            SettingType.PROFILE,
            "enable_prox_alarm_tones",
            true);
    
    /**
     * The stored keys mix the "enable_" and "enabled_" prefixes; existing saved values are found
     * only if these exact strings stay unchanged.
     */
    public static final BooleanSetting EnableSafetyCameraAlarmsSetting = new BooleanSetting(
            SettingType.PROFILE,
            "enabled_prox_safety_camera",
            true);
    
    public static final BooleanSetting EnableCustomPoiAlarmsSetting = new BooleanSetting(
            SettingType.PROFILE,
            "enabled_prox_custom_poi",
            true);
    
    public static final BooleanSetting VibrateSetting = new BooleanSetting(
            SettingType.PROFILE,
            "vibrate_prox_triggered",
            false);

    public static final StringSetting ApproachingAlarmToneSetting = new StringSetting(
            SettingType.PROFILE, "approaching_prox_tone", "");
}
