package com.garmin.android.apps.viago.util;

import android.content.Context;

import java.util.Locale;

/**
 * Static routines for language lookup processing.
 */
public class LanguageUtils {

    @SuppressWarnings("boxing")
    public static int getDataTypesProtoLanguageCode(Context context) {

        // Only the language and country are read. Script and variant never affect the result.
        final Locale locale = context.getResources().getConfiguration().locale;
        final String language = locale.getLanguage();
        final String country = locale.getCountry();
        int langCode = 20; // English (US)
        if (Locale.ENGLISH.getLanguage().equals(language)) {
            // Only the UK and Australia map to 19. English with any other country, or with no
            // country, gets 20. The country match is case-sensitive.
            if (Locale.UK.getCountry().equals(country) ||
                new Locale("en", "AU").getCountry().equals(country) ) {
                langCode = 19; // English (UK)
            } else {
                langCode = 20; // English (US)
            }
        } else if (Locale.FRENCH.getLanguage().equals(language)) {
            langCode = 27; // French
        } else if (Locale.ITALIAN.getLanguage().equals(language)) {
            langCode = 39; // Italian
        } else if (Locale.GERMAN.getLanguage().equals(language)) {
            langCode = 31; // German
        } else if ("es".equals(language)) {
            // Chilean Spanish gets 64. Every other Spanish country, or no country at all, gets 65.
            if ("CL".equals(country)) {
                langCode = 64;
            } else {
                langCode = 65; // Spanish
            }
        } else if ("pt".equals(language)) {
            // Portuguese ignores the country, so pt-PT and pt-BR share code 57.
            langCode = 57; // Portuguese (pt-PT or pt-BR)
        } else if ("id".equals(language) || "in".equals(language)) {
            langCode = 37; // Indonesian
        } else if ("hr".equals(language)) {
            langCode = 15; // Croatian
        } else if ("zh".equals(language)) {
            if ("TW".equalsIgnoreCase(country)) {
                langCode = 14; // Traditional Chinese
            } else {
                langCode = 14; // Simplified Chinese
            }
        } else if ("th".equals(language)) {
            langCode = 70; // Thai
        } else if ("ms".equals(language)) {
            langCode = 48; // Malay
        } else if ("nl".equals(language)) {
            langCode = 18; // Dutch
        } else if ("da".equals(language)) {
            langCode = 17; // Danish
        } else if ("sv".equals(language)) {
            langCode = 67; // Swedish
        } else if ("nb".equals(language)) {
            langCode = 51; // Norwegian
        } else if ("fi".equals(language)) {
            langCode = 25; // Finnish
        } else if ("lv".equals(language)) {
            langCode = 45; // Latvian
        } else if ("ro".equals(language)) {
            langCode = 59; // Romanian
        } else if ("lt".equals(language)) {
            langCode = 46; // Lithuanian
        } else if ("tr".equals(language)) {
            langCode = 71; // Turkish
        } else if ("pl".equals(language)) {
            langCode = 55; // Polish
        } else if ("sk".equals(language)) {
            langCode = 62; // Slovak
        } else if ("sl".equals(language)) {
            langCode = 63; // Slovenian
        } else if ("cs".equals(language)) {
            langCode = 16; // Czech
        } else if ("hu".equals(language)) {
            langCode = 35; // Hungarian
        } else if ("ru".equals(language)) {
            langCode = 60; // Russian
        } else if ("el".equals(language)) {
            langCode = 32; // Greek
        } else if ("bg".equals(language)) {
            langCode = 10; // Bulgarian
        } else if ("ar".equals(language)) {
            langCode = 3; // Arabic
        } else {
            langCode = 20; // US English
        }

        return langCode;
    }

}
