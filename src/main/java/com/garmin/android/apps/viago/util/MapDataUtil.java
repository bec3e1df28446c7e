package com.garmin.android.apps.viago.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Static routines for processing Mapset-based data.
 */
public final class MapDataUtil {

    private MapDataUtil() {}

    // Decoration flags for reverse-geocoding addresses,
    // separate from the defined Map Set code values.
    public static final int FLAG_ADDR_POSTAL_CODE_AFTER_CITY = 1;
    /**
     * Each flag doubles the previous one, so the values are 1, 2, 4, … up to 4096 for
     * FLAG_ADDR_STATE_LAST_ON_PAGE. Inserting a flag mid-chain renumbers every flag after it.
     */
    public static final int FLAG_ADDR_STREET_NUM_AFTER_NAME = FLAG_ADDR_POSTAL_CODE_AFTER_CITY << 1;
    public static final int FLAG_ADDR_EXCLUDE_STATE          = FLAG_ADDR_STREET_NUM_AFTER_NAME << 1;
    public static final int FLAG_ADDR_STREET_AFTER_CITY      = FLAG_ADDR_EXCLUDE_STATE << 1;
    public static final int FLAG_ADDR_POSTAL_CODE_SEARCHES   = FLAG_ADDR_STREET_AFTER_CITY << 1;
    public static final int FLAG_ADDR_STREET_SEARCHES        = FLAG_ADDR_POSTAL_CODE_SEARCHES << 1;
    public static final int FLAG_ADDR_NO_STREET_NUMBER       = FLAG_ADDR_STREET_SEARCHES << 1;
    public static final int FLAG_ADDR_NO_ZIP                 = FLAG_ADDR_NO_STREET_NUMBER << 1;
    public static final int FLAG_ADDR_NO_CITY                = FLAG_ADDR_NO_ZIP << 1;
    public static final int FLAG_ADDR_NO_NEED_MORE_INFO      = FLAG_ADDR_NO_CITY << 1;
    public static final int FLAG_ADDR_CITY_WITH_NUMBER_STREET= FLAG_ADDR_NO_NEED_MORE_INFO << 1;
    public static final int FLAG_ADDR_COMBINE_NUMBER_STREET  = FLAG_ADDR_CITY_WITH_NUMBER_STREET << 1;
    public static final int FLAG_ADDR_STATE_LAST_ON_PAGE     = FLAG_ADDR_COMBINE_NUMBER_STREET << 1;
    /**
     * This aliases bit 1 rather than adding a new bit. Under it, postal code follows city, number
     * precedes street, and zip, city and number are all required.
     */
    public static final int FLAG_ADDR_DEFAULT_FORMAT_CODE    = FLAG_ADDR_POSTAL_CODE_AFTER_CITY;


    /**
     * The ids are not contiguous: 5, 14 and 15 have no constant here.
     */
    public static final int MAP_SET_US_AND_CANADA    = 0;
    public static final int MAP_SET_EUROPE           = 1;
    public static final int MAP_SET_MIDDLE_EAST      = 2;
    public static final int MAP_SET_AUSTRALIA        = 3;
    public static final int MAP_SET_SOUTH_AFRICA     = 4;
    public static final int MAP_SET_BRAZIL           = 6;
    public static final int MAP_SET_CHILE            = 7;
    public static final int MAP_SET_ARGENTINA        = 8;
    public static final int MAP_SET_INDONESIA        = 9;
    public static final int MAP_SET_CROATIA          = 10;
    public static final int MAP_SET_SINGAPORE        = 11;
    public static final int MAP_SET_TAIWAN           = 12;
    public static final int MAP_SET_THAILAND         = 13;
    public static final int MAP_SET_NORTH_AMERICA    = 16;
    public static final int MAP_SET_RUSSIA           = 17;
    public static final int MAP_SET_SOUTH_AMERICA    = 18;

    /**
     * Determine whether a given map set is State-based.
     *
     * @param mapSet A map set id.
     * @return boolean indicating.
     */
    public static boolean isMapSetStateBased(int mapSet) {
        // Only US/Canada and Australia are state-based. Any other id, including an unknown one,
        // gives false.
        boolean isStateBased = false;
        switch (mapSet) {
            case MAP_SET_US_AND_CANADA:
            case MAP_SET_AUSTRALIA:
                isStateBased = true;
                break;
            default:
                break;
        }
        return isStateBased;
    }

    /**
     * Determine, for a map set, whether to use the postal code as a label.
     *
     * @param mapSet A {@link MapDataUtil}.MAP_SET_... value.
     * @return boolean indicating.
     * <p>
     * Only the US and Canada map set uses zip codes as a label.
     */
    public static boolean useZipAsLabel(int mapSet) {
        return (mapSet == MAP_SET_US_AND_CANADA);
    }

    /**
     * Check whether a string has the format of a UK postal code, ignoring spaces.
     *
     * @param postalCode Postal code to check.
     * @return boolean indicating.
     */
    public static final boolean isValidUkPostalCode(String postalCode) {
        // Null or empty input is rejected before any parsing.
        if (TextUtils.isEmpty(postalCode)) {
            return false;
        }

        // Remove spaces first.
        int idx = postalCode.indexOf(' ');
        // Every space is removed wherever it appears, so "SW1A 1AA", "SW1A1AA" and "S W1A1AA" are
        // treated alike. Tabs and other whitespace are kept and will fail the checks.
        while (idx >= 0) {
            postalCode = postalCode.substring(0, idx) + postalCode.substring(idx + 1);
            idx = postalCode.indexOf(' ');
        }

        boolean valid = false;

        char[] charArray = postalCode.toCharArray();
        // The length after space removal selects the pattern. Fewer than 5 or more than 7
        // characters is always invalid.
        switch (charArray.length) {

            case 5:
                // A9 9AA
                valid = isLetter(charArray[0]) &&
                        Character.isDigit(charArray[1]) &&
                        Character.isDigit(charArray[2]) &&
                        isLetter(charArray[3]) &&
                        isLetter(charArray[4]);
                break;

            // This first checks the positions all six-character forms share: a leading letter and
            // a trailing "9AA". Positions 1 and 2 may then be digit-digit, digit-letter or
            // letter-digit, but not letter-letter.
            case 6:
                valid = isLetter(charArray[0]) &&
                        Character.isDigit(charArray[3]) &&
                        isLetter(charArray[4]) &&
                        isLetter(charArray[5]);
                if (valid) {
                    // A99 9AA
                    if (Character.isDigit(charArray[1]) &&
                        Character.isDigit(charArray[2])) {
                        valid = true;
                    }
                    // A9A 9AA
                    else if (Character.isDigit(charArray[1]) &&
                             isLetter(charArray[2])) {
                        valid = true;
                    }
                    // AA9 9AA
                    else if (isLetter(charArray[1]) &&
                             Character.isDigit(charArray[2])) {
                        valid = true;
                    }
                    else {
                        valid = false;
                    }
                }
                break;

            case 7:
                // AA99 9AA or AA9A 9AA
                valid = isLetter(charArray[0]) &&
                        isLetter(charArray[1]) &&
                        Character.isDigit(charArray[2]) &&
                        (isLetter(charArray[3]) || Character.isDigit(charArray[3])) &&
                        Character.isDigit(charArray[4]) &&
                        isLetter(charArray[5]) &&
                        isLetter(charArray[6]);
                break;

            default:
                valid = false;
                break;
        }

        return valid;
    }

    /**
     * Any Unicode upper- or lowercase letter counts, not just A–Z, and lowercase is accepted.
     * Character.isDigit likewise accepts non-ASCII digits.
     */
    private static boolean isLetter(char charVal) {
        return Character.isUpperCase(charVal) || Character.isLowerCase(charVal);
    }

    /**
     * This cache is shared process-wide. Null means nothing has been loaded or set yet.
     */
    private static String lastSelectedRegion = null;

    private static final String LAST_SELECTED_REGION_KEY = "LAST_SELECTED_REGION_KEY";

    /**
     * Get the code of the last selected region, from a static cache or else
     * from the general preferences.
     *
     * @param context Context.
     * @return The current region code.
     */
    public static String getLastSelectedRegionCode(Context context) {
        // Check the static local.
        if (lastSelectedRegion != null) {
            return lastSelectedRegion;
        }

        // No dice.
        // Load the shared pref value.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A stored empty string is treated the same as a missing key.
        String prefsValue = prefs.getString(LAST_SELECTED_REGION_KEY, "");
        if (!TextUtils.isEmpty(prefsValue)) {
            // Save this to the static value next time.
            setLastSelectedRegionCode(context, prefsValue);
            return prefsValue;
        }

        // This is reached only when the cache is null and preferences hold nothing, so it returns
        // null.
        return lastSelectedRegion;
    }

    /**
     * Set the currently selected region code in a local static variable and in the general preferences.
     *
     * @param context Context.
     * @param regionCode Region code.
     */
    public static void setLastSelectedRegionCode(Context context, String regionCode) {
        // The cache is updated before preferences, so later reads in this process see the new
        // value whatever the commit does. Passing null clears both the cache and the stored key.
        lastSelectedRegion = regionCode;

        // Save this to the shared pref value.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(LAST_SELECTED_REGION_KEY, regionCode);
        ed.commit();
    }

    /*
     * Map Set formatting
     */
    
    /**
     * Determine whether to exclude the state value in the address string.
     * @param addrFormatCode The address format code
     * @return Tells whether to exclude the state field.
     */
    public static boolean excludeState(int addrFormatCode) {
        // With the default code 1 this bit (4) is clear, so the state is kept.
        return (addrFormatCode & FLAG_ADDR_EXCLUDE_STATE) != 0;
    }
    
    /**
     * Determine if the city/zip comes before the number/street
     * @param addrFormatCode The address format code
     * @return Tell whether city/zip is before or after a number/street
     */
    public static boolean isCityZipFirst(int addrFormatCode) {
        // The bit tested is FLAG_ADDR_STREET_AFTER_CITY (8).
        return (addrFormatCode & FLAG_ADDR_STREET_AFTER_CITY) != 0;
    }
    
    /**
     * Determine if postal code value follows the city value in the address string
     * @param addrFormatCode The address format code
     * @return Tells the relationship between postal code and city values in address string.
     */
    public static boolean isPostalCodeAfterCity(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_POSTAL_CODE_AFTER_CITY) != 0;
    }

    /**
     * Determine whether the street number comes before the street name
     * @param addrFormatCode The address format code
     * @return Tells whether the number comes before the street.
     */
    public static boolean isNumberBeforeStreet( int addrFormatCode ) {
        // The sense is inverted: a clear bit means the number comes first, so code 0 or 1 returns
        // true.
        return (addrFormatCode & FLAG_ADDR_STREET_NUM_AFTER_NAME) == 0;
    }

    /**
     * Determine whether to show number and street as one continuous address line, or two separate lines.
     * @param addrFormatCode The address format code
     * @return Tells whether to show number and street as one continuous line
     */
    public static boolean isCombinedNumberAndStreet( int addrFormatCode ) {
        return (addrFormatCode & FLAG_ADDR_COMBINE_NUMBER_STREET) != 0;
    }

    /**
     * Determine if the city goes together with number and street
     * @param addrFormatCode The address format code
     * @return Tells whether the city is shown with number and street
     */
    public static boolean isCityWithNumberStreet(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_CITY_WITH_NUMBER_STREET) != 0;
    }

    /**
     * Determine if the state is shown last
     * @param addrFormatCode The address format code
     * @return Tells whether the state is shown last
     */
    public static boolean isStateLastOnPage(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_STATE_LAST_ON_PAGE) != 0;
    }

    /**
     * Determine whether zip code is required.
     *
     * @param addrFormatCode The address format code
     * @return Tell is zip code required
     */
    public static boolean needsZip(int addrFormatCode) {
        // The NO_ flags are negative: a set bit means "not needed". Code 0 therefore needs zip,
        // city and number.
        return (addrFormatCode & FLAG_ADDR_NO_ZIP) == 0;
    }

    /**
     * Determine whether city name is required at all during user address input
     * @param addrFormatCode The address format code
     * @return Tells whether city is needed at all
     */
    public static boolean needsCity(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_NO_CITY) == 0;
    }

    /**
     * Determine whether number is required at all during user address input
     * @param addrFormatCode The address format code
     * @return Tells whether number is needed
     */
    public static boolean needsNumber(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_NO_STREET_NUMBER) == 0;
    }

    /**
     * Determine whether street searches are allowed
     * @param addrFormatCode The address format code
     * @return tells if street searches allowed
     */
    public static boolean allowStreetSearch(int addrFormatCode) {
        // "> 0" matches "!= 0" here because every flag is a low positive bit.
        return (addrFormatCode & FLAG_ADDR_STREET_SEARCHES) > 0;
    }

    /**
     * Determine whether postal code address locator is valid to use
     * @param addrFormatCode The address format code
     * @return tells if postal code searches are allowed.
     */
    public static boolean allowPostalCodeSearch(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_POSTAL_CODE_SEARCHES) > 0;
    }

    /**
     * Determine whether asking for more info is allowed
     * @param addrFormatCode The address format code
     *
     * @return tells if asking for more info is allowed.
     */
    public static boolean allowNeedMoreInfo(int addrFormatCode) {
        // The sense is inverted: asking for more info is allowed unless bit 512 is set.
        return (addrFormatCode & FLAG_ADDR_NO_NEED_MORE_INFO ) == 0;
    }
}
