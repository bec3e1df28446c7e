/*
 * Prepares voice catalogue entries for display and picks or installs voices on the device.
 * updateVoiceItems drives the display path, running a filter, a description step, a renaming step
 * and a sort over one mutable list, in that order. Two static tables are shared: part numbers map
 * to locale tags, and those tags map to localized language-name string resources. formatVoiceNames
 * reads both tables, and findVoiceForLocale searches the first against the device locale.
 * setDefaultVoice copies a bundled voice asset on a background thread and then calls loadVoice,
 * which reloads the native voice list and saves the current voice in settings.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.ContentManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.shop.Feature;
import com.garmin.android.apps.viago.hybrid.shop.FeatureUnlockManager;
import com.garmin.android.apps.viago.hybrid.startup.StartupEngine;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.apps.viago.util.FileUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.Voice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A collection of static methods to help with voice downloading
 */
public class VoiceDownloadHelper {

    /**
     * Sits between the language and the speaker name in display names. formatVoiceNames also
     * passes it to String.split as a regex, which matches this text literally.
     */
    private static final String VOICE_SEPARATOR = " - ";
    private static final String NAME_SEPARATOR = " ";
    /**
     * Matches one hyphen or comma with at most one space on either side. formatVoiceNames replaces
     * every such match with a single space, e.g. the " - " in "German  - Scout".
     */
    private static final String VOICE_SEPARATOR_PATTERN = "[ ]?(-|,){1}[ ]?";

    private static final String VOICE_PREFIX = "Voice,";
    private static final String VOICE_TYPE_SUFFIX_TTS3 = "(TTS3)";
    private static final String VOICE_TYPE_SUFFIX_VCT = "(VCT)";

    static final String VOICE_TYPE_VCT = "VCTVoices";
    /**
     * Compared case-insensitively with ContentItem.getDataType() to recognise TTS3 voices in the
     * filter and description steps.
     */
    static final String VOICE_TYPE_TTS3 = "TTS3";

    /**
     * Maps catalogue part numbers to the app's locale tags, and several part numbers share a tag,
     * e.g. three map to "hu". formatVoiceNames looks up by key, while findVoiceForLocale scans the
     * values.
     */
    private static final Map<String, String> PARTNR_TO_LOCALE = new HashMap<>();
    /**
     * Maps locale tags to language-name string resources. es_US and es_MX share one resource, as
     * do gr and el. A tag with no entry here, such as en_IN, makes the name lookup in
     * formatVoiceNames fail.
     */
    private static final Map<String, Integer> LOCALE_TO_STRING_RES = new HashMap<>();

    private static final String LOGTAG = VoiceDownloadHelper.class.getSimpleName();

    static {
        PARTNR_TO_LOCALE.put("006-D2022-00", "en_US");
        PARTNR_TO_LOCALE.put("006-D2023-00", "en_GB");
        PARTNR_TO_LOCALE.put("006-D2024-00", "en_GB");
        PARTNR_TO_LOCALE.put("006-D2025-00", "fr");
        PARTNR_TO_LOCALE.put("006-D2026-00", "lv");
        PARTNR_TO_LOCALE.put("006-D2027-00", "nl");
        PARTNR_TO_LOCALE.put("006-D2028-00", "de");
        PARTNR_TO_LOCALE.put("006-D2029-00", "it");
        PARTNR_TO_LOCALE.put("006-D2030-00", "es");
        PARTNR_TO_LOCALE.put("006-D2031-00", "tr");
        PARTNR_TO_LOCALE.put("006-D2823-00", "es_US");
        PARTNR_TO_LOCALE.put("006-D3502-00", "ru");
        PARTNR_TO_LOCALE.put("006-D3605-00", "pt_BR");
        PARTNR_TO_LOCALE.put("006-D3607-00", "pt_BR");
        PARTNR_TO_LOCALE.put("006-D3753-00", "en_AU");
        PARTNR_TO_LOCALE.put("006-D3904-00", "ar");
        PARTNR_TO_LOCALE.put("006-D4445-00", "en_US");
        PARTNR_TO_LOCALE.put("006-D4446-00", "en_GB");
        PARTNR_TO_LOCALE.put("006-D4447-00", "fr");
        PARTNR_TO_LOCALE.put("006-D4448-00", "it");
        PARTNR_TO_LOCALE.put("006-D4449-00", "de");
        PARTNR_TO_LOCALE.put("006-D4450-00", "es");
        PARTNR_TO_LOCALE.put("006-D4451-00", "en_AU");
        PARTNR_TO_LOCALE.put("006-D4452-00", "da");
        PARTNR_TO_LOCALE.put("006-D4453-00", "nl");
        PARTNR_TO_LOCALE.put("006-D4454-00", "fi");
        PARTNR_TO_LOCALE.put("006-D4455-00", "be_NL");
        PARTNR_TO_LOCALE.put("006-D4456-00", "no");
        PARTNR_TO_LOCALE.put("006-D4457-00", "pl");
        PARTNR_TO_LOCALE.put("006-D4458-00", "pt");
        PARTNR_TO_LOCALE.put("006-D4459-00", "sv");
        PARTNR_TO_LOCALE.put("006-D4460-00", "fr_CA");
        PARTNR_TO_LOCALE.put("006-D4461-00", "pt_BR");
        PARTNR_TO_LOCALE.put("006-D4462-00", "es_MX");
        PARTNR_TO_LOCALE.put("006-D4463-00", "ar");
        PARTNR_TO_LOCALE.put("006-D4464-00", "en_IN");
        PARTNR_TO_LOCALE.put("006-D4465-00", "ru");
        PARTNR_TO_LOCALE.put("006-D4477-00", "en_AU");
        PARTNR_TO_LOCALE.put("006-D4478-00", "fr_CA");
        PARTNR_TO_LOCALE.put("006-D4479-00", "nl");
        PARTNR_TO_LOCALE.put("006-D4480-00", "fr");
        PARTNR_TO_LOCALE.put("006-D4481-00", "de");
        PARTNR_TO_LOCALE.put("006-D4482-00", "it");
        PARTNR_TO_LOCALE.put("006-D4483-00", "es_MX");
        PARTNR_TO_LOCALE.put("006-D4484-00", "es");
        PARTNR_TO_LOCALE.put("006-D4485-00", "sv");
        PARTNR_TO_LOCALE.put("006-D4486-00", "en_GB");
        PARTNR_TO_LOCALE.put("006-D4487-00", "en_US");
        PARTNR_TO_LOCALE.put("006-D4580-00", "cz");
        PARTNR_TO_LOCALE.put("006-D4581-00", "tr");
        PARTNR_TO_LOCALE.put("006-D4613-00", "bg");
        PARTNR_TO_LOCALE.put("006-D4615-00", "bg");
        PARTNR_TO_LOCALE.put("006-D4964-00", "el");
        PARTNR_TO_LOCALE.put("006-D4966-00", "hu");
        PARTNR_TO_LOCALE.put("006-D4968-00", "hu");
        PARTNR_TO_LOCALE.put("006-D4970-00", "hu");
        PARTNR_TO_LOCALE.put("006-D5028-00", "hr");
        PARTNR_TO_LOCALE.put("006-D5030-00", "si");
        PARTNR_TO_LOCALE.put("006-D5037-00", "lt");
        PARTNR_TO_LOCALE.put("006-D5039-00", "ro");
        PARTNR_TO_LOCALE.put("006-D5051-00", "cz");
        PARTNR_TO_LOCALE.put("006-D5053-00", "sk");
        PARTNR_TO_LOCALE.put("006-D5055-00", "pl");
        PARTNR_TO_LOCALE.put("006-D5146-00", "da");
        PARTNR_TO_LOCALE.put("006-D5148-00", "no");
        PARTNR_TO_LOCALE.put("006-D5150-00", "sv");
        PARTNR_TO_LOCALE.put("006-D5203-00", "fi");
        PARTNR_TO_LOCALE.put("006-D5346-00", "pt");

        LOCALE_TO_STRING_RES.put("de",R.string.LANGUAGENAME_GERMAN);
        LOCALE_TO_STRING_RES.put("en_US",R.string.LANGUAGENAME_ENGLISH_USA);
        LOCALE_TO_STRING_RES.put("en_GB",R.string.LANGUAGENAME_ENGLISH_UNITED_KINGDOM);
        LOCALE_TO_STRING_RES.put("es_US",R.string.LANGUAGENAME_SPANISH_LATIN_AMERICA);
        LOCALE_TO_STRING_RES.put("ru",R.string.LANGUAGENAME_RUSSIAN);
        LOCALE_TO_STRING_RES.put("pt_BR",R.string.LANGUAGENAME_PORTUGUESE_BRAZIL);
        LOCALE_TO_STRING_RES.put("en_AU",R.string.LANGUAGENAME_ENGLISH_AUSTRALIA);
        LOCALE_TO_STRING_RES.put("ar",R.string.LANGUAGENAME_ARABIC);
        LOCALE_TO_STRING_RES.put("fr",R.string.LANGUAGENAME_FRENCH);
        LOCALE_TO_STRING_RES.put("it",R.string.LANGUAGENAME_ITALIAN);
        LOCALE_TO_STRING_RES.put("es",R.string.LANGUAGENAME_SPANISH);
        LOCALE_TO_STRING_RES.put("da",R.string.LANGUAGENAME_DANISH);
        LOCALE_TO_STRING_RES.put("nl",R.string.LANGUAGENAME_DUTCH);
        LOCALE_TO_STRING_RES.put("fi",R.string.LANGUAGENAME_FINNISH);
        LOCALE_TO_STRING_RES.put("be_NL",R.string.LANGUAGENAME_FLEMISH);
        LOCALE_TO_STRING_RES.put("no",R.string.LANGUAGENAME_NORWEGIAN);
        LOCALE_TO_STRING_RES.put("pl",R.string.LANGUAGENAME_POLISH);
        LOCALE_TO_STRING_RES.put("pt",R.string.LANGUAGENAME_PORTUGUESE);
        LOCALE_TO_STRING_RES.put("sv",R.string.LANGUAGENAME_SWEDISH);
        LOCALE_TO_STRING_RES.put("fr_CA",R.string.LANGUAGENAME_FRENCH_CANADA);
        LOCALE_TO_STRING_RES.put("es_MX",R.string.LANGUAGENAME_SPANISH_LATIN_AMERICA);
        LOCALE_TO_STRING_RES.put("cz",R.string.LANGUAGENAME_CZECH);
        LOCALE_TO_STRING_RES.put("tr",R.string.LANGUAGENAME_TURKISH);
        LOCALE_TO_STRING_RES.put("bg",R.string.LANGUAGENAME_BULGARISCH);
        LOCALE_TO_STRING_RES.put("hr",R.string.LANGUAGENAME_KROATISCH);
        LOCALE_TO_STRING_RES.put("gr",R.string.LANGUAGENAME_GREEK);
        LOCALE_TO_STRING_RES.put("el",R.string.LANGUAGENAME_GREEK);
        LOCALE_TO_STRING_RES.put("hu",R.string.LANGUAGENAME_HUNGARIAN);
        LOCALE_TO_STRING_RES.put("ro",R.string.LANGUAGENAME_ROMANIAN);
        LOCALE_TO_STRING_RES.put("sk",R.string.LANGUAGENAME_SLOVAK);
        LOCALE_TO_STRING_RES.put("si",R.string.LANGUAGENAME_SLOVENIAN);
        LOCALE_TO_STRING_RES.put("lt",R.string.LANGUAGENAME_LITAUISCH);
        LOCALE_TO_STRING_RES.put("lv",R.string.LANGUAGENAME_LETTISCH);
    }

    /**
     * Updates the voice items to format the names properly. "Voice,German (VCT) - Scout" becomes
     * "German - Scout". Removes TTS3 voices if the user doesn't have TTS. Sets the description
     * for TTS3 voices.
     *
     * @param context the current context
     * @param items   the list of voice items
     */
    public static void updateVoiceItems(Context context, List<ContentItem> items) {
        FeatureUnlockManager featureUnlockManager = ViagoSingleton.getInstance().getFeatureUnlockManager();
        boolean isTTSUnlocked = featureUnlockManager.hasFeature(Feature.TTS);

        boolean isRealDirectionsUnlocked = featureUnlockManager.hasFeature(Feature.REAL_DIRECTIONS);

        // Removing locked TTS3 items first means the description and naming steps never touch
        // them.
        filterTTS3Voices(items, isTTSUnlocked);

        addTTS3Description(context, items, isRealDirectionsUnlocked);

        formatVoiceNames(context, items);

        // Sorting after formatting orders the list by the names the user sees, not the raw
        // catalogue names.
        sortVoiceItemsByName(items);
    }

    /**
     * Formats voice item names from "Voice,German (VCT) - Scout" to "German - Scout"
     *
     * @param context the current context
     * @param items   the list of voice items whose names will get formatted
     */
    public static void formatVoiceNames(Context context, List<ContentItem> items) {
        // Compiled once per call and reused for every item.
        Pattern pattern = Pattern.compile(VOICE_SEPARATOR_PATTERN);
        for (ContentItem item : items) {
            // Remove the voice prefix
            StringBuilder name = new StringBuilder(item.getName());
            // The prefix is removed only when the name starts with it; an occurrence later in the
            // name stays.
            if (name.indexOf(VOICE_PREFIX) == 0) {
                name.delete(0, VOICE_PREFIX.length());
            }
            // Remove VCT suffix
            int vctIndex = name.indexOf(VOICE_TYPE_SUFFIX_VCT);
            // Uses > 0, so a suffix at the very start of the name is left in place. Only one
            // suffix is removed per name, with VCT checked before TTS3.
            if (vctIndex > 0) {
                name.delete(vctIndex, vctIndex + VOICE_TYPE_SUFFIX_VCT.length());
                // Remove TTS3 suffix
            } else {
                int tts3Index = name.indexOf(VOICE_TYPE_SUFFIX_TTS3);
                if (tts3Index > 0) {
                    name.delete(tts3Index, tts3Index + VOICE_TYPE_SUFFIX_TTS3.length());
                }
            }
            // Replace the final separator with the default separator used to split the name
            Matcher matcher = pattern.matcher(name);
            // Every hyphen or comma, together with its neighbouring spaces, collapses to one space
            // and the ends are trimmed. E.g. "German  - Scout", which has two spaces left where
            // "(VCT)" was, becomes "German  Scout".
            name = new StringBuilder(matcher.replaceAll(NAME_SEPARATOR).trim());
            // Only the last space becomes the separator, so the speaker part is the final word:
            // "German  Scout" becomes "German  - Scout". A name with no space gets no separator.
            int lastSeparatorIndex = name.lastIndexOf(NAME_SEPARATOR);
            if (lastSeparatorIndex >= 0) {
                name.replace(lastSeparatorIndex, lastSeparatorIndex + 1, VOICE_SEPARATOR);
            }
            String updatedName = name.toString();
            try {
                String[] parts = updatedName.split(VOICE_SEPARATOR);
                // Needs exactly two parts and a non-empty speaker part before the language half is
                // replaced; otherwise the reformatted name is kept.
                if (2 == parts.length && !TextUtils.isEmpty(parts[1])) {

                    final String locale = PARTNR_TO_LOCALE.get(item.getPartNumber());
                    // Unboxing throws NullPointerException when the part number or its tag has no
                    // entry, because a missing key yields null. The catch below then turns that
                    // into the fallback.
                    final int nameResId = LOCALE_TO_STRING_RES.get(locale);
                    // E.g. part 006-D2028-00 maps to "de", which gives the German language-name
                    // string followed by " - Scout". The left half parsed from the raw name is
                    // discarded.
                    String newVoiceName = context.getString(nameResId) + VOICE_SEPARATOR + parts[1];
                    item.setName(newVoiceName);
                    // Skips the fallback assignment below.
                    continue;
                }
            } catch (Exception e) {
                // Default to the updated name if we can't parse it for some reason
            }
            // Reached on a split that does not give two parts, an empty speaker part, or a failed
            // lookup. E.g. part 006-D4464-00, with tag en_IN, keeps the reformatted "X - Y" name.
            item.setName(updatedName);
        }
    }

    /**
     * Adds descriptions to TTS3 voices
     *
     * @param context     the current context
     * @param items       the list of voice items
     * @param featureUnlocked if the user has the feature "real directions"
     */
    public static void addTTS3Description(Context context, List<ContentItem> items, boolean featureUnlocked) {
        // The street-name text is the default, and unlocking real directions swaps in the other
        // string. Only TTS3 items are given a description; other items keep theirs.
        String description = context.getResources().getString(R.string.RR_SPEAKS_STREET_NAMES);
        if (featureUnlocked) {
            description = context.getResources().getString(R.string.RR_SPEAKS_GARMIN_REAL_DIRECTIONS);
        }
        for (ContentItem item : items) {
            if (item.getDataType().equalsIgnoreCase(VOICE_TYPE_TTS3)) {
                item.setDescription(description);
            }
        }
    }

    /**
     * Removes TTS3 voices from the list if the user doesn't have the TTS feature unlocked
     *
     * @param items   the list of voice items
     * @param enabled if TTS is unlocked
     */
    public static void filterTTS3Voices(List<ContentItem> items, boolean enabled) {
        if (!enabled) {
            // Removes through the iterator so the list changes without
            // ConcurrentModificationException, which means the list must support removal. When
            // enabled is true the list is left untouched.
            Iterator<ContentItem> itemsIt = items.iterator();
            while (itemsIt.hasNext()) {
                ContentItem item = itemsIt.next();
                if (item.getDataType().equalsIgnoreCase(VOICE_TYPE_TTS3)) {
                    itemsIt.remove();
                }
            }
        }
    }

    /**
     * Sorts a list of {@link ContentItem} alphabetically by name
     *
     * @param items the list of voice items to sort
     */
    public static void sortVoiceItemsByName(List<ContentItem> items) {
        // String.compareTo orders by UTF-16 code units, so the sort is case-sensitive and not
        // locale-aware. Collections.sort is stable, so equal names keep their relative order; a
        // null name throws.
        Collections.sort(items, new Comparator<ContentItem>() {
            @Override
            public int compare(ContentItem lhs, ContentItem rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });
    }

    /**
     * Given a Locale, this method will return a voice for that language.
     * @param deviceLocale The Locale for which a voice will be searched for.
     * @return A {@link ContentItem} instance, or null if not found.
     */
    public static ContentItem findVoiceForLocale(Locale deviceLocale) {
        ContentItem matchingVoice = null;

        // Null is returned in each of these cases: a null locale, a null or empty voice list, no
        // matching tag, no downloaded match, or any exception.
        if(deviceLocale != null) {
            try {
                ContentManager contentManager = ViagoSingleton.getInstance().getContentManager();
                List<ContentItem> downloadedVoices = contentManager.getVoiceList();

                if(downloadedVoices != null && downloadedVoices.size() > 0) {

                    // Candidate part numbers matching the full locale are collected first,
                    // followed by those matching the locale language only.

                    String deviceLocaleString = deviceLocale.toString();

                    // Both Norwegian language codes map to the table's "no" tag. This affects only
                    // the full-locale pass, because the language pass still uses getLanguage().
                    if(deviceLocaleString.startsWith("nb") || deviceLocaleString.startsWith("nn")) {
                        deviceLocaleString = "no";
                    }

                    List<String> matchingVoicePartNumbers = new ArrayList<String>();
                    // The first pass matches the whole Locale.toString(), e.g. "pt_BR" selects
                    // 006-D3605-00, 006-D3607-00 and 006-D4461-00. HashMap iteration order is
                    // unspecified, so the order within a pass is not fixed.
                    for (Map.Entry<String, String> entry : PARTNR_TO_LOCALE.entrySet()) {
                        if (entry.getValue().equalsIgnoreCase(deviceLocaleString)) {
                            matchingVoicePartNumbers.add(entry.getKey());
                        }
                    }

                    // The second pass matches the language alone, e.g. "de_AT" finds the three
                    // "de" part numbers. A locale with no country, such as "de", matches in both
                    // passes and adds each part number twice. No tag in the table is a bare "en",
                    // so en_CA finds nothing.
                    for (Map.Entry<String, String> entry : PARTNR_TO_LOCALE.entrySet()) {
                        if (entry.getValue().equalsIgnoreCase(deviceLocale.getLanguage())) {
                            matchingVoicePartNumbers.add(entry.getKey());
                        }
                    }

                    if(matchingVoicePartNumbers.size() > 0) {
                        // The outer loop walks the downloaded voices, so the result is the first
                        // downloaded voice, in list order, whose part number appears anywhere
                        // among the candidates. The order of the candidates does not rank the
                        // result.
                        for (ContentItem item: downloadedVoices) {
                            boolean foundMatch = false;
                            for(String voicePartNumber : matchingVoicePartNumbers) {
                                if (item.getPartNumber().equals(voicePartNumber)) {
                                    matchingVoice = item;
                                    foundMatch = true;
                                    break;
                                }
                            }
                            if(foundMatch) {
                                return matchingVoice;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions are logged at debug level and the method returns null. One example is
                // a null part number on an item, which fails at the equals call.
                Log.d(LOGTAG, "findVoiceForLocale", e);
            }
        }

        return null;

    }
    /**
     * Reloads the native voice list. Then, if a voice is available, a current voice exists and the
     * app context is non-null, it saves that voice's short file name and language id through
     * SettingsManager. Any exception is logged and swallowed.
     */
    public static void loadVoice(){
        try{
            Log.d(LOGTAG,"loadVoice");
            // Runs before the checks below, so they see the freshly reloaded list, including a
            // file that setDefaultVoice has just copied.
            VoiceManager.reloadVoiceList();
            if (ContentUtils.isVoiceAvailable())
            {
                Log.d(LOGTAG,"loadVoice - voice available");
            	Voice voice = VoiceManager.getCurrentVoice();
                if(voice !=null){
                    String voiceFileName = voice.getShortFilename();
                    Context context = NavigationApplication.getAppContext();
                    if(context != null){
                        SettingsManager.saveCurrentVoice(context,voiceFileName);
                        SettingsManager.saveCurrentVoiceLanguageId(context, voice.getLangId());
                    }
                }
            }
	     }
	     catch (Exception e)
	     {
	    	 Log.e(VoiceDownloadHelper.class.getSimpleName(), "Exception setting current voice: " + e.getMessage());
	     }
    }
    /**
     * Returns at once while an AsyncTask copies the default voice asset, named by the proxy, into
     * the voices directory. The task then reloads voices and marks the initial voice download as
     * cancelled. Nothing at all happens if the app context is null.
     */
    public static void setDefaultVoice(){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String defaultVoice = ViagoApplication.getViagoProxy()
                        .getDefaultVoiceName();

                String voicesDirPath = ViagoConstants.FilePathConstants.VOICES_DIR;

                Context thisApp = NavigationApplication.getAppContext();
                if (thisApp != null) {
                    InputStream inputStream = null;
                    OutputStream outputStream = null;
                    try {
                        // The asset name is also used as the target file name inside the voices
                        // directory.
                        inputStream = thisApp.getAssets().open(defaultVoice);

                        File voicesDir = new File(voicesDirPath);
                        if (!voicesDir.exists()) {
                            voicesDir.mkdirs();
                        }

                        File voiceFile = new File(voicesDir, defaultVoice);

                        // On first run an existing copy is deleted before writing. Otherwise the
                        // FileOutputStream below truncates and overwrites it.
                        if(voiceFile.exists() && StartupEngine.getInstance(thisApp).isFirstRun()) {
                            voiceFile.delete();
                        }

                        outputStream = new FileOutputStream(voiceFile);

                        FileUtils.copyFile(inputStream, outputStream);

                        outputStream.flush();
                    } catch (IOException e) {
                        Log.e("Unable to copy asset '" + defaultVoice + "' to storage path '"
                                + voicesDirPath + "'", e.getMessage());
                    } finally {
                        // Each stream is closed in its own try, so a failure closing one still
                        // lets the other close. Close errors are ignored.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                //Nothing to do here after this point
                            }
                        }

                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                //Nothing to do here after this point
                            }
                        }

                        // Runs in finally, so the voice list is reloaded and the session flag set
                        // even when opening or copying the asset failed.
                        VoiceDownloadHelper.loadVoice();

                        ViagoSingleton.getInstance().getAppSession().setInitialVoiceDownloadCancelled();
                    }

                    return null;
                }
                return null;
            }
        }.execute();
    }
}
