/*
 * Reads and writes the app's user settings through static methods, using three stores: profile
 * settings held by the inherited BaseSettingsManager helpers, the default SharedPreferences keyed
 * by resource strings, and a separate audio settings file. init first sets up the base manager and
 * then gives distance units an automatic value on first run. Several getters combine a stored
 * preference with runtime state, such as whether the MAL feature is unlocked or what kind of
 * navigation is active. toggleTrafficProbe turns that combined state into the traffic probe
 * setting.
 */
package com.garmin.android.apps.viago.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.profiles.ProfileManager;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.Voice;
import com.garmin.android.gal.settings.BaseSettingsManager;
import com.garmin.android.gal.settings.CoordinateSettings;
import com.garmin.android.gal.settings.FeatureLockSettings;

/**
 * Manager for accessing application's settings.
 */
public class SettingsManager extends BaseSettingsManager {

	/**
	 * Tag for the traffic probe log lines. saveCurrentVoice logs under a literal with the same
	 * text.
	 */
	private static final String LOGTAG = SettingsManager.class.getSimpleName();
	/*
	 * ===========================================================================================
	 * Main 
	 * ===========================================================================================
	 */

	public static void setDepthUnits(Context ctx, UnitSettings.Depth depthUnit) {
		// Each unit getter below passes a constant of the wanted enum, Feet here, which also fixes
		// the return type the inherited generic helper resolves.
		setPreference(ctx, depthUnit);
	}
	
	public static UnitSettings.Depth getDepthUnits(Context ctx) {
		return getEnumPreference(ctx, UnitSettings.Depth.Feet);
	}
	
	public static void setTemperatureUnits(Context ctx, UnitSettings.Temperature temperatureUnit) {
		setPreference(ctx, temperatureUnit);
	}
	
	public static UnitSettings.Temperature getTemperatureUnits(Context ctx) {
		return getEnumPreference(ctx, UnitSettings.Temperature.Automatic);
	}
	
	public static void setPressureUnits(Context ctx, UnitSettings.Pressure pressureUnit) {
		setPreference(ctx, pressureUnit);
	}
	
	public static UnitSettings.Pressure getPressureUnits(Context ctx) {
		return getEnumPreference(ctx, UnitSettings.Pressure.Millibars);
	}
	
	public static void setVerticalSpeedUnits(Context ctx, UnitSettings.VerticalSpeed verticalSpeedUnit) {
		setPreference(ctx, verticalSpeedUnit);
	}
	
	public static UnitSettings.VerticalSpeed getVerticalSpeedUnits(Context ctx) {
		return getEnumPreference(ctx, UnitSettings.VerticalSpeed.FeetMinute); // The application's default is feet/min.
	}
	
	public static void setCoordinatesFormat(Context ctx, String value) {
		CoordinateSettings.CoordinateFormatType type;
		
		// Matching ignores case, and any other input, including null or the DMS string itself,
		// falls through to DMS.
		if (ctx.getString(R.string.rr_coords_setting_val_dm).equalsIgnoreCase(value)) {
			type = CoordinateSettings.CoordinateFormatType.GEO_DM;
		} else if (ctx.getString(R.string.rr_coords_setting_val_dd).equalsIgnoreCase(value)) {
			type = CoordinateSettings.CoordinateFormatType.GEO_DEG;
		} else {
			// The application's default is DMS.
			type = CoordinateSettings.CoordinateFormatType.GEO_DMS;
		}
		
		// Writes the shared coordinate setting, so getCoordinatesFormat and
		// getCoordinateFormatType both see the change.
		CoordinateSettings.CoordinateFormatType.Setting.set(ctx, type);
	}
	
	public static String getCoordinatesFormat(Context ctx) {
		// This is the inverse of setCoordinatesFormat: the profile's coordinate format setting, the
		// one the coordinate settings screen writes, is turned back into its resource string, and
		// DMS is the fallback for every other format.
		CoordinateSettings.CoordinateFormatType type = CoordinateSettings.CoordinateFormatType.Setting.get(ctx);
		
		final String result;
		switch (type) {
			case GEO_DM:
				result = ctx.getString(R.string.rr_coords_setting_val_dm); 
				break;
			case GEO_DEG:
				result = ctx.getString(R.string.rr_coords_setting_val_dd);
				break;
			default:
				result = ctx.getString(R.string.rr_coords_setting_val_dms);
		}
		return result;
	}
	
	public static int getSpeedLimitTolerance(Context context){
		int speedTolerance;
		String toleranceKey;
		
		// Km/h and mph tolerances are stored under separate keys, so switching the unit system
		// reads a different value rather than converting one.
		if (UnitSettings.isMetricSystem(context) == true) {
			toleranceKey = context.getString(R.string.key_audio_speed_limit_tolerance_kmh);
		} else {
			toleranceKey = context.getString(R.string.key_audio_speed_limit_tolerance_mph);
		}
		// Read from the named audio settings file, not the default preferences, with the default
		// tolerance resource as the fallback text.
		String val = ViagoPrefsManager.readStringSharedValue(
				context,
				"rr_audio_settings_file",
				toleranceKey, 
				context.getString(R.string.rr_speed_limit_default_tolerance));
		// A stored value that is not an integer makes parseInt throw NumberFormatException to the
		// caller.
		speedTolerance = Integer.parseInt(val);
		return speedTolerance;
	}
	
	/**
	 * Initialize the settings manager.
	 * 
	 * @param context Application context.
	 */
	public static void init(ProfileManager profileManager, Context context) {
		// Base initialisation runs first, because the distance check below reads a profile setting
		// through the base manager.
		BaseSettingsManager.init(profileManager, context);
		
		// Only a Not_Set value is replaced, so a unit the user picked later is never overwritten
		// on the next start.
		if (UnitSettings.DistanceRR.Setting.get(context) == UnitSettings.DistanceRR.Not_Set) {
			/*
			 * For the first time, set the distance units to automatic mode.
			 */
			UnitSettings.DistanceRR.Setting.set(context, UnitSettings.DistanceRR.Automatic);
		}
	}
	
	public static String getCurrentVoice(Context context) {
		String voiceKey = context.getString(R.string.key_general_languages_voices);
		// Returns null when no voice has ever been saved.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(voiceKey, null);
	}
	
	public static void saveCurrentVoice(Context context, String shortFileName) throws GarminServiceException {
		String voiceKey = context.getString(R.string.key_general_languages_voices);
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(voiceKey, shortFileName);
		// The preference is committed before the voice engine is switched, so if setCurrentVoice
		// throws GarminServiceException the new name is already stored.
		editor.commit();
		
		VoiceManager.setCurrentVoice(shortFileName);
		
		Log.d("SettingsManager", "Saved current voice: " + shortFileName);
	}
	
	public static Voice.LanguageId getCurrentVoiceLanguageId(Context context) {
		String voiceKey = context.getString(R.string.key_general_language_id);
		// The language is stored as an enum ordinal, and -1 marks "never saved".
		int languageIdOrdinal = PreferenceManager.getDefaultSharedPreferences(context)
				.getInt(voiceKey, -1);
		// An ordinal outside the enum's range gives null instead of an array index error, for
		// example a stored 7 when LanguageId has fewer than 8 values.
		if (languageIdOrdinal >= 0 && languageIdOrdinal < Voice.LanguageId.values().length) {
			return Voice.LanguageId.values()[languageIdOrdinal];
		} else {
			return null;
		}
	}
	
	public static void saveCurrentVoiceLanguageId(Context context, Voice.LanguageId languageId) {
		String voiceKey = context.getString(R.string.key_general_language_id);
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Storing the ordinal ties saved values to the enum's constant order, and a null
		// languageId throws NullPointerException here.
		editor.putInt(voiceKey, languageId.ordinal());
		editor.commit();
	}
	
	public static boolean isMalEnabled(Context context) {
		boolean malIsEnabled=false;
		
		// Without the unlocked MAL feature the result is false whatever is stored, and with it an
		// unsaved preference counts as on.
		if(ViagoSingleton.getInstance().getFeatureUnlockManager().hasMalFeature()) 
		{
			String malEnabledKey = context.getString(R.string.key_general_mobile_live_alert);
		 	malIsEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(malEnabledKey, true);
		}
		return malIsEnabled;
	}
	
	public static boolean isSafetyCamReportingEnabled(Context context) {
		boolean isEnabled = false;
		if(ViagoApplication.getViagoProxy().isSpeedCamReportingAvailable(context)) {
			String safetyCamKey = context.getString(R.string.key_datafields_report_a_safety_cam);
			// The default for an unsaved safety cam preference follows the MAL unlock, while
			// unavailability of reporting always yields false.
			boolean defaultValue = ViagoSingleton.getInstance().getFeatureUnlockManager().hasMalFeature();
			isEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(safetyCamKey, defaultValue);
		}
		return isEnabled;
	}

	public static boolean isFCDUploadEnabled(Context context) {
		boolean isFcdSettingOn = isFloatingCarDataEnabled(context);

		// Upload needs the setting on and active navigation that is neither pedestrian nor
		// multimodal, for example false while walking even if the setting is on.
		return isFcdSettingOn && NavigationUtils.isNavigating() && !NavigationUtils.isPedestrianNavigating() &&
				!NavigationUtils.isMultimodalNavigating();
	}
	public static boolean isFloatingCarDataEnabled(Context context) {
		String fcdKey = context.getString(R.string.key_navigation_optimise_traffic_recognition);
		// Defaults to true, so floating car data is enabled until the user turns it off.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(fcdKey, true);
	}

	public static void setFloatingCarDataEnabled(Context context, boolean val) {
		String key = context.getString(R.string.key_navigation_optimise_traffic_recognition);
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(key, val);
		editor.commit();
	}

	public static void toggleSafetyCamReporting(Context context, boolean isEnabled) {
		// When safety cam reporting is not available, the call stores nothing and the previous
		// value stays.
		if(ViagoApplication.getViagoProxy().isSpeedCamReportingAvailable(context)) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putBoolean(context.getString(R.string.key_datafields_report_a_safety_cam), isEnabled);
			editor.commit();
		}
	}
	
	public static boolean isCurrentSpeedSettingOn(Context context) {
		String key = context.getString(R.string.key_datafields_current_speed);
		// Defaults to true when the user has never changed it.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
	}
	
	public static CoordinateSettings.CoordinateFormatType getCoordinateFormatType(Context ctx) {
		// Returns the raw enum, whereas getCoordinatesFormat maps the same setting to a resource
		// string.
		return CoordinateSettings.CoordinateFormatType.Setting.get(ctx);
	}
	
	// ==== For internal testing purpose only ====
	public static boolean isFakeMapUpdateEnabled(Context context) {
		SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Both test flags default to false, so they stay off unless set explicitly.
		return defaultPrefs.getBoolean(context.getString(R.string.key_fake_map_update), false);
	}
	
	public static boolean isForceMapUpdateCheckOnStartup(Context context) {
		SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return defaultPrefs.getBoolean(context.getString(R.string.key_force_map_update_check), false);
	}
	
	public static void resetFakeMapUpdatePref(Context context) {
		// Clears the flag only in debug builds, and elsewhere the call does nothing.
		if (NavigationApplication.isDebugVersion(context)) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putBoolean(context.getString(R.string.key_fake_map_update), false);
			editor.commit();
		}
	}

	
	public static void toggleTrafficProbe(Context context){
		// Any failed upload condition turns probing off, so ending navigation and calling this
		// again stops collection.
		if(!isFCDUploadEnabled(context)){
			disableTrafficProbe(context);
		}else{
			// Onboard navigation selects the MMP probe, and any other active navigation selects
			// the GPS probe. The setting stores the probe's ordinal.
			if(NavigationUtils.isOnboardNavigation()){
				Log.i(LOGTAG, "FCD - start collecting MMP traffic probe");
				FeatureLockSettings.TrafficProbeSetting.set(context, FeatureLockSettings.TrafficProbes.MMP_TRAFFIC_PROBE.ordinal());
			}else{
				Log.i(LOGTAG, "FCD - start collecting GPS traffic probe");
				FeatureLockSettings.TrafficProbeSetting.set(context, FeatureLockSettings.TrafficProbes.GPS_TRAFFIC_PROBE.ordinal());
			}
		}
	}

	public static void disableTrafficProbe(Context context){
		Log.i(LOGTAG, "FCD - stop collecting traffic probe");
		// Stores the NO_TRAFFIC_PROBE ordinal in the same setting the two probe types use.
		FeatureLockSettings.TrafficProbeSetting.set(context, FeatureLockSettings.TrafficProbes.NO_TRAFFIC_PROBE.ordinal());
	}
}
