/*
 * Holds shared preference keys together with the int or string codes and defaults stored under
 * them. The settings screens and preferences in this package use these keys to read and write
 * SharedPreferences, for example MAP_LAYERS with its layer bits and DISTANCE_UNTIS with its unit
 * codes. Keys must stay stable, because changing a string orphans any value already stored under
 * the old key.
 */
package com.garmin.android.obn.client.settings;

public final class SettingsConstants {
    public static final String APP_ID = "app_id";
    public static final String VEHICLE_KEY = "vehicle";
    public static final String VEHICLE_LAST_USED_KEY = "vehicle_last_used";
    public static final int VEHICLE_CAR = 0;
    public static final int VEHICLE_PEDESTRIAN = 1;
    public static final int VEHICLE_PROMPT = 2;
    public static final String VEHICLE_ICON_AUTOMOTIVE = "vehicle_icon_auto";
    public static final String VEHICLE_ICON_PEDESTRIAN = "vehicle_icon_ped";
    public static final String ROUTE_PREFERENCE = "route_preference";
    public static final int ROUTE_PREF_FASTEST_TIME = 0;
    public static final int ROUTE_PREF_SHORTEST_DISTANCE = 1;
    public static final int ROUTE_PREF_OFF_ROAD = 2;
    public static final int ROUTE_PREF_PROMPT = 3;
    public static final String AVOIDANCES = "avoidances";
    public static final int AVOIDANCE_DEFAULTS = 107;
    public static final String NAVIGATION_SOUNDS = "voice_directions";
    public static final String VOICE_PERSONALITY = "voice_personality";
    public static final int VOICE_PERSONALITY_TTS = 0;
    public static final int VOICE_PERSONALITY_VCT = 1;
    public static final String VOICE_PATH = "voice_path";
    public static final String COLOR_MODE = "color_mode";
    /**
     * These codes are strings rather than ints, so they are compared as text.
     */
    public static final String COLOR_MODE_DAY = "0";
    public static final String COLOR_MODE_NIGHT = "1";
    public static final String COLOR_MODE_AUTO = "2";
    public static final String CAMERA_ALERTS = "camera_alerts";
    public static final int CAMERA_ALERTS_OFF = 0;
    public static final int CAMERA_ALERTS_ON = 1;
    public static final int CAMERA_ALERTS_ON_WITH_AUDIO = 2;
    public static final String SPEED_LIMITS = "speed_limits_alerts";
    public static final String SPEED_LIMITS_THRESHOLD = "speed_limits_alerts_threshold";
    public static final String JUNCTION_VIEWS = "junction_views";
    public static final String STREET_VIEWS = "street_views";
    public static final String PROMPT_CHECK_IN = "prompt_check_in";
    public static final String HUD_CONTAINS_MAC = "hud_contains_mac";
    public static final String HUD_DEFAULT_ESN = "3866902833";
    public static final String HUD_EMULATOR_ENABLED = "hud_emulator_enabled";
    public static final String HUD_EMULATOR_IP = "hud_emulator_ip";
    public static final String HUD_LOCAL_FIRMWARE_UPDATE = "hud_local_firmware_update";
    public static final String HUD_AUTO_CONNECT_VIA_BLUETOOTH = "hud_auto_connect_via_bluetooth_enabled";
    public static final String HUD_NOT_CONTAINS_MAC = "hud_not_contains_mac";
    public static final String HUD_HAS_CONNECTED_TO_HUD = "HUD_HAS_CONNECTED_TO_HUD";
    public static final String HUD_SETTINGS_BRIGTHNESS_LEVEL = "HUD_SETTINGS_BRIGTHNESS_LEVEL";
    public static final int HUD_SETTINGS_DEFAULT_BRIGTHNESS_LEVEL = 100;
    public static final String HUD_SETTINGS_BRIGTHNESS_AUTO = "HUD_SETTINGS_BRIGTHNESS_AUTO";
    public static final String HUD_SETTINGS_DEVICE_ENABLED = "HUD_SETTINGS_DEVICE_ENABLED";
    public static final String HUD_NEVER_SHOW_DIALOG_AGAIN = "HUD_NEVER_SHOW_DIALOG_AGAIN";
    public static final String HUD_LAST_ADVERTISING_TIMESTAMP = "HUD_LAST_ADVERTISING_TIMESTAMP";
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which is seven days in milliseconds and still fits
     * in an int.
     */
    public static final int HUD_ADVERTISING_PERIOD = 7 * 24 * 60 * 60 * 1000;
    public static final String HUD_LAST_FWUPDATE_CHECK_TIMESTAMP = "HUD_LAST_FWUPDATE_CHECK_TIMESTAMP";
    public static final String HUD_VERSION_CODE = "HUD_VERSION_CODE";
    /**
     * 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, which is two days in milliseconds.
     */
    public static final int HUD_AUTO_FWUPDATE_CHECK_PERIOD = 2 * 24 * 60 * 60 * 1000;
    public static final String LMN_INTENTION = "LMN_INTENTION";
    public static final int LMN_NAVIGATE_BACK_TO_MY_CAR = 2;
    public static final int LMN_NAVIGATE_TO_FINAL_DESTINATION = 1;
    public static final String LAST_KNOWN_LAT = "LAST_KNOWN_LAT";
    public static final String LAST_KNOWN_LON = "LAST_KNOWN_LON";
    public static final String BACK_TO_MY_CAR_FROM_FAVORITES = "BACK_TO_MY_CAR_FROM_FAVORITES";
    public static final String SHOW_WARNING_PAGE = "show_warning_page";
    public static final String DRIVING_TO_PEDESTRIAN_INTENTION = "DRIVING_TO_PEDESTRIAN_INTENTION";
    public static final String PROTO_SERVER = "proto_server";
    /**
     * SERVER_URL and OBN_SERVER share the string "obn_server", so both names read and write the
     * same stored value.
     */
    public static final String SERVER_URL = "obn_server";
    public static final String OBN_SERVER = "obn_server";
    public static final String BACKLIGHT = "backlight";
    public static final int BACKLIGHT_ALWAYS_ON = 0;
    public static final int BACKLIGHT_SYSTEM = 1;
    public static final int BACKLIGHT_ON_WHILE_MAPPING = 2;
    public static final String MAP_VERSION = "map_version";
    public static final String MAP_SET = "map_set";
    public static final String MAP_VIEW = "map_view";
    /**
     * MapLayerSettings falls back to MAP_VIEW_TRACK_UP when no map view is stored, and it stores
     * the choice as the string form of these ints.
     */
    public static final int MAP_VIEW_TRACK_UP = 0;
    public static final int MAP_VIEW_TRACK_NORTH = 1;
    public static final int MAP_VIEW_3D = 2;
    public static final String MAP_LAYERS = "map_layers";
    public static final int MAP_LAYER_NONE = 0;
    /**
     * Each layer constant is a single bit, so a layer set is stored as one int under MAP_LAYERS
     * and tested with AND. MapLayerSettings compares the traffic, POI and 3D building bits
     * directly, so those values must keep matching the map_layers_values resource.
     */
    public static final int MAP_LAYER_TRAFFIC = 0x1;
    public static final int MAP_LAYER_FAVORITES = 0x2;
    public static final int MAP_LAYER_SUGGESTIONS = 0x4;
    public static final int MAP_LAYER_POIS = 0x8;
    public static final int MAP_LAYER_SAFETY_CAMS = 0x10;
    public static final int MAP_LAYER_3D_BUILDINGS = 0x20;
    public static final int MAP_LAYER_TRANSIT_STOPS = 0x40;
    public static final int MAP_LAYER_TRANSIT_CHANGES = 0x80;
    public static final int MAP_LAYER_WIKIPEDIA = 0x100;
    /**
     * The default mask is 0x1 | 0x2 | 0x4 | 0x8 | 0x20 = 0x2F (47). It leaves safety cams, transit
     * stops, transit changes and Wikipedia off.
     */
    public static final int MAP_LAYER_DEFAULT = MAP_LAYER_TRAFFIC | MAP_LAYER_FAVORITES
    | MAP_LAYER_SUGGESTIONS | MAP_LAYER_POIS | MAP_LAYER_3D_BUILDINGS;
    /**
     * 0xFFFF sets the low 16 bits, which covers every layer bit defined here, up to 0x100.
     */
    public static final int MAP_LAYER_ALL = 0xFFFF;
    /**
     * MapLayerSettings stores the POI category bitmask under this key. The mask is built from the
     * numeric values in poi_on_map_values.
     */
    public static final String POI_ON_MAP = "poi_on_map";
    public static final String MAP_ZOOM_LEVEL = "zoom_level";
    public static final String MAP_TRAFFIC = "traffic_on_map";
    public static final String TRANSIT_TYPES = "transit_types";
    /**
     * LimitWalkingListPreference reads this key to choose between its metric and imperial arrays.
     */
    public static final String DISTANCE_UNTIS = "distance_units";
    /**
     * Imperial is the fallback when no unit is stored.
     */
    public static final int DISTANCE_UNITS_IMPERIAL = 0;
    public static final int DISTANCE_UNITS_METRIC = 1;
    public static final String TEMPERATURE_UNITS = "temperature_units";
    public static final String LIMIT_WALKING = "limit_walking";
    public static final String GPS_SIMULATOR = "key_gps_simulator";
    public static final String GPS_SIMULATOR_LOOP_MODE = "GPS_SIMULATOR_LOOP_MODE";
    public static final String LOGGING_FILE_NAME = "logging_base_file_name";
    public static final String LOGGING_ENABLED = "logging_enabled";
    public static final String LOGGING_LEVEL = "logging_level";
    /**
     * This is the key name for the paid subscription setting. SettingsHelper.isPaidSubsciption,
     * whose code is not in view, is what gates the paid features.
     */
    public static final String PAID_SUBSCRIPTION = "paid_subscription";
    public static final String COMPASS_ALERTS = "compass_alerts";
    public static final String SUBSCRIPTION_REMINDER_TIMESTAMP = "SUBSCRIPTION_REMINDER_TIMESTAMP";
    public static final String TEST_CASE_NAME = "TEST_CASE_NAME";
    public static final String PED_NAV_ALERTS = "ped_nav_alerts";

    public static final String VCT_DEFAULT = "default_vct.vpm";

    /**
     * File names of the default icons for pedestrian and car mode.
     */
    public static final String VEHICLE_ICON_DEFAULT_PED = "pedestrian_2pc_blue.srf";
    public static final String VEHICLE_ICON_DEFAULT_CAR = "rr_arrow.srf";
}
