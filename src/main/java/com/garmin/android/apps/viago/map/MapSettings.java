/*
 * Declares the map-related preferences as static, typed setting descriptors. Each one holds a
 * scope, a storage key and a default value. Callers read a value with get(context), as MapFragment
 * does for the layer, POI-layer and detail settings. All the descriptors are PROFILE-scoped except
 * the geocache layer setting, which is SYSTEM-scoped. The key strings name the stored values, so
 * renaming one leaves an earlier stored value unread and the default is returned instead.
 */
package com.garmin.android.apps.viago.map;

import com.garmin.android.apps.viago.hybrid.settings.AudioSettings;
import com.garmin.android.gal.settings.BaseMapSettings;
import com.garmin.android.gal.settings.BaseSettingsManager;

public class MapSettings extends BaseMapSettings {

    /**
     * Defaults for the three layer settings below; MapFragment passes the layer and POI values to
     * the map as they are.
     */
    private static final int MAP_LAYER_DEFAULTS = 82353;
    private static final int MAP_POI_LAYER_DEFAULTS = 3;
    private static final int GEOCACHE_MAP_LAYER_DEFAULTS = 82192;

    public static final BaseSettingsManager.IntSetting LayerSetting = new BaseSettingsManager.IntSetting(BaseSettingsManager.SettingType.PROFILE, "map_layer", MAP_LAYER_DEFAULTS); //$NON-NLS-N$

    public static final BaseSettingsManager.IntSetting PoiLayerSetting = new BaseSettingsManager.IntSetting(BaseSettingsManager.SettingType.PROFILE, "map_poi_layers", MAP_POI_LAYER_DEFAULTS); //$NON-NLS-N$

    /**
     * The only SYSTEM-scoped entry here; every other setting is PROFILE-scoped.
     */
    public static final BaseSettingsManager.IntSetting GeocacheLayerSetting = new BaseSettingsManager.IntSetting(BaseSettingsManager.SettingType.SYSTEM, "geocache_map_layer", GEOCACHE_MAP_LAYER_DEFAULTS);

    /**
     * Both orientation settings default to 0.
     */
    public static final BaseSettingsManager.IntSetting Orientation = new BaseSettingsManager.IntSetting(BaseSettingsManager.SettingType.PROFILE, "map_orientation_pref", 0);

    public static final BaseSettingsManager.IntSetting PedestrianOrientation = new BaseSettingsManager.IntSetting(BaseSettingsManager.SettingType.PROFILE, "map_pedestrian_orientation_pref", 0);

    /**
     * Read by MapFragment.getMapDetail and passed to createMap when a map is first built.
     */
    public static final BaseSettingsManager.IntSetting Detail = new BaseSettingsManager.IntSetting(BaseSettingsManager.SettingType.PROFILE, "map_detail_pref", 0);
    /**
     * The auto-zoom, zoom-button and speed-warning toggles all default to on.
     */
    public static final BaseSettingsManager.BooleanSetting AutoZoom = new BaseSettingsManager.BooleanSetting(BaseSettingsManager.SettingType.PROFILE, "map_auto_zoom", true); //$NON-NLS-N$
    public static final BaseSettingsManager.BooleanSetting ShowZoomButton = new BaseSettingsManager.BooleanSetting(BaseSettingsManager.SettingType.PROFILE, "map_show_zoom_button", true);
    public static final BaseSettingsManager.BooleanSetting SpeedWarning = new BaseSettingsManager.BooleanSetting(BaseSettingsManager.SettingType.PROFILE, "map_rr_speed_warning_setting", true); //$NON-NLS-N$

    public static final BaseSettingsManager.BooleanSetting DashboardVisible = new BaseSettingsManager.BooleanSetting(BaseSettingsManager.SettingType.PROFILE, "map_show_dashboard", true);
    /**
     * Both dashboard choices, for navigating and not navigating, default to NONE.
     */
    public static final BaseSettingsManager.EnumSetting<BaseSettingsManager.DashboardType> DashboardNotNavigating = new BaseSettingsManager.EnumSetting<BaseSettingsManager.DashboardType>(BaseSettingsManager.SettingType.PROFILE, "map_non_nav_dashboard", BaseSettingsManager.DashboardType.NONE); //$NON-NLS-N$
    public static final BaseSettingsManager.EnumSetting<BaseSettingsManager.DashboardType> DashboardNavigating = new BaseSettingsManager.EnumSetting<BaseSettingsManager.DashboardType>(BaseSettingsManager.SettingType.PROFILE, "map_nav_dashboard", BaseSettingsManager.DashboardType.NONE); //$NON-NLS-N$

    /**
     * Guidance text defaults to NEVER.
     */
    public static final BaseSettingsManager.EnumSetting<BaseSettingsManager.GuidanceTextOptions> GuidanceText = new BaseSettingsManager.EnumSetting<BaseSettingsManager.GuidanceTextOptions>(BaseSettingsManager.SettingType.PROFILE, "map_guidance_text", BaseSettingsManager.GuidanceTextOptions.NEVER);

    /**
     * Typed with the audio settings' alert enum and defaulting to VOICE.
     */
    public static final BaseSettingsManager.EnumSetting<AudioSettings.PedestrianAlertType> PedestrianAlertTypeSetting = new BaseSettingsManager.EnumSetting<AudioSettings.PedestrianAlertType>(BaseSettingsManager.SettingType.PROFILE,
            "pedestrian_alert_type", AudioSettings.PedestrianAlertType.VOICE);

}
