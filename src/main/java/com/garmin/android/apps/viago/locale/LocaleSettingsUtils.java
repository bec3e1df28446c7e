/*
 * Keeps the app and the Garmin core service in line with the device locale.
 * changeSettingsBasedOnLocale refreshes the app and core locale through VoiceUtils and then
 * rewrites the stored distance unit. The deprecated updateSettingsForCurrentLocale acts only when
 * the "language_COUNTRY" string from getStringFromLocale differs from the one saved in
 * preferences. In that case it pushes the locale to the service, refreshes an Automatic distance
 * unit, picks a voice part number from a fixed table and saves the locale. Voice selection runs as
 * a search over VoiceManager's voices, and the private listener switches to the matching voice as
 * results arrive.
 */
package com.garmin.android.apps.viago.locale;

import android.content.Context;
import android.os.RemoteException;

import com.garmin.android.apps.viago.hybrid.utils.VoiceUtils;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.Voice;
import com.garmin.android.gal.service.ServiceManager;

import java.util.Locale;

public class LocaleSettingsUtils {

    private static final String TAG = "LocaleSettingsUtils";
    /**
     * Part number used when the locale string matches none of the branches in
     * updateSettingsForCurrentLocale; it is the same value the en_US branch uses.
     */
    private static final String DEFAULT_PART_NUMBER = "006-D3278-00";

    /**
     * Takes the locale returned by VoiceUtils.updateAppLocale and hands it to the core. Afterwards
     * it writes the stored distance unit back through its setter only when that unit is Automatic
     * or Imperial; any other stored value is left untouched.
     */
    public static void changeSettingsBasedOnLocale(Context context, boolean isFirstRun) {
        Locale newLocale = VoiceUtils.updateAppLocale(context);

        // A null from updateAppLocale falls back to the locale of the current resource
        // configuration.
        if (newLocale == null)
            newLocale = context.getResources().getConfiguration().locale;

        String language = "en_US";
        String country = "US";
        VoiceUtils.updateCoreLocale(newLocale, language, country);

        // get current distance unit setting from app shared preference
        UnitSettings.DistanceRR currentSetting = UnitSettings.DistanceRR.Setting.get(context);

        // check the setting is valid
        if (UnitSettings.DistanceRR.Automatic == currentSetting || UnitSettings.DistanceRR.Imperial == currentSetting)
            UnitSettings.DistanceRR.Setting.set(context, currentSetting);
    }

    /**
     * Updates the core locale, distance unit and voice settings when the current
     * locale differs from the one stored in the preferences.
     * @param context - Application context
     */
    @Deprecated
    public static void updateSettingsForCurrentLocale(Context context) {
        // The stored string marks the last locale handled. If it equals the current
        // "language_COUNTRY" string, the whole method does nothing; otherwise it is rewritten only
        // at the end, after the service and voice calls.
        final String preferencesLocale = SettingsManager.CurrentLocaleSetting.get(context);
        final String currentLocale = getStringFromLocale(context.getResources().getConfiguration().locale);
        if (!currentLocale.equals(preferencesLocale)) {
            Locale locale = context.getResources().getConfiguration().locale;
            Log.d(TAG, "Locale: " + currentLocale);
            
            try {
                // The full locale string goes to the service with the country alone as the
                // preferred country, e.g. "de_DE" with "DE". Failures are only printed, so the
                // unit and voice steps still run.
                setCoreLocaleByString(currentLocale, locale.getCountry());
            } catch (RemoteException e1) {
                e1.printStackTrace();
            } catch (GarminServiceException e1) {
                e1.printStackTrace();
            }
            
            // Only an Automatic setting is written again, with the same value; any other stored
            // unit is not touched.
            if (UnitSettings.DistanceRR.Automatic == UnitSettings.DistanceRR.Setting.get(context))
                    UnitSettings.DistanceRR.Setting.set(context,UnitSettings.DistanceRR.Automatic);
                    
            try {
                // Each branch matches the whole locale string exactly, so a locale such as "en_CA"
                // or "de_AT" reaches the final else and gets DEFAULT_PART_NUMBER. ar_EG and fa_IR
                // map to the same part number.
                if (currentLocale.equals("en_US")) {
                    setCurrentVoiceByPartNumber("006-D3278-00");
                } else if (currentLocale.equals("es_US")) {
                    setCurrentVoiceByPartNumber("006-D3264-00");
                } else if (currentLocale.equals("ar_EG")) {
                    setCurrentVoiceByPartNumber("006-D3239-00");
                } else if (currentLocale.equals("bg_BG")) {
                    setCurrentVoiceByPartNumber("006-D0634-00");
                } else if (currentLocale.equals("cs_CZ")) {
                    setCurrentVoiceByPartNumber("006-D0582-00");
                } else if (currentLocale.equals("da_DK")) {
                    setCurrentVoiceByPartNumber("006-D3246-00");
                } else if (currentLocale.equals("de_DE")) {
                    setCurrentVoiceByPartNumber("006-D3254-00");
                } else if (currentLocale.equals("el_GR")) {
                    setCurrentVoiceByPartNumber("006-D0583-00");
                } else if (currentLocale.equals("en_GB")) {
                    setCurrentVoiceByPartNumber("006-D3275-00");
                } else if (currentLocale.equals("en_AU")) {
                    setCurrentVoiceByPartNumber("006-D3240-00");
                } else if (currentLocale.equals("es_ES")) {
                    setCurrentVoiceByPartNumber("006-D3269-00");
                } else if (currentLocale.equals("fa_IR")) {
                    setCurrentVoiceByPartNumber("006-D3239-00");
                } else if (currentLocale.equals("fi_FI")) {
                    setCurrentVoiceByPartNumber("006-D0403-00");
                } else if (currentLocale.equals("fr_FR")) {
                    setCurrentVoiceByPartNumber("006-D3253-00");
                } else if (currentLocale.equals("hr_HR")) {
                    setCurrentVoiceByPartNumber("006-D0581-00");
                } else if (currentLocale.equals("hu_HU")) {
                    setCurrentVoiceByPartNumber("006-D0584-00");
                } else if (currentLocale.equals("it_IT")) {
                    setCurrentVoiceByPartNumber("006-D3260-00");
                } else if (currentLocale.equals("lv_LV")) {
                    setCurrentVoiceByPartNumber("006-D0632-00");
                } else if (currentLocale.equals("nb_NO")) {
                    setCurrentVoiceByPartNumber("006-D3265-00");
                } else if (currentLocale.equals("nl_NL")) {
                    setCurrentVoiceByPartNumber("006-D3247-00");
                } else if (currentLocale.equals("pl_PL")) {
                    setCurrentVoiceByPartNumber("006-D0585-00");
                } else if (currentLocale.equals("pt_PT")) {
                    setCurrentVoiceByPartNumber("006-D3249-00");
                } else if (currentLocale.equals("ru_RU")) {
                    setCurrentVoiceByPartNumber("006-D0586-00");
                } else if (currentLocale.equals("sk_SK")) {
                    setCurrentVoiceByPartNumber("006-D0631-00");
                } else if (currentLocale.equals("sl_SI")) {
                    setCurrentVoiceByPartNumber("006-D0587-00");
                } else if (currentLocale.equals("sv_SE")) {
                    setCurrentVoiceByPartNumber("006-D3270-00");
                } else if (currentLocale.equals("tr_TR")) {
                    setCurrentVoiceByPartNumber("006-D0636-00");
                } else {
                    setCurrentVoiceByPartNumber(DEFAULT_PART_NUMBER);
                }
            } catch (GarminServiceException e) {
                Log.d(TAG, "GarminServiceException");
                e.printStackTrace();
            }

            // Saved even when the service or voice calls failed, so a failed attempt is not
            // retried until the locale changes again.
            SettingsManager.CurrentLocaleSetting.set(context, currentLocale);
        }
    }

    /**
     * Listener for one voice search that carries the wanted part number and acts only in
     * newResult; error, cancel and completion callbacks do nothing.
     */
    private static class VoicesByPartNumberSearchResultListener implements ISearchResultListener<Voice> {

        private static final String TAG = "SearchResultListener";

        private String voicePartNumber;

        public VoicesByPartNumberSearchResultListener(String partNumber) {
            this.voicePartNumber = partNumber;
        }

        @Override
        public void searchError() {

        }

        @Override
        public void searchCancelRequested() {

        }

        @Override
        public void searchCancelled() {

        }

        @Override
        public void searchComplete() {

        }

        @Override
        public void newResult(Voice res) {
            // Results with a different part number are skipped; getVoicePartNumber must return
            // non-null for this equals call.
            if (res.getVoicePartNumber().equals(voicePartNumber)) {
                // A voice that is already current is not set again, so a repeated match causes no
                // extra setCurrentVoice call.
                if (!res.getIsCurrentVoice()) {
                    try {
                        VoiceManager.setCurrentVoice(res.getVoiceId());
                    } catch (GarminServiceException e) {
                        e.printStackTrace();
                        Log.d(TAG, "GarminServiceException");
                    }
                }
            }
        }
    }

    @Deprecated
    private static void setCurrentVoiceByPartNumber(String voicePartNumber)
            throws GarminServiceException {
        // Only starts the search. The voice changes later inside the listener's newResult, and a
        // part number that no voice carries changes nothing and raises no error.
        VoiceManager.getVoices(new VoicesByPartNumberSearchResultListener(voicePartNumber)).execute(
                new Void[] {});
    }

    private static void setCoreLocaleByString(String locale, String preferredCountry)
            throws GarminServiceException, RemoteException {
        // Passes both strings to the service unchanged; its exceptions go to the caller, which
        // prints them.
        ServiceManager.getService().setLocale(locale, preferredCountry);
    }

    /**
     * Joins language and country with an underscore, e.g. Locale("pt", "PT") gives "pt_PT". A
     * locale with no country gives "pt_", which matches no branch in the voice table.
     */
    public static String getStringFromLocale(Locale locale) {
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
