package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * A utility class for map data.
 */
public final class MapDataUtil {

    /** Map set for United States and Canada maps. */
    public static final int MAP_SET_US_AND_CANADA = 0;

    /** Map set for Europe maps. */
    public static final int MAP_SET_EUROPE = 1;

    /** Map set for Middle Eastern maps. */
    public static final int MAP_SET_MIDDLE_EAST = 2;

    /** Map set for Australian maps. */
    public static final int MAP_SET_AUSTRALIA = 3;

    /** Map set for South African maps. */
    public static final int MAP_SET_SOUTH_AFRICA = 4;

    /** Map set for Brazil maps. */
    public static final int MAP_SET_BRAZIL = 6;

    /** Map set for Chile maps. */
    public static final int MAP_SET_CHILE = 7;

    /** Map set for Argentinian maps. */
    public static final int MAP_SET_ARGENTINA = 8;

    /** Map set for Indonesian maps. */
    public static final int MAP_SET_INDONESIA = 9;

    /** Map set for Croatia maps. */
    public static final int MAP_SET_CROATIA = 10;
    
    /** Map set for Singapore maps. */
    public static final int MAP_SET_SINGAPORE = 11;
    
    /** Map set for Taiwan maps. */
    public static final int MAP_SET_TAIWAN = 12;
    
    /** Map set for Thailand maps. */
    public static final int MAP_SET_THAILAND = 13;

    /** Map set for North American maps. */
    public static final int MAP_SET_NORTH_AMERICA = 16;

    /**Map set for Rusian maps. */
    public static final int MAP_SET_RUSSIA = 17;
    
    /**Map set for South American maps not including Chile, Arg, or Brazil. */
    public static final int MAP_SET_SOUTH_AMERICA = 18;

    /** Address search fields.*/
    public static final int FLAG_ADDR_DEFAULT_FORMAT_CODE = 0x1;
    public static final int FLAG_ADDR_STREET_NUM_AFTER_NAME = 0x2;   // street, number
    /**
     * Same bit 0x1 as FLAG_ADDR_DEFAULT_FORMAT_CODE, so isPostalCodeAfterCity is true for any code
     * carrying that bit.
     */
    public static final int FLAG_ADDR_POSTAL_CODE_AFTER_CITY = 0x1;
    public static final int FLAG_ADDR_EXCLUDE_STATE = 0x4;          // Do not ask for State/Province.
    public static final int FLAG_ADDR_POSTAL_CODE_SEARCHES = 0x10;  // Allow "needs more info" searches for postal code fields.
    public static final int FLAG_ADDR_CITY_WITH_NUMBER_STREET = 0x400; // City search requires street number.
    public static final int FLAG_ADDR_STREET_AFTER_CITY = 0x8; // Street field preceeds city field.
    public static final int FLAG_ADDR_STREET_SEARCHES = 0x20;
    public static final int FLAG_ADDR_COMBINE_NUMBER_STREET = 0x800;
    public static final int FLAG_ADDR_NO_NEED_MORE_INFO = 0x200;
    public static final int FLAG_ADDR_STATE_LAST_ON_PAGE = 0x1000; // Show State/Province after Zip/City combo

    /** Address search hints. */
    public static final int FLAG_ADDR_NO_STREET_NUMBER = 0x40;
    /**
     * The hint bits work by exclusion: when one is set, that field is left out, so needsZip,
     * needsCity and needsNumber test for the bit being clear.
     */
    public static final int FLAG_ADDR_NO_ZIP = 0x80;
    public static final int FLAG_ADDR_NO_CITY = 0x100;

    private static final String LAST_SELECTED_REGION_KEY = "LAST_SELECTED_REGION_KEY";

    /**
     * In-memory cache of the region code; once it is set, reads skip SharedPreferences for the
     * rest of the process.
     */
    private static String lastSelectedRegion = null;

    private MapDataUtil() {}
    
    /**
     * Returns true if addresses in the given map set are organised by state/province.
     * @param aMapSet The given mapset identifier
     */
    public static boolean isMapSetStateBased(int aMapSet)
    {
    	// Only US and Canada and Australia are state based; every other listed set and any unknown
    	// value fall through to false.
    	boolean retVal = false;
    	
    	switch(aMapSet)
        {
	    	case MAP_SET_US_AND_CANADA:
	    	case MAP_SET_AUSTRALIA:
	    		retVal = true;
	    		break;
	    	
	    	case MAP_SET_EUROPE:
	    	case MAP_SET_CROATIA:
	        case MAP_SET_MIDDLE_EAST:
	        case MAP_SET_SOUTH_AFRICA:
	        case MAP_SET_BRAZIL:
	        case MAP_SET_CHILE:
	        case MAP_SET_ARGENTINA:
	        case MAP_SET_NORTH_AMERICA:
	        case MAP_SET_RUSSIA:
	        case MAP_SET_TAIWAN:
	        case MAP_SET_THAILAND:
	        case MAP_SET_SOUTH_AMERICA:
	        case MAP_SET_INDONESIA:
	        case MAP_SET_SINGAPORE:
	    	default:
	    		retVal = false;
	    		break;    	
        }
    	
    	return retVal;
    }

    public static boolean useZipAsLabel(int mapSet) {
        return (mapSet == MAP_SET_US_AND_CANADA);
    }

    /**
     * returns true if the given string is a valid UK postal code. This is necessary since UK postal codes don't have
     * a 5 digit zip code. Spaces are ignored.
     * @param postalCode
     */
    public static final boolean isValidUkPostalCode(String postalCode) {
        if (TextUtils.isEmpty(postalCode)) {
            return false;
        }
        
        // Spaces are stripped first, so "SW1A 1AA" and "SW1A1AA" are judged alike; after that only
        // lengths 5 to 7 can pass. Null or empty input is never valid.
        int i = postalCode.indexOf(' ');
        while (i >= 0) {
            postalCode = postalCode.substring(0,i) + postalCode.substring(i+1);
            i = postalCode.indexOf(' ');
        }
        
        char[] chars = postalCode.toCharArray();
        switch(chars.length) {
            case 5: //M11AA
                if (!isLetter(chars[0]) || !Character.isDigit(chars[1]) || !Character.isDigit(chars[2])
                        || !isLetter(chars[3]) || !isLetter(chars[4]))
                    return false;
                else return true;

            // A letter, then digit-digit, digit-letter or letter-digit, then digit, letter,
            // letter; "W1A 1AA" becomes "W1A1AA" and passes as digit-letter.
            case 6: //EC11AA
                if (!isLetter(chars[0]) ||
                        (!(Character.isDigit(chars[1]) && Character.isDigit(chars[2])) &&
                        !(Character.isDigit(chars[1]) && isLetter(chars[2])) &&
                        !(isLetter(chars[1]) && Character.isDigit(chars[2]))) ||
                        !Character.isDigit(chars[3]) || !isLetter(chars[4]) || !isLetter(chars[5]))
                    return false;
                else return true;

            // Two letters, a digit, a letter or digit, then digit, letter, letter.
            case 7: //SW1A1AA
                if (!isLetter(chars[0]) || !isLetter(chars[1]) || !Character.isDigit(chars[2]) ||
                        !(isLetter(chars[3]) || Character.isDigit(chars[3])) || !Character.isDigit(chars[4]) ||
                        !isLetter(chars[5]) || !isLetter(chars[6]))
                    return false;
                else return true;

            default:
                return false;
        }
    }

    /**
     * Any upper or lower case character counts, so letters outside A-Z pass too, just as
     * Character.isDigit accepts non-ASCII digits.
     */
    private static boolean isLetter(char ch) {
        return Character.isUpperCase(ch)||Character.isLowerCase(ch);
    }

    /**
     * Returns null, not an empty string, when nothing is cached or stored. A stored value is
     * cached and written back through setLastSelectedRegionCode.
     */
    public static String getLastSelectedRegionCode(Context context) {
        if (lastSelectedRegion != null) {
            return lastSelectedRegion;
        }
        String code = PreferenceManager.getDefaultSharedPreferences(context).getString(LAST_SELECTED_REGION_KEY, "");
        if (!TextUtils.isEmpty(code))
            setLastSelectedRegionCode(context, code);
        else return lastSelectedRegion;
        return code;
    }

    public static void setLastSelectedRegionCode(Context context, String code) {
        lastSelectedRegion = code;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(LAST_SELECTED_REGION_KEY, code);
        // commit writes synchronously, so the value is stored before this returns.
        editor.commit();
    }

    public static boolean excludeState(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_EXCLUDE_STATE) != 0;
    }

    public static boolean isCityZipFirst(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_STREET_AFTER_CITY) != 0;
    }

    public static boolean isPostalCodeAfterCity(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_POSTAL_CODE_AFTER_CITY) != 0;
    }

    public static boolean isNumberBeforeStreet(int addrFormatCode) {
        // True when the 0x2 bit is clear, so numbers come before the street name by default.
        return (addrFormatCode & FLAG_ADDR_STREET_NUM_AFTER_NAME) == 0;
    }

    public static boolean isCombinedNumberAndStreet(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_COMBINE_NUMBER_STREET) != 0;
    }

    public static boolean isCityWithNumberStreet(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_CITY_WITH_NUMBER_STREET) != 0;
    }

    public static boolean isStateLastOnPage(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_STATE_LAST_ON_PAGE) != 0;
    }

    public static boolean needsZip(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_NO_ZIP) == 0;
    }

    public static boolean needsCity(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_NO_CITY) == 0;
    }

    public static boolean needsNumber(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_NO_STREET_NUMBER) == 0;
    }

    public static boolean allowStreetSearch(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_STREET_SEARCHES) > 0;
    }

    public static boolean allowPostalCodeSearch(int addrFormatCode) {
        return (addrFormatCode & FLAG_ADDR_POSTAL_CODE_SEARCHES) > 0;
    }

    public static boolean allowNeedMoreInfo(int addrFormatCode) {
        // A set bit turns "needs more info" searches off.
        return (addrFormatCode & FLAG_ADDR_NO_NEED_MORE_INFO) == 0;
    }

}
