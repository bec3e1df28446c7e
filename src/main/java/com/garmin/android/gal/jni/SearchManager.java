/*
 * Answers two kinds of map-search questions: which point-of-interest categories and subcategories
 * the loaded map data supports, and how to run each search as an asynchronous task. The support
 * checks compare the type/subtype pairs that GmapConstants assigns to a category with the type map
 * inside an MdbTypeFilter, which is the result type of the getSupportedFilters tasks. Each factory
 * method builds an anonymous GalAsyncTask (one result) or GalIteratorAsyncTask (a ResultIterator)
 * around one call on ServiceManager.getService(). The service call happens inside doCall or
 * getIterator, not when the factory returns, and a RemoteException or GarminServiceException there
 * turns into a null result.
 */
package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.internal.GalAsyncTask;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.CityStateCountryStrings;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.GeocacheFilter;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.Intersection;
import com.garmin.android.gal.objs.MdbTypeFilter;
import com.garmin.android.gal.objs.MdbTypeFilterList;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.Route;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.Street;
import com.garmin.android.gal.objs.TypeSubtypePair;
import com.garmin.android.gal.search.GmapConstants;
import com.garmin.android.gal.service.ServiceManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Every method is static and the only field is a constant, so calls share no state and need no
 * setup or ordering among themselves.
 */
public class SearchManager {
    /**
     * Offered to callers as a result count; the factories below forward their numResults arguments
     * exactly as given and never compare them with this value.
     */
    public static final int MAX_RESULTS = 50;

    /**
     * Order matters: getSearchCategories walks values() and keeps this declaration order in its
     * result, so reordering constants changes both ordinals and the order callers display. Each
     * constant is passed to GmapConstants.getFilterForSearchType to find its map types.
     */
    public enum SearchCategory {
        SRCH_CAT_FUEL,
        SRCH_CAT_LODGING,
        SRCH_CAT_FOOD,
        SRCH_CAT_BANKATM,
        SRCH_CAT_SHOPPING,
        SRCH_CAT_TRANSPORTATION,
        SRCH_CAT_ENTERTAINMENT,
        SRCH_CAT_RECREATION,
        SRCH_CAT_ATTRACTIONS,
        SRCH_CAT_HOSPITAL,
        SRCH_CAT_AUTO_SERVICES,
        SRCH_CAT_COMMUNITY,
        SRCH_CAT_OTHER,
        SRCH_CAT_PARKING,
        SRCH_CAT_POLICE,
        SRCH_CAT_MM_TRANSIT,
        SRCH_CAT_TAXI_STAND,
        SRCH_CAT_BUILDING_RESIDENCE,
        SRCH_CAT_PUBLIC_RESTROOM,
        SRCH_CAT_GEO_POINTS,
        SRCH_CAT_NAMED_TRAIL,
        SRCH_CAT_EXTRAS,
        SRCH_CAT_ADDRESS_INTERSECTION,
        SRCH_CAT_CITIES
    }

    /**
     * Constants are grouped by a prefix naming their parent category, and each group starts with
     * an _ALL entry that getSubCategories always offers first. getSubCategories tests only some of
     * them, so values such as the food cuisines from AFRICAN onward (apart from VEGETARIAN and
     * INDIAN) are never returned by it.
     */
    public enum SubCategory {
        SRCH_FOOD_SUBCAT_ALL,
        SRCH_FOOD_SUBCAT_AMERICAN,
        SRCH_FOOD_SUBCAT_ASIAN,
        SRCH_FOOD_SUBCAT_BAGEL_DONUT,
        SRCH_FOOD_SUBCAT_BBQ,
        SRCH_FOOD_SUBCAT_BRITISH,
        SRCH_FOOD_SUBCAT_CAFE,
        SRCH_FOOD_SUBCAT_CHINESE,
        SRCH_FOOD_SUBCAT_DELI,
        SRCH_FOOD_SUBCAT_FAST_FOOD,
        SRCH_FOOD_SUBCAT_FRENCH,
        SRCH_FOOD_SUBCAT_GERMAN,
        SRCH_FOOD_SUBCAT_INTL,
        SRCH_FOOD_SUBCAT_ITALIAN,
        SRCH_FOOD_SUBCAT_MEXICAN,
        SRCH_FOOD_SUBCAT_OTHER,
        SRCH_FOOD_SUBCAT_PIZZA,
        SRCH_FOOD_SUBCAT_SEAFOOD,
        SRCH_FOOD_SUBCAT_SPECIALTY,
        SRCH_FOOD_SUBCAT_STEAK_GRILL,
        SRCH_FOOD_SUBCAT_AFRICAN,
        SRCH_FOOD_SUBCAT_AUSTRALIAN,
        SRCH_FOOD_SUBCAT_AUSTRIAN,
        SRCH_FOOD_SUBCAT_BALKAN,
        SRCH_FOOD_SUBCAT_BELGIAN,
        SRCH_FOOD_SUBCAT_BISTRO,
        SRCH_FOOD_SUBCAT_BOHEMIAN,
        SRCH_FOOD_SUBCAT_CAJUN_CARIBBEAN,
        SRCH_FOOD_SUBCAT_CALIFORNIAN,
        SRCH_FOOD_SUBCAT_CANADIAN,
        SRCH_FOOD_SUBCAT_CONTINENTAL,
        SRCH_FOOD_SUBCAT_DUTCH,
        SRCH_FOOD_SUBCAT_EAST_EUROPEAN,
        SRCH_FOOD_SUBCAT_FILIPINO,
        SRCH_FOOD_SUBCAT_FINNISH,
        SRCH_FOOD_SUBCAT_GREEK,
        SRCH_FOOD_SUBCAT_HAWAIIAN_POLYNESIAN,
        SRCH_FOOD_SUBCAT_HUNGARIAN,
        SRCH_FOOD_SUBCAT_INDIAN,
        SRCH_FOOD_SUBCAT_INDONESIAN_MALAYSIAN,
        SRCH_FOOD_SUBCAT_JAPANESE,
        SRCH_FOOD_SUBCAT_JEWISH_KOSHER,
        SRCH_FOOD_SUBCAT_KOREAN,
        SRCH_FOOD_SUBCAT_LATIN_AMERICAN,
        SRCH_FOOD_SUBCAT_MALTESE,
        SRCH_FOOD_SUBCAT_MIDDLE_EASTERN,
        SRCH_FOOD_SUBCAT_POLISH,
        SRCH_FOOD_SUBCAT_PORTUGUESE,
        SRCH_FOOD_SUBCAT_RUSSIAN,
        SRCH_FOOD_SUBCAT_SCANDINAVIAN,
        SRCH_FOOD_SUBCAT_SOUTH_AMERICAN,
        SRCH_FOOD_SUBCAT_SOUTHEAST_ASIAN,
        SRCH_FOOD_SUBCAT_SOUTHWESTERN,
        SRCH_FOOD_SUBCAT_SPANISH,
        SRCH_FOOD_SUBCAT_SURINAMESE,
        SRCH_FOOD_SUBCAT_SWISS,
        SRCH_FOOD_SUBCAT_THAI,
        SRCH_FOOD_SUBCAT_TURKISH,
        SRCH_FOOD_SUBCAT_VEGETARIAN,
        SRCH_FOOD_SUBCAT_VIETNAMESE,
        SRCH_FOOD_SUBCAT_PUNJABI,
        SRCH_FOOD_SUBCAT_RAJASTHANI,
        SRCH_FOOD_SUBCAT_MOGHLAI,
        SRCH_FOOD_SUBCAT_BENGALI,
        SRCH_FOOD_SUBCAT_GOAN,
        SRCH_FOOD_SUBCAT_JAIN,
        SRCH_FOOD_SUBCAT_KONKANI,
        SRCH_FOOD_SUBCAT_GUJARATI,
        SRCH_FOOD_SUBCAT_PARSI,
        SRCH_FOOD_SUBCAT_SOUTH_INDIAN,
        SRCH_FOOD_SUBCAT_MAHARASHTRIAN,
        SRCH_FOOD_SUBCAT_NORTH_INDIAN,
        SRCH_FOOD_SUBCAT_MALVANI,
        SRCH_FOOD_SUBCAT_HYDERABADI,
        SRCH_SHOP_SUBCAT_ALL,
        SRCH_SHOP_SUBCAT_APPAREL,
        SRCH_SHOP_SUBCAT_COMP_SOFTWARE,
        SRCH_SHOP_SUBCAT_CONSUMER_ELECTRONICS_STORE,
        SRCH_SHOP_SUBCAT_CONVENIENCE,
        SRCH_SHOP_SUBCAT_DEPARTMENT,
        SRCH_SHOP_SUBCAT_GEN_MERCHANDISE,
        SRCH_SHOP_SUBCAT_GROCERY,
        SRCH_SHOP_SUBCAT_HOME_FURNISHINGS,
        SRCH_SHOP_SUBCAT_HOUSE_GARDEN,
        SRCH_SHOP_SUBCAT_OFFICE_SUPLY_STORE,
        SRCH_SHOP_SUBCAT_OTHER,
        SRCH_SHOP_SUBCAT_PHARM_CHEM,
        SRCH_SHOP_SUBCAT_SHOPPING_CENTER,
        SRCH_SHOP_SUBCAT_SPECIALTY_RETAIL,
        SRCH_TRANSPORTATION_SUBCAT_ALL,
        SRCH_TRANSPORTATION_SUBCAT_AIR,
        SRCH_TRANSPORTATION_SUBCAT_AUTO_RENTAL,
        SRCH_TRANSPORTATION_SUBCAT_GROUND,
        SRCH_TRANSPORTATION_SUBCAT_TRANSPORTATION_SERVICE,
        SRCH_TRANSPORTATION_SUBCAT_TAXI_STAND,
        SRCH_TRANSPORTATION_SUBCAT_PUBLIC_TRANSIT,
        SRCH_ENTERTAIN_SUBCAT_ALL,
        SRCH_ENTERTAIN_SUBCAT_BAR_NIGHTCLUB,
        SRCH_ENTERTAIN_SUBCAT_CASINO,
        SRCH_ENTERTAIN_SUBCAT_LIVE_THEATER,
        SRCH_ENTERTAIN_SUBCAT_MOVIE_THEATER,
        SRCH_ENTERTAIN_SUBCAT_OTHER,
        SRCH_RECREATION_SUBCAT_ALL,
        SRCH_RECREATION_SUBCAT_AMUSEMENT_THEME_PARK,
        SRCH_RECREATION_SUBCAT_ARENA_TRACK,
        SRCH_RECREATION_SUBCAT_BOWLING,
        SRCH_RECREATION_SUBCAT_GOLF_COURSE,
        SRCH_RECREATION_SUBCAT_PARK_GARDEN,
        SRCH_RECREATION_SUBCAT_SKI_CENTER_RESORT,
        SRCH_RECREATION_SUBCAT_SPORTS_FITNESS_CENTER,
        SRCH_RECREATION_SUBCAT_SPORTS_COMPLEX_PRO_STADIUM,
        SRCH_ATTRACTION_SUBCAT_ALL,
        SRCH_ATTRACTION_SUBCAT_AMUSEMENT_THEME_PARK,
        SRCH_ATTRACTION_SUBCAT_SPORTS_FACILITIES,
        SRCH_ATTRACTION_SUBCAT_HALL_AUDITORIUM,
        SRCH_ATTRACTION_SUBCAT_LANDMARK,
        SRCH_ATTRACTION_SUBCAT_PARK_GARDEN,
        SRCH_ATTRACTION_SUBCAT_WINERY,
        SRCH_ATTRACTION_SUBCAT_HOT_SPRINGS,
        SRCH_ATTRACTION_SUBCAT_MUSEUM_AND_HISTORICAL,
        SRCH_ATTRACTION_SUBCAT_EDUCATION,
        SRCH_ATTRACTION_SUBCAT_CEMETARY,
        SRCH_ATTRACTION_SUBCAT_ZOO,
        SRCH_AUTO_SRVC_SUBCAT_ALL,
        SRCH_AUTO_SRVC_SUBCAT_AUTO_RENTAL,
        SRCH_AUTO_SRVC_SUBCAT_AUTO_REPAIR,
        SRCH_AUTO_SRVC_SUBCAT_AUTO_CLUB,
        SRCH_AUTO_SRVC_SUBCAT_CAR_WASH,
        SRCH_AUTO_SRVC_SUBCAT_DEALER_PARTS,
        SRCH_AUTO_SRVC_SUBCAT_PARKING,
        SRCH_AUTO_SRVC_SUBCAT_REST_AREA_TOURIST,
        SRCH_AUTO_SRVC_SUBCAT_TRUCK_STOP,
        SRCH_AUTO_SRVC_SUBCAT_WRECKER,
        SRCH_COMMUNITY_SUBCAT_ALL,
        SRCH_COMMUNITY_SUBCAT_BANK_ATM,
        SRCH_COMMUNITY_SUBCAT_BORDER_CROSSING,
        SRCH_COMMUNITY_SUBCAT_CITY_HALL,
        SRCH_COMMUNITY_SUBCAT_COMMUNITY_CENTER,
        SRCH_COMMUNITY_SUBCAT_COURT_HOUSE,
        SRCH_COMMUNITY_SUBCAT_FIRE_DEPT,
        SRCH_COMMUNITY_SUBCAT_GOVT_OFFICE,
        SRCH_COMMUNITY_SUBCAT_LIBRARY,
        SRCH_COMMUNITY_SUBCAT_PLACE_OF_WORSHIP,
        SRCH_COMMUNITY_SUBCAT_POLICE_STATION,
        SRCH_COMMUNITY_SUBCAT_POST_OFFICE,
        SRCH_COMMUNITY_SUBCAT_SCHOOL,
        SRCH_COMMUNITY_SUBCAT_UTILITY,
        SRCH_LODGING_SUBCAT_ALL,
        SRCH_LODGING_SUBCAT_HOTEL_MOTEL,
        SRCH_LODGING_SUBCAT_B_AND_B_INN,
        SRCH_LODGING_SUBCAT_RESORT,
        SRCH_LODGING_SUBCAT_CAMPGROUND_RV_PARK,
        SRCH_LODGING_SUBCAT_PARK,
        SRCH_LODGING_SUBCAT_SPORT_INSTRUCTIONAL_CAMP,
        SRCH_OTHER_SUBCAT_ALL,
        SRCH_OTHER_SUBCAT_BUSINESS,
        SRCH_OTHER_SUBCAT_COMMUNICATIONS,
        SRCH_OTHER_SUBCAT_GARMIN_DEALERS,
        SRCH_OTHER_SUBCAT_MARINA,
        SRCH_OTHER_SUBCAT_PERSONAL,
        SRCH_OTHER_SUBCAT_REPAIR_SERVICE,
        SRCH_OTHER_SUBCAT_SOCIAL,
        SRCH_OTHER_SUBCAT_OTHER,
        SRCH_GEO_POINT_SUBCAT_ALL,
        SRCH_GEO_POINT_SUBCAT_MANMADE,
        SRCH_GEO_POINT_SUBCAT_WATER,
        SRCH_GEO_POINT_SUBCAT_LAND
    }

    // A category counts as supported when one of its types is supported with at least one shared subtype bit.
    private static boolean isSupported(HashMap<String, TypeSubtypePair> supportedTypes, SearchCategory cat, SubCategory subCat) {
        // Starts false so that a category whose filter map is empty, or none of whose types occurs
        // in supportedTypes, reports unsupported.
        boolean bSupported = false;
        // GmapConstants supplies the type/subtype pairs for this category and subcategory;
        // getSearchCategories passes null as subCat, while getSubCategories passes one specific
        // SubCategory per check.
        HashMap<String, TypeSubtypePair> catTypes = GmapConstants.getFilterForSearchType(cat, subCat);
        Collection<TypeSubtypePair> typeVals = catTypes.values();
        Iterator<TypeSubtypePair> it = typeVals.iterator();
        TypeSubtypePair typeVal = null;
        // Stops at the first pair that matches, so the map's iteration order never changes the
        // answer, only how many pairs get examined.
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            TypeSubtypePair curVal = it.next();
            // supportedTypes is keyed by the type number written as a decimal string, so type 47
            // is looked up under "47"; a type absent from the map gives null and that pair is
            // skipped.
            typeVal = supportedTypes.get(Integer.toString(curVal.getType()));
            // Subtypes are bit masks compared with AND: a supported subtype of 0x06 against a
            // category subtype of 0x04 gives 4, a match, while 0x01 against 0x04 gives 0, no
            // match. The getType comparison also rejects an entry whose stored type differs from
            // the key it was found under.
            if (typeVal != null && typeVal.getType() == curVal.getType() && (typeVal.getSubtype() & curVal.getSubtype()) > 0) {
                bSupported = true;
                break;
            }
        }
        return bSupported;
    }

    /**
     * Unwraps the filter's type map and reuses the private check. The map is read with no null
     * test, so callers need a filter whose map is non-null whenever the category has any types.
     */
    public static boolean isSupported(MdbTypeFilter supportedFilter, SearchCategory cat, SubCategory subCat) {
        return isSupported(supportedFilter.getMdbTypeFilter(), cat, subCat);
    }

    /**
     * Returns null when the filter carries no type map, and otherwise an array that may be empty
     * when no category matches. Callers therefore need to handle both null and length zero.
     */
    public static SearchCategory[] getSearchCategories(MdbTypeFilter supportedFilter, SemiCirclePosition near) {
        SearchCategory[] categorys = null;
        Vector<SearchCategory> supportedCats = new Vector<>();
        SearchCategory[] allCats = null;
        HashMap<String, TypeSubtypePair> supportedTypes = supportedFilter.getMdbTypeFilter();
        if (supportedTypes != null) {
            // Walking values() keeps the output in declaration order: if only fuel and food types
            // are supported the result is [SRCH_CAT_FUEL, SRCH_CAT_FOOD], because FUEL is declared
            // before FOOD even though LODGING sits between them and is left out.
            allCats = SearchCategory.values();
            for (SearchCategory cat : allCats) {
                // Null as the subcategory asks GmapConstants for the category's own filter, so a
                // category counts here when any of its types matches.
                if (isSupported(supportedTypes, cat, null)) {
                    supportedCats.add(cat);
                }
            }
            // The presized array lets toArray fill it in place and return it with the right
            // runtime element type.
            categorys = supportedCats.toArray(new SearchCategory[supportedCats.size()]);
        }
        return categorys;
    }

    /**
     * Returns null for the categories that have no subcategory list, and otherwise an array in the
     * order the checks below run. A null type map, unlike in getSearchCategories, skips the switch
     * and yields an empty array, not null. SRCH_CAT_POLICE, SRCH_CAT_MM_TRANSIT and
     * SRCH_CAT_TAXI_STAND have no case and also yield an empty array.
     */
    public static SubCategory[] getSubCategories(MdbTypeFilter supportedFilter, SearchCategory cat, SemiCirclePosition near) {
        Vector<SubCategory> supportedSubCats = new Vector<>();
        HashMap<String, TypeSubtypePair> supportedTypes = supportedFilter.getMdbTypeFilter();
        if (supportedTypes != null) {
            // Each case with a list tests its subcategories one at a time through isSupported and
            // appends the ones that pass, so the order of the if blocks is the order callers
            // receive.
            switch (cat) {
                case SRCH_CAT_EXTRAS:
                case SRCH_CAT_ADDRESS_INTERSECTION:
                case SRCH_CAT_FUEL:
                case SRCH_CAT_HOSPITAL:
                case SRCH_CAT_BANKATM:
                case SRCH_CAT_PARKING:
                case SRCH_CAT_BUILDING_RESIDENCE:
                case SRCH_CAT_PUBLIC_RESTROOM:
                case SRCH_CAT_NAMED_TRAIL:
                case SRCH_CAT_CITIES:
                    // Setting the vector to null is how the method tells apart a category without
                    // subcategories from one whose list is empty; the null check after the switch
                    // turns it into a null return.
                    supportedSubCats = null;
                    break;
                // The _ALL entry is added without any check, so a supported-types map that matches
                // no specific auto service still returns [SRCH_AUTO_SRVC_SUBCAT_ALL].
                case SRCH_CAT_AUTO_SERVICES:
                    supportedSubCats.add(SubCategory.SRCH_AUTO_SRVC_SUBCAT_ALL);
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_AUTO_SRVC_SUBCAT_AUTO_RENTAL)) {
                        supportedSubCats.add(SubCategory.SRCH_AUTO_SRVC_SUBCAT_AUTO_RENTAL);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_AUTO_SRVC_SUBCAT_AUTO_REPAIR)) {
                        supportedSubCats.add(SubCategory.SRCH_AUTO_SRVC_SUBCAT_AUTO_REPAIR);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_AUTO_SRVC_SUBCAT_AUTO_CLUB)) {
                        supportedSubCats.add(SubCategory.SRCH_AUTO_SRVC_SUBCAT_AUTO_CLUB);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_AUTO_SRVC_SUBCAT_CAR_WASH)) {
                        supportedSubCats.add(SubCategory.SRCH_AUTO_SRVC_SUBCAT_CAR_WASH);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_AUTO_SRVC_SUBCAT_DEALER_PARTS)) {
                        supportedSubCats.add(SubCategory.SRCH_AUTO_SRVC_SUBCAT_DEALER_PARTS);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_AUTO_SRVC_SUBCAT_PARKING)) {
                        supportedSubCats.add(SubCategory.SRCH_AUTO_SRVC_SUBCAT_PARKING);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_AUTO_SRVC_SUBCAT_REST_AREA_TOURIST)) {
                        supportedSubCats.add(SubCategory.SRCH_AUTO_SRVC_SUBCAT_REST_AREA_TOURIST);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_AUTO_SRVC_SUBCAT_TRUCK_STOP)) {
                        supportedSubCats.add(SubCategory.SRCH_AUTO_SRVC_SUBCAT_TRUCK_STOP);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_AUTO_SRVC_SUBCAT_WRECKER)) {
                        supportedSubCats.add(SubCategory.SRCH_AUTO_SRVC_SUBCAT_WRECKER);
                        // This break leaves the switch just as the break after the block would, so
                        // the last check in each case can be moved or removed without changing the
                        // flow.
                        break;
                    }
                    break;
                // Thirteen specific checks follow the _ALL entry. SRCH_COMMUNITY_SUBCAT_BANK_ATM
                // is offered here as a subcategory even though the top-level SRCH_CAT_BANKATM case
                // returns null.
                case SRCH_CAT_COMMUNITY:
                    supportedSubCats.add(SubCategory.SRCH_COMMUNITY_SUBCAT_ALL);
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_COMMUNITY_SUBCAT_BANK_ATM)) {
                        supportedSubCats.add(SubCategory.SRCH_COMMUNITY_SUBCAT_BANK_ATM);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_COMMUNITY_SUBCAT_BORDER_CROSSING)) {
                        supportedSubCats.add(SubCategory.SRCH_COMMUNITY_SUBCAT_BORDER_CROSSING);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_COMMUNITY_SUBCAT_CITY_HALL)) {
                        supportedSubCats.add(SubCategory.SRCH_COMMUNITY_SUBCAT_CITY_HALL);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_COMMUNITY_SUBCAT_COMMUNITY_CENTER)) {
                        supportedSubCats.add(SubCategory.SRCH_COMMUNITY_SUBCAT_COMMUNITY_CENTER);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_COMMUNITY_SUBCAT_COURT_HOUSE)) {
                        supportedSubCats.add(SubCategory.SRCH_COMMUNITY_SUBCAT_COURT_HOUSE);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_COMMUNITY_SUBCAT_FIRE_DEPT)) {
                        supportedSubCats.add(SubCategory.SRCH_COMMUNITY_SUBCAT_FIRE_DEPT);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_COMMUNITY_SUBCAT_GOVT_OFFICE)) {
                        supportedSubCats.add(SubCategory.SRCH_COMMUNITY_SUBCAT_GOVT_OFFICE);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_COMMUNITY_SUBCAT_LIBRARY)) {
                        supportedSubCats.add(SubCategory.SRCH_COMMUNITY_SUBCAT_LIBRARY);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_COMMUNITY_SUBCAT_PLACE_OF_WORSHIP)) {
                        supportedSubCats.add(SubCategory.SRCH_COMMUNITY_SUBCAT_PLACE_OF_WORSHIP);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_COMMUNITY_SUBCAT_POLICE_STATION)) {
                        supportedSubCats.add(SubCategory.SRCH_COMMUNITY_SUBCAT_POLICE_STATION);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_COMMUNITY_SUBCAT_POST_OFFICE)) {
                        supportedSubCats.add(SubCategory.SRCH_COMMUNITY_SUBCAT_POST_OFFICE);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_COMMUNITY_SUBCAT_SCHOOL)) {
                        supportedSubCats.add(SubCategory.SRCH_COMMUNITY_SUBCAT_SCHOOL);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_COMMUNITY_SUBCAT_UTILITY)) {
                        supportedSubCats.add(SubCategory.SRCH_COMMUNITY_SUBCAT_UTILITY);
                        break;
                    }
                    break;
                // Five specific checks in enum order; with bar and casino types supported the
                // result is [ALL, BAR_NIGHTCLUB, CASINO].
                case SRCH_CAT_ENTERTAINMENT:
                    supportedSubCats.add(SubCategory.SRCH_ENTERTAIN_SUBCAT_ALL);
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_ENTERTAIN_SUBCAT_BAR_NIGHTCLUB)) {
                        supportedSubCats.add(SubCategory.SRCH_ENTERTAIN_SUBCAT_BAR_NIGHTCLUB);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_ENTERTAIN_SUBCAT_CASINO)) {
                        supportedSubCats.add(SubCategory.SRCH_ENTERTAIN_SUBCAT_CASINO);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_ENTERTAIN_SUBCAT_LIVE_THEATER)) {
                        supportedSubCats.add(SubCategory.SRCH_ENTERTAIN_SUBCAT_LIVE_THEATER);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_ENTERTAIN_SUBCAT_MOVIE_THEATER)) {
                        supportedSubCats.add(SubCategory.SRCH_ENTERTAIN_SUBCAT_MOVIE_THEATER);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_ENTERTAIN_SUBCAT_OTHER)) {
                        supportedSubCats.add(SubCategory.SRCH_ENTERTAIN_SUBCAT_OTHER);
                        break;
                    }
                    break;
                // Twenty-one cuisines are tested after the _ALL entry. VEGETARIAN and INDIAN come
                // last, out of enum order, and the remaining cuisines from AFRICAN onward are
                // never tested, so they never appear in the result.
                case SRCH_CAT_FOOD:
                    supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_ALL);
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_AMERICAN)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_AMERICAN);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_ASIAN)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_ASIAN);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_BAGEL_DONUT)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_BAGEL_DONUT);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_BBQ)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_BBQ);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_BRITISH)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_BRITISH);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_CAFE)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_CAFE);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_CHINESE)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_CHINESE);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_DELI)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_DELI);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_FAST_FOOD)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_FAST_FOOD);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_FRENCH)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_FRENCH);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_GERMAN)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_GERMAN);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_INTL)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_INTL);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_ITALIAN)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_ITALIAN);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_MEXICAN)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_MEXICAN);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_OTHER)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_OTHER);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_PIZZA)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_PIZZA);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_SEAFOOD)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_SEAFOOD);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_SPECIALTY)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_SPECIALTY);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_STEAK_GRILL)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_STEAK_GRILL);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_VEGETARIAN)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_VEGETARIAN);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_FOOD_SUBCAT_INDIAN)) {
                        supportedSubCats.add(SubCategory.SRCH_FOOD_SUBCAT_INDIAN);
                        break;
                    }
                    break;
                // Six lodging checks in enum order after the _ALL entry.
                case SRCH_CAT_LODGING:
                    supportedSubCats.add(SubCategory.SRCH_LODGING_SUBCAT_ALL);
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_LODGING_SUBCAT_HOTEL_MOTEL)) {
                        supportedSubCats.add(SubCategory.SRCH_LODGING_SUBCAT_HOTEL_MOTEL);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_LODGING_SUBCAT_B_AND_B_INN)) {
                        supportedSubCats.add(SubCategory.SRCH_LODGING_SUBCAT_B_AND_B_INN);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_LODGING_SUBCAT_RESORT)) {
                        supportedSubCats.add(SubCategory.SRCH_LODGING_SUBCAT_RESORT);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_LODGING_SUBCAT_CAMPGROUND_RV_PARK)) {
                        supportedSubCats.add(SubCategory.SRCH_LODGING_SUBCAT_CAMPGROUND_RV_PARK);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_LODGING_SUBCAT_PARK)) {
                        supportedSubCats.add(SubCategory.SRCH_LODGING_SUBCAT_PARK);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_LODGING_SUBCAT_SPORT_INSTRUCTIONAL_CAMP)) {
                        supportedSubCats.add(SubCategory.SRCH_LODGING_SUBCAT_SPORT_INSTRUCTIONAL_CAMP);
                        break;
                    }
                    break;
                // Seven recreation checks; SRCH_RECREATION_SUBCAT_SPORTS_COMPLEX_PRO_STADIUM is
                // never tested, so it never appears here.
                case SRCH_CAT_RECREATION:
                    supportedSubCats.add(SubCategory.SRCH_RECREATION_SUBCAT_ALL);
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_RECREATION_SUBCAT_AMUSEMENT_THEME_PARK)) {
                        supportedSubCats.add(SubCategory.SRCH_RECREATION_SUBCAT_AMUSEMENT_THEME_PARK);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_RECREATION_SUBCAT_ARENA_TRACK)) {
                        supportedSubCats.add(SubCategory.SRCH_RECREATION_SUBCAT_ARENA_TRACK);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_RECREATION_SUBCAT_BOWLING)) {
                        supportedSubCats.add(SubCategory.SRCH_RECREATION_SUBCAT_BOWLING);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_RECREATION_SUBCAT_GOLF_COURSE)) {
                        supportedSubCats.add(SubCategory.SRCH_RECREATION_SUBCAT_GOLF_COURSE);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_RECREATION_SUBCAT_PARK_GARDEN)) {
                        supportedSubCats.add(SubCategory.SRCH_RECREATION_SUBCAT_PARK_GARDEN);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_RECREATION_SUBCAT_SKI_CENTER_RESORT)) {
                        supportedSubCats.add(SubCategory.SRCH_RECREATION_SUBCAT_SKI_CENTER_RESORT);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_RECREATION_SUBCAT_SPORTS_FITNESS_CENTER)) {
                        supportedSubCats.add(SubCategory.SRCH_RECREATION_SUBCAT_SPORTS_FITNESS_CENTER);
                        break;
                    }
                    break;
                // Twelve shopping checks; CONSUMER_ELECTRONICS_STORE and OFFICE_SUPLY_STORE are
                // never tested and so are never offered.
                case SRCH_CAT_SHOPPING:
                    supportedSubCats.add(SubCategory.SRCH_SHOP_SUBCAT_ALL);
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_SHOP_SUBCAT_APPAREL)) {
                        supportedSubCats.add(SubCategory.SRCH_SHOP_SUBCAT_APPAREL);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_SHOP_SUBCAT_COMP_SOFTWARE)) {
                        supportedSubCats.add(SubCategory.SRCH_SHOP_SUBCAT_COMP_SOFTWARE);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_SHOP_SUBCAT_CONVENIENCE)) {
                        supportedSubCats.add(SubCategory.SRCH_SHOP_SUBCAT_CONVENIENCE);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_SHOP_SUBCAT_DEPARTMENT)) {
                        supportedSubCats.add(SubCategory.SRCH_SHOP_SUBCAT_DEPARTMENT);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_SHOP_SUBCAT_GEN_MERCHANDISE)) {
                        supportedSubCats.add(SubCategory.SRCH_SHOP_SUBCAT_GEN_MERCHANDISE);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_SHOP_SUBCAT_GROCERY)) {
                        supportedSubCats.add(SubCategory.SRCH_SHOP_SUBCAT_GROCERY);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_SHOP_SUBCAT_HOME_FURNISHINGS)) {
                        supportedSubCats.add(SubCategory.SRCH_SHOP_SUBCAT_HOME_FURNISHINGS);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_SHOP_SUBCAT_HOUSE_GARDEN)) {
                        supportedSubCats.add(SubCategory.SRCH_SHOP_SUBCAT_HOUSE_GARDEN);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_SHOP_SUBCAT_OTHER)) {
                        supportedSubCats.add(SubCategory.SRCH_SHOP_SUBCAT_OTHER);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_SHOP_SUBCAT_PHARM_CHEM)) {
                        supportedSubCats.add(SubCategory.SRCH_SHOP_SUBCAT_PHARM_CHEM);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_SHOP_SUBCAT_SHOPPING_CENTER)) {
                        supportedSubCats.add(SubCategory.SRCH_SHOP_SUBCAT_SHOPPING_CENTER);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_SHOP_SUBCAT_SPECIALTY_RETAIL)) {
                        supportedSubCats.add(SubCategory.SRCH_SHOP_SUBCAT_SPECIALTY_RETAIL);
                        break;
                    }
                    break;
                // Checks run out of enum order: AIR, AUTO_RENTAL, TRANSPORTATION_SERVICE,
                // PUBLIC_TRANSIT and TAXI_STAND, then GROUND last under the extra condition below.
                case SRCH_CAT_TRANSPORTATION:
                    // Records whether public transit was added so that the ground check at the end
                    // can depend on it.
                    boolean bPubTRANSPORTATIONSupported = false;
                    supportedSubCats.add(SubCategory.SRCH_TRANSPORTATION_SUBCAT_ALL);
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_TRANSPORTATION_SUBCAT_AIR)) {
                        supportedSubCats.add(SubCategory.SRCH_TRANSPORTATION_SUBCAT_AIR);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_TRANSPORTATION_SUBCAT_AUTO_RENTAL)) {
                        supportedSubCats.add(SubCategory.SRCH_TRANSPORTATION_SUBCAT_AUTO_RENTAL);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_TRANSPORTATION_SUBCAT_TRANSPORTATION_SERVICE)) {
                        supportedSubCats.add(SubCategory.SRCH_TRANSPORTATION_SUBCAT_TRANSPORTATION_SERVICE);
                    }
                    // Both the add and the flag are needed: the flag is what the
                    // ground-transportation condition reads, and the vector is not searched again.
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_TRANSPORTATION_SUBCAT_PUBLIC_TRANSIT)) {
                        supportedSubCats.add(SubCategory.SRCH_TRANSPORTATION_SUBCAT_PUBLIC_TRANSIT);
                        bPubTRANSPORTATIONSupported = true;
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_TRANSPORTATION_SUBCAT_TAXI_STAND)) {
                        supportedSubCats.add(SubCategory.SRCH_TRANSPORTATION_SUBCAT_TAXI_STAND);
                    }
                    // Ground transportation is only offered when public transit isn't.
                    if (!bPubTRANSPORTATIONSupported && isSupported(supportedTypes, cat, SubCategory.SRCH_TRANSPORTATION_SUBCAT_GROUND)) {
                        // With public transit and ground types both supported, the result ends
                        // [..., PUBLIC_TRANSIT, TAXI_STAND if supported] and has no GROUND; with
                        // only ground supported, GROUND is appended after TAXI_STAND.
                        supportedSubCats.add(SubCategory.SRCH_TRANSPORTATION_SUBCAT_GROUND);
                        break;
                    }
                    break;
                // Eight checks after _ALL, including the catch-all SRCH_OTHER_SUBCAT_OTHER, which
                // goes last.
                case SRCH_CAT_OTHER:
                    supportedSubCats.add(SubCategory.SRCH_OTHER_SUBCAT_ALL);
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_OTHER_SUBCAT_BUSINESS)) {
                        supportedSubCats.add(SubCategory.SRCH_OTHER_SUBCAT_BUSINESS);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_OTHER_SUBCAT_COMMUNICATIONS)) {
                        supportedSubCats.add(SubCategory.SRCH_OTHER_SUBCAT_COMMUNICATIONS);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_OTHER_SUBCAT_GARMIN_DEALERS)) {
                        supportedSubCats.add(SubCategory.SRCH_OTHER_SUBCAT_GARMIN_DEALERS);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_OTHER_SUBCAT_MARINA)) {
                        supportedSubCats.add(SubCategory.SRCH_OTHER_SUBCAT_MARINA);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_OTHER_SUBCAT_PERSONAL)) {
                        supportedSubCats.add(SubCategory.SRCH_OTHER_SUBCAT_PERSONAL);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_OTHER_SUBCAT_REPAIR_SERVICE)) {
                        supportedSubCats.add(SubCategory.SRCH_OTHER_SUBCAT_REPAIR_SERVICE);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_OTHER_SUBCAT_SOCIAL)) {
                        supportedSubCats.add(SubCategory.SRCH_OTHER_SUBCAT_SOCIAL);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_OTHER_SUBCAT_OTHER)) {
                        supportedSubCats.add(SubCategory.SRCH_OTHER_SUBCAT_OTHER);
                        break;
                    }
                    break;
                // Ten checks whose order differs from the enum: CEMETARY and HOT_SPRINGS come
                // before MUSEUM_AND_HISTORICAL, and SPORTS_FACILITIES is tested near the end.
                // SRCH_ATTRACTION_SUBCAT_EDUCATION is never tested.
                case SRCH_CAT_ATTRACTIONS:
                    supportedSubCats.add(SubCategory.SRCH_ATTRACTION_SUBCAT_ALL);
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_ATTRACTION_SUBCAT_AMUSEMENT_THEME_PARK)) {
                        supportedSubCats.add(SubCategory.SRCH_ATTRACTION_SUBCAT_AMUSEMENT_THEME_PARK);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_ATTRACTION_SUBCAT_HALL_AUDITORIUM)) {
                        supportedSubCats.add(SubCategory.SRCH_ATTRACTION_SUBCAT_HALL_AUDITORIUM);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_ATTRACTION_SUBCAT_LANDMARK)) {
                        supportedSubCats.add(SubCategory.SRCH_ATTRACTION_SUBCAT_LANDMARK);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_ATTRACTION_SUBCAT_PARK_GARDEN)) {
                        supportedSubCats.add(SubCategory.SRCH_ATTRACTION_SUBCAT_PARK_GARDEN);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_ATTRACTION_SUBCAT_WINERY)) {
                        supportedSubCats.add(SubCategory.SRCH_ATTRACTION_SUBCAT_WINERY);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_ATTRACTION_SUBCAT_CEMETARY)) {
                        supportedSubCats.add(SubCategory.SRCH_ATTRACTION_SUBCAT_CEMETARY);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_ATTRACTION_SUBCAT_HOT_SPRINGS)) {
                        supportedSubCats.add(SubCategory.SRCH_ATTRACTION_SUBCAT_HOT_SPRINGS);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_ATTRACTION_SUBCAT_MUSEUM_AND_HISTORICAL)) {
                        supportedSubCats.add(SubCategory.SRCH_ATTRACTION_SUBCAT_MUSEUM_AND_HISTORICAL);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_ATTRACTION_SUBCAT_SPORTS_FACILITIES)) {
                        supportedSubCats.add(SubCategory.SRCH_ATTRACTION_SUBCAT_SPORTS_FACILITIES);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_ATTRACTION_SUBCAT_ZOO)) {
                        supportedSubCats.add(SubCategory.SRCH_ATTRACTION_SUBCAT_ZOO);
                        break;
                    }
                    break;
                // Three checks after _ALL: manmade, water and land, in that order.
                case SRCH_CAT_GEO_POINTS:
                    supportedSubCats.add(SubCategory.SRCH_GEO_POINT_SUBCAT_ALL);
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_GEO_POINT_SUBCAT_MANMADE)) {
                        supportedSubCats.add(SubCategory.SRCH_GEO_POINT_SUBCAT_MANMADE);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_GEO_POINT_SUBCAT_WATER)) {
                        supportedSubCats.add(SubCategory.SRCH_GEO_POINT_SUBCAT_WATER);
                    }
                    if (isSupported(supportedTypes, cat, SubCategory.SRCH_GEO_POINT_SUBCAT_LAND)) {
                        supportedSubCats.add(SubCategory.SRCH_GEO_POINT_SUBCAT_LAND);
                        break;
                    }
                    break;
            }
        }
        // Only the no-subcategory cases above reach here with null; every other path, including an
        // unmatched category, converts the vector to an array.
        if (supportedSubCats != null) {
            SubCategory[] categorys = supportedSubCats.toArray(new SubCategory[supportedSubCats.size()]);
            return categorys;
        }
        return null;
    }

    /**
     * Builds a single-result task that asks the service for the default region at position. The
     * listener goes to the GalAsyncTask constructor, and doCall runs the lookup later, not during
     * this factory call.
     */
    public static GalAsyncTask<CSC> findDefaultRegionTask(final SemiCirclePosition position, ISearchResultListener<CSC> listener) {
        return new GalAsyncTask<CSC>(listener) {
            @Override
            public CSC doCall() {
                try {
                    // Both the service lookup and the region call sit inside the try, so a failure
                    // in either one is caught below.
                    return ServiceManager.getService().getDefaultRegion(position);
                } catch (RemoteException e) {
                    // This factory is the only one in the class that prints stack traces; every
                    // other factory drops the exception silently and returns null.
                    e.printStackTrace();
                    return null;
                } catch (GarminServiceException e2) {
                    e2.printStackTrace();
                    return null;
                }
            }
        };
    }

    /**
     * Iterator variant of the default-region lookup: getIterator returns the service's
     * ResultIterator of regions. CSC.class is handed to the base task alongside the listener and
     * matches the type parameter.
     */
    public static GalIteratorAsyncTask<CSC> findDefaultRegionsTask(final SemiCirclePosition position, ISearchResultListener<CSC> listener) {
        return new GalIteratorAsyncTask<CSC>(listener, CSC.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator defaultRegions;
                try {
                    defaultRegions = ServiceManager.getService().getDefaultRegions(position);
                } catch (RemoteException e) {
                    // Either failure leaves the iterator null, so a failed call is returned
                    // exactly like a missing result.
                    defaultRegions = null;
                } catch (GarminServiceException e2) {
                    defaultRegions = null;
                }
                return defaultRegions;
            }
        };
    }

    /**
     * Same as findDefaultRegionsTask, but radius is also forwarded so the service limits the
     * regions to that distance from position.
     */
    public static GalIteratorAsyncTask<CSC> findDefaultRegionsWithRadiusTask(final SemiCirclePosition position, final int radius, ISearchResultListener<CSC> listener) {
        return new GalIteratorAsyncTask<CSC>(listener, CSC.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator defaultRegionsWithRadius;
                try {
                    defaultRegionsWithRadius = ServiceManager.getService().getDefaultRegionsWithRadius(position, radius);
                } catch (RemoteException e) {
                    defaultRegionsWithRadius = null;
                } catch (GarminServiceException e2) {
                    defaultRegionsWithRadius = null;
                }
                return defaultRegionsWithRadius;
            }
        };
    }

    /**
     * Task whose result is the MdbTypeFilter that isSupported, getSearchCategories and
     * getSubCategories take. It queries the service without any position.
     */
    public static GalAsyncTask<MdbTypeFilter> getSupportedFilters(ISearchResultListener<MdbTypeFilter> listener) {
        return new GalAsyncTask<MdbTypeFilter>(listener) {
            @Override
            public MdbTypeFilter doCall() {
                MdbTypeFilter supportedFilters;
                try {
                    supportedFilters = ServiceManager.getService().getSupportedFilters();
                } catch (RemoteException e) {
                    // A null result here means a later getSearchCategories or getSubCategories
                    // call has no filter to work with, so callers should test the delivered value
                    // first.
                    supportedFilters = null;
                } catch (GarminServiceException e2) {
                    supportedFilters = null;
                }
                return supportedFilters;
            }
        };
    }

    /**
     * Overload of getSupportedFilters that forwards position and radius to
     * getSupportedFiltersByPosition, so the filter reflects types near that place rather than the
     * whole data set.
     */
    public static GalAsyncTask<MdbTypeFilter> getSupportedFilters(final SemiCirclePosition position, final int radius, ISearchResultListener<MdbTypeFilter> listener) {
        return new GalAsyncTask<MdbTypeFilter>(listener) {
            @Override
            public MdbTypeFilter doCall() {
                MdbTypeFilter supportedFiltersByPosition;
                try {
                    supportedFiltersByPosition = ServiceManager.getService().getSupportedFiltersByPosition(position, radius);
                } catch (RemoteException e) {
                    supportedFiltersByPosition = null;
                } catch (GarminServiceException e2) {
                    supportedFiltersByPosition = null;
                }
                return supportedFiltersByPosition;
            }
        };
    }

    /**
     * Iterator task for countries matching search; the text is forwarded unchanged, with no
     * uppercasing.
     */
    public static GalIteratorAsyncTask<CSC> findCountriesTask(final String search, ISearchResultListener<CSC> listener) {
        return new GalIteratorAsyncTask<CSC>(listener, CSC.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().countrySearch(search);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Iterator task for states matching search, with region forwarded so the service can scope the
     * search.
     */
    public static GalIteratorAsyncTask<CSC> findStatesTask(final String search, final CSC region, ISearchResultListener<CSC> listener) {
        return new GalIteratorAsyncTask<CSC>(listener, CSC.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().stateSearch(search, region);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Single-result task that resolves position to the nearest address and produces a
     * SearchResult, or null on either caught exception.
     */
    public static GalAsyncTask<SearchResult> findNearestAddressTask(final SemiCirclePosition position, ISearchResultListener<SearchResult> listener) {
        return new GalAsyncTask<SearchResult>(listener) {
            @Override
            public SearchResult doCall() {
                SearchResult result;
                try {
                    result = ServiceManager.getService().findNearestAddress(position);
                } catch (RemoteException e) {
                    result = null;
                } catch (GarminServiceException e2) {
                    result = null;
                }
                return result;
            }
        };
    }

    /**
     * Exact city search within region; search is forwarded as given, unlike findFuzzyCityTask,
     * which uppercases it.
     */
    public static GalIteratorAsyncTask<CSC> findCityTask(final String search, final CSC region, ISearchResultListener<CSC> listener) {
        return new GalIteratorAsyncTask<CSC>(listener, CSC.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().citySearch(search, region);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Fuzzy city search within region. The text is uppercased first, and search must be non-null,
     * because the NullPointerException from toUpperCase is not one of the two caught exceptions.
     */
    public static GalIteratorAsyncTask<CSC> findFuzzyCityTask(final String search, final CSC region, ISearchResultListener<CSC> listener) {
        return new GalIteratorAsyncTask<CSC>(listener, CSC.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    // String.toUpperCase() with no argument uses the default locale, so the same
                    // input can uppercase differently on devices set to different languages.
                    iterator = ServiceManager.getService().cityFuzzySearch(search.toUpperCase(), region);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Street search within region; the street text is uppercased with the default locale before
     * the call, the same as the fuzzy variant.
     */
    public static GalIteratorAsyncTask<Street> findStreetsTask(final String search, final CSC region, ISearchResultListener<Street> listener) {
        return new GalIteratorAsyncTask<Street>(listener, Street.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().streetSearch(search.toUpperCase(), region);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Fuzzy counterpart of findStreetsTask, with the same uppercasing and the same requirement
     * that search be non-null.
     */
    public static GalIteratorAsyncTask<Street> findFuzzyStreetsTask(final String search, final CSC region, ISearchResultListener<Street> listener) {
        return new GalIteratorAsyncTask<Street>(listener, Street.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().streetFuzzySearch(search.toUpperCase(), region);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Iterator task for city points: numResults, search text, region, position and radius are
     * forwarded in that order without transformation.
     */
    public static GalIteratorAsyncTask<SearchResult> findCityPointsTask(final int numResults, final String search, final CSC region, final SemiCirclePosition position, final int radius, ISearchResultListener<SearchResult> listener) {
        return new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findCityPoints(numResults, search, region, position, radius);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Point search near searchPos restricted by the MdbTypeFilterList. The filter list and text go
     * through unchanged, so narrowing by category has to be built into filters by the caller.
     */
    public static GalIteratorAsyncTask<SearchResult> nearestPointsSearch(final int numResults, final MdbTypeFilterList filters, final String search, final SemiCirclePosition searchPos, ISearchResultListener<SearchResult> listener) {
        return new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().nearestPointsSearch(numResults, filters, search, searchPos);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Address lookup from a house number, a Street already found, and a region; all four values
     * plus numResults go to findAddress.
     */
    public static GalIteratorAsyncTask<SearchResult> findAddressSearch(final int numResults, final String houseNum, final Street street, final CSC region, ISearchResultListener<SearchResult> listener) {
        return new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findAddress(numResults, houseNum, street, region);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Fuzzy address search over a set of city/state/country strings, calling the service's
     * four-parameter variant. Only street is uppercased, not houseNum, and street must be non-null
     * for the uppercase call.
     */
    public static GalIteratorAsyncTask<SearchResult> findFuzzyAddressSearch(final int numResults, final String houseNum, final String street, final CityStateCountryStrings[] regions, ISearchResultListener<SearchResult> listener) {
        return new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findFuzzyAddressFourParam(numResults, houseNum, street.toUpperCase(), regions);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Intersection lookup between two Street objects within region; the service call takes
     * street1, street2 and region only.
     */
    public static GalIteratorAsyncTask<Intersection> findIntersectionSearch(final int numResults, final Street street1, final Street street2, final CSC region, ISearchResultListener<Intersection> listener) {
        return new GalIteratorAsyncTask<Intersection>(listener, Intersection.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findIntersection(street1, street2, region);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Nearest city points around posn within radius, with route and routeDistance also forwarded
     * to findNearestCityPoints.
     */
    public static GalIteratorAsyncTask<SearchResult> findNearestCityPointsSearch(final int numResults, final String search, final SemiCirclePosition posn, final int radius, final Route route, final int routeDistance, ISearchResultListener<SearchResult> listener) {
        return new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findNearestCityPoints(numResults, search, posn, radius, route, routeDistance);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Named-trail search around posn; numResults and the search text are forwarded unchanged.
     */
    public static GalIteratorAsyncTask<SearchResult> findNamedTrailSearch(final int numResults, final String search, final SemiCirclePosition posn, ISearchResultListener<SearchResult> listener) {
        return new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findNamedTrailSearch(numResults, search, posn);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Geocache search around posn using a GeocacheFilter; flogIdx is forwarded to the service as
     * is.
     */
    public static GalIteratorAsyncTask<SearchResult> findGeocaches(final String search, final SemiCirclePosition posn, final GeocacheFilter filter, final int flogIdx, ISearchResultListener<SearchResult> listener) {
        return new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findGeocaches(search, posn, filter, flogIdx);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Region search by free text, returning CSC elements through an iterator.
     */
    public static GalIteratorAsyncTask<CSC> findRegions(final String search, ISearchResultListener<CSC> listener) {
        return new GalIteratorAsyncTask<CSC>(listener, CSC.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findRegions(search);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Free-text search yielding CityStateCountryStrings elements; these are the element type that
     * findFuzzyAddressSearch's four-parameter overload takes as regions.
     */
    public static GalIteratorAsyncTask<CityStateCountryStrings> findCityStateCountry(final String search, ISearchResultListener<CityStateCountryStrings> listener) {
        return new GalIteratorAsyncTask<CityStateCountryStrings>(listener, CityStateCountryStrings.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findCityStateCountry(search);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Search for adventures matching search near posn, delivered as SearchResult elements.
     */
    public static GalIteratorAsyncTask<SearchResult> findAdventures(final String search, final SemiCirclePosition posn, ISearchResultListener<SearchResult> listener) {
        return new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findAdventures(search, posn);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Combined city and postal-code search in region, capped by numResults, which goes to the
     * service as the last argument.
     */
    public static GalIteratorAsyncTask<CSC> findCitiesAndPostalCodes(final String search, final CSC region, final int numResults, ISearchResultListener<CSC> listener) {
        return new GalIteratorAsyncTask<CSC>(listener, CSC.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findCitiesAndPostalCodes(search, region, numResults);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Extended postal-code search; its signature and argument order match findCitiesAndPostalCodes
     * and findPostalCodes, with only the service method differing.
     */
    public static GalIteratorAsyncTask<CSC> findExtendedPostalCodes(final String search, final CSC region, final int numResults, ISearchResultListener<CSC> listener) {
        return new GalIteratorAsyncTask<CSC>(listener, CSC.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findExtendedPostalCodes(search, region, numResults);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Postal-code-only search within region, with numResults passed last.
     */
    public static GalIteratorAsyncTask<CSC> findPostalCodes(final String search, final CSC region, final int numResults, ISearchResultListener<CSC> listener) {
        return new GalIteratorAsyncTask<CSC>(listener, CSC.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findPostalCodes(search, region, numResults);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Address search near a city: the house number as text, the Street, and the region are
     * forwarded, with no result count.
     */
    public static GalIteratorAsyncTask<SearchResult> findAddressNearCity(final String houseNumber, final Street street, final CSC region, ISearchResultListener<SearchResult> listener) {
        return new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findAddressNearCity(houseNumber, street, region);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Cross streets of street in region that match road; useAsrDelimiters is passed straight
     * through as the last argument.
     */
    public static GalIteratorAsyncTask<Street> findCrossStreets(final String road, final Street street, final CSC region, final boolean useAsrDelimiters, ISearchResultListener<Street> listener) {
        return new GalIteratorAsyncTask<Street>(listener, Street.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findCrossStreets(road, street, region, useAsrDelimiters);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Nearest intersections to searchPos; the argument order is reversed relative to most
     * factories here, position first and numResults second.
     */
    public static GalIteratorAsyncTask<Intersection> findNearestIntersections(final SemiCirclePosition searchPos, final int numResults, ISearchResultListener<Intersection> listener) {
        return new GalIteratorAsyncTask<Intersection>(listener, Intersection.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findNearestIntersections(searchPos, numResults);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Eight-parameter fuzzy address search that takes each address part as a separate string plus
     * a position. Unlike the four-parameter overload, nothing is uppercased, so case handling is
     * left to the service.
     */
    public static GalIteratorAsyncTask<SearchResult> findFuzzyAddressSearch(final int numResults, final String houseNumber, final String streetName, final String cityName, final String stateName, final String postalCode, final String countryName, final SemiCirclePosition searchPos, ISearchResultListener<SearchResult> listener) {
        return new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findFuzzyAddressEightParam(numResults, houseNumber, streetName, cityName, stateName, postalCode, countryName, searchPos);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Safety-camera search of numResults within corridorWidth; searchActiveRoute is forwarded to
     * the service unchanged.
     */
    public static GalIteratorAsyncTask<SearchResult> findSafetyCameras(final int numResults, final float corridorWidth, final boolean searchActiveRoute, ISearchResultListener<SearchResult> listener) {
        return new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findSafetyCameras(numResults, corridorWidth, searchActiveRoute);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }

    /**
     * Address search by proximity: house number and street name as text, limited by radius around
     * searchPos, with numResults passed first.
     */
    public static GalIteratorAsyncTask<SearchResult> findAddressByProximity(final int numResults, final String houseNumber, final String streetName, final SemiCirclePosition searchPos, final int radius, ISearchResultListener<SearchResult> listener) {
        return new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iterator;
                try {
                    iterator = ServiceManager.getService().findAddressByProximity(numResults, houseNumber, streetName, searchPos, radius);
                } catch (RemoteException e) {
                    iterator = null;
                } catch (GarminServiceException e2) {
                    iterator = null;
                }
                return iterator;
            }
        };
    }
}
