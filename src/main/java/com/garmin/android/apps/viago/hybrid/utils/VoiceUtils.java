package com.garmin.android.apps.viago.hybrid.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.RemoteException;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.activity.SplashActivity;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.Voice;
import com.garmin.android.gal.service.ServiceManager;

import java.util.Locale;

/**
 * A collection of static methods that derive the app and core {@link Locale} from the active {@link Voice}.
 */
public class VoiceUtils {

    /**
     * Update the app's {@link Locale} to the current language, per the currently active voice.
     * 
     * @param ctx
     *            A {@link Context} reference.
     * @return the new {@link Locale}, or null if the app was already using it.
     */
    public static Locale updateAppLocale(Context ctx) {

        // Reads the voice setting. If the voice cannot be obtained, the English default below
        // applies.
        final String curTTS = SettingsManager.getCurrentVoice(ctx);

        Voice activeVoice = null;
        Locale lclLocale = Locale.ENGLISH;

        // get current active voice
        if (curTTS == null || !curTTS.equals(ctx.getString(R.string.dashboard_none))) {
            try {
                activeVoice = VoiceManager.getCurrentVoice();
            } catch (GarminServiceException e1) {
                Log.e(SplashActivity.class.getSimpleName(), "Locale set at startup to " + lclLocale, e1);
            }
        }

        Voice.LanguageId langId = Voice.LanguageId.VPM_ENGLISH;
        if (activeVoice != null) {
            langId = activeVoice.getLangId();
        }

        // Null when the configuration already held this locale, so callers must not treat null as
        // a failure.
        lclLocale = changeVoiceLocale(ctx, langId);

        Log.d(SplashActivity.class.getSimpleName(), "Locale set at startup to " + lclLocale);

        return lclLocale;
    }

    /**
     * Passes a locale override and a country id to the core service. If myLocale is given, both are
     * composed from it; otherwise the passed in defaults are used.
     * 
     * @param myLocale
     *            A {@link Locale} instance deemed "most appropriate", may be null.
     * @param lclLocaleOverride
     *            "en_US" or similar, used when myLocale is null.
     * @param lclCountryId
     *            "US" or similar, used when myLocale is null.
     */
    public static void updateCoreLocale(Locale myLocale, String lclLocaleOverride, String lclCountryId) {

        // get properly formatted country code
        String localeOverride = lclLocaleOverride;
        String countryId = lclCountryId;
        if (myLocale != null) {
            // Builds "language_country". A locale with no country produces a trailing underscore
            // and an empty country id.
            localeOverride = myLocale.getLanguage() + "_" + myLocale.getCountry();
            countryId = myLocale.getCountry();
        }
        // Failures are only logged. The caller is not told whether the core accepted the locale.
        try {
            ServiceManager.getService().setLocale(localeOverride, countryId);
        } catch (RemoteException e) {
            Log.e(SplashActivity.class.getSimpleName(), "Couldn't set core locale", e);
        } catch (GarminServiceException e) {
            Log.e(SplashActivity.class.getSimpleName(), "Couldn't set core locale", e);
        }

    }

    /**
     * Sets the app's Locale to the given Voice Language.
     *
     * @param ctx Context instance
     * @param voice Voice language we want to switch the Locale to use.
     * @return the new Locale, or null if it was already in use.
     */
    public static Locale changeVoiceLocale(Context ctx, Voice.LanguageId voice) {
        Locale locale = getVoiceLocale(voice);
        Locale rtnLocale = null;
        // Changes the application context's resources, not those of ctx itself.
        Resources resources = ctx.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        // Skipping an equal locale avoids a configuration update and produces the null return.
        if(!config.locale.equals(locale)) {
            config.locale = locale;
            // Pushes the mutated configuration back so later resource lookups use the new locale.
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            rtnLocale = config.locale;
        }
        return rtnLocale;
    }

    /**
     * Maps a Voice LanguageId to the correct Locale.
     * @param voice Voice LanguageID
     * @return Locale
     */
    public static Locale getVoiceLocale(Voice.LanguageId voice) {
        Locale locale = null;
        // A null voice throws NullPointerException from the enum switch.
        switch (voice) {
            case VPM_AMERICAS_SPANISH:
                locale = new Locale("es", "US");
                break;
            case VPM_BRAZIL_PORTUGUESE:
                locale = new Locale("pt", "BR");
                break;
            case VPM_CANADIAN_FRENCH:
                locale = new Locale("fr", "CA");
                break;
            case VPM_FLEMISH:
                locale = new Locale("nl", "BE");
                break;
            case VPM_MALAY:
                locale = new Locale("ms", "MY");
                break;
            case VPM_BRITISH:
                locale = new Locale("en", "GB");
                break;
            case VPM_ARABIC:
                locale = new Locale("ar", "SA");
                break;
            case VPM_BULGARIAN:
                locale = new Locale("bg", "BG");
                break;
            case VPM_CZECH:
                locale = new Locale("cs", "CZ");
                break;
            case VPM_DANISH:
                locale = new Locale("da", "DK");
                break;
            case VPM_GERMAN:
                locale = new Locale("de", "DE");
                break;
            case VPM_GREEK:
                locale = new Locale("el", "GR");
                break;
            case VPM_AUSTRALIAN_ENGLISH:
                locale = new Locale("en", "AU");
                break;
            case VPM_SPANISH:
                locale = new Locale("es", "ES");
                break;
            case VPM_FINNISH:
                locale = new Locale("fi", "FI");
                break;
            case VPM_FRENCH:
                locale = new Locale("fr", "FR");
                break;
            case VPM_CROATIAN:
                locale = new Locale("hr", "HR");
                break;
            case VPM_HUNGARIAN:
                locale = new Locale("hu", "HU");
                break;
            case VPM_INDONESIA:
                locale = new Locale("id", "ID");
                break;
            case VPM_ITALIAN:
                locale = new Locale("it", "IT");
                break;
            case VPM_LATVIAN:
                locale = new Locale("lv", "LV");
                break;
            case VPM_LITHUANIAN:
                locale = new Locale("lt", "LT");
                break;
            case VPM_DUTCH:
                locale = new Locale("nl", "NL");
                break;
            case VPM_NORWEGIAN:
                locale = new Locale("nb", "NO");
                break;
            case VPM_POLISH:
                locale = new Locale("pl", "PL");
                break;
            case VPM_PORTUGUESE:
                locale = new Locale("pt", "PT");
                break;
            case VPM_ROMANIAN:
                locale = new Locale("ro", "RO");
                break;
            case VPM_RUSSIAN:
                locale = new Locale("ru", "RU");
                break;
            case VPM_SLOVAKIAN:
                locale = new Locale("sk", "SK");
                break;
            case VPM_SLOVENIAN:
                locale = new Locale("sl", "SI");
                break;
            case VPM_SWEDISH:
                locale = new Locale("sv", "SE");
                break;
            // All five Thai voice variants share a single locale.
            case VPM_THAI_NORTH:
            case VPM_THAI_SOUTH:
            case VPM_THAI_MALE:
            case VPM_THAI_NE:
            case VPM_THAI:
                locale = new Locale("th", "TH");
                break;
            case VPM_TURKISH:
                locale = new Locale("tr", "TR");
                break;
            case VPM_TRAD_CHINESE:
                locale = new Locale("zh", "TW");
                break;
            case VPM_SMP_CHINESE:
                locale = new Locale("zh", "CN");
                break;
            // Every id not listed, including VPM_ENGLISH, maps to en_US.
            default:
                locale = new Locale("en", "US");
                break;
        }
        return locale;
    }
}
