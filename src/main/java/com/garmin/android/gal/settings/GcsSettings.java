/*
 * Defines a system-scoped host string setting whose reads can be redirected away from
 * SharedPreferences. Once a non-null IExternalGetter is registered through setExternalGetter,
 * every GcsStringSetting read asks that getter with the key and default value; registering null
 * goes back to the normal preference lookup. The getter lives in one static field shared by all
 * instances, so registering it affects settings that were created earlier.
 */
package com.garmin.android.gal.settings;

import android.content.SharedPreferences;

public class GcsSettings extends BaseSettingsManager {
    
    public interface IExternalGetter {
        public String getString(String key, String defaultVal);
    }
    
    public static final String GCS_HOST_SETTING = "gcs_host";
    
    /**
     * Process-wide and read on every get, with no synchronization, so a getter set on one thread
     * may not be seen at once by reads on another.
     */
    private static IExternalGetter sExternalGetter = null;
    
    public static void setExternalGetter(IExternalGetter externalGetter) {
        sExternalGetter = externalGetter;
    }
    
    /**
     * System-scoped, unlike the profile settings elsewhere, and falls back to "gcs.example" when
     * neither the external getter nor the preferences supply a value.
     */
    public static final GcsStringSetting GcsHostSetting = new GcsStringSetting(
            SettingType.SYSTEM,
            GCS_HOST_SETTING,
            "gcs.example");
    
    protected static class GcsStringGetterSetter extends StringGetterSetter {
        
        /**
         * The external getter receives only the key and the default value; the SharedPreferences
         * and the SharedPreferencesDefaults are ignored on that path.
         */
        @Override
        public String get(SharedPreferences sp, SharedPreferencesDefaults defaults, String key, String defaultVal) {
            // Use the external getter when one is set, otherwise read the value from the shared preferences
            return (sExternalGetter == null)
                    ? super.get(sp, defaults, key, defaultVal)
                    : sExternalGetter.getString(key, defaultVal);
        }
    }
    
    /**
     * Both constructors install a new GcsStringGetterSetter, so every read of this setting type is
     * open to redirection by the external getter.
     */
    public static class GcsStringSetting extends Setting<String> {

        public GcsStringSetting(SettingType type, String key,
                AbstractDefault<String> defaul) {
            super(type, key, defaul, new GcsStringGetterSetter());
        }

        public GcsStringSetting(SettingType type, String key,
                String defaul) {
            super(type, key, new Default<String>(defaul), new GcsStringGetterSetter());
        }
    }

}
