/*
 * Reads and writes onboarding state as typed values in the registration_prefs shared preferences
 * file through ViagoPrefsManager: the registration flag, home region and country, subscriptions,
 * region support and current country code. Each getter and setter pair uses the same key string,
 * so a getter sees what its setter wrote, and a fixed default applies when nothing is stored.
 * getCurrentCountryCode also builds on getHomeCountry, so setting the home country changes the
 * country code reported while none is stored.
 */
package com.garmin.android.apps.viago.gcs.util;

import android.content.Context;
import android.text.TextUtils;

import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.framework.util.location.AddressFormatter;

/**
 * Utility to be used for onboarding purposes
 * 
 */

public class RegistrationUtils {
    public static boolean isDeviceRegistered(Context context) {
        // False until setDeviceRegistered runs; nothing here sets it back to false.
        return ViagoPrefsManager.readBooleanSharedValue(context, "registration_prefs",
                "RegistrationPrefs.PREF_KEY_REGISTRATION_KEY", false);
    }

    public static void setDeviceRegistered(Context context) {
        ViagoPrefsManager.writeBooleanSharedValue(context, "registration_prefs",
                "RegistrationPrefs.PREF_KEY_REGISTRATION_KEY", true);
    }

    public static boolean hasHomeRegion(Context context) {
        int homeRegion = ViagoPrefsManager.readIntegerSharedValue(context,
                "registration_prefs", "RegistrationPrefs.PREF_KEY_HOME_REGION_KEY", -1);
        // -1 marks an unset home region, so this check separates no region from any stored one.
        return homeRegion != -1;
    }

    public static int getHomeRegion(Context context) {
        // Defaults to 0, unlike hasHomeRegion's -1, so an unset region reads as 0; call
        // hasHomeRegion first when that difference matters.
        int homeRegion = ViagoPrefsManager.readIntegerSharedValue(context,
                "registration_prefs", "RegistrationPrefs.PREF_KEY_HOME_REGION_KEY",
                0);
        return homeRegion;
    }

    public static String getHomeCountry(Context context) {

        // Null when no home country has been stored.
        String result = ViagoPrefsManager.readStringSharedValue(context,
                "registration_prefs", "RegistrationPrefs.PREF_KEY_HOME_COUNTRY_KEY", null);
        return result;
    }

    public static void setHomeRegion(Context context, int homeRegion) {
        ViagoPrefsManager.writeIntegerSharedValue(context, "registration_prefs",
                "RegistrationPrefs.PREF_KEY_HOME_REGION_KEY", homeRegion);
    }

    public static void setHomeCountry(Context context, String homeCountry) {
        ViagoPrefsManager.writeStringSharedValue(context, "registration_prefs",
                "RegistrationPrefs.PREF_KEY_HOME_COUNTRY_KEY", homeCountry);
    }

    public static void setSubscriptions(Context context, String subscriptions) {
        ViagoPrefsManager.writeStringSharedValue(context, "registration_prefs",
                "RegistrationPrefs.PREF_KEY_SUBSCRIPTIONS_KEY", subscriptions);
    }

    public static String getSubscriptions(Context context) {
        String subscriptions = ViagoPrefsManager.readStringSharedValue(context,
                "registration_prefs", "RegistrationPrefs.PREF_KEY_SUBSCRIPTIONS_KEY", null);
        return subscriptions;
    }

    public static boolean hasSubscriptions(Context context) {
        String subscriptions = ViagoPrefsManager.readStringSharedValue(context,
                "registration_prefs", "RegistrationPrefs.PREF_KEY_SUBSCRIPTIONS_KEY", null);
        // A null or empty stored string both count as having no subscriptions.
        return !TextUtils.isEmpty(subscriptions);
    }

    public static void setRegionSupport(Context context, int region) {
        ViagoPrefsManager.writeIntegerSharedValue(context, "registration_prefs",
                "RegistrationPrefs.PREF_KEY_REGION_SUPPORT_KEY", region);
    }

    public static int getRegionSupport(Context context) {
        // 0 when never set.
        return ViagoPrefsManager.readIntegerSharedValue(context, "registration_prefs",
                "RegistrationPrefs.PREF_KEY_REGION_SUPPORT_KEY", 0);
    }

    public static void setCurrentCountryCode(Context context, String currentCountryCode) {
        ViagoPrefsManager.writeStringSharedValue(context, "registration_prefs",
                "RegistrationPrefs.PREF_KEY_COUNTRY_CODE", currentCountryCode);
    }

    // Falls back to the ISO3 code of the home country when no current country is stored
    public static String getCurrentCountryCode(Context context) {
        // The fallback is worked out on every call, even when a code is stored, and reads the home
        // country twice; a null home country, or one the map has no entry for, makes the fallback
        // null.
        return ViagoPrefsManager.readStringSharedValue(context, "registration_prefs",
                "RegistrationPrefs.PREF_KEY_COUNTRY_CODE",
                (getHomeCountry(context) != null) ? AddressFormatter.getIso2ToIso3Map().get(
                        getHomeCountry(context)) : null);
    }

    /**
     * The private constructor keeps this a static-only utility.
     */
    private RegistrationUtils() {
    }
}
