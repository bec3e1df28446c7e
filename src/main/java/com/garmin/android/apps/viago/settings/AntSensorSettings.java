/*
 * Declares per-profile settings for ANT sensor search switches and for the data kept about a Chirp
 * device, each with its preference key and default. Long values are supported through LongSetting,
 * whose LongGetterSetter reads and writes SharedPreferences directly. The Chirp identification
 * setting replaces a blank stored name with a localized no-name string, so callers of its get
 * receive display text rather than an empty name.
 */
package com.garmin.android.apps.viago.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.settings.SharedPreferencesDefaults;

public class AntSensorSettings extends SettingsManager
{
   /**
    * Search switches for each sensor kind, all off by default.
    */
   public static final BooleanSetting HRMSearchSetting = new BooleanSetting(SettingType.PROFILE, "hrm_search", false);
   public static final BooleanSetting TempeSearchSetting = new BooleanSetting(SettingType.PROFILE,"tempe_search", false);
   public static final BooleanSetting ChirpSearchSetting = new BooleanSetting(SettingType.PROFILE,"chirp_search", false);

   // Chirp device data, stored per profile
   public static final IntSetting ChirpDeviceIdSetting = new IntSetting(SettingType.PROFILE, "chirp_device_id", 0);
   public static final IntSetting ChirpHardwareRevisionSetting = new IntSetting(SettingType.PROFILE, "chirp_hardware_revision", 0);
   public static final IntSetting ChirpManufacturerIdSetting = new IntSetting(SettingType.PROFILE, "chirp_manufacturer_id", 0);
   public static final IntSetting ChirpModelNumberSetting = new IntSetting(SettingType.PROFILE, "chirp_model_number", 0);
   public static final IntSetting ChirpSoftwareRevisionSetting = new IntSetting(SettingType.PROFILE, "chirp_software_revision", 0);
   public static final IntSetting ChirpCumulativeOpTimeResolutionSetting = new IntSetting(SettingType.PROFILE, "chirp_cumulative_op_time_resolution", 0);
   public static final LongSetting ChirpCumulativeOpTimeSetting = new LongSetting(SettingType.PROFILE, "chirp_cumulative_op_time", 0L);
   public static final LongSetting ChirpSerialNumberSetting = new LongSetting(SettingType.PROFILE, "chirp_serial_number", 0L);
   public static final DoubleSetting ChirpBatteryVoltage = new DoubleSetting(SettingType.PROFILE, "chirp_battery_voltage", 0.0);
   public static final IntSetting ChirpNumOfVisitsSetting = new IntSetting(SettingType.PROFILE, "chirp_num_visits", 0);
   public static final LongSetting ChirpPinSetting = new LongSetting(SettingType.PROFILE, "chirp_pin", 0L);
   public static final LongSetting ChirpLastVisitTimeStamp = new LongSetting(SettingType.PROFILE, "chirp_last_visit_timestamp", 0L);
   public static final StringSetting ChirpHintSetting = new StringSetting(SettingType.PROFILE, "chirp_hint_string", "");
   public static final DoubleSetting ChirpLatitude = new DoubleSetting(SettingType.PROFILE, "chirp_latitdue", 0.0);
   public static final DoubleSetting ChirpLongitude = new DoubleSetting(SettingType.PROFILE, "chirp_longitude", 0.0);
   public static final StringSetting ChirpIdentificationSetting = new StringSetting(SettingType.PROFILE, "chirp_identification_string", "")
   {
      /** @inheritDoc */
      @Override
      public String get(final Context context)
      {
         String ret = super.get(context);

         // Whitespace-only names count as blank: a stored "  " returns the chirp_device_noname
         // resource rather than spaces.
         if (ret.trim().isEmpty())
         {
            ret = context.getResources().getString(R.string.chirp_device_noname);
         }

         return ret;
      }
   };

   /**
    * Storage adapter for LongSetting; both methods take the preferences object from the caller and
    * keep no state of their own.
    */
   protected static class LongGetterSetter extends SettingGetterSetter<Long>
   {
      @Override
      public Long get(SharedPreferences prefs, SharedPreferencesDefaults defaults,
               String key, Long defValue)
      {
         // Lookup order is the stored value, then the SharedPreferencesDefaults entry for the same
         // key, which is handed defValue as its own fallback.
         return prefs.getLong(key, defaults.getLong(key, defValue));
      }

      @Override
      public void set(SharedPreferences prefs, String key, Long value)
      {
         SharedPreferences.Editor editor = prefs.edit();
         editor.putLong(key, value);
         // commit writes synchronously on the calling thread, so a successful write is stored
         // before set returns.
         editor.commit();
      }
   }

   /**
    * Long-valued counterpart of the other setting types used above; every instance gets its own
    * LongGetterSetter.
    */
   public static class LongSetting extends Setting<Long>
   {
      public LongSetting(SettingType group, String key, Long def)
      {
         // Wraps a fixed default in Default; the other constructor accepts any AbstractDefault
         // instead.
         super(group, key, new Default<Long>(def), new LongGetterSetter());
      }

      public LongSetting(SettingType group, String key, AbstractDefault<Long> def)
      {
         super(group, key, def, new LongGetterSetter());
      }
   }
}
