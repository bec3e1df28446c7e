/*
 * Builds, in a static initializer, a table from each search category and optional subcategory to
 * the map point-type codes it covers, and turns a lookup into the type filter that search uses.
 * put stores a code list under a category/subcategory string key, range expands runs of
 * consecutive codes, and getFilterForSearchType groups a list's codes by type and ORs their
 * subtype bits into one TypeSubtypePair per type. The table is filled once when the class loads
 * and only read afterwards.
 */
package com.garmin.android.gal.search;

import com.garmin.android.gal.jni.SearchManager.SearchCategory;
import com.garmin.android.gal.jni.SearchManager.SubCategory;
import com.garmin.android.gal.objs.TypeSubtypePair;

import java.util.HashMap;

/**
 * Map POI type codes of each search category and subcategory. A code is the map's 16-bit point
 * type: the high byte is the type, the low byte the subtype (0xFF: every subtype). The filter
 * holds one TypeSubtypePair per type, keyed by the type in decimal, whose subtype is a bit mask
 * with bit n set for subtype n.
 */
public class GmapConstants {

    /**
     * Keys are the category name, a slash, then the subcategory name or nothing, so a category
     * without subcategory is stored as "SRCH_CAT_FUEL/". The map is written only during class
     * initialization, which the Java memory model orders before any later use from any thread.
     */
    private static final HashMap<String, int[]> sCodes = new HashMap<String, int[]>();

    /**
     * A second put for the same key replaces the first; the varargs array is stored as passed, so
     * the shared arrays below back several keys.
     */
    private static void put(SearchCategory cat, SubCategory sub, int... codes) {
        sCodes.put(cat.name() + "/" + (sub == null ? "" : sub.name()), codes);
    }

    /**
     * Inclusive on both ends: range(0x2b01, 0x2b04) gives the four codes 0x2b01, 0x2b02, 0x2b03
     * and 0x2b04. A last below first gives a negative size and a NegativeArraySizeException.
     */
    private static int[] range(int first, int last) {
        int[] codes = new int[last - first + 1];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = first + i;
        }
        return codes;
    }

    static {
        // Each category gets an entry with a null subcategory, and those with subcategories also
        // get an ALL entry with the same codes, so a lookup without subcategory and one with ALL
        // give the same filter.
        SearchCategory c = SearchCategory.SRCH_CAT_FUEL;
        put(c, null, 0x2f01);
        c = SearchCategory.SRCH_CAT_LODGING;
        // These four codes all have type 0x2b (43) and subtypes 1 to 4, so the filter is one pair:
        // type 43 with mask 2 | 4 | 8 | 16 = 30.
        put(c, null, range(0x2b01, 0x2b04));
        put(c, SubCategory.SRCH_LODGING_SUBCAT_ALL, range(0x2b01, 0x2b04));
        put(c, SubCategory.SRCH_LODGING_SUBCAT_HOTEL_MOTEL, 0x2b01);
        put(c, SubCategory.SRCH_LODGING_SUBCAT_B_AND_B_INN, 0x2b02);
        put(c, SubCategory.SRCH_LODGING_SUBCAT_CAMPGROUND_RV_PARK, 0x2b03);
        put(c, SubCategory.SRCH_LODGING_SUBCAT_RESORT, 0x2b04);
        c = SearchCategory.SRCH_CAT_FOOD;
        // The run starts at subtype 0, so bit 0 is set too: subtypes 0 to 0x13 give type 42 with
        // mask 0xFFFFF, bits 0 to 19.
        put(c, null, range(0x2a00, 0x2a13));
        put(c, SubCategory.SRCH_FOOD_SUBCAT_ALL, range(0x2a00, 0x2a13));
        put(c, SubCategory.SRCH_FOOD_SUBCAT_AMERICAN, 0x2a01);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_ASIAN, 0x2a02);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_BBQ, 0x2a03);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_CHINESE, 0x2a04);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_DELI, 0x2a05);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_INTL, 0x2a06);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_FAST_FOOD, 0x2a07);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_ITALIAN, 0x2a08);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_MEXICAN, 0x2a09);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_PIZZA, 0x2a0a);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_SEAFOOD, 0x2a0b);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_STEAK_GRILL, 0x2a0c);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_BAGEL_DONUT, 0x2a0d);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_CAFE, 0x2a0e);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_FRENCH, 0x2a0f);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_GERMAN, 0x2a10);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_BRITISH, 0x2a11);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_SPECIALTY, 0x2a12);
        put(c, SubCategory.SRCH_FOOD_SUBCAT_OTHER, 0x2a13);
        // Single-code categories like this one have no subcategory entries, so a lookup with any
        // subcategory finds no key and returns an empty filter.
        put(SearchCategory.SRCH_CAT_BANKATM, null, 0x2f06);
        c = SearchCategory.SRCH_CAT_SHOPPING;
        put(c, null, range(0x2e01, 0x2e0c));
        put(c, SubCategory.SRCH_SHOP_SUBCAT_ALL, range(0x2e01, 0x2e0c));
        put(c, SubCategory.SRCH_SHOP_SUBCAT_DEPARTMENT, 0x2e01);
        put(c, SubCategory.SRCH_SHOP_SUBCAT_GROCERY, 0x2e02);
        put(c, SubCategory.SRCH_SHOP_SUBCAT_GEN_MERCHANDISE, 0x2e03);
        put(c, SubCategory.SRCH_SHOP_SUBCAT_SHOPPING_CENTER, 0x2e04);
        put(c, SubCategory.SRCH_SHOP_SUBCAT_PHARM_CHEM, 0x2e05);
        put(c, SubCategory.SRCH_SHOP_SUBCAT_CONVENIENCE, 0x2e06);
        put(c, SubCategory.SRCH_SHOP_SUBCAT_APPAREL, 0x2e07);
        put(c, SubCategory.SRCH_SHOP_SUBCAT_HOUSE_GARDEN, 0x2e08);
        put(c, SubCategory.SRCH_SHOP_SUBCAT_HOME_FURNISHINGS, 0x2e09);
        put(c, SubCategory.SRCH_SHOP_SUBCAT_SPECIALTY_RETAIL, 0x2e0a);
        put(c, SubCategory.SRCH_SHOP_SUBCAT_COMP_SOFTWARE, 0x2e0b);
        put(c, SubCategory.SRCH_SHOP_SUBCAT_OTHER, 0x2e0c);
        c = SearchCategory.SRCH_CAT_TRANSPORTATION;
        // Codes need not be consecutive: these four share type 0x2f (47) and fold into one mask
        // with bits 2, 4, 8 and 23 set.
        put(c, null, 0x2f02, 0x2f04, 0x2f08, 0x2f17);
        put(c, SubCategory.SRCH_TRANSPORTATION_SUBCAT_ALL, 0x2f02, 0x2f04, 0x2f08, 0x2f17);
        put(c, SubCategory.SRCH_TRANSPORTATION_SUBCAT_AIR, 0x2f04);
        put(c, SubCategory.SRCH_TRANSPORTATION_SUBCAT_AUTO_RENTAL, 0x2f02);
        put(c, SubCategory.SRCH_TRANSPORTATION_SUBCAT_GROUND, 0x2f08);
        put(c, SubCategory.SRCH_TRANSPORTATION_SUBCAT_TRANSPORTATION_SERVICE, 0x2f17);
        // Two subcategories can map to one code and then produce identical filters; ARENA_TRACK
        // and SPORTS_COMPLEX_PRO_STADIUM below do the same.
        put(c, SubCategory.SRCH_TRANSPORTATION_SUBCAT_PUBLIC_TRANSIT, 0x2f17);
        c = SearchCategory.SRCH_CAT_ENTERTAINMENT;
        put(c, null, range(0x2d01, 0x2d04));
        put(c, SubCategory.SRCH_ENTERTAIN_SUBCAT_ALL, range(0x2d01, 0x2d04));
        put(c, SubCategory.SRCH_ENTERTAIN_SUBCAT_LIVE_THEATER, 0x2d01);
        put(c, SubCategory.SRCH_ENTERTAIN_SUBCAT_BAR_NIGHTCLUB, 0x2d02);
        put(c, SubCategory.SRCH_ENTERTAIN_SUBCAT_MOVIE_THEATER, 0x2d03);
        put(c, SubCategory.SRCH_ENTERTAIN_SUBCAT_CASINO, 0x2d04);
        c = SearchCategory.SRCH_CAT_RECREATION;
        // Mixes types 0x2c and 0x2d, so the filter for this category has two entries, keyed "44"
        // and "45".
        int[] recreation = {0x2c01, 0x2c06, 0x2c08, 0x2d05, 0x2d06, 0x2d07, 0x2d08, 0x2d09, 0x2d0a, 0x2d0b};
        put(c, null, recreation);
        put(c, SubCategory.SRCH_RECREATION_SUBCAT_ALL, recreation);
        put(c, SubCategory.SRCH_RECREATION_SUBCAT_AMUSEMENT_THEME_PARK, 0x2c01);
        put(c, SubCategory.SRCH_RECREATION_SUBCAT_ARENA_TRACK, 0x2c08);
        put(c, SubCategory.SRCH_RECREATION_SUBCAT_SPORTS_COMPLEX_PRO_STADIUM, 0x2c08);
        put(c, SubCategory.SRCH_RECREATION_SUBCAT_PARK_GARDEN, 0x2c06);
        put(c, SubCategory.SRCH_RECREATION_SUBCAT_GOLF_COURSE, 0x2d05);
        put(c, SubCategory.SRCH_RECREATION_SUBCAT_SKI_CENTER_RESORT, 0x2d06);
        put(c, SubCategory.SRCH_RECREATION_SUBCAT_BOWLING, 0x2d07);
        put(c, SubCategory.SRCH_RECREATION_SUBCAT_SPORTS_FITNESS_CENTER, 0x2d0a);
        c = SearchCategory.SRCH_CAT_ATTRACTIONS;
        // 0x6403 has type 0x64 (100), so besides key "44" the filter gets key "100" with mask 1 <<
        // 3 = 8.
        int[] attractions = {0x2c01, 0x2c02, 0x2c04, 0x2c05, 0x2c06, 0x2c07, 0x2c08, 0x2c09, 0x2c0a, 0x2c0c, 0x6403};
        put(c, null, attractions);
        put(c, SubCategory.SRCH_ATTRACTION_SUBCAT_ALL, attractions);
        put(c, SubCategory.SRCH_ATTRACTION_SUBCAT_AMUSEMENT_THEME_PARK, 0x2c01);
        put(c, SubCategory.SRCH_ATTRACTION_SUBCAT_MUSEUM_AND_HISTORICAL, 0x2c02);
        put(c, SubCategory.SRCH_ATTRACTION_SUBCAT_LANDMARK, 0x2c04);
        put(c, SubCategory.SRCH_ATTRACTION_SUBCAT_EDUCATION, 0x2c05);
        put(c, SubCategory.SRCH_ATTRACTION_SUBCAT_PARK_GARDEN, 0x2c06);
        put(c, SubCategory.SRCH_ATTRACTION_SUBCAT_ZOO, 0x2c07);
        put(c, SubCategory.SRCH_ATTRACTION_SUBCAT_SPORTS_FACILITIES, 0x2c08);
        put(c, SubCategory.SRCH_ATTRACTION_SUBCAT_HALL_AUDITORIUM, 0x2c09);
        put(c, SubCategory.SRCH_ATTRACTION_SUBCAT_WINERY, 0x2c0a);
        put(c, SubCategory.SRCH_ATTRACTION_SUBCAT_HOT_SPRINGS, 0x2c0c);
        put(c, SubCategory.SRCH_ATTRACTION_SUBCAT_CEMETARY, 0x6403);
        put(SearchCategory.SRCH_CAT_HOSPITAL, null, 0x3002);
        c = SearchCategory.SRCH_CAT_AUTO_SERVICES;
        int[] auto = {0x2f02, 0x2f03, 0x2f07, 0x2f0a, 0x2f0b, 0x2f0c, 0x2f0d, 0x2f0e, 0x2f16};
        put(c, null, auto);
        put(c, SubCategory.SRCH_AUTO_SRVC_SUBCAT_ALL, auto);
        put(c, SubCategory.SRCH_AUTO_SRVC_SUBCAT_AUTO_RENTAL, 0x2f02);
        put(c, SubCategory.SRCH_AUTO_SRVC_SUBCAT_AUTO_REPAIR, 0x2f03);
        put(c, SubCategory.SRCH_AUTO_SRVC_SUBCAT_DEALER_PARTS, 0x2f07);
        put(c, SubCategory.SRCH_AUTO_SRVC_SUBCAT_WRECKER, 0x2f0a);
        put(c, SubCategory.SRCH_AUTO_SRVC_SUBCAT_PARKING, 0x2f0b);
        put(c, SubCategory.SRCH_AUTO_SRVC_SUBCAT_REST_AREA_TOURIST, 0x2f0c);
        put(c, SubCategory.SRCH_AUTO_SRVC_SUBCAT_AUTO_CLUB, 0x2f0d);
        put(c, SubCategory.SRCH_AUTO_SRVC_SUBCAT_CAR_WASH, 0x2f0e);
        put(c, SubCategory.SRCH_AUTO_SRVC_SUBCAT_TRUCK_STOP, 0x2f16);
        c = SearchCategory.SRCH_CAT_COMMUNITY;
        // Spans types 0x2c, 0x2f and 0x30, giving three filter entries keyed "44", "47" and "48".
        int[] community = {0x2c03, 0x2c05, 0x2c0b, 0x2f05, 0x2f06, 0x2f15, 0x3001, 0x3003, 0x3004, 0x3005, 0x3006, 0x3007, 0x3008};
        put(c, null, community);
        put(c, SubCategory.SRCH_COMMUNITY_SUBCAT_ALL, community);
        put(c, SubCategory.SRCH_COMMUNITY_SUBCAT_LIBRARY, 0x2c03);
        put(c, SubCategory.SRCH_COMMUNITY_SUBCAT_SCHOOL, 0x2c05);
        put(c, SubCategory.SRCH_COMMUNITY_SUBCAT_PLACE_OF_WORSHIP, 0x2c0b);
        put(c, SubCategory.SRCH_COMMUNITY_SUBCAT_POST_OFFICE, 0x2f05);
        put(c, SubCategory.SRCH_COMMUNITY_SUBCAT_BANK_ATM, 0x2f06);
        put(c, SubCategory.SRCH_COMMUNITY_SUBCAT_UTILITY, 0x2f15);
        put(c, SubCategory.SRCH_COMMUNITY_SUBCAT_POLICE_STATION, 0x3001);
        put(c, SubCategory.SRCH_COMMUNITY_SUBCAT_CITY_HALL, 0x3003);
        put(c, SubCategory.SRCH_COMMUNITY_SUBCAT_COURT_HOUSE, 0x3004);
        put(c, SubCategory.SRCH_COMMUNITY_SUBCAT_COMMUNITY_CENTER, 0x3005);
        put(c, SubCategory.SRCH_COMMUNITY_SUBCAT_BORDER_CROSSING, 0x3006);
        put(c, SubCategory.SRCH_COMMUNITY_SUBCAT_GOVT_OFFICE, 0x3007);
        put(c, SubCategory.SRCH_COMMUNITY_SUBCAT_FIRE_DEPT, 0x3008);
        c = SearchCategory.SRCH_CAT_OTHER;
        int[] other = {0x2f09, 0x2f0f, 0x2f10, 0x2f11, 0x2f12, 0x2f13, 0x2f14};
        put(c, null, other);
        put(c, SubCategory.SRCH_OTHER_SUBCAT_ALL, other);
        put(c, SubCategory.SRCH_OTHER_SUBCAT_MARINA, 0x2f09);
        put(c, SubCategory.SRCH_OTHER_SUBCAT_GARMIN_DEALERS, 0x2f0f);
        put(c, SubCategory.SRCH_OTHER_SUBCAT_PERSONAL, 0x2f10);
        put(c, SubCategory.SRCH_OTHER_SUBCAT_BUSINESS, 0x2f11);
        put(c, SubCategory.SRCH_OTHER_SUBCAT_COMMUNICATIONS, 0x2f12);
        put(c, SubCategory.SRCH_OTHER_SUBCAT_REPAIR_SERVICE, 0x2f13);
        put(c, SubCategory.SRCH_OTHER_SUBCAT_SOCIAL, 0x2f14);
        put(SearchCategory.SRCH_CAT_PARKING, null, 0x2f0b);
        put(SearchCategory.SRCH_CAT_POLICE, null, 0x3001);
        put(SearchCategory.SRCH_CAT_MM_TRANSIT, null, 0x2f17);
        put(SearchCategory.SRCH_CAT_BUILDING_RESIDENCE, null, 0x6402);
        c = SearchCategory.SRCH_CAT_GEO_POINTS;
        // A low byte of 0xFF selects every subtype: each code becomes mask -1, all 32 bits set,
        // for types 100, 101 and 102.
        put(c, null, 0x64ff, 0x65ff, 0x66ff);
        put(c, SubCategory.SRCH_GEO_POINT_SUBCAT_ALL, 0x64ff, 0x65ff, 0x66ff);
        put(c, SubCategory.SRCH_GEO_POINT_SUBCAT_MANMADE, 0x64ff);
        put(c, SubCategory.SRCH_GEO_POINT_SUBCAT_WATER, 0x65ff);
        put(c, SubCategory.SRCH_GEO_POINT_SUBCAT_LAND, 0x66ff);
    }

    /**
     * Returns the type filter of a category, narrowed to the subcategory when one is given. An
     * empty map means the map has no point type for it.
     */
    public static HashMap<String, TypeSubtypePair> getFilterForSearchType(SearchCategory category, SubCategory subCategory) {
        // A new map on every call, so callers may change the result without touching the shared
        // table.
        HashMap<String, TypeSubtypePair> filter = new HashMap<String, TypeSubtypePair>();
        // The key has to be built exactly as put builds it; an unknown combination returns null
        // and leaves the filter empty.
        int[] codes = sCodes.get(category.name() + "/" + (subCategory == null ? "" : subCategory.name()));
        if (codes != null) {
            for (int code : codes) {
                // code >> 8 is the high byte, e.g. 0x2f17 gives 47, and its decimal string is the
                // map key.
                String type = Integer.toString(code >> 8);
                // Java uses only the low five bits of an int shift count, so a subtype gets its
                // own bit only for 0 to 31; every subtype in the table is in that range, and 0xFF
                // takes the -1 branch instead of a shift.
                int mask = (code & 0xff) == 0xff ? -1 : 1 << (code & 0xff);
                TypeSubtypePair prev = filter.get(type);
                // An existing pair for the type is replaced by one whose mask ORs old and new, so
                // the order of codes does not change the result, and once -1 is in, the mask stays
                // -1.
                filter.put(type, new TypeSubtypePair(code >> 8, prev == null ? mask : prev.getSubtype() | mask));
            }
        }
        return filter;
    }
}
