/*
 * Maps the app's POI categories to the searches used to list their subcategories, both on the
 * device and from an online source. On-board lookups go through getOnboardSubcategories, which
 * reads ONBOARD_MAPPING and then asks SearchManager which filters and categories exist near a
 * position. That wait blocks the calling thread for up to five seconds. Off-board lookups only
 * read the fixed OFFBOARD_MAPPING table, and getOffboardSubcatLabel turns the first string of each
 * of its entries into a localized label. Both tables are filled once in the static initializer,
 * and every method reads them without writing.
 */
package com.garmin.android.apps.viago.hybrid.poi;

import android.content.res.Resources;
import android.os.AsyncTask;

import com.garmin.android.apps.viago.R;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.internal.GalAsyncTask;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.jni.SearchManager.SearchCategory;
import com.garmin.android.gal.jni.SearchManager.SubCategory;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.MdbTypeFilter;
import com.garmin.android.gal.objs.SemiCirclePosition;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

/**
 * Stateless holder of static lookups. Every public method is static, so callers never need an
 * instance.
 */
public class PoiMapping {
	private final static String LOGTAG = PoiMapping.class.getSimpleName();
	/**
	 * Built so each mapped category points to a one-element array of search categories.
	 * getSupportedSubcategories treats the array as the set of search categories to keep from
	 * SearchManager's results.
	 */
	private final static Map<PoiCategory, SearchCategory[]> ONBOARD_MAPPING;
	/**
	 * Each entry holds three strings: a key, then two codes passed as they stand to
	 * OffboardSubcategory. The keys must match the strings tested in getOffboardSubcatLabel, or
	 * the label falls back to RR_UNKNOWN. Array order is the order getOffboardSubcategories
	 * returns.
	 */
	private final static Map<PoiCategory, OffboardSubcategory[]> OFFBOARD_MAPPING;

	static {
        // Plain HashMaps filled only in this initializer and read by the static methods
        // afterwards. A lookup with a null or unmapped category returns null, and each caller
        // handles that differently.
        ONBOARD_MAPPING = new HashMap<PoiCategory, SearchManager.SearchCategory[]>();
        OFFBOARD_MAPPING = new HashMap<PoiCategory, OffboardSubcategory[]>();

        // on-board POI categories
        ONBOARD_MAPPING.put(PoiCategory.FOOD, new SearchCategory[] { SearchCategory.SRCH_CAT_FOOD });
        ONBOARD_MAPPING.put(PoiCategory.LODGING, new SearchCategory[] { SearchCategory.SRCH_CAT_LODGING });
        ONBOARD_MAPPING.put(PoiCategory.FUEL, new SearchCategory[] { SearchCategory.SRCH_CAT_FUEL });
        ONBOARD_MAPPING.put(PoiCategory.BANK_CASH_POINT, new SearchCategory[] { SearchCategory.SRCH_CAT_BANKATM });
        ONBOARD_MAPPING.put(PoiCategory.ATTRACTIONS, new SearchCategory[] { SearchCategory.SRCH_CAT_ATTRACTIONS });
        ONBOARD_MAPPING.put(PoiCategory.SHOPPING, new SearchCategory[] { SearchCategory.SRCH_CAT_SHOPPING });
        ONBOARD_MAPPING.put(PoiCategory.RECREATION, new SearchCategory[] { SearchCategory.SRCH_CAT_RECREATION });
        ONBOARD_MAPPING.put(PoiCategory.ENTERTAINMENT, new SearchCategory[] { SearchCategory.SRCH_CAT_ENTERTAINMENT });
        ONBOARD_MAPPING.put(PoiCategory.VEHICLE_SERVICES, new SearchCategory[] { SearchCategory.SRCH_CAT_AUTO_SERVICES });
        ONBOARD_MAPPING.put(PoiCategory.PUBLIC_TRANSPORT, new SearchCategory[] { SearchCategory.SRCH_CAT_TRANSPORTATION });
        ONBOARD_MAPPING.put(PoiCategory.COMMUNITY, new SearchCategory[] { SearchCategory.SRCH_CAT_COMMUNITY });
        ONBOARD_MAPPING.put(PoiCategory.HOSPITALS, new SearchCategory[] { SearchCategory.SRCH_CAT_HOSPITAL });
        // A PoiCategory with no entry here makes getOnboardSubcategories and
        // hasOnboardSubcategories throw IllegalStateException, so new category values need a line
        // in this block.
        ONBOARD_MAPPING.put(PoiCategory.OTHERS, new SearchCategory[] { SearchCategory.SRCH_CAT_OTHER });

        // off-board POI categories
        OFFBOARD_MAPPING.put(PoiCategory.FOOD, new OffboardSubcategory[] {
                new OffboardSubcategory ( "all_food",           "42",    "-1" ),
                new OffboardSubcategory ( "american_food",      "42",    "1" ),
                new OffboardSubcategory ( "asian_food",         "42",    "2" ),
                new OffboardSubcategory ( "barbecue_food",      "42",    "3" ),
                new OffboardSubcategory ( "chinese_food",       "42",    "4" ),
                new OffboardSubcategory ( "deli_bakery_food",   "42",    "5" ),
                new OffboardSubcategory ( "international_food", "42",    "6" ),
                new OffboardSubcategory ( "fast_food",          "42",    "7" ),
                new OffboardSubcategory ( "italian_food",       "42",    "8" ),
                new OffboardSubcategory ( "mexican_food",       "42",    "9" ),
                new OffboardSubcategory ( "pizza_food",         "42",    "10" ),
                new OffboardSubcategory ( "seafood",            "42",    "11" ),
                new OffboardSubcategory ( "steak_grill_food",   "42",    "12" ),
                new OffboardSubcategory ( "donuts_food",        "42",    "13" ),
                new OffboardSubcategory ( "cafe_diner_food",    "42",    "14" ),
                new OffboardSubcategory ( "french_food",        "42",    "15" ),
                new OffboardSubcategory ( "german_food",        "42",    "16" ),
                new OffboardSubcategory ( "british_isles_food", "42",    "17" ),
                new OffboardSubcategory ( "specialty_food",     "42",    "18" )
        });
        // Lodging follows the food pattern: a leading key starting with all_ and using the code
        // "-1", then specific entries sharing one group code.
        OFFBOARD_MAPPING.put(PoiCategory.LODGING, new OffboardSubcategory[] {
                new OffboardSubcategory ( "all_lodging",         "43",   "-1" ),
                new OffboardSubcategory ( "hotel_motel",         "43",   "1" ),
                new OffboardSubcategory ( "bed_and_breakfast",   "43",   "2" ),
                new OffboardSubcategory ( "camp_ground_rv",      "43",   "3" ),
                new OffboardSubcategory ( "resort",              "43",   "4" )
        });
        // The first entry's middle code is the word "fuel" rather than digits. The all_ entries
        // for recreation, entertainment, vehicle services, public transport and community do the
        // same, so that field is not always numeric.
        OFFBOARD_MAPPING.put(PoiCategory.FUEL, new OffboardSubcategory[] {
                new OffboardSubcategory ( "all_fuel",            "fuel", "-1" ),
                new OffboardSubcategory ( "auto_fuel",           "47",   "1" ),
                new OffboardSubcategory ( "truck_stop",          "47",   "22" )
        });
        // Only one entry, so hasOffboardSubcategories returns false for this category.
        OFFBOARD_MAPPING.put(PoiCategory.BANK_CASH_POINT, new OffboardSubcategory[] {
                new OffboardSubcategory ( "bank_atm",            "47",   "6" )
        });
        // The second codes here skip 3, 5 and 11. Those values appear under COMMUNITY with the
        // same group code "44".
        OFFBOARD_MAPPING.put(PoiCategory.ATTRACTIONS, new OffboardSubcategory[] {
                new OffboardSubcategory ( "all_attractions",     "44",   "-1" ),
                new OffboardSubcategory ( "amusement_theme_park","44",   "1" ),
                new OffboardSubcategory ( "museum_historical",   "44",   "2" ),
                new OffboardSubcategory ( "landmark",            "44",   "4" ),
                new OffboardSubcategory ( "park_garden",         "44",   "6" ),
                new OffboardSubcategory ( "zoo",                 "44",   "7" ),
                new OffboardSubcategory ( "arena_track",         "44",   "8" ),
                new OffboardSubcategory ( "hall_auditorium",     "44",   "9" ),
                new OffboardSubcategory ( "winery",              "44",   "10" )
        });
        OFFBOARD_MAPPING.put(PoiCategory.SHOPPING, new OffboardSubcategory[] {
                new OffboardSubcategory ( "all_shopping",        "46",   "-1" ),
                new OffboardSubcategory ( "department_store",    "46",   "1" ),
                new OffboardSubcategory ( "grocery",             "46",   "2" ),
                new OffboardSubcategory ( "general_merchandise", "46",   "3" ),
                new OffboardSubcategory ( "shopping_center",     "46",   "4" ),
                new OffboardSubcategory ( "pharmacy_chemist",    "46",   "5" ),
                new OffboardSubcategory ( "convenience_store",   "46",   "6" ),
                new OffboardSubcategory ( "apparel",             "46",   "7" ),
                new OffboardSubcategory ( "house_and_garden",    "46",   "8" ),
                new OffboardSubcategory ( "home_furnishings",    "46",   "9" ),
                new OffboardSubcategory ( "specialty_retail",    "46",   "10" ),
                new OffboardSubcategory ( "computer_software",   "46",   "11" )
        });
        // Recreation and entertainment share group code "45" but use different second codes: 5 to
        // 11 here, 1 to 4 under ENTERTAINMENT.
        OFFBOARD_MAPPING.put(PoiCategory.RECREATION, new OffboardSubcategory[] {
                new OffboardSubcategory ( "all_recreation",      "rec",  "-1" ),
                new OffboardSubcategory ( "golf_course",         "45",   "5" ),
                new OffboardSubcategory ( "ski_center",          "45",   "6" ),
                new OffboardSubcategory ( "bowling_center",      "45",   "7" ),
                new OffboardSubcategory ( "ice_skating",         "45",   "8" ),
                new OffboardSubcategory ( "swimming_pool",       "45",   "9" ),
                new OffboardSubcategory ( "sport_fitness_center","45",   "10" ),
                new OffboardSubcategory ( "sports_arena",        "45",   "11" )
        });
        // Together with RECREATION, this covers second codes 1 to 11 of group "45" with no
        // overlap.
        OFFBOARD_MAPPING.put(PoiCategory.ENTERTAINMENT, new OffboardSubcategory[] {
                new OffboardSubcategory ( "all_entertainment",   "ent",  "-1" ),
                new OffboardSubcategory ( "live_theater",        "45",   "1" ),
                new OffboardSubcategory ( "bar_nightclub",       "45",   "2" ),
                new OffboardSubcategory ( "movie_theater",       "45",   "3" ),
                new OffboardSubcategory ( "casino",              "45",   "4" )
        });
        // Vehicle services and several other categories draw from group "47", each taking
        // different second codes from that group.
        OFFBOARD_MAPPING.put(PoiCategory.VEHICLE_SERVICES, new OffboardSubcategory[] {
                new OffboardSubcategory ( "all_vehicle_services","auto", "-1" ),
                new OffboardSubcategory ( "auto_repair",         "47",   "3" ),
                new OffboardSubcategory ( "dealer_auto_parts",   "47",   "7" ),
                new OffboardSubcategory ( "wrecker_service",     "47",   "10" ),
                new OffboardSubcategory ( "parking",             "47",   "11" ),
                new OffboardSubcategory ( "rest_area",           "47",   "12" ),
                new OffboardSubcategory ( "auto_club",           "47",   "13" ),
                new OffboardSubcategory ( "car_wash",            "47",   "14" )
        });
        // Like the other all_ entries, the first key here pairs a word code with "-1", and the
        // specific entries below use group "47".
        OFFBOARD_MAPPING.put(PoiCategory.PUBLIC_TRANSPORT, new OffboardSubcategory[] {
                new OffboardSubcategory ( "all_public_transport","trans","-1" ),
                new OffboardSubcategory ( "auto_rental",         "47",   "2" ),
                new OffboardSubcategory ( "air_transportation",  "47",   "4" ),
                new OffboardSubcategory ( "ground_transportation","47",  "8" ),
                new OffboardSubcategory ( "transit_service",     "47",   "23" )
        });
        // The only category that mixes three group codes ("44", "47" and "48") in one array, so
        // entries in one category do not all share a group code.
        OFFBOARD_MAPPING.put(PoiCategory.COMMUNITY, new OffboardSubcategory[] {
                new OffboardSubcategory ( "all_community",       "comu", "-1" ),
                new OffboardSubcategory ( "library",             "44",   "3" ),
                new OffboardSubcategory ( "school",              "44",   "5" ),
                new OffboardSubcategory ( "place_of_worship",    "44",   "11" ),
                new OffboardSubcategory ( "post_office",         "47",   "5" ),
                new OffboardSubcategory ( "utility",             "47",   "21" ),
                new OffboardSubcategory ( "police_station",      "48",   "1" ),
                new OffboardSubcategory ( "city_hall",           "48",   "3" ),
                new OffboardSubcategory ( "court_house",         "48",   "4" ),
                new OffboardSubcategory ( "community_center",    "48",   "5" ),
                new OffboardSubcategory ( "border_crossing",     "48",   "6" ),
                new OffboardSubcategory ( "government_office",   "48",   "7" ),
                new OffboardSubcategory ( "fire_department",     "48",   "8" )
        });
        // A single entry, so hasOffboardSubcategories reports false for hospitals.
        OFFBOARD_MAPPING.put(PoiCategory.HOSPITALS, new OffboardSubcategory[] {
                new OffboardSubcategory ( "hospital",            "48",   "2" )
        });
        // Unlike most all_ entries, this one uses the numeric group "47" with "-1" instead of a
        // word code.
        OFFBOARD_MAPPING.put(PoiCategory.OTHERS, new OffboardSubcategory[] {
                new OffboardSubcategory ( "all_others",          "47",   "-1" ),
                new OffboardSubcategory ( "marine_service",      "47",   "9" ),
                new OffboardSubcategory ( "garmin_dealer",       "47",   "15" ),
                new OffboardSubcategory ( "personal_service",    "47",   "16" ),
                new OffboardSubcategory ( "business_service",    "47",   "17" ),
                new OffboardSubcategory ( "communications",      "47",   "18" ),
                new OffboardSubcategory ( "repair_service",      "47",   "19" ),
                new OffboardSubcategory ( "social_service",      "47",   "20" )
        });
	}

    /**
     * Holds no state, since all data lives in the static tables.
     */
    public PoiMapping() {
    }

    /**
     * Returns all category types.
     *
     * @return all POI categories
     */
    public static PoiCategory[] getCategories() {
        // Enum values() returns a new array on each call, in declaration order, so a caller can
        // reorder or change it without affecting other callers.
        return PoiCategory.values();
    }

	/**
	 * Looks up the search categories for the category, then runs the filter search for pos and
	 * radius and keeps only the subcategories SearchManager reports there. It returns null if the
	 * filter search fails or takes longer than five seconds. It returns an empty list if no wanted
	 * category is supported, and otherwise one entry per subcategory and search category pair.
	 */
	public static List<Entry<SubCategory,SearchCategory>> getOnboardSubcategories( PoiCategory category, SemiCirclePosition pos, int radius ) {
		SearchCategory[] searchCategories = ONBOARD_MAPPING.get( category );
		if ( searchCategories != null ) {
			List<Entry<SubCategory, SearchCategory>> subcategories = getSubcategories(searchCategories, pos, radius);
            return subcategories;
		} else {
			// Also reached for a null category, because HashMap.get(null) returns null when no
			// null key was stored.
			throw new IllegalStateException("No mapping for existing category");
		}
	}

	/**
	 * Returns a fixed-size list backed by the stored array. add and remove throw
	 * UnsupportedOperationException, and set writes into the shared table. For a null or unmapped
	 * category the array is null and Arrays.asList throws NullPointerException.
	 */
	public static List<OffboardSubcategory> getOffboardSubcategories( PoiCategory category ) {
        OffboardSubcategory[] subcategories = OFFBOARD_MAPPING.get(category);
        return Arrays.asList(subcategories);
	}

	/**
	 * Runs the full blocking on-board search just to count results, and passes on its
	 * IllegalStateException for unmapped categories. Exactly one entry gives false: for example,
	 * one supported category whose SearchManager subcategories come back null yields a single pair
	 * with a null key. A null result from a failed filter search also gives false.
	 */
	public static boolean hasOnboardSubcategories( PoiCategory category, SemiCirclePosition pos, int radius ) {
	    List<Entry<SubCategory,SearchCategory>> subcategories = getOnboardSubcategories( category, pos, radius );
	    return subcategories != null && subcategories.size() > 1;
	}

	/**
	 * Unlike getOffboardSubcategories, an unmapped category returns false here instead of
	 * throwing. FOOD's 19 entries give true, and BANK_CASH_POINT's single entry gives false.
	 */
	public static boolean hasOffboardSubcategories( PoiCategory category ) {
	    OffboardSubcategory[] subcategories = OFFBOARD_MAPPING.get(category);
	    return subcategories != null && subcategories.length > 1;
	}

	/**
	 * Keeps two outcomes apart: null means no filter could be obtained, while a list, possibly
	 * empty, means the search ran.
	 */
	private static List<Entry<SubCategory,SearchCategory>> getSubcategories( SearchCategory[] searchCategories, SemiCirclePosition pos, int radius ) {
		List<Entry<SubCategory,SearchCategory>> subcategories = null;
		MdbTypeFilter filter = getSupportedFilters( pos, radius );
		// Without a filter SearchManager cannot be asked for categories, so the method skips that
		// step and returns null.
		if ( filter != null ) {
		    subcategories = getSupportedSubcategories(Arrays.asList(searchCategories), filter, pos);
		}
		return subcategories;
	}

	/**
	 * Starts SearchManager's asynchronous filter search and waits on it, making an async call
	 * synchronous for the static callers above.
	 */
	private static MdbTypeFilter getSupportedFilters( SemiCirclePosition pos, int radius ) {
	    MdbTypeFilter filter = null;
        GalAsyncTask<MdbTypeFilter> filterSearch = SearchManager
                .getSupportedFilters(pos, radius, new SupportedFiltersListener());
        // The task must be started before get() can finish. It runs on AsyncTask's shared thread
        // pool instead of the serial executor.
        filterSearch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        try {
            // Waits at most five seconds. On a timeout, get() throws TimeoutException, which the
            // catch below turns into a null result.
            filter = filterSearch.get(5, TimeUnit.SECONDS);
        } catch (Exception exception) {
            // Catches every exception, including timeout, interruption and failure inside the
            // task. In each case it logs the error and returns null instead of throwing.
            Log.e(LOGTAG,"Supported filters search failed", exception);
        }
        return filter;
	}

	/**
	 * Walks the categories SearchManager reports as supported for the filter and position, in
	 * SearchManager's order, and keeps only those in searchCategories. For each kept category it
	 * adds one pair per subcategory. For example, with wanted [SRCH_CAT_FOOD] and supported
	 * [SRCH_CAT_FUEL, SRCH_CAT_FOOD], fuel is skipped and three food subcategories give three
	 * pairs. A category that appears twice in SearchManager's array is added twice.
	 */
	private static List<Entry<SubCategory,SearchCategory>> getSupportedSubcategories( List<SearchCategory> searchCategories, MdbTypeFilter filter, SemiCirclePosition pos ) {
        List<Entry<SubCategory,SearchCategory>> supported = new ArrayList<Entry<SubCategory,SearchCategory>>();
        // A null array from SearchManager leaves the list empty, so this method never returns
        // null.
        SearchCategory[] supportedSearchCategories = SearchManager.getSearchCategories(filter, pos);
        if ( supportedSearchCategories != null ) {
            for ( SearchCategory category : supportedSearchCategories ) {
                if ( searchCategories.contains( category ) ) {
                    // A non-null but empty array adds no pair for this category, while a null
                    // array adds one pair with a null subcategory.
                    SubCategory[] supportedSubcategories = SearchManager.getSubCategories( filter, category, pos );
                    if ( supportedSubcategories != null ) {
                        for( SubCategory subcategory : supportedSubcategories) {
                            Entry<SubCategory,SearchCategory> entry = new SimpleEntry<SubCategory,SearchCategory>( subcategory, category );
                            supported.add(entry);
                        }
                    } else {
                        // Keeps a supported category that has no subcategory array, with a null
                        // key. Any code reading getOnboardSubcategories' entries must allow
                        // getKey() to be null.
                        Entry<SubCategory,SearchCategory> entry = new SimpleEntry<SubCategory,SearchCategory>( null, category );
                        supported.add(entry);
                    }
                }
            }
        }
        return supported;
	}

    /**
     * Tests the key against each known string in turn, and the first match picks the string
     * resource. A key matching none, such as one added to OFFBOARD_MAPPING without a branch here,
     * gets RR_UNKNOWN. A null key throws NullPointerException on the first equals call. For
     * example, "truck_stop" fails the food, lodging, all_fuel and auto_fuel tests and then
     * resolves to RR_TRUCK_STOP.
     */
    public static String getOffboardSubcatLabel(String subcategory, Resources resources) {
        return subcategory.equals("all_food") ?               resources.getString(R.string.RR_ALL_FOOD):
               subcategory.equals("american_food") ?          resources.getString(R.string.RR_AMERICAN_FOOD):
               subcategory.equals("asian_food") ?             resources.getString(R.string.RR_ASIAN_FOOD):
               subcategory.equals("barbecue_food") ?          resources.getString(R.string.RR_BARBECUE_FOOD):
               subcategory.equals("chinese_food") ?           resources.getString(R.string.RR_CHINESE_FOOD):
               subcategory.equals("deli_bakery_food") ?       resources.getString(R.string.RR_DELI_BAKERY):
               subcategory.equals("international_food") ?     resources.getString(R.string.RR_INTERNATIONAL_FOOD):
               subcategory.equals("fast_food") ?              resources.getString(R.string.RR_FAST_FOOD):
               subcategory.equals("italian_food") ?           resources.getString(R.string.RR_ITALIAN_FOOD):
               subcategory.equals("mexican_food") ?           resources.getString(R.string.RR_MEXICAN_FOOD):
               subcategory.equals("pizza_food") ?             resources.getString(R.string.RR_PIZZA):
               subcategory.equals("seafood") ?                resources.getString(R.string.RR_SEAFOOD):
               subcategory.equals("steak_grill_food") ?       resources.getString(R.string.RR_STEAK_GRILL_FOOD):
               subcategory.equals("donuts_food") ?            resources.getString(R.string.RR_BAGEL_DONUT):
               subcategory.equals("cafe_diner_food") ?        resources.getString(R.string.RR_CAFE_DINER_FOOD):
               subcategory.equals("french_food") ?            resources.getString(R.string.RR_FRENCH_FOOD):
               subcategory.equals("german_food") ?            resources.getString(R.string.RR_GERMAN_FOOD):
               subcategory.equals("british_isles_food") ?     resources.getString(R.string.RR_BRITISH_ISLES_FOOD):
               subcategory.equals("specialty_food") ?         resources.getString(R.string.RR_SPECIALTY_FOOD):

               subcategory.equals("all_lodging") ?            resources.getString(R.string.RR_LODGING_ALL):
               subcategory.equals("hotel_motel") ?            resources.getString(R.string.RR_HOTEL_MOTEL):
               subcategory.equals("bed_and_breakfast") ?      resources.getString(R.string.RR_BED_BREAKFAST):
               subcategory.equals("camp_ground_rv") ?         resources.getString(R.string.RR_CAMP_GROUND_RV):
               subcategory.equals("resort") ?                 resources.getString(R.string.RR_RESORT):

               subcategory.equals("all_fuel") ?               resources.getString(R.string.RR_ALL_FUEL):
               subcategory.equals("auto_fuel") ?              resources.getString(R.string.RR_AUTO_FUEL):
               subcategory.equals("truck_stop") ?             resources.getString(R.string.RR_TRUCK_STOP):

               subcategory.equals("bank_atm") ?               resources.getString(R.string.RR_BANK_ATM):

               subcategory.equals("all_attractions") ?        resources.getString(R.string.RR_ATTRACTIONS_ALL):
               subcategory.equals("amusement_theme_park") ?   resources.getString(R.string.RR_AMUSEMENT_THEME_PARK):
               subcategory.equals("museum_historical") ?      resources.getString(R.string.RR_MUSEUM_HISTORICAL):
               subcategory.equals("landmark") ?               resources.getString(R.string.RR_LANDMARK):
               subcategory.equals("park_garden") ?            resources.getString(R.string.RR_PARK_GARDEN):
               subcategory.equals("zoo") ?                    resources.getString(R.string.RR_ZOO):
               subcategory.equals("arena_track") ?            resources.getString(R.string.RR_ARENA_TRACK):
               subcategory.equals("hall_auditorium") ?        resources.getString(R.string.RR_HALL_AUDITORIUM):
               subcategory.equals("winery") ?                 resources.getString(R.string.RR_WINERY):

               subcategory.equals("all_shopping") ?           resources.getString(R.string.RR_SHOPPING_ALL):
               subcategory.equals("department_store") ?       resources.getString(R.string.RR_DEPARTMENT_STORE):
               subcategory.equals("grocery") ?                resources.getString(R.string.RR_GROCERY):
               subcategory.equals("general_merchandise") ?    resources.getString(R.string.RR_GENERAL_MERCHANDISE):
               subcategory.equals("shopping_center") ?        resources.getString(R.string.RR_SHOPPING_CENTER):
               subcategory.equals("pharmacy_chemist") ?       resources.getString(R.string.RR_PHARMACY_CHEMIST):
               subcategory.equals("convenience_store") ?      resources.getString(R.string.RR_CONVENIENCE_STORE):
               subcategory.equals("apparel") ?                resources.getString(R.string.RR_APPAREL):
               subcategory.equals("house_and_garden") ?       resources.getString(R.string.RR_HOUSE_AND_GARDEN):
               subcategory.equals("home_furnishings") ?       resources.getString(R.string.RR_HOME_FURNISHINGS):
               subcategory.equals("specialty_retail") ?       resources.getString(R.string.RR_SPECIALTY_RETAIL):
               subcategory.equals("computer_software") ?      resources.getString(R.string.RR_COMPUTER_SOFTWARE):

               subcategory.equals("all_recreation") ?         resources.getString(R.string.RR_RECREATION_ALL):
               subcategory.equals("golf_course") ?            resources.getString(R.string.RR_GOLF_COURSE):
               subcategory.equals("ski_center") ?             resources.getString(R.string.RR_SKI_CENTER):
               subcategory.equals("bowling_center") ?         resources.getString(R.string.RR_BOWLING_CENTER):
               subcategory.equals("ice_skating") ?            resources.getString(R.string.RR_ICE_SKATING):
               subcategory.equals("swimming_pool") ?          resources.getString(R.string.RR_SPORT_SWIMMING_POOL):
               subcategory.equals("sport_fitness_center") ?   resources.getString(R.string.RR_SPORT_FITNESS_CENTER):
               subcategory.equals("sports_arena") ?           resources.getString(R.string.RR_ARENA_TRACK):

               subcategory.equals("all_entertainment") ?      resources.getString(R.string.RR_ENTERTAINMENT_ALL):
               subcategory.equals("live_theater") ?           resources.getString(R.string.RR_LIVE_THEATER):
               subcategory.equals("bar_nightclub") ?          resources.getString(R.string.RR_BAR_NIGHTCLUB):
               subcategory.equals("movie_theater") ?          resources.getString(R.string.RR_MOVIE_THEATER):
               subcategory.equals("casino") ?                 resources.getString(R.string.RR_CASINO):

               subcategory.equals("all_vehicle_services") ?   resources.getString(R.string.RR_AUTO_SERVICES_ALL):
               subcategory.equals("auto_repair") ?            resources.getString(R.string.RR_AUTO_REPAIR):
               subcategory.equals("dealer_auto_parts") ?      resources.getString(R.string.RR_DEALER_AUTO_PARTS):
               subcategory.equals("wrecker_service") ?        resources.getString(R.string.RR_WRECKER_SERVICE):
               subcategory.equals("parking") ?                resources.getString(R.string.RR_PARKING):
               subcategory.equals("rest_area") ?              resources.getString(R.string.RR_REST_AREA):
               subcategory.equals("auto_club") ?              resources.getString(R.string.RR_AUTO_CLUB):
               subcategory.equals("car_wash") ?               resources.getString(R.string.RR_CAR_WASH):

               subcategory.equals("all_public_transport") ?   resources.getString(R.string.RR_TRANSPORTATION_ALL):
               subcategory.equals("auto_rental") ?            resources.getString(R.string.RR_AUTO_RENTAL):
               subcategory.equals("air_transportation") ?     resources.getString(R.string.RR_AIRPORTS):
               subcategory.equals("ground_transportation") ?  resources.getString(R.string.RR_GROUND_TRANSPORTATION):
               subcategory.equals("transit_service") ?        resources.getString(R.string.RR_TRANSIT_SERVICE):

               subcategory.equals("all_community") ?          resources.getString(R.string.RR_COMMUNITY_ALL):
               subcategory.equals("library") ?                resources.getString(R.string.RR_LIBRARY):
               subcategory.equals("school") ?                 resources.getString(R.string.RR_SCHOOL):
               subcategory.equals("place_of_worship") ?       resources.getString(R.string.RR_PLACE_OF_WORSHIP):
               subcategory.equals("post_office") ?            resources.getString(R.string.RR_POST_OFFICE):
               subcategory.equals("utility") ?                resources.getString(R.string.RR_UTILITY):
               subcategory.equals("police_station") ?         resources.getString(R.string.RR_POLICE_STATION):
               subcategory.equals("city_hall") ?              resources.getString(R.string.RR_CITY_HALL):
               subcategory.equals("court_house") ?            resources.getString(R.string.RR_COURT_HOUSE):
               subcategory.equals("community_center") ?       resources.getString(R.string.RR_COMMUNITY_CENTER):
               subcategory.equals("border_crossing") ?        resources.getString(R.string.RR_BORDER_CROSSINGS):
               subcategory.equals("government_office") ?      resources.getString(R.string.RR_GOVERNMENT_OFFICE):
               subcategory.equals("fire_department") ?        resources.getString(R.string.RR_FIRE_DEPARTMENT):

               subcategory.equals("hospital") ?               resources.getString(R.string.RR_HOSPITAL):

               subcategory.equals("all_others") ?             resources.getString(R.string.RR_OTHER):
               subcategory.equals("marine_service") ?         resources.getString(R.string.RR_MARINE_SERVICE):
               subcategory.equals("garmin_dealer") ?          resources.getString(R.string.subcat_other_garmin_dealers):
               subcategory.equals("personal_service") ?       resources.getString(R.string.RR_BEAUTY):
               subcategory.equals("business_service") ?       resources.getString(R.string.RR_BUSINESS_SERVICE):
               subcategory.equals("communications") ?         resources.getString(R.string.subcat_other_communications):
               subcategory.equals("repair_service") ?         resources.getString(R.string.RR_REPAIR_SERVICE):
               subcategory.equals("social_service") ?         resources.getString(R.string.RR_SOCIAL_SERVICE):
               resources.getString(R.string.RR_UNKNOWN);
    }

    /**
     * The listener required by SearchManager.getSupportedFilters. It does not store the result,
     * since getSupportedFilters reads the filter from the task's get() instead.
     */
    private static class SupportedFiltersListener implements ISearchResultListener<MdbTypeFilter> {
        /**
         * The filter is ignored here because the waiting caller receives it as the task's result.
         */
        @Override
        public void newResult(MdbTypeFilter result) {
        }

        /**
         * Cancellation needs no handling, since no state is held.
         */
        @Override
        public void searchCancelRequested() {
        }

        @Override
        public void searchCancelled() {
        }

        @Override
        public void searchComplete() {
            // Only logs at debug level, so a completed search leaves no state behind in this
            // class.
            Log.d(LOGTAG,"filter search completed");
        }

        @Override
        public void searchError() {
            // Only logs. The caller sees the failure as a null or missing result from get(), not
            // through this callback.
            Log.d(LOGTAG,"filter search error");
        }
    }
}
