package com.garmin.android.apps.viago.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.app.NavigationApplication;

/**
 * Container for constants common within the application.
 *
 */
public class ViagoConstants {
	/** Actions for returning a selection to the "where to" flow **/
	public static final String ACTION_ADDRESS_SRC_FROM_WHERE_TO = "com.garmin.android.apps.viago.ViagoConstants.ACTION_ADDRESS_SRC_FROM_WHERE_TO";
	/**
	 * Written as literals with the prefix "com.garmin.android.apps.viago.ViagoConstants", which
	 * does not contain this class's "utils" package. Moving or renaming the class leaves these
	 * values unchanged.
	 */
	public static final String ACTION_CITY_SRC_FROM_WHERE_TO = "com.garmin.android.apps.viago.ViagoConstants.ACTION_CITY_SRC_FROM_WHERE_TO";
	public static final String ACTION_INTERSECTION_SRC_FROM_WHERE_TO = "com.garmin.android.apps.viago.ViagoConstants.ACTION_INTERSECTION_SRC_FROM_WHERE_TO";
	public static final String ACTION_LOCAL_SRC_FROM_WHERE_TO = "com.garmin.android.apps.viago.ViagoConstants.ACTION_LOCAL_SRC_FROM_WHERE_TO";

	public static final String ACTION_CHOOSE_FOURSQUARE_ITEM = "com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_FOURSQUARE_ITEM";
	public static final String ACTION_CHOOSE_POSITION = "com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION";
	public static final String ACTION_CONTACTS_SEARCH_FINISHED = "com.garmin.android.apps.viago.ViagoConstants.ACTION_CONTACTS_SEARCH_FINISHED";
	public static final String ACTION_MAP_SELECTION = "com.garmin.android.apps.viago.ViagoConstants.ACTION_MAP_SELECTION";
	public static final String ACTION_SELECT_LOCATION = "com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION";

	public static final String EXTRA_KEY_CONTACTS_LIST = "com.garmin.android.apps.viago.ViagoConstants.EXTRA_KEY_CONTACTS_LIST";
	public static final String EXTRA_KEY_PLACE_MAP_SELECTION = "com.garmin.android.apps.viago.ViagoConstants.EXTRA_KEY_PLACE_MAP_SELECTION";

	/**
	 * -1 lies outside the range 0 to MAX_NB_TIMES_TO_SHOW_INTRO_PAGE (5), so it cannot be mistaken
	 * for any count in that range.
	 */
	public static final int DO_NOT_SHOW_INTRO_PAGE = -1;
	public static final int MAX_NB_TIMES_TO_SHOW_INTRO_PAGE = 5;

	/**
	 * Using Integer.MIN_VALUE as the marker leaves every other int free for real values. It has no
	 * positive counterpart: negating it or taking Math.abs of it yields MIN_VALUE again. Compare
	 * against this constant before doing arithmetic on the value.
	 */
	public static final int INVALID_LANGUAGE_PARAM = Integer.MIN_VALUE;

	public static final long MMR_ROUTE_LIMIT = 25000L;
	public static final long PEDESTRIAN_WALKING_LIMIT = 10000L;

	/** Place types **/
	public static final int PLACE_TYPE_HOME = 1;
	public static final int PLACE_TYPE_RECENT_DESTINATION = 2;
	public static final int PLACE_TYPE_ROUTE_PLANNING = 3;

	/**
	 * Each key here is the nested class's binary name, then "#", then the field name. For example,
	 * ROUTE_EXTRA_KEY is
	 * "com.garmin.android.apps.viago.utils.ViagoConstants$RoutePlanningConstants#ROUTE_EXTRA_KEY".
	 * Moving or renaming the class changes every key, so sender and receiver match only while both
	 * read these fields.
	 */
	public static final class RoutePlanningConstants {
		/**  Published at the end of a manually requested route calculation */
		public static String PUBLISH_ROUTE_CALCULATION_FINISHED_ACTION = RoutePlanningConstants.class.getName() + "#" + "PUBLISH_ROUTE_CALCULATION_FINISHED_ACTION";

		/** Included in intent published when route calculation is finished in order to contain the route info*/
		public static String ROUTE_INFO_EXTRA_KEY = RoutePlanningConstants.class.getName() + "#" + "ROUTE_INFO_EXTRA_KEY";

		/** Included in intent when calculation was demo rout planning */
		public static String IS_DEMO_EXTRA_KEY = RoutePlanningConstants.class.getName() + "#" + "IS_DEMO_EXTRA_KEY";

		/** Extra key for skipping the first waypoint of a route */
		public static String SKIP_FIRST_EXTRA_KEY = RoutePlanningConstants.class.getName() + "#" + "SKIP_FIRST_EXTRA_KEY";

		/** Included in intent when route calculation is finished in order to contain route*/
		public static String ROUTE_EXTRA_KEY = RoutePlanningConstants.class.getName() + "#" + "ROUTE_EXTRA_KEY";

		/** Included in intent when route calculation is finished in order to contain the places defining the start/end and intermediate points*/
		public static String ROUTE_PLACES_EXTRA_KEY = RoutePlanningConstants.class.getName() + "#" + "ROUTE_PLACES_EXTRA_KEY";

		/** Published when a user deletes points from a route */
		public static final String ROUTE_POINTS_DELETED_ACTION = RoutePlanningConstants.class.getName() + "#" + "ROUTE_POINTS_DELETED_ACTION";

		/** Published when a user deletes a route */
		public static final String ROUTES_DELETED_ACTION = RoutePlanningConstants.class.getName() + "#" + "ROUTES_DELETED_ACTION";

		/** Published when a user renames a route */
		public static final String ROUTE_RENAMED_ACTION = RoutePlanningConstants.class.getName() + "#" + "ROUTE_RENAMED_ACTION";

		/** Published to show the list of routes */
		public static final String SHOW_ROUTES_LIST_ACTION = RoutePlanningConstants.class.getName() + "#" + "SHOW_ROUTES_LIST_ACTION";
	}

	public static final class TmcConstants {
		/** Traffic Message Channel - acceptable delay for routes to be considered "better" **/ 
		private static final int BETTER_ROUTE_TRESHOLD = 900;

		/** Developer lower value of BETTER_ROUTE_TRESHOLD that can be enabled in app settings. */
		private static final int DEV_BETTER_ROUTE_TRESHOLD = 60;

		/**
		 * Equal to BETTER_ROUTE_TRESHOLD (900) but kept separate, so changing one leaves the other
		 * getter's normal value alone.
		 */
		private static final int MAX_ALLOWED_TRAFFIC_DELAY = 900;

		/**
		 * Returns traffic better route threshold
		 * It can be set to a lower value if development option is checked in the settings
		 * @param appContext
		 * @return traffic better route threshold
		 */
		public static int getTmcBetterRouteThreshold(final Context appContext) {
			// The preference is read on every call and not cached, so toggling the setting takes
			// effect from the next call. A missing entry counts as false. appContext must not be
			// null, since getString is called on it. The key text comes from a string resource, so
			// the stored preference only matches under that resource's text.
			final boolean isDevOptionTurnedOn = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(
					appContext.getString(R.string.key_use_lower_tmc_threshold), false);
			// On gives 60, off or unset gives 900.
			return isDevOptionTurnedOn ? DEV_BETTER_ROUTE_TRESHOLD : BETTER_ROUTE_TRESHOLD;
		}

		/**
		 * Returns route recalculation delay
		 * It can be set to a lower value if development option is checked in the settings
		 * @param appContext
		 * @return route recalculation delay
		 */
		public static int getTmcRecalculationTriggerDelay(final Context appContext) {
			// Reads the same preference key as getTmcBetterRouteThreshold, so one setting lowers
			// both values together. With it on, this returns 60, the developer better-route value,
			// because there is no separate developer delay. With it off or never set, it returns
			// 900.
			final boolean isDevOptionTurnedOn = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(
					appContext.getString(R.string.key_use_lower_tmc_threshold), false);
			return isDevOptionTurnedOn ? DEV_BETTER_ROUTE_TRESHOLD : MAX_ALLOWED_TRAFFIC_DELAY;
		}
	}

	public static final class MapSettingsConstants {
		public static String ORIENTATION_CHANGE_BROADCAST = "orientation.change.broadcast";
		public static String ORIENTATION_CHANGE_EXTRAS = "orientation.change.broadcast";

		public static String MAP_LAYER_CHANGE_BROADCAST = "layer.change.broadcast";
		public static String AUTO_ZOOM_CHANGE_BROADCAST = "autozoom.change.broadcast";
		public static String AUTO_ZOOM_CHANGE_EXTRAS = "autozoom.change.extras";
	}

	public static final class UnitConstants {
		public static final String DISTANCE_CORE = "Distance";
		/**
		 * A literal that begins with DISTANCE_CORE's text but is not built from that field, so
		 * editing DISTANCE_CORE leaves it unchanged.
		 */
		public static final String DISTANCE_RR = "Distancecom.garmin.android.apps.viago.ViagoConstants.RoadRunnerCustomSettingKey";
	}

	public static final class ActivityIntentKeys {
		/**
		 * Parent-screen codes run from 1 to 10, each distinct, so a receiver can tell the opening
		 * screen apart by value. 0 is not used, so reading with 0 as the fallback never yields a
		 * valid parent.
		 */
		public static final int PLACE_DET_PARENT_PLACE_LIST = 1;
		public static final int PLACE_DET_PARENT_ADDRRESS_SEARCH = 2;
		public static final int PLACE_DET_PARENT_COORDINATES_SEARCH = 3;
		public static final int PLACE_DET_PARENT_QUICK_SEARCH = 4;
		public static final int PLACE_DET_PARENT_ROUTE_PLANNING = 5;
		public static final int PLACE_DET_PARENT_MAP_SELECTION = 6;
		public static final int PLACE_DET_PARENT_CITY_CENTER_SEARCH = 7;
		public static final int PLACE_DET_PARENT_INTERSECTION_SEARCH = 8;
		public static final int PLACE_DET_PARENT_LOCAL_SEARCH = 9;
		public static final int PLACE_DET_PARENT_DISPLAY_PLACE_ON_MAP = 10;

		/** Places definition */
		public static final String PLACE_INTENT_KEY = "ActivityIntentKeys.DAO_PLACE_INTENT_KEY";
		public static final String PLACE_SELECTION_INTENT_KEY = "ActivityIntentKeys.PLACE_SELECTION_INTENT_KEY";
		public static final String PLACE_DETAILS_PARENT_INTENT_KEY = "ActivityIntentKeys.PLACE_DETAILS_PARENT_INTENT_KEY";
		public static final String INHERIT_PARENT_TYPE_DISPLAY_ON_MAP = "INHERIT_PARENT_TYPE_DISPLAY_ON_MAP";


		public static final String EXTRA_ROUTE_INFO = "ActivityIntentKeys.EXTRA_ROUTE_INFO";

		/** Params for traffic event service */
		public static final String EXTRA_OTA_ROUTE = "ActivityIntentKeys.EXTRA_OTA_ROUTE";

		/** Extras specific for traffic details */
		public static final String EXTA_TRAFFIC_DETAILS_INDEX = "ActivityIntentKeys.EXTA_TRAFFIC_DETAILS_INDEX";
		public static final String EXTA_TRAFFIC_IS_ONBOARD = "ActivityIntentKeys.EXTA_TRAFFIC_IS_ONBOARD";


		/** Extra for multimodal navigation */
		public static final String EXTRA_ITINERARY_ITEMS = "ActivityIntentKeys.EXTRA_ITINERARY_ITEMS";

		/** The action for when the user deletes a destination */
		public static final String DESTINATIONS_DELETED_ACTION = "ActivityIntentKeys.DESTINATIONS_DELETED_ACTION";

		/** The extra key to specify a pins map */
		public static final String PIN_MAP_KEY = "ActivityIntentKeys.PIN_MAP_KEY";

		/** The keys when the user selects a country and a state */
		public static final String STATE_SELECTED_KEY = "ActivityIntentKeys.STATE_SELECTED_KEY";
		public static final String COUNTRY_SELECTED_KEY = "ActivityIntentKeys.COUNTRY_SELECTED_KEY";

		/** Extra for zoom buttons on Map Activities */
		public static final String EXTRA_IS_SHOWING_ZOOM_BTNS = "ActivityIntentKeys.EXTRA_IS_SHOWING_ZOOM_BTNS";

		/** Intent extra key to specify the index in the results list **/
		public static final String EXTRA_LIST_ITEM_INDEX = "ActivityIntentKeys.EXTRA_LIST_ITEM_INDEX";

		//////////////////////// ---- VIAGO INTENTS ---- //////////////////////////////////////////

		/** Extra for going home */
		public static final String EXTRA_GO_HOME = "ActivityIntentKey.EXTRA_GO_HOME";

		/** Extra for skipping resume navigation dialog */
		public static final String EXTRA_SKIP_RESUME = "ActivityIntentKey.EXTRA_SKIP_RESUME";
		/**
		 * Keys in this section use the prefix "ActivityIntentKey." without the final "s", unlike
		 * the keys above, and must be matched exactly as written.
		 */
		public static final String EXTRA_SHOP_PRODUCT = "ActivityIntentKey.EXTRA_SHOP_PRODUCT";
		public static final String EXTRA_RESTART_REASON = "ActivityIntentKey.EXTRA_RESTART_REASON";

		/**
		 * When reading EXTRA_RESTART_REASON, pass RESTART_REASON_DEFAULT (-1) as the fallback,
		 * because 0, the usual int default, already means DOWNLOAD_FINISHED. The values are listed
		 * out of numeric order, and each must stay distinct.
		 */
		public static final int RESTART_REASON_CONTENT_UPDATED = 1;
		public static final int RESTART_REASON_DEFAULT = -1;
		public static final int RESTART_REASON_DOWNLOAD_FINISHED = 0;
		public static final int RESTART_REASON_CONTENT_MOVED = 2;

		public static final String RESTART_REQUIRED_ACTION = "com.garmin.android.apps.viago.Actions.RESTART_REQUIRED_ACTION";

		/** DAO Download items */
		public static final String DOWNLOAD_ITEMS_ID_KEY = "ActivityIntentKey.DOWNLOAD_ITEMS_ID_KEY";
		/** DAO Download item */
		public static final String DOWNLOAD_ITEM_ID_KEY = "ActivityIntentKey.DOWNLOAD_ITEM_ID_KEY";

		public static final String EXTRA_SHOP_MAPS_LIST = "ActivityIntentKey.EXTRA_SHOP_MAPS_LIST";
		public static final String EXTRA_SHOP_MAPS_LIST_TITLE = "ActivityIntentKey.EXTRA_SHOP_MAPS_LIST_TITLE";
		public static final String EXTRA_SHOP_MAPS_LIST_HEADER = "ActivityIntentKey.EXTRA_SHOP_MAPS_LIST_HEADER";
		public static final String EXTRA_RECENTLY_BOUGHT_PACKAGE_SKU = "ActivityIntentKey.EXTRA_RECENTLY_BOUGHT_PACKAGE_SKU";
		public static final String EXTRA_CONTENT_ITEM_LIST = "ActivityIntentKey.EXTRA_CONTENT_ITEM_LIST";

		/** Download Request (Content Server) */
		public static final String DOWNLOAD_REQUEST_KEY = "ActivityIntentKey.DOWNLOAD_REQUEST_KEY";

		/** Download Request (Map Content Item) */
		public static final String DOWNLOAD_MAP_ITEMS_KEY = "ActivityIntentKey.DOWNLOAD_MAP_ITEMS_KEY";


		////////////////////// ---- VIAGO ACTIONS ---- ////////////////////////////////////////////

		/** Action for routing home */
		public static final String GO_HOME_ACTION = "com.garmin.android.apps.viago.Actions.GO_HOME_ACTION";
		/** Action to go to home screen when Navigation is started from drawer */
		public static final String EXTRA_GO_HOME_FROM_DRAWER = "ActivityIntentKeys.ACTION_GO_HOME_FROM_DRAWER";

		/** Toggles the day night palette visually **/
		public static final String DAY_NIGHT_UPDATE_ACTION = "com.garmin.android.apps.viago.Actions.DAY_NIGHT_UPDATE_ACTION";

		/** Broadcast action for closing the whole app **/
		public static final String CLOSE_FORCE_ACTION = "com.garmin.android.apps.viago.Actions.CLOSE_FORCE_ACTION"; 

		/** Added from search results into new or current wizard **/
		public static final String ADD_INTERIM_ACTION = "com.garmin.android.apps.viago.Actions.ADD_INTERIM_ACTION"; 

		/** Action used to play a calculated trip **/
		public static final String NAVIGATE_CALCULATED_TRIP = "com.garmin.android.apps.viago.Actions.NAVIGATE_CALCULATED_TRIP"; 

		/** Action used to play alternate route **/
		public static final String NAVIGATE_ALTERNATIVE_ROUTE = "com.garmin.android.apps.viago.Actions.NAVIGATE_ALTERNATIVE_ROUTE"; 

		/** Build trip for a selected destination and start navigation  **/
		public static final String NAVIGATE_TO_PLACE_ACTION = "com.garmin.android.apps.viago.Actions.NAVIGATE_TO_PLACE_ACTION";
		public static final String NAVIGATE_TO_PLACE_DEMO_ACTION = "com.garmin.android.apps.viago.Actions.NAVIGATE_TO_PLACE_DEMO_ACTION"; 

		/** Download Actions **/
		public static final String DOWNLOAD_PAUSE_ACTION = "com.garmin.android.apps.viago.Actions.DOWNLOAD_PAUSE_ACTION"; 
		public static final String DOWNLOAD_RESUME_ACTION = "com.garmin.android.apps.viago.Actions.DOWNLOAD_RESUME_ACTION"; 
		public static final String DOWNLOAD_START_ACTION = "com.garmin.android.apps.viago.Actions.DOWNLOAD_START_ACTION"; 
		public static final String DOWNLOAD_CANCEL_ACTION = "com.garmin.android.apps.viago.Actions.DOWNLOAD_CANCEL_ACTION"; 
		public static final String DOWNLOAD_BASE_CONTENT_ACTION = "com.garmin.android.apps.viago.Actions.DOWNLOAD_BASE_CONTENT_ACTION";

		/** Action send to wizard when new address is selected **/
		public final static String DESTINATION_SAVE_ACTION = "ActivityIntentKeys.DESTINATION_SAVE_ACTION"; 
		public final static String DESTINATION_CAB_CHANGE_ACTION = "ActivityIntentKeys.DESTINATION_CAB_CHANGE_ACTION";                                             

		/** Action for an intersection search **/
		public final static String INTERSECTION_SEARCH_ACTION = "com.garmin.android.apps.viago.Actions.INTERSECTION_SEARCH_ACTION";                                             

		/** Simple display POI on map action **/
		public final static String SIMPLE_MAP_DISPLAY_ACTION = "com.garmin.android.apps.viago.Actions.SIMPLE_MAP_DISPLAY_ACTION";

		/** Display POI on map action **/
		public final static String DISPLAY_PLACE_ON_MAP_ACTION = "com.garmin.android.apps.viago.Actions.DISPLAY_PLACE_ON_MAP_ACTION";

		/////////////////////// ------ Location Intents ------ ////////////////////////////////////////
		public static final String ACTION_SELECT_SIMULATED_LOCATION = "com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.SELECT_SIMULATED_LOCATION";
		/**
		 * Built from getName(), so the value carries the binary name with "$". For example,
		 * "com.garmin.android.apps.viago.utils.ViagoConstants$ActivityIntentKeys.ACTION_REQUERY_TRAFFIC_EVENTS",
		 * which changes if the class moves or is renamed. These are not compile-time constants, so
		 * they cannot be used as switch case labels.
		 */
		public static final String ACTION_REQUERY_TRAFFIC_EVENTS = ActivityIntentKeys.class.getName() + ".ACTION_REQUERY_TRAFFIC_EVENTS";
		public static final String ACTION_SELECT_POI_QUERY_LOCATION = ActivityIntentKeys.class.getName() + ".ACTION_SELECT_POI_QUERY_LOCATION";
		public static final String ACTION_SHOW_POI_RESULTS_LOCATION = ActivityIntentKeys.class.getName() + ".ACTION_SHOW_POI_RESULTS_LOCATION";
		public static final String ACTION_QUICK_SEARCH_QUERY_LOCATION = ActivityIntentKeys.class.getName() + ".ACTION_QUICK_SEARCH_QUERY_LOCATION";
		public static final String ACTION_FOURQUARE_SEARCH_NEAR_LOCATION = ActivityIntentKeys.class.getName() + ".ACTION_FOURQUARE_SEARCH_NEAR_LOCATION";
		public static final String ACTION_SELECT_LOCAL_SEARCH_LOCATION = ActivityIntentKeys.class.getName() + ".ACTION_SELECT_LOCAL_SEARCH_LOCATION";
		public static final String ACTION_REPORT_SAFETY_CAM = ActivityIntentKeys.class.getName() + ".ACTION_REPORT_SAFETY_CAM";
		public static final String ACTION_DELETE_SAFETY_CAM = ActivityIntentKeys.class.getName() + ".ACTION_DELETE_SAFETY_CAM";
		public static final String ACTION_SAFETY_CAM_NO_ACTION = ActivityIntentKeys.class.getName() + ".ACTION_SAFETY_CAM_NO_ACTION";

		public static final String ACTION_REPORT_ROAD_SAFETY_ALERT = ActivityIntentKeys.class.getName() + ".ACTION_REPORT_ROAD_SAFETY_ALERT";
		public static final String ACTION_DELETE_ROAD_SAFETY_ALERT = ActivityIntentKeys.class.getName() + ".ACTION_DELETE_ROAD_SAFETY_ALERT";
		public static final String ACTION_ROAD_SAFETY_ALERTS_NO_ACTION = ActivityIntentKeys.class.getName() + ".ACTION_ROAD_SAFETY_ALERTS_NO_ACTION";


		public static final String EXTRA_SIMULATED_LOCATION = "com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.EXTRA_SIMULATED_LOCATION";
		public static final String EXTRA_SELECTED_SIMULATED_LOCATION = "com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.EXTRA_SELECTED_SIMULATED_LOCATION";
		public static final String EXTRA_BETTER_OFFBOARD_ROUTE = "EXTRA_BETTER_OFFBOARD_ROUTE";

		public static final String STARTUP_RESULT_EXTRA_KEY = "ActivityIntentKeys.STARTUP_RESULT_EXTRA_KEY";
		public static final String STARTUP_COMPLETED_ACTION = "ActivityIntentKeys.STARTUP_COMPLETED_ACTION";
		public static final String FAVS_DELETE_PLACES_TAG = "ActivityIntentKeys.FAVS_DELETE_PLACES_TAG";
		public static final String RECENTS_DELETE_PLACES_TAG = "ActivityIntentKeys.RECENTS_DELETE_PLACES_TAG";

		/** Action for starting the start up initialization flow **/
		public static final String ACTION_STARTUP_FLOW = ActivityIntentKeys.class.getName() + ".ACTION_STARTUP_FLOW";
		public static final String EXTRA_SKIP_GPS_CHECK = ActivityIntentKeys.class.getName() + ".EXTRA_SKIP_GPS_CHECK";

		/** Display EULA screen **/
		public static final String ACTION_READ_EULA = ActivityIntentKeys.class.getName() + ".ACTION_READ_EULA";

		/** Select a specific address field from a contact **/
		public static final String ACTION_SELECT_CONTACT_ADDRESS = ActivityIntentKeys.class.getName() + ".ACTION_SELECT_CONTACT_ADDRESS";	
		/**
		 * The value ends in EXTRA_CONTACT_ADDRESS_FIELDS, not the field name.
		 */
		public static final String EXTRA_CONTACT_ADDRESS_INFO = ActivityIntentKeys.class.getName() + ".EXTRA_CONTACT_ADDRESS_FIELDS";
		public static final String EXTRA_REQUEST_CONTACT_UPDATE = ActivityIntentKeys.class.getName() + ".EXTRA_REQUEST_CONTACT_UPDATE";

		/** Used to show dialog for shop user registration*/
		public final static String ACTION_SHOW_SHOP_REGISTRATION_MESSAGE = "SHOW_SHOP_REGISTRATION_MESSAGE";
		/**
		 * A constant expression, folded at compile time to
		 * "ActivityIntentKeys.SHOP.EXTRA_REGISTRATION_STATUS". The two failure extras below use
		 * getName() instead, so they carry the full binary class name as their prefix.
		 */
		public final static String EXTRA_REGISTRATION_STATUS = "ActivityIntentKeys." + "SHOP" + ".EXTRA_REGISTRATION_STATUS";
		public final static String EXTRA_REGISTRATION_FAILED_TITLE = ActivityIntentKeys.class.getName() + ".EXTRA_REGISTRATION_FAILED_TITLE";
		public final static String EXTRA_REGISTRATION_FAILED_DETAIL = ActivityIntentKeys.class.getName() + ".EXTRA_REGISTRATION_FAILED_DETAIL";

		public final static String ACTION_BONUS_PK_UNLOCKED_SUCCESSFULLY = ActivityIntentKeys.class.getName() + " ACTION_BONUS_PK_UNLOCKED_SUCCESSFULLY";

		public final static String ACTION_STOP_PREVIOUS_NAVIGATION = ActivityIntentKeys.class.getName() + ".ACTION_STOP_PREVIOUS_NAVIGATION";

		/**
		 * Folds at compile time to "ActivityIntentKeys.SHOP.EXTRA_REGISTERED_SKU".
		 */
		public static final String EXTRA_REGISTERED_SKU = "ActivityIntentKeys." + "SHOP" + ".EXTRA_REGISTERED_SKU";
		public final static String ACTION_ITEM_REGISTERED_ON_GCS = "ActivityIntentKeys.ACTION_ITEM_REGISTERED_ON_GCS";
		public final static String ACTION_PROMO_CODE_DOWNLOAD_REQUIRED = "ActivityIntentKeys.ACTION_PROMO_CODE_DOWNLOAD_REQUIRED";
		public final static String ACTION_MULTIMODAL_NAVIGATION = "ActivityIntentKeys.ACTION_MULTIMODAL_NAVIGATION";
		public final static String ACTION_FOURSQUARE = ActivityIntentKeys.class.getName() + ".ACTION_FOURSQUARE";
		public final static String ACTION_GET_SUBSCRIPTIONS = "ActivityIntentKeys.ACTION_GET_SUBSCRIPTIONS";

		public final static String ACTION_REDOWNLOAD_ITEMS = ActivityIntentKeys.class.getName() + ".ACTION_REDOWNLOAD_ITEMS";

		public final static String ACTION_SELECT_PUBLIC_INTENT_ADDRESS = ActivityIntentKeys.class.getName() + ".ACTION_SELECT_PUBLIC_INTENT_ADDRESS";
		public static final String ACTION_PUBLIC_INTENT = ActivityIntentKeys.class.getName() + ".ACTION_PUBLIC_INTENT";
		public static final String ACTION_PUBLIC_INTENT_VALIDATION = ActivityIntentKeys.class.getName() + ".ACTION_PUBLIC_INTENT_VALIDATION";

		/** Result of a public intent API call */
		public final static String EXTRA_PUBLIC_INTENT_RESULT = ActivityIntentKeys.class.getName() + ".EXTRA_PUBLIC_INTENT_RESULTS";

		/**
		 * The value spells EXTRA_FIRST_NEW_TRAFFIC_EVENT_DATA, not the field name. Any code
		 * matching the raw string must use the value as written.
		 */
		public static final String EXTRA_NEW_TRAFFIC_EVENT_DATA = "com.garmin.android.apps.viago.Actions.EXTRA_FIRST_NEW_TRAFFIC_EVENT_DATA";
		public static final String EXTRA_TRAFFIC_DATA = "com.garmin.android.apps.viago.Actions.EXTRA_TRAFFIC_DATA";
		public static final String EXTRA_TRAFFIC_ON_MAP_LIST = "ActivityIntentKeys.EXTRA_TRAFFIC_ON_MAP_LIST";
		public static final String EXTRA_TRAFFIC_ON_ROAD = "ActivityIntentKeys.EXTRA_TRAFFIC_ON_ROAD";

		public static final String ACTION_BETTER_ONBOARD_ROUTE = "ACTION_BETTER_ONBOARD_ROUTE";
		public static final String ACTION_BETTER_OFFBOARD_ROUTE = "ACTION_BETTER_OFFBOARD_ROUTE";
		public static final String EXTRA_TIME_SAVED = "EXTRA_TIME_SAVED";
		public static final String EXTRA_IS_FASTEST = "ActivityIntentKeys.EXTRA_IS_FASTEST";
		public static final String EXTRA_IS_ONBOARD = "ActivityIntentKeys.EXTRA_IS_ONBOARD";

		public static final String ACTION_START_TRAFFIC_SERVICE = "com.garmin.android.apps.viago.Actions.ACTION_START_TRAFFIC_SERVICE"; 
		public static final String ACTION_SPEED_UP_TRAFFIC_SERVICE = "com.garmin.android.apps.viago.Actions.ACTION_SPEED_UP_TRAFFIC_SERVICE"; 
		public static final String ACTION_RESET_TRAFFIC_SERVICE = "com.garmin.android.apps.viago.Actions.ACTION_RESET_TRAFFIC_SERVICE"; 
		/**
		 * The values of this field and the next drop the "UPDATE_" part of the field name.
		 */
		public static final String ACTION_UPDATE_TRAFFIC_INCIDENTS = "com.garmin.android.apps.viago.Actions.ACTION_TRAFFIC_INCIDENTS";
		public static final String ACTION_UPDATE_TRAFFIC_DETAILS = "com.garmin.android.apps.viago.Actions.ACTION_TRAFFIC_DETAILS";
		public static final String ACTION_TRAFFIC_ROUTE_RECALCULATED = "com.garmin.android.apps.viago.Actions.ACTION_TRAFFIC_ROUTE_RECALCULATED";
		public static final String ACTION_ROUTE_RECALCULATED_EVENT = "com.garmin.android.apps.viago.Actions.ACTION_ROUTE_RECALCULATED_EVENT";

		/**
		 * Both values contain "EXTRA_KEY_", which the field names do not.
		 */
		public static final String EXTRA_SAFETY_CAM_ID = "ActivityIntentKeys.EXTRA_KEY_SAFETY_CAM_ID";
		public static final String EXTRA_SAFETY_CAM_DIRECTION = "ActivityIntentKeys.EXTRA_KEY_SAFETY_CAM_DIRECTION";

	}

	public static final class PromoCodeConstants {
		public static final String EXTRA_PROMO_CODE = "PromoCodeConstants.EXTRA_PROMO_CODE";
		public static final String EXTRA_PROMO_CODE_STATUS = "PromoCodeConstants.EXTRA_PROMO_CODE_STATUS";
		public static final String ACTION_SEND_PROMO_CODE_REQUEST = PromoCodeConstants.class.getName() + ".ACTION_SEND_PROMO_CODE_REQUEST";
		public static final String ACTION_PROMO_CODE_REQUEST_COMPLETED = PromoCodeConstants.class.getName() + ".ACTION_PROMO_CODE_REQUEST_COMPLETED";
		public static final int STATUS_UNKNOWN_ERROR = -3;

	}

	public static final class AddressSearchConstants {
		public static final String COUNTRY_STATES_INTENT_KEY = "AddressSearchConstants.COUNTRY_STATES_INTENT_KEY";
		public static final int ADDRESS_SORT_BY_DISTANCE = 0;
		public static final int ADDRESS_SORT_BY_NAME = 1;
		public static final int ADDRESS_SORT_BY_RELEVANCE = 2;

		/**
		 * These carry the same numbers as ADDRESS_SORT_BY_*, entry for entry: distance 0, name 1,
		 * relevance 2. A value from one set therefore reads as the matching value of the other.
		 */
		public static final int SEARCHBAR_CONSTANT_DISTANCE = 0;
		public static final int SEARCHBAR_CONSTANT_NAME = 1;
		public static final int SEARCHBAR_CONSTANT_RELEVANCE = 2;

		/**
		 * Three consecutive request codes, kept distinct so a result handler can tell which
		 * request produced the result.
		 */
		public static final int CHOOSE_POSITION_REQUEST_CODE = 3913;
		public static final int SELECT_LOCATION_REQUEST_CODE = 3914;
		public static final int INTERSECTION_REQUEST_CODE = 3915;

		/** 
		 * define the order in an Address.
		 */
		public final static int ADDRESS_ORDER_COUNTRY = 0;
		public final static int ADDRESS_ORDER_CITY_ZIP = 1;
		public final static int ADDRESS_ORDER_STREET = 2;
		public final static int ADDRESS_ORDER_HOUSE = 3;
		public final static int ADDRESS_ORDER_CITY_OR_ZIP = 4;
		public final static int ADDRESS_ORDER_CITY = 5;
		public final static int ADDRESS_ORDER_ZIP = 6;
		public final static int ADDRESS_ORDER_CITY_OPTIONAL = 7;
		public final static int ADDRESS_ORDER_ZIP_OPTIONAL = 8;
		public final static int ADDRESS_ORDER_INTERSECTION_STREET_1 = 9;
		public final static int ADDRESS_ORDER_INTERSECTION_STREET_2 = 10;
		public final static int ADDRESS_ORDER_STATE_OPTIONAL = 12;

		/** 
		 * the full address line
		 */
		public static final int ADDRESS_EXTRA_FULL_ADDRESS_LINE = 11;

		public static final int EXTENDED_POSTAL_CODE_TYPE = 2;

		/**
		 * loader ids
		 */
		public static final int LOADER_ID_JUMP_TO_DESTINATION_WITH_CITY = 0;
		public static final int LOADER_ID_JUMP_TO_DESTINATION_WITH_HOUSENO = 1;
		/**
		 * Loader ids key loaders within one LoaderManager, where initLoader with an id already in
		 * use returns the existing loader rather than a new one. The ids here fall in two ranges,
		 * 0–1 and 4000–4003, which do not overlap.
		 */
		public static final int LOADER_ID_NOT_VALID = 4000;
		public static final int LOADER_ID_CITY_CENTER = 4001;
		public static final int LOADER_ID_INTERSECTION = 4002;
		public static final int LOADER_ID_STANDARD_ADDRESS = 4003;

		//////////////////////// ---- NEW ADDRESS SEARCH ---- //////////////////////////////////////////
		/**the broadcast intent action of the new address search **/
		public static final String ACTION_NEW_SUGGESTION_RESULT = "AddressSearchConstants.ACTION_NEW_RESULT";
		public static final String NEW_RESULT = "AddressSearchConstants.NEW_RESULT";
		public static final String NEW_RESULT_TIMESTAMP = "AddressSearchConstants.NEW_RESULT_TIMESTAMP";
		public static final String NEW_RESULT_KEY = "AddressSearchConstants.NEW_RESULT_KEY";

		public static final String SUGGESTION_PARAM_UNIQUE_KEY = "AddressSearchConstants.SUGGESTION_PARAM_UNIQUE_KEY";

	}

	/**
	 * This class contain all the constants needed in GCS 
	 *
	 */
	public static final class GcsConstants {
		public static final String ANDROID_DEVICE_TYPE = "Android";
		/**
		 * Server modes run from 0 (BRONZE) to 5 (DIAMOND) with no gaps. Each mode number is
		 * declared next to the server it pairs with.
		 */
		public static final int GCS_SERVER_MODE_DIAMOND = 5;
		public static final String DIAMOND_URL = "http://diamond.obn.example/OBN/OBNServlet";
		public static final int GCS_SERVER_MODE_GRAPHITE = 4;
		public static final String GRAPHITE_URL = "http://graphite.obn.example/OBN/OBNServlet";
		public static final int GCS_SERVER_MODE_CARBON = 3;
		public static final String CARBON_URL = "http://carbon.obn.example/OBN/OBNServlet";
		public static final int GCS_SERVER_MODE_GOLD = 2;
		public static final String GOLD_URL = "http://gold.obn.example/OBN/OBNServlet";
		public static final int GCS_SERVER_MODE_SILVER = 1;
		public static final String SILVER_URL = "http://silver.obn.example/OBN/OBNServlet";
		public static final int GCS_SERVER_MODE_BRONZE = 0;
		public static final String BRONZE_URL = "http://bronze.obn.example/OBN/OBNServlet";

		public static final String RR_ANDROID_OS = "Android";
		public static final String PREF_KEY_USER_ACCOUNT = "user_account";
		public static final String PREF_KEY_LAST_AUTH_TIME = "last_auth_time";

		public static String COUNTRY_CODE = "country_code";
	}

	/**
	 * The *_NAME directory constants begin with "/", so appending one to a base path without a
	 * trailing slash forms a full path. For example, "/base" plus FILES_DIR_NAME gives
	 * "/base/files".
	 */
	public static final class FilePathConstants {
		/** The directory name where files get stored inside the internal storage **/
		public static final String FILES_DIR_NAME = "/files";

		/** The directory name where cached files get stored inside the internal storage **/
		public static final String CACHE_DIR_NAME = "/cache";

		/** The directory name where internal user logs get stored inside the internal storage**/
		public static final String LOGS_DIR_NAME = "/logs";
		
		/** The directory name where databases are stored **/
		public static final String DATABASES_DIR_BAME = "/databases";

		public static final String FONT_ARABIC_REGULAR = "006-D4511-05.bin";
		public static final String FONT_ARABIC_BOLD = "006-D4511-06.bin";

		public static final String DEFAULT_VOICE = "English_American_Michelle_0200.vpm";
		public static final String DEFAULT_THEME = "Viago.kmtf";
		public static final String DEFAULT_VEHICLE = "rr_arrow.srf";

		/*
		 * Directories used in the external app directory:
		 * <li>ExtData - Map fonts
		 * <li>GPX - GPX files
		 * <li>JPEG
		 * <li>Text - Map text
		 * <li>Themes - Themes
		 * <li>Vehicle - Vehicle Models
		 * <li>Voice - Voices
		 * <li>CustomSymbols - Symbol (Icon) files
		 * <li>GeocachePhotos - Geocache photos
		 * <li>WaypointPictures - Waypoint pictures
		 * <li>WaypointPictures/thumbs - Waypoint thumbs
		 */
		/** The directory where app files get stored outside the internal storage **/
		public static final String GARMIN_DIR = NavigationApplication.getExternalGarminFolder();

		/** The directory for stored route files or saved tracks **/
		public static final String GPX_DIR = GARMIN_DIR + "/GPX";

		/**
		 * These paths are joined once, when FilePathConstants is first initialized, from whatever
		 * getExternalGarminFolder() returned at that moment, and they stay fixed for the life of
		 * the process. GARMIN_DIR is not a compile-time constant, so the first read of any of
		 * these fields runs that call. Reading only literal fields such as FILES_DIR_NAME does
		 * not, because the compiler inlines them.
		 */
		public static final String WAYPOINT_PICS_DIR = GARMIN_DIR + "/WaypointPictures";
		/**
		 * A subfolder of WAYPOINT_PICS_DIR, but the "/WaypointPictures" segment is repeated as a
		 * literal rather than built from that field. Renaming one does not rename the other.
		 */
		public static final String WAYPOINT_THUMBS_DIR = GARMIN_DIR + "/WaypointPictures/thumbs";

		public static final String SYMBOL_DIRECTORY = GARMIN_DIR + "/CustomSymbols";

		public static final String GEOCACHE_IMAGES_DIR = GARMIN_DIR + "/GeocachePhotos";

		public static final String VEHICLE_DIR = GARMIN_DIR + "/Vehicle";
		public static final String THEMES_DIR = GARMIN_DIR + "/Themes";
		public static final String TEXT_DIR = GARMIN_DIR + "/Text";
		public static final String JPEG_DIR = GARMIN_DIR + "/JPEG";

		public static final String VOICES_DIR = GARMIN_DIR + "/Voice";
		public static final String FONTS_DIR = GARMIN_DIR + "/ExtData";

		public static final String COUNTRY_FILE = "country_codes_generated.gar";

		public static final String OPEN_SOURCE_HTML_FILE_NAME = "AboutOpenSourceLicense.html";
		public static final String EULA_HTML_FILE_NAME = "HERE.htm";
		public static final String LEGAL_DISCLAIMER_HTML_FILE_NAME = "Garmin_ISPI.htm";
		public static final String PRIVACY_HTML_FILE_NAME = "Viago_Privacy.htm";

		/**
		 * Bare folder names with no slash. Text, Themes, Vehicle and Voice match the last segment
		 * of TEXT_DIR, THEMES_DIR, VEHICLE_DIR and VOICES_DIR, but they are separate literals and
		 * do not follow changes to those paths.
		 */
		public static final String TEXT_SUB_DIR = "Text";
		public static final String THEME_SUB_DIR = "Themes";
		public static final String VEHICLE_SUB_DIR = "Vehicle";
		public static final String VOICES_SUB_DIR = "Voice";
		public static final String SID_SUB_DIR = "SID";
		public static final String JCV_SUB_DIR = "JCV";

		/** Vehicle Models **/
		public static final String VEHICLE_BEACHBALL = "beachball.srf";
		public static final String VEHICLE_BOOTS = "boots.srf";
		public static final String VEHICLE_CROW = "crow.srf";
		public static final String VEHICLE_EURO_CAR = "euro_blue.srf";

	}

	public static final class ShopConstants {
		/**
		 * getSimpleName() gives "ShopConstants" with no separator, so the key is
		 * "ShopConstantsEXTRA_SHOP_DEBUG_PAYMENT_FLAG_", trailing underscore included.
		 */
		public static final String EXTRA_SHOP_DEBUG_PAYMENT_FLAG = ShopConstants.class.getSimpleName() + "EXTRA_SHOP_DEBUG_PAYMENT_FLAG" + "_";
		public static final String EMPTY_GOOGLE_JSON_DATA = "";
		public static final String MAP_CONTENT_NAME = "IN_APP_MAP";
		/**
		 * NOT_PURCHASED is -1, outside the 0–2 range of the other shop states. The GCS states
		 * below reuse -1 and 0 for the same names.
		 */
		public static final int SHOP_STATE_NOT_PURCHASED = -1;
		public static final int SHOP_STATE_CANCELED = 1;
		public static final int SHOP_STATE_REFUNDED = 2;
		public static final int SHOP_STATE_PURCHASED = 0;
		public static final int GCS_STATE_NOT_PURCHASED = -1;
		public static final int GCS_STATE_PURCHASED = 0;
		/**
		 * Bit flags, each a distinct power of two, so they can be OR-ed into one mask and tested
		 * with AND. Traffic plus real-time safety cams gives 0x03, and all four give 0x0F.
		 * DEFAULT_REGION_SUPPORT, 0x00, has no bit set.
		 */
		public static final int RT_SAFETY_CAMS_LOCALLY_AVAILABLE = 0x01;
		public static final int TRAFFIC_LOCALLY_AVAILABLE = 0x02;
		public static final int ROAD_SAFETY_GET_ALERTS_LOCALLY_AVAILABLE = 0x04;
		public static final int ROAD_SAFETY_REPORT_ALERTS_LOCALLY_AVAILABLE = 0x08;
		/** Default region support **/
		public static final int DEFAULT_REGION_SUPPORT = 0x00;
		public static final String THIRD_PARTY_SHOP_ONLY_PRODUCT_MARK = "?"; // Marks products offered only through a third party shop
	}
}
