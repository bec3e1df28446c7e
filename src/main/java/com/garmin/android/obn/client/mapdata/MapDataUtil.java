package com.garmin.android.obn.client.mapdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.garmin.android.obn.client.R;

/**
 * Utility class for general functionality that applies to all installed map files.
 */
public final class MapDataUtil {

    // Map Set codes

    /** Map set: US and Canada. */
    public static final int MAP_SET_US_AND_CANADA =  0;
    /** Map set: Europe. */
    public static final int MAP_SET_EUROPE =         1;
    /** Map set: Middle-East. */
    public static final int MAP_SET_MIDDLE_EAST =    2;
    /** Map set: Australia. */
    public static final int MAP_SET_AUSTRALIA =      3;
    /** Map set: South Africa. */
    public static final int MAP_SET_SOUTH_AFRICA =   4; 
    /** Map set: Brazil. */
    public static final int MAP_SET_BRAZIL =         6;
    /** Map set: Chile. */
    public static final int MAP_SET_CHILE =          7;
    /** Map set: Argentina. */
    public static final int MAP_SET_ARGENTINA =      8;
    /** Map set: Indonesia. */
    public static final int MAP_SET_INDONESIA =      9;
    /** Map set: Croatia. */
    public static final int MAP_SET_CROATIA =        10;
    /** Map set: Singapore. */
    public static final int MAP_SET_SINGAPORE =      11;
    /** Map set: Taiwan. */
    public static final int MAP_SET_TAIWAN =         12;
    /** Map set: Thailand. */
    public static final int MAP_SET_THAILAND =       13;

    /**
     * The state and zip checks below test only MAP_SET_US_AND_CANADA and MAP_SET_AUSTRALIA, so
     * this set counts as neither.
     */
    public static final int MAP_SET_NORTH_AMERICA =  16;

    // Address format flags.

    /** Format code: The default format code. */
    public static final int FLAG_ADDR_DEFAULT_FORMAT_CODE =          (1 << 0); /* 1 */
    /** Format code: The street number follows the street name. */
    public static final int FLAG_ADDR_STREET_NUM_AFTER_NAME =        (1 << 1); /* 2 */
    /** Format code: The postal code follows the city. */
    public static final int FLAG_ADDR_POSTAL_CODE_AFTER_CITY =       (1 << 0); /* 1 */
    /** Format code: The state is not used. */
    public static final int FLAG_ADDR_EXCLUDE_STATE =                (1 << 2); /* 4 */
    /** Format code: The street follows the city. */
    public static final int FLAG_ADDR_STREET_AFTER_CITY =            (1 << 3); /* 8 */
    /** Format code: Street searches are allowed independent of location. */
    public static final int FLAG_ADDR_STREET_SEARCHES =              (1 << 5); /* 32 */
    /** Format code: Postal code searches are allowed independent of location. */
    public static final int FLAG_ADDR_POSTAL_CODE_SEARCHES =         (1 << 4); /* 16 */
    /** Format code: No street number is needed. */
    public static final int FLAG_ADDR_NO_STREET_NUMBER =             (1 << 6); /* 64 */
    /** Format code: No zip code is needed. */
    public static final int FLAG_ADDR_NO_ZIP =                       (1 << 7); /* 128 */
    /** Format code: No city is needed. */
    public static final int FLAG_ADDR_NO_CITY =                      (1 << 8); /* 256 */
    /** Format code: The need more info screen is not shown. */
    public static final int FLAG_ADDR_NO_NEED_MORE_INFO =            (1 << 9); /* 512 */
    /** Format code: The city is combined with the street number and name. */
    public static final int FLAG_ADDR_CITY_WITH_NUMBER_STREET =      (1 << 10); /* 1024 */
    /** Format code: The street number and name are combined as a single field. */
    public static final int FLAG_ADDR_COMBINE_NUMBER_STREET =        (1 << 11); /* 2048 */
    /** Format code: The state is placed last on the address entry screen. */
    public static final int FLAG_ADDR_STATE_LAST_ON_PAGE =           (1 << 12); /* 4096 */

    /**
     * Only static helpers, so no instances.
     */
    private MapDataUtil() { }

    /**
     * Returns the menu definition ID for a map set.
     * @param mapSetId The map set ID.
     * @return The menu definition ID; always 0.
     */
    public static final int getRegionMenuDef(int mapSetId) {
        return 0;
    }

    /**
     * Returns the currently selected map set.
     * @return The map set ID, or 0 if the stored value is not a number.
     */
    public static final int getMapSet(Context context) {
        // The map set is stored as a string under "map_set" and defaults to the R.string.map_set
        // resource.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String sMapSet = prefs.getString("map_set", context.getString(R.string.map_set));
        int nMapSet = 0;

        try {
            // A non-numeric or null value falls back to MAP_SET_US_AND_CANADA. For example, "1"
            // gives MAP_SET_EUROPE and "eu" gives 0.
            nMapSet = Integer.parseInt(sMapSet);
        } catch (NumberFormatException ex) {
            nMapSet = MAP_SET_US_AND_CANADA;
        }
        return nMapSet;
    }

    /**
     * Determines if the specified map set ID is for one of the map sets that uses state searches.
     * @param nMapSet The map set ID to check.
     * @return True if the specified map set ID should show state searches.
     */
    public static boolean isMapSetStateBased(int nMapSet) {
        boolean isStateBased;

        // Every other id is not state based, including MAP_SET_NORTH_AMERICA and unknown values.
        switch (nMapSet) {
            case MapDataUtil.MAP_SET_US_AND_CANADA:
            case MapDataUtil.MAP_SET_AUSTRALIA:
                isStateBased = true;
                break;
            default:
                isStateBased = false;
                break;
        }

        return isStateBased;
    }

    /**
     * Determines if the specified map set ID is for one of the map sets that uses zip codes
     * as the region label.
     * @param nMapSet The map set ID to check.
     * @return True if the specified map set ID should display only zip codes for the region label.
     */
    public static boolean useZipAsLabel(int nMapSet) {
        return (nMapSet == MAP_SET_US_AND_CANADA);
    }

    /**
     * Determines if the specified string is a valid UK postal code, ignoring spaces.
     * @param postalCode The postal code to check.
     * @return True if the postal code is valid; otherwise, false.
     */
    public static final boolean isValidUkPostalCode(String postalCode) {
        // Only the shape of the code is checked after spaces are removed, not whether it exists.
        // Lower-case letters pass, and Character.isDigit also accepts non-ASCII digits. For
        // example, "SW1A 1AA" becomes "SW1A1AA", seven characters, and matches the 7-character
        // rule.
        if (!TextUtils.isEmpty(postalCode)) {
            // Remove spaces
            int spaceIndex;
            // Only the plain space character is removed. A tab or other whitespace is neither
            // letter nor digit, so it makes the code invalid.
            while ((spaceIndex = postalCode.indexOf(' ')) >= 0) {
                postalCode = postalCode.substring(0, spaceIndex) + postalCode.substring(spaceIndex+1);
            }

            char[] postChars = postalCode.toCharArray();

            // Check length
            switch (postChars.length) {
                // For example, "M1 1AE" becomes "M11AE".
                case 5:
                    // 5 characters: letter, digit, digit, letter, letter
                    if (!(isLetter(postChars[0])            // postal area
                            && Character.isDigit(postChars[1])      // postal district
                            && Character.isDigit(postChars[2])      // inward code
                            && isLetter(postChars[3])               // inward code
                            && isLetter(postChars[4]))) {          // inward code
                        return false;
                    }
                    break;
                // For example, "B33 8TH" becomes "B338TH".
                case 6:
                    // 6 characters: letter, two of digit/letter (not both letters), digit, letter, letter
                    if (!(isLetter(postChars[0])            // postal area
                            && Character.isDigit(postChars[3])
                            && isLetter(postChars[4])
                            && isLetter(postChars[5])
                            && ((Character.isDigit(postChars[1])
                                    && Character.isDigit(postChars[2])) ||   // postal district
                                (Character.isDigit(postChars[1])
                                        && isLetter(postChars[2])) || // postal district
                                (isLetter(postChars[1])
                                        && Character.isDigit(postChars[2]))))) {  // postal district
                        return false;
                    }
                    break;
                case 7:
                    // 7 characters: letter, letter, digit, letter or digit, digit, letter, letter
                    if (!(isLetter(postChars[0])            // postal area
                            && isLetter(postChars[1])               // postal area
                            && Character.isDigit(postChars[2])      // postal district
                            && (isLetter(postChars[3]) || Character.isDigit(postChars[3])) // postal district
                            && Character.isDigit(postChars[4])      // inward code
                            && isLetter(postChars[5])               // inward code
                            && isLetter(postChars[6]))) {          // inward code
                        return false;
                    }
                    break;
                // Fewer than 5 or more than 7 characters after removing spaces is invalid.
                default:
                    return false;
            }
        } else {
        	// It's empty
        	return false;
        }
        // It's passed the rigorous tests
        return true;
    }

    /**
     * Determines if the specified character is an upper or lower case letter.
     * @param ch The character to check.
     * @return True if the character is an upper or lower case letter; otherwise, false.
     */
    private static boolean isLetter(char ch) {
        // Letters of any script pass, not only A to Z.
        return (Character.isUpperCase(ch) || Character.isLowerCase(ch)); 
    }

    // A global cache variable to prevent hitting the data store each time the last selected region code is requested.
    private static String lastSelectedRegion = null;

    /**
     * Preference key that also holds the persisted region across restarts.
     */
    private static final String LAST_SELECTED_REGION_KEY = "LAST_SELECTED_REGION_KEY";

    /**
     * Once a region is cached, later calls return it without reading preferences. Null is returned
     * when no non-empty region has been stored.
     */
    public static String getLastSelectedRegionCode(Context context) {
        if (lastSelectedRegion != null) {
            return lastSelectedRegion;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Load the last selected region from the preferences.
        String lastState = prefs.getString(LAST_SELECTED_REGION_KEY, "");
        if (!TextUtils.isEmpty(lastState)) {
            // Going through the setter fills the cache, and it also writes the same value back to
            // preferences.
            setLastSelectedRegionCode(context, lastState);
        }

        return lastSelectedRegion;
    }

    /**
     * The cache is updated before persisting, so getLastSelectedRegionCode returns the new value
     * even if the write fails.
     */
    public static void setLastSelectedRegionCode(Context context, String region) {
        lastSelectedRegion = region;

        // Persist the last selected region to the preferences.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putString(LAST_SELECTED_REGION_KEY, region);
        // commit() writes synchronously on the calling thread.
        e.commit();
    }

    /**
     * Whether to exclude the state as part of the address string.
     * @param format The format bit values.
     * @return true to exclude the state when building addresses.
     */
    public static boolean excludeState(int format) {
        // For example, format 36 (32 | 4) excludes the state and allows street searches.
        return (format & FLAG_ADDR_EXCLUDE_STATE) != 0;
    }

    /**
     * Whether the street follows the city.
     * @param format The format bit values.
     * @return true if the street follows the city.
     */
    public static boolean isCityZipFirst(int format) {
        return (format & FLAG_ADDR_STREET_AFTER_CITY) != 0;
    }

    /**
     * Whether to use the zip code after the city.
     * @param format The format bit values.
     * @return true to use the zip code after the city.
     */
    public static boolean isPostalCodeAfterCity(int format) {
        return (format & FLAG_ADDR_POSTAL_CODE_AFTER_CITY) != 0;
    }

    /**
     * Whether to ask for the house number before the street name.
     * @param format The format bit values.
     * @return true to ask for the house number before the street name.
     */
    public static boolean isNumberBeforeStreet(int format) {
        // The test is inverted: it is true when bit 2 is clear, so format 0 asks for the number
        // first.
        return (format & FLAG_ADDR_STREET_NUM_AFTER_NAME) == 0;
    }

    /**
     * Whether to combine the street number and name as a single field.
     * @param format The format bit values.
     * @return true to combine the street number and name.
     */
    public static boolean isCombinedNumberAndStreet(int format){
        return (format & FLAG_ADDR_COMBINE_NUMBER_STREET) != 0;
    }

    /**
     * Whether to combine the city with the street number and name.
     * @param format The format bit values.
     * @return true to combine the city with street number and name.
     */
    public static boolean isCityWithNumberStreet(int format) {
        return (format & FLAG_ADDR_CITY_WITH_NUMBER_STREET) != 0;
    }

    /**
     * Whether the state is placed last on the address entry screen.
     * @param format The format bit value.
     * @return true to place the state last on the address entry screen.
     */
    public static boolean isStateLastOnPage(int format) {
        return (format &  MapDataUtil.FLAG_ADDR_STATE_LAST_ON_PAGE) != 0;
    }

    /**
     * Whether the region requires a zip code.
     * @param format The format bit values.
     * @return true if the region requires a zip code.
     */
    public static boolean needsZip(int format){
        // The NO_* flags are inverted: a set bit means the field is not needed, so format 0 needs
        // zip, city and number.
        return (format & FLAG_ADDR_NO_ZIP) == 0;
    }

    /**
     * Whether the region requires a city to be entered or selected.
     * @param format The format bit values.
     * @return true if the region requires a city to be entered or selected.
     */
    public static boolean needsCity(int format){
        return (format & FLAG_ADDR_NO_CITY) == 0;
    }

    /**
     * Whether the region requires a street number be entered.
     * @param format The format bit values.
     * @return true if the region requires a street number be entered.
     */
    public static boolean needsNumber(int format){
        return (format & FLAG_ADDR_NO_STREET_NUMBER) == 0;
    }

    /**
     * Whether street searches are allowed independent of location for this region.
     * @param format The format bit values.
     * @return true to allow a street search independent of known location for this region.
     */
    public static boolean allowStreetSearch(int format){
        // The flag is below the sign bit, so > 0 gives the same result as != 0.
        return (format & FLAG_ADDR_STREET_SEARCHES) > 0;
    }

    /**
     * Whether postal code searches are allowed independent of location for this region.
     * @param format The format bit values.
     * @return true to allow postal code searches independent of known location for this region.
     */
    public static boolean allowPostalCodeSearch(int format){
        return (format & FLAG_ADDR_POSTAL_CODE_SEARCHES) > 0;
    }

    /**
     * Whether to allow the need more info screen to be shown.
     * @param format The format bit values.
     * @return false to avoid showing the need more info screen when searching.
     */
    public static boolean allowNeedMoreInfo(int format){
        // This is inverted like needsZip, so format 512 suppresses the screen.
        return (format & FLAG_ADDR_NO_NEED_MORE_INFO) == 0;
    }
}
