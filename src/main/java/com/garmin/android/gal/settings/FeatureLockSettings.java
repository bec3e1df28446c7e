/*
 * Declares the profile-scoped switches for lockable navigation features, each stored as a boolean
 * that defaults to off, plus a traffic probe mode stored as an int. The class uses the nested
 * setting types of BaseSettingsManager through imports rather than extending it. The probe mode is
 * persisted as the ordinal of a TrafficProbes constant, so the stored numbers depend on that
 * enum's declaration order.
 */
package com.garmin.android.gal.settings;

import com.garmin.android.gal.settings.BaseSettingsManager.BooleanSetting;
import com.garmin.android.gal.settings.BaseSettingsManager.IntSetting;
import com.garmin.android.gal.settings.BaseSettingsManager.SettingType;

public class FeatureLockSettings {
    public static final BooleanSetting NaturalGuidanceSetting = new BooleanSetting(
            SettingType.PROFILE,
            "natural_guidance",
            false);

    public static final BooleanSetting ActiveLaneGuidanceSetting = new BooleanSetting(
            SettingType.PROFILE,
            "active_lane_guidance",
            false);

    public static final BooleanSetting TTSSetting = new BooleanSetting(
            SettingType.PROFILE,
            "text_to_speech",
            false);

    public static final BooleanSetting SchoolZoneSetting = new BooleanSetting(
            SettingType.PROFILE,
            "school_zone",
            false);

    public static final BooleanSetting SafetyCamsSetting = new BooleanSetting(
            SettingType.PROFILE,
            "safety_cams",
            false);

    public static final BooleanSetting TrafficSetting = new BooleanSetting(
            SettingType.PROFILE,
            "traffic_data",
            false);

    /**
     * Defaults to the ordinal of NO_TRAFFIC_PROBE, which is 0; the stored ints map to constants by
     * position, with 1 for GPS_TRAFFIC_PROBE and 2 for MMP_TRAFFIC_PROBE.
     */
    public static final IntSetting TrafficProbeSetting = new IntSetting(
            SettingType.PROFILE,
            "traffic_probe",
            TrafficProbes.NO_TRAFFIC_PROBE.ordinal());

    /**
     * Reordering or inserting constants would reinterpret probe values already saved as ints.
     */
    public static enum TrafficProbes {
        NO_TRAFFIC_PROBE,
        GPS_TRAFFIC_PROBE,
        MMP_TRAFFIC_PROBE;
    }
}
