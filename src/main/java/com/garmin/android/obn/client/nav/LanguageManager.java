/*
 * Maps the locale in a Context's current resource configuration to either a small integer code or
 * a language and country string. getLegacyLanguageCode compares the language subtag against a
 * fixed chain of two-letter codes, using the country only to split English, Spanish and Chinese
 * variants. getGCSLanguageCodeFromDefaultLocale joins the same locale's language and country into
 * one string and logs it. Both methods are static and share nothing but the constants and the log
 * tag.
 */
package com.garmin.android.obn.client.nav;

import android.content.Context;
import android.text.TextUtils;

import com.garmin.android.framework.garminonline.Log;

import java.util.Locale;

public class LanguageManager {

	/**
	 * Returned by getLegacyLanguageCode for any language the chain does not list; valid codes run
	 * from 0 to 32.
	 */
	public static final int LANGUAGE_CODE_INVALID = -1;
	public static final int LANGUAGE_CODE_US = 0;
	public static final int LANGUAGE_CODE_DE = 1;
	public static final int LANGUAGE_CODE_FR = 2;
	public static final int LANGUAGE_CODE_ES = 3;
	public static final int LANGUAGE_CODE_PT = 4;
	public static final int LANGUAGE_CODE_ID = 5;
	public static final int LANGUAGE_CODE_IT = 6;
	public static final int LANGUAGE_CODE_HR = 7;
	public static final int LANGUAGE_CODE_ES_CL = 8;
	public static final int LANGUAGE_CODE_GB = 9;
	public static final int LANGUAGE_CODE_AUS = 10;
	public static final int LANGUAGE_CODE_ZH_HANT = 11;
	public static final int LANGUAGE_CODE_ZH_HANS = 12;
	public static final int LANGUAGE_CODE_THAI = 13;
	public static final int LANGUAGE_CODE_MALAY = 14;
	public static final int LANGUAGE_CODE_DUTCH = 15;
	public static final int LANGUAGE_CODE_DANISH = 16;
	public static final int LANGUAGE_CODE_SWEDISH = 17;
	public static final int LANGUAGE_CODE_NORVEGIAN = 18;
	public static final int LANGUAGE_CODE_FINNISH = 19;
	public static final int LANGUAGE_CODE_LATVIAN = 20;
	public static final int LANGUAGE_CODE_LITUANIAN = 21;
	public static final int LANGUAGE_CODE_TURKISH = 22;
	public static final int LANGUAGE_CODE_POLISH = 23;
	public static final int LANGUAGE_CODE_SLOVAK = 24;
	public static final int LANGUAGE_CODE_SLOVEN = 25;
	public static final int LANGUAGE_CODE_CZECH = 26;
	public static final int LANGUAGE_CODE_HUNGARIAN = 27;
	public static final int LANGUAGE_CODE_RUSSIAN = 28;
	public static final int LANGUAGE_CODE_GREEK = 29;
	public static final int LANGUAGE_CODE_BULGARIAN = 30;
	public static final int LANGUAGE_CODE_ROMANIAN = 31;
	public static final int LANGUAGE_CODE_ARABIC = 32;
	private static final String TAG = LanguageManager.class.getSimpleName();

	/**
	 * Reads the locale from the resource configuration, not Locale.getDefault(), and looks only at
	 * the language and country subtags. Language matches are case-sensitive, so the chain depends
	 * on Locale returning lowercase languages and uppercase countries. For example fr_CA gives 2,
	 * en_AU gives 9, and an unlisted language gives -1.
	 */
	public static int getLegacyLanguageCode(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		String country = locale.getCountry();
		int languageCode;
		if ("en".equals(language)) {
			// Great Britain and Australia share the GB code 9; English with any other country, or
			// with no country, falls through to US (0).
			if ("GB".equals(country) || "AU".equals(country)) {
				languageCode = LANGUAGE_CODE_GB;
			} else {
				languageCode = LANGUAGE_CODE_US;
			}
		} else if ("fr".equals(language)) {
			languageCode = LANGUAGE_CODE_FR;
		} else if ("it".equals(language)) {
			languageCode = LANGUAGE_CODE_IT;
		} else if ("de".equals(language)) {
			languageCode = LANGUAGE_CODE_DE;
		} else if ("es".equals(language)) {
			// Only Chile gets its own code (8); es_MX or plain es gives 3.
			if ("CL".equals(country)) {
				languageCode = LANGUAGE_CODE_ES_CL;
			} else {
				languageCode = LANGUAGE_CODE_ES;
			}
		} else if ("pt".equals(language)) {
			languageCode = LANGUAGE_CODE_PT;
		} else if ("id".equals(language) || "in".equals(language)) {
			languageCode = LANGUAGE_CODE_ID;
		} else if ("hr".equals(language)) {
			languageCode = LANGUAGE_CODE_HR;
		} else if ("zh".equals(language)) {
			// This is the only country test that ignores case; zh_TW gives 11, while zh_HK, zh_CN
			// or zh with no country give 12.
			if ("TW".equalsIgnoreCase(country)) {
				languageCode = LANGUAGE_CODE_ZH_HANT;
			} else {
				languageCode = LANGUAGE_CODE_ZH_HANS;
			}
		} else if ("th".equals(language)) {
			languageCode = LANGUAGE_CODE_THAI;
		} else if ("ms".equals(language)) {
			languageCode = LANGUAGE_CODE_MALAY;
		} else if ("nl".equals(language)) {
			languageCode = LANGUAGE_CODE_DUTCH;
		} else if ("da".equals(language)) {
			languageCode = LANGUAGE_CODE_DANISH;
		} else if ("sv".equals(language)) {
			languageCode = LANGUAGE_CODE_SWEDISH;
		} else if ("nb".equals(language)) {
			languageCode = LANGUAGE_CODE_NORVEGIAN;
		} else if ("fi".equals(language)) {
			languageCode = LANGUAGE_CODE_FINNISH;
		} else if ("lv".equals(language)) {
			languageCode = LANGUAGE_CODE_LATVIAN;
		} else if ("ro".equals(language)) {
			languageCode = LANGUAGE_CODE_ROMANIAN;
		} else if ("lt".equals(language)) {
			languageCode = LANGUAGE_CODE_LITUANIAN;
		} else if ("tr".equals(language)) {
			languageCode = LANGUAGE_CODE_TURKISH;
		} else if ("pl".equals(language)) {
			languageCode = LANGUAGE_CODE_POLISH;
		} else if ("sk".equals(language)) {
			languageCode = LANGUAGE_CODE_SLOVAK;
		} else if ("sl".equals(language)) {
			languageCode = LANGUAGE_CODE_SLOVEN;
		} else if ("cs".equals(language)) {
			languageCode = LANGUAGE_CODE_CZECH;
		} else if ("hu".equals(language)) {
			languageCode = LANGUAGE_CODE_HUNGARIAN;
		} else if ("ru".equals(language)) {
			languageCode = LANGUAGE_CODE_RUSSIAN;
		} else if ("el".equals(language)) {
			languageCode = LANGUAGE_CODE_GREEK;
		} else if ("bg".equals(language)) {
			languageCode = LANGUAGE_CODE_BULGARIAN;
		} else if ("ar".equals(language)) {
			languageCode = LANGUAGE_CODE_ARABIC;
		} else {
			languageCode = LANGUAGE_CODE_INVALID;
		}
		return languageCode;
	}

	/**
	 * Get the language of the locale in the context's current configuration.
	 * 
	 * @return the language code, followed by "_" and the country code when a
	 *         country is set, or an empty string if no language is set
	 */
	public static String getGCSLanguageCodeFromDefaultLocale(final Context context) {
		// Uses the same configuration locale as getLegacyLanguageCode, so both methods see the
		// same language.
		Locale locale = context.getResources().getConfiguration().locale;
		String language;
		// An empty language yields "" even when a country is set. Otherwise de_AT gives "de_AT"
		// and plain de gives "de".
		if (TextUtils.isEmpty(locale.getLanguage())) {
			language = "";
		} else if (TextUtils.isEmpty(locale.getCountry())) {
			language = locale.getLanguage();
		} else {
			language = locale.getLanguage() + "_" + locale.getCountry();
		}
		// Logs the result at debug level on every call.
		Log.d(TAG, " .convertLocaleToLanguage(): " + language);
		return language;
	}
}
