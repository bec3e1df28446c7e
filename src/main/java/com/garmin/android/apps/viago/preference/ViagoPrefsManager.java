/*
 * Stores and reads app settings in named Android SharedPreferences files through static helpers
 * that each take a Context, a file name and a key. Every read opens the file through getPrefs and
 * returns the stored value or the caller's default. Every write or remove takes a fresh Editor
 * from getEditor and calls commit, which writes the change before returning and reports success as
 * a boolean. Nested classes hold the file names and key strings that callers pass in. The methods
 * at the end wrap the generic helpers for particular GenericPrefs keys, with defaults chosen so
 * that an absent key reads as a known state.
 */
package com.garmin.android.apps.viago.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds no state of its own; all data lives in the preference files, so callers in different
 * places see the same values as long as they use the same file name and key.
 */
public class ViagoPrefsManager {

   /**
    * A key reads back only from the file it was written to, so the file name and key must both
    * match between the write and the read.
    */
   public static final String AUDIO_SETTINGS_FILE = "rr_audio_settings_file";
   public static final String DISPLAY_SETTINGS_FILE= "rr_display_settings_file";

   /**
    * Returns defaultValue when the key is absent; SharedPreferences throws ClassCastException if
    * the key holds another type, so each key should always go through the same typed pair of
    * helpers.
    */
   public static boolean readBooleanSharedValue(Context context,
                                                String prefsFileName,
                                                String prefsKey,
                                                boolean defaultValue) {
      SharedPreferences prefs = getPrefs(context, prefsFileName);
      return prefs.getBoolean(prefsKey, defaultValue);
   }

   /**
    * commit blocks until the file is written and returns false if the write fails; this and every
    * other write helper commits only its own single key.
    */
   public static boolean writeBooleanSharedValue(Context context,
                                                 String prefsFileName,
                                                 String prefsKey,
                                                 boolean value) {
      SharedPreferences.Editor edit = getEditor(context, prefsFileName);
      return edit.putBoolean(prefsKey, value).commit();
   }

   /**
    * Same lookup as the boolean reader, returning defaultValue when the key has never been written
    * or has been removed.
    */
   public static int readIntegerSharedValue(Context context,
                                            String prefsFileName,
                                            String prefsKey,
                                            int defaultValue) {
      SharedPreferences prefs = getPrefs(context, prefsFileName);
      return prefs.getInt(prefsKey, defaultValue);
   }

   public static boolean writeIntegerSharedValue(Context context,
                                                 String prefsFileName,
                                                 String prefsKey,
                                                 int value) {
      SharedPreferences.Editor edit = getEditor(context, prefsFileName);
      return edit.putInt(prefsKey, value).commit();
   }

   /**
    * defaultValue may be null, which lets callers such as getApplicationVersion tell "never saved"
    * apart from any stored string.
    */
   public static String readStringSharedValue(Context context,
                                              String prefsFileName,
                                              String prefsKey,
                                              String defaultValue) {
      SharedPreferences prefs = getPrefs(context, prefsFileName);
      return prefs.getString(prefsKey, defaultValue);
   }

   public static boolean writeStringSharedValue(Context context,
                                                String prefsFileName,
                                                String prefsKey,
                                                String value) {
      SharedPreferences.Editor edit = getEditor(context, prefsFileName);
      return edit.putString(prefsKey, value).commit();
   }

   /**
    * Reads a double that writeDoubleSharedValue stored as a long bit pattern, so it must not be
    * used on a key written with writeLongSharedValue; a plain long would be reinterpreted as bits
    * and come back as an unrelated double.
    */
   public static double readDoubleSharedValue(Context context,
                                              String prefsFileName,
                                              String prefsKey,
                                              long defaultValue) {
      SharedPreferences prefs = getPrefs(context, prefsFileName);
      // The long default is widened to a double before being turned into bits, so a default of 5
      // becomes 5.0 and, when the key is absent, longBitsToDouble turns those bits straight back
      // into 5.0.
      long longVal = prefs.getLong(prefsKey, Double.doubleToLongBits(defaultValue));
      return Double.longBitsToDouble(longVal);
   }

   /**
    * SharedPreferences has no double type, so the value is kept exactly as its 64-bit IEEE pattern
    * in a long slot, and reading it back gives the identical double.
    */
   public static boolean writeDoubleSharedValue(Context context,
                                                String prefsFileName,
                                                String prefsKey,
                                                double value) {
      SharedPreferences.Editor edit = getEditor(context, prefsFileName);
      return edit.putLong(prefsKey, Double.doubleToRawLongBits(value)).commit();
   }

   /**
    * Shares the long slot type with the double helpers, so a given key must be used consistently
    * as either a plain long or a double.
    */
   public static long readLongSharedValue(Context context,
                                          String prefsFileName,
                                          String prefsKey,
                                          long defaultValue) {
      SharedPreferences prefs = getPrefs(context, prefsFileName);
      return prefs.getLong(prefsKey, defaultValue);
   }

   public static boolean writeLongSharedValue(Context context,
                                              String prefsFileName,
                                              String prefsKey,
                                              long value) {
      SharedPreferences.Editor edit = getEditor(context, prefsFileName);
      return edit.putLong(prefsKey, value).commit();
   }

   /**
    * After removal, every read of the key returns whatever default the caller passes;
    * setMapUpdateStatus relies on this.
    */
   public static boolean removeSharedValue(Context context,
                                           String prefsFileName,
                                           String prefsKey) {
      SharedPreferences.Editor edit = getEditor(context, prefsFileName);
      return edit.remove(prefsKey).commit();
   }

   /**
    * MODE_PRIVATE limits the file to this app; the file is looked up by name on every call rather
    * than being held in a field.
    */
   private static SharedPreferences getPrefs(Context context, String prefsFileName) {
      SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
      return prefs;
   }

   /**
    * Each call gets a new Editor, so edits from separate helper calls are never batched and each
    * is committed on its own.
    */
   private static SharedPreferences.Editor getEditor(Context context, String prefsFileName) {
      SharedPreferences prefs = getPrefs(context, prefsFileName);
      return prefs.edit();
   }

   /**
    * Keys that live together in GENERIC_PREF_FILE; lookups match the string values, not the
    * constant names, so changing a string leaves values saved under the old string unreachable.
    */
   public static final class GenericPrefs {
      public static final String GENERIC_PREF_FILE = "generic_prefs";
      public static final String APP_VERSION_PREF_KEY = "APP_VERSION_PREF_KEY";
      public static final String PREF_KEY_FIRST_STARTUP = "generic_prefs.PREF_KEY_FIRST_STARTUP";
      public static final String PREF_KEY_LAST_KNOWN_COUNTRY = "generic_prefs.PREF_KEY_LAST_KNOWN_COUNTRY";
      public static final String PREF_KEY_LAT_KNOWN_LAT = "generic_prefs.PREF_KEY_LAT_KNOWN_LAT";
      public static final String PREF_KEY_LAT_KNOWN_LON = "generic_prefs.PREF_KEY_LAT_KNOWN_LON";
      public static final String PREF_KEY_MOVE_CONTENT_STATUS = "generic_prefs.PREF_KEY_MOVE_CONTENT_STATUS";
      public static final String PREF_KEY_ACCEPTED_EULA = "generic_prefs.PREF_KEY_ACCEPTED_EULA";
      public static final String PREF_KEY_MAP_THEME = "generic_prefs.PREF_KEY_MAP_THEME";
      public static final String PREF_KEY_SHOW_FCD_INFO = "generic_prefs.PREF_KEY_SHOW_FCD_INFO";
      public static final String PREF_KEY_MAP_UPDATE_CHECK_DATE = "generic_prefs.PREF_KEY_MAP_UPDATE_CHECK_DATE";

      public static final String PREF_KEY_LAST_VERSION = "generic_prefs.PREF_KEY_LAST_VERSION";
      public static final String PREF_KEY_HIDE_LEGAL = "generic_prefs.PREF_KEY_HIDE_LEGAL";

      /**
       * Map update states stored as ints under this key; DONE is never written, because
       * setMapUpdateStatus removes the key instead and getMapUpdateStatus uses DONE as its
       * default.
       */
      public static final String PREF_KEY_MAP_UPDATE_STATUS = "generic_prefs.PREF_KEY_PREF_KEY_MAP_UPDATE_STATUS";
      public static final int PREF_VAL_MAP_UPDATE_TRIGGERED = 1;
      public static final int PREF_VAL_MAP_UPDATE_PENDING = 2;
      public static final int PREF_VAL_MAP_UPDATE_DONE = 3;
      public static final int PREF_VAL_MAP_UPDATE_AVAILABLE_FROM_STARTUP = 4;

      public static final String PREF_KEY_PROMO_CODE_DOWNLOAD_REQUIRED = "generic_prefs.PREF_KEY_PROMO_CODE_DOWNLOAD_REQUIRED";
      public static final String PREF_KEY_IS_PROMO_CODE_ACTIVATION = "generic_prefs.PREF_KEY_IS_PROMO_CODE_ACTIVATION";
      public static final String PREF_KEY_INTENT_DATA = "generic_prefs.PREF_KEY_PUBLIC_INTENT_DATA";
      public static final String PREF_KEY_BONUS_PACKAGE = "generic_prefs.PREF_KEY_BONUS_PACKAGE";
      public static final String PREF_KEY_VOICE_DOWNLOAD_USER_NOTIFICATION = "generic_prefs.PREF_KEY_VOICE_DOWNLOAD_USER_NOTIFICATION";

      public static final String PREF_KEY_VOICES_REQUIRE_RELOAD = "generic_prefs.PREF_KEY_VOICES_REQUIRE_RELOAD";

      /**
       * Values for PREF_KEY_MOVE_CONTENT_STATUS; NOT_STARTED is also the default that
       * getMoveContentStatus returns when nothing is stored.
       */
      public static final int PREF_VAL_MOVE_CONTENT_NOT_STARTED = 0;
      public static final int PREF_VAL_MOVE_CONTENT_IN_PROGRESS = 1;
   }

   /**
    * Returns null when no version has been saved yet, because null is passed as the default.
    */
   public static String getApplicationVersion(Context c){
      String s = ViagoPrefsManager.readStringSharedValue(c, GenericPrefs.GENERIC_PREF_FILE, GenericPrefs.APP_VERSION_PREF_KEY, null);
      return s;
   }

  /**
   * The commit result from writeStringSharedValue is dropped, so a failed write goes unreported to
   * the caller.
   */
  public static void saveApplicationVersion(Context c, String newVal){
     ViagoPrefsManager.writeStringSharedValue(c, GenericPrefs.GENERIC_PREF_FILE, GenericPrefs.APP_VERSION_PREF_KEY, newVal);
  }

  /**
   * File name, key and default for the top bar data fields setting, grouped so readers and writers
   * share the same values.
   */
  public static final class DataFieldsPref {
      public static final String DATA_FIELDS_PREF_FILE = "data_fields_pref_file";
      public static final String DATA_FIELDS_TOP_BAR_KEY = "DATA_FIELDS_TOP_BAR_KEY";

      public static final int DATA_FIELDS_TOP_BAR_DEFAULT = 7;
   }

   /**
    * File and keys for hybrid map settings, including the layers entry and the go-home map pin.
    */
   public static final class HybridMapSetts {
      public static final String MAPSETS_PREF_FILE = "hybextra_mapsetts";
      public static final String MAPSETS_LAYERS_KEY = "HybridMapSetts.LAYERS_KEY";
      public static final String GO_HOME_MAP_PIN_KEY = "GO_HOME_MAP_PIN_KEY";
   }

   /**
    * Search screen settings kept in their own file, separate from the AddressSearch file below.
    */
   public static final class SearchPrefs {
      public static final String SEARCH_PREF_FILE = "search_prefs";
      public static final String SEARCH_SORT_TYPE = "SearchPrefs.SEARCH_TYPE";
      public static final String POI_SEARCH_SORT_TYPE = "SearchPrefs.POI_SEARCH_SORT_TYPE";
      public static final String POI_SELECTED_CATEGORY = "SearchPrefs.POI_SELECTED_CATEGORY";
      public static final String ADDR_OFFB_CITY_KEY = "SearchPrefs.ADDR_OFFB_CITY_KEY";
      public static final String ADDR_COUNTRY_VALUE_KEY = "SearchRefs.ADDR_COUNTRY_VALUE_KEY";
      public static final String ADDR_SELECTED_STATE_KEY = "SearchRefs.ADDR_SELECTED_STATE_KEY";
      public static final String ADDR_VALUE1_KEY = "SearchRefs.ADDR_VALUE1_KEY";
      public static final String ADDR_VALUE2_KEY = "SearchRefs.ADDR_VALUE2_KEY";
      public static final String ADDR_VALUE3_KEY = "SearchRefs.ADDR_VALUE3_KEY";
      public static final String CURRENT_SELECTED_STATE_KEY = "SearchRefs.CURRENT_SELECTED_STATE_KEY";
   }

   /**
    * Keys for address search fields, all stored in ADDRESS_PREF_FILE.
    */
   public static final class AddressSearch {
      public static final String ADDRESS_PREF_FILE = "address_search_prefs";
      public static final String ADDRESS_ONB_MDB_KEY = "AddressSearch.ONB.ADDRESS_ONB_MDB_KEY";
      public static final String ADDRESS_ONB_COUNTRY_KEY = "AddressSearch.ONB.ADDRESS_ONB_COUNTRY_KEY";
      public static final String ADDRESS_ONB_COUNTRY_CODE_KEY = "AddressSearch.ONB.ADDRESS_ONB_COUNTRY_CODE_KEY";
      public static final String ADDRESS_ONB_STATE_KEY = "AddressSearch.ONB.ADDRESS_ONB_STATE_KEY";
      public static final String ADDRESS_ONB_REVERSE_POST_KEY = "AddressSearch.ONB.ADDRESS_ONB_REVERSE_POST_KEY";
      public static final String ADDRESS_ONB_CITY_KEY = "AddressSearch.ONB.ADDRESS_ONB_CITY_KEY";
      public static final String ADDRESS_ONB_SAVED_CITY_KEY = "AddressSearch.ONB.ADDRESS_ONB_SAVED_CITY_KEY";
      public static final String ADDRESS_ONB_LAT_KEY = "AddressSearch.ONB.ADDRESS_ONB_LAT_KEY";
      public static final String ADDRESS_ONB_LON_KEY = "AddressSearch.ONB.ADDRESS_ONB_LON_KEY";
      public static final String ADDRESS_ONB_NAME_KEY = "AddressSearch.ONB.ADDRESS_ONB_NAME_KEY";
      public static final String ADDRESS_ONB_HAS_EXTENDED_ZIP_KEY = "AddressSearch.ONB.ADDRESS_ONB_HAS_EXTENDED_ZIP_KEY";
      public static final String ADDRESS_ONB_IS_STATE_KEY = "AddressSearch.ONB.ADDRESS_ONB_IS_STATE_KEY";
      public static final String ADDRESS_ONB_FULL_STATE_KEY = "AddressSearch.ONB.ADDRESS_ONB_FULL_STATE_KEY";
      public static final String ADDRESS_ONB_STREET_NAME_FIRST_KEY = "AddressSearch.ONB.ADDRESS_ONB_STREET_NAME_FIRST_KEY";

   }

   /**
    * Registration related keys, all stored in REGISTRATION_PREF_FILE.
    */
   public static final class RegistrationPrefs {
      public static final String REGISTRATION_PREF_FILE = "registration_prefs";
      public static final String PREF_KEY_SUBSCRIPTIONS_KEY = "RegistrationPrefs.PREF_KEY_SUBSCRIPTIONS_KEY";
      public static final String PREF_KEY_HOME_REGION_KEY = "RegistrationPrefs.PREF_KEY_HOME_REGION_KEY";
      public static final String PREF_KEY_REGION_SUPPORT_KEY = "RegistrationPrefs.PREF_KEY_REGION_SUPPORT_KEY";
      public static final String PREF_KEY_HOME_COUNTRY_KEY = "RegistrationPrefs.PREF_KEY_HOME_COUNTRY_KEY";
      public static final String PREF_KEY_REGISTRATION_KEY = "RegistrationPrefs.PREF_KEY_REGISTRATION_KEY";

      public static final String PREF_KEY_COUNTRY_CODE = "RegistrationPrefs.PREF_KEY_COUNTRY_CODE";
   }

   public static final class DevelopmentPrefs {
      // General development preference file.
      public static final String DEVELOPMENT_PREF_FILE = "development_prefs";

      public static final String PREF_KEY_GCS_MODE_KEY = "RegistrationPrefs.PREF_KEY_GCS_MODE_KEY";
   }
   /**
    * An absent key reads as PREF_VAL_MAP_UPDATE_DONE, so a fresh install and a completed update
    * look the same to callers.
    */
   public static int getMapUpdateStatus(Context c) {
      return readIntegerSharedValue(c, ViagoPrefsManager.GenericPrefs.GENERIC_PREF_FILE,
               ViagoPrefsManager.GenericPrefs.PREF_KEY_MAP_UPDATE_STATUS,
          ViagoPrefsManager.GenericPrefs.PREF_VAL_MAP_UPDATE_DONE);
   }

   /**
    * Example: setMapUpdateStatus(c, 3) removes the key and a later get returns 3 from the default,
    * while setMapUpdateStatus(c, 2) stores 2 and get returns 2.
    */
   public static void setMapUpdateStatus(Context c, int value) {
       if (value == ViagoPrefsManager.GenericPrefs.PREF_VAL_MAP_UPDATE_DONE) {
      removeSharedValue(c, ViagoPrefsManager.GenericPrefs.GENERIC_PREF_FILE, ViagoPrefsManager.GenericPrefs.PREF_KEY_MAP_UPDATE_STATUS);
       } else {
           writeIntegerSharedValue(c, ViagoPrefsManager.GenericPrefs.GENERIC_PREF_FILE,
                   ViagoPrefsManager.GenericPrefs.PREF_KEY_MAP_UPDATE_STATUS, value);
       }
   }

   /**
    * Returns PREF_VAL_MOVE_CONTENT_NOT_STARTED (0) when no status has been stored.
    */
   public static int getMoveContentStatus(Context c) {
      return readIntegerSharedValue(c, ViagoPrefsManager.GenericPrefs.GENERIC_PREF_FILE,
            ViagoPrefsManager.GenericPrefs.PREF_KEY_MOVE_CONTENT_STATUS,
            GenericPrefs.PREF_VAL_MOVE_CONTENT_NOT_STARTED);
   }

   /**
    * Unlike setMapUpdateStatus, every value is written, including the NOT_STARTED default.
    */
   public static void setMoveContentStatus(Context c, int value) {
      writeIntegerSharedValue(c, ViagoPrefsManager.GenericPrefs.GENERIC_PREF_FILE,
            ViagoPrefsManager.GenericPrefs.PREF_KEY_MOVE_CONTENT_STATUS, value);
   }

    /**
     * Stored as a plain long, so it must be read back with getLastMapUpdateCheckDate rather than
     * the double helpers.
     */
    public static void setLastMapUpdateCheckDate(Context c, long value) {
         writeLongSharedValue(c, ViagoPrefsManager.GenericPrefs.GENERIC_PREF_FILE,
                 ViagoPrefsManager.GenericPrefs.PREF_KEY_MAP_UPDATE_CHECK_DATE, value);
    }

    /**
     * Returns 0 when no check has ever been recorded, so callers can treat 0 as "never checked".
     */
    public static long getLastMapUpdateCheckDate(Context c) {
        long result = readLongSharedValue(c, ViagoPrefsManager.GenericPrefs.GENERIC_PREF_FILE,
                GenericPrefs.PREF_KEY_MAP_UPDATE_CHECK_DATE, 0);
        return result;
    }
}
