/*
 * Maps the device's current locale to a DataTypesProto language constant.
 * getDataTypesProtoLanguageCode reads the locale from the context's resource configuration. It
 * compares that locale's language code against a fixed chain of codes, and for English, Spanish
 * and Chinese it also checks the country. Any language not in the chain falls back to ENGLISH_US.
 */
package com.garmin.android.apps.viago.util;

import android.content.Context;

import com.garmin.proto.generated.DataTypesProto;

import java.util.Locale;

/**
 * Static routines for language lookup processing.
 */
public class LanguageUtils {

    @SuppressWarnings("boxing")
    public static int getDataTypesProtoLanguageCode(Context context) {

        // The primary locale of the app's current resource configuration, so the result follows
        // the configuration in force when this is called.
        final Locale locale = context.getResources().getConfiguration().locale;
        // getLanguage gives a lowercase code, which the case-sensitive equals checks below rely
        // on.
        final String language = locale.getLanguage();
        final String country = locale.getCountry();
        int langCode = DataTypesProto.ENGLISH_US;
        // Locale.ENGLISH, FRENCH, ITALIAN and GERMAN supply en, fr, it and de, so these four
        // branches match on the language alone, just like the literal codes further down.
        if (Locale.ENGLISH.getLanguage().equals(language)) {
            // Only the UK and Australia map to ENGLISH_UK. English with any other country, or with
            // no country, gets ENGLISH_US. The country match is case-sensitive.
            if (Locale.UK.getCountry().equals(country) ||
                new Locale("en", "AU").getCountry().equals(country) ) {
                langCode = DataTypesProto.ENGLISH_UK;
            } else {
                langCode = DataTypesProto.ENGLISH_US;
            }
        } else if (Locale.FRENCH.getLanguage().equals(language)) {
            langCode = DataTypesProto.FRENCH_FRANCE;
        } else if (Locale.ITALIAN.getLanguage().equals(language)) {
            langCode = DataTypesProto.ITALIAN;
        } else if (Locale.GERMAN.getLanguage().equals(language)) {
            langCode = DataTypesProto.GERMAN;
        } else if ("es".equals(language)) {
            // Chilean Spanish gets SPANISH. Every other Spanish country, or none, gets SPANISH_SPAIN.
            if ("CL".equals(country)) {
                langCode = DataTypesProto.SPANISH;
            } else {
                langCode = DataTypesProto.SPANISH_SPAIN;
            }
        } else if ("pt".equals(language)) {
            // Portuguese ignores the country, so pt-PT and pt-BR share PORTUGUESE_PORTUGAL.
            langCode = DataTypesProto.PORTUGUESE_PORTUGAL; // Portuguese (pt-PT or pt-BR)
        } else if ("id".equals(language) || "in".equals(language)) {
            langCode = DataTypesProto.INDONESIAN;
        } else if ("hr".equals(language)) {
            langCode = DataTypesProto.CROATIAN;
        } else if ("zh".equals(language)) {
            // Unlike the English and Spanish country checks, this one ignores case; zh-TW gives
            // traditional Chinese, while zh-CN, zh-HK or zh with no country all give simplified.
            if ("TW".equalsIgnoreCase(country)) {
                langCode = DataTypesProto.CHINESE_TRADITIONAL_TAIWAN;
            } else {
                langCode = DataTypesProto.CHINESE_SIMPLIFIED;
            }
        } else if ("th".equals(language)) {
            langCode = DataTypesProto.THAI;
        } else if ("ms".equals(language)) {
            langCode = DataTypesProto.MALAY;
        } else if ("nl".equals(language)) {
            langCode = DataTypesProto.DUTCH;
        } else if ("da".equals(language)) {
            langCode = DataTypesProto.DANISH;
        } else if ("sv".equals(language)) {
            langCode = DataTypesProto.SWEDISH;
        } else if ("nb".equals(language)) {
            langCode = DataTypesProto.NORWEGIAN_BOKMAL;
        } else if ("fi".equals(language)) {
            langCode = DataTypesProto.FINNISH;
        } else if ("lv".equals(language)) {
            langCode = DataTypesProto.LATVIAN;
        } else if ("ro".equals(language)) {
            langCode = DataTypesProto.ROMANIAN;
        } else if ("lt".equals(language)) {
            langCode = DataTypesProto.LITHUANIAN;
        } else if ("tr".equals(language)) {
            langCode = DataTypesProto.TURKISH;
        } else if ("pl".equals(language)) {
            langCode = DataTypesProto.POLISH;
        } else if ("sk".equals(language)) {
            langCode = DataTypesProto.SLOVAK;
        } else if ("sl".equals(language)) {
            langCode = DataTypesProto.SLOVENIAN;
        } else if ("cs".equals(language)) {
            langCode = DataTypesProto.CZECH;
        } else if ("hu".equals(language)) {
            langCode = DataTypesProto.HUNGARIAN;
        } else if ("ru".equals(language)) {
            langCode = DataTypesProto.RUSSIAN;
        } else if ("el".equals(language)) {
            langCode = DataTypesProto.GREEK;
        } else if ("bg".equals(language)) {
            langCode = DataTypesProto.BULGARIAN;
        } else if ("ar".equals(language)) {
            langCode = DataTypesProto.ARABIC;
        } else {
            // Any unlisted language, for example ja or ko, lands here and shares the ENGLISH_US
            // code with American English.
            langCode = DataTypesProto.ENGLISH_US;
        }

        return langCode;
    }

}
