/*
 * Stores and reads point-of-interest category data (a numeric type and subtype, an explicit icon
 * resource, a search term and a search tag) as entries in a SearchResult's attribute bundle.
 * getIconRes prefers an explicit icon. Otherwise it maps the type and subtype, together with
 * whether the place is a suggestion, to a drawable id, and falls back to a generic icon when
 * nothing matches. getIcon turns that id into a Bitmap kept in a static cache that every caller
 * shares, guarded by the cache's own lock. purge empties that cache, so later calls decode again.
 */
package com.garmin.android.obn.client.location.attributes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.SparseArray;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.location.PlaceType;
import com.garmin.android.obn.client.location.PlaceUtils;

public class CategoryPoiAttribute {

    /**
     * The key type used in the {@link SearchResult} attribute bundle.
     */
    private static final String TYPE = "category.subtype";

    /**
     * The key subtype used in the {@link SearchResult} attribute bundle.
     */
    private static final String SUBTYPE = "category.type";

	/**
	 * The key for category icon.
	 */
    private static final String ICON = "category.icon";

    /**
     * The key for category search term
     */
    private static final String SEARCH_TERM = "category.searchterm";

    /**
     * The key for category search tag
     */
    private static final String SEARCH_TAG = "category.searchtag";

    /**
     * Cached category icons.
     */
    private static final SparseArray<Bitmap> CACHE = new SparseArray<Bitmap>();

    /**
     * Sets the POI type for the {@link SearchResult}.
     * @param poi The search result.
     * @param type The category type.
     * @param subType The category subtype.
     */
    public static void setPoiType(SearchResult poi, final int type, final int subType) {
        // Both values go in as ints. Once both keys exist, hasIcon reports an icon even if the
        // values are 0, and getIconRes then gives the generic icon.
        poi.getAttributes().putInt(TYPE, type);
        poi.getAttributes().putInt(SUBTYPE, subType);
    }

    /**
     * Gets the POI type for the {@link SearchResult}.
     */
    public static int getPoiType(SearchResult place) {

        // Stays 0 when the place or its bundle is null. Bundle.getInt also gives 0 for an absent
        // key, so a missing type and a stored type of 0 look the same.
        int type = 0;
        if (place != null) {
            Bundle bundle = place.getAttributes();
            if (bundle != null) {
                type = bundle.getInt(TYPE);
            }
        }
        return type;
    }

    /**
     * Gets the POI subtype for the {@link SearchResult}.
     */
    public static int getPoiSubType(SearchResult place) {

        // Uses the same defaults as getPoiType: 0 for a null place, a null bundle or an absent
        // key.
        int subType = 0;
        if (place != null) {
            Bundle bundle = place.getAttributes();
            if (bundle != null) {
                subType = bundle.getInt(SUBTYPE);
            }
        }
        return subType;
    }

    /**
     * Returns true if search result has icon.
     */
    public static boolean hasIcon(final SearchResult place) {

        // True when both the type and subtype keys are present, or when the explicit icon key is
        // present. A null place gives false. The stored values are not checked, so this says
        // nothing about which icon getIconRes will pick.
        return (place != null)
                && (
                (place.getAttributes().containsKey(TYPE) && place.getAttributes().containsKey(SUBTYPE))
                        || place.getAttributes().containsKey(ICON));
    }

    /**
     * Sets the icon id - resource.
     */
    public static void setIconRes(SearchResult place, final int resourceIconId) {

        // getIconRes returns any nonzero id stored here as it is. Storing 0 makes getIconRes
        // derive the icon from the type and subtype instead.
        place.getAttributes().putInt(ICON, resourceIconId);
    }

    /**
     * Gets resource id for search result icon.
     */
    public static int getIconRes(SearchResult place) {

        // The place must be non-null here, because its attributes are read before any null check.
        int resourceIconId = place.getAttributes().getInt(ICON);
        // without an explicit icon, the icon is derived from the type & subtype.
        if (resourceIconId == 0) {
            int type = getPoiType(place);
            int subType = getPoiSubType(place);
            // Types above 225 are shifted down by 225 before the switch, so 267 maps to case 42
            // and 272 to case 47. Values at or below 225 are used unchanged.
            if (type > 225) {
                type -= 225;
            }
            // The suggestion variant of each icon is chosen only when the place has a type set and
            // that type is SUGGESTION. In every other case the regular POI variant is used.
            final boolean isSuggestion =
                    PlaceUtils.placeHasType(place) && PlaceUtils.getPlaceType(place) == PlaceType.SUGGESTION;
            switch (type){
                case 42:
                    resourceIconId = isSuggestion ?
                            R.drawable.map_icon_suggestion_knife : R.drawable.map_icon_poi_knife;
                    break;
                case 43:
                    resourceIconId = isSuggestion ?
                            R.drawable.map_icon_suggestion_lodging : R.drawable.map_icon_poi_lodging;
                    break;
                case 44:
                    // Subtypes 5 and 11 get their own icons. Every other subtype of type 44 falls
                    // to the attraction icon.
                    switch (subType) {
                        case 5:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_school : R.drawable.map_icon_poi_school;
                            break;
                        case 11:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_church : R.drawable.map_icon_poi_church;
                            break;
                        default:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_attraction : R.drawable.map_icon_poi_attraction;
                            break;
                    }
                    break;
                case 45:
                    resourceIconId = isSuggestion ?
                            R.drawable.map_icon_suggestion_entertainment : R.drawable.map_icon_poi_entertainment;
                    break;
                case 46:
                    // Only subtype 6 differs here: type 46 with subtype 6 gets the fuel icon, and
                    // any other subtype gets shopping.
                    switch (subType) {
                        case 6:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_fuel : R.drawable.map_icon_poi_fuel;
                            break;
                        default:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_shopping : R.drawable.map_icon_poi_shopping;
                            break;
                    }
                    break;
                case 47:
                    // This switch has no default, so an unlisted subtype such as 4 leaves the id
                    // at 0 and the generic icon below applies. Example: a stored type of 272
                    // becomes 47, and subtype 6 then selects the bank icon.
                    switch (subType) {
                        case 1:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_fuel : R.drawable.map_icon_poi_fuel;
                            break;
                        case 2:
                        case 7:
                        case 14:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_car : R.drawable.map_icon_poi_car;
                            break;
                        case 3:
                        case 10:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_car_repair : R.drawable.map_icon_poi_car_repair;
                            break;
                        case 5:
                        case 21:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_building : R.drawable.map_icon_poi_building;
                            break;
                        case 6:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_bank : R.drawable.map_icon_poi_bank;
                            break;
                        case 8:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_bus : R.drawable.map_icon_poi_bus;
                            break;
                        case 11:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_parking : R.drawable.map_icon_poi_parking;
                            break;
                        case 12:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_restroom : R.drawable.map_icon_poi_restroom;
                            break;
                        case 23:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_transportation : R.drawable.map_icon_poi_transportation;
                            break;
                    }
                    break;
                case 48:
                    // This switch also has no default. Subtypes 1 to 5, 7 and 8 are mapped, and
                    // anything else, such as 6, drops to the generic icon.
                    switch (subType) {
                        case 1:
                        case 8:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_badge : R.drawable.map_icon_poi_badge;
                            break;
                        case 2:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_first_aid : R.drawable.map_icon_poi_first_aid;
                            break;
                        case 3:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_city_hall : R.drawable.map_icon_poi_city_hall;
                            break;
                        case 4:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_scale : R.drawable.map_icon_poi_scale;
                            break;
                        case 5:
                        case 7:
                            resourceIconId = isSuggestion ?
                                    R.drawable.map_icon_suggestion_building : R.drawable.map_icon_poi_building;
                            break;
                    }
                    break;
            }
            // anything not mapped above gets the generic icon.
            if (resourceIconId == 0) {
                // Reached for any type outside 42 to 48 and for unmapped subtypes of 47 and 48, so
                // the derived path never returns 0.
                resourceIconId = isSuggestion ?
                        R.drawable.map_icon_suggestion_more : R.drawable.map_icon_poi_more;
            }
        }
        return resourceIconId;
    }

    /**
     * Gets the cached icon bitmap for the search result, decoding it on first use.
     * @param context The context used to load the resource.
     * @param place The search result.
     * @return The icon or null.
     */
    public static Bitmap getIcon(Context context, SearchResult place) {

        // The id comes from getIconRes, so an explicit icon wins over the one derived from the
        // type.
        final int id = CategoryPoiAttribute.getIconRes(place);
        Bitmap icon = null;
        if (id != 0){
            // The lookup, decode and store all run under the cache lock, so two threads asking for
            // the same id do not both decode it. A long decode also holds back other callers,
            // including purge.
            synchronized (CACHE) {
                icon = CACHE.get(id);
                if (icon == null){
                    // Loads through the application context's resources. The resulting Bitmap is
                    // shared with every later caller asking for the same id, so changing or
                    // recycling it affects all of them.
                    Resources res = context.getApplicationContext().getResources();
                    icon = BitmapFactory.decodeResource(res, id);
                    // If decoding yields null, null is stored; the next call for this id finds
                    // null and tries to decode again.
                    CACHE.put(id, icon);
                }
            }
        }
        return icon;
    }

    /**
     * The term is stored as given, so a null term replaces an earlier one with null. The place
     * must be non-null.
     */
    public static void setSearchTerm(SearchResult place, String searchTerm) {
        place.getAttributes().putString(SEARCH_TERM, searchTerm);
    }

    /**
     * Returns null for a null place, a null bundle or an absent key.
     */
    public static String getSearchTerm(SearchResult place) {
        if (place != null) {
            Bundle bundle = place.getAttributes();
            if (bundle != null) {
                return bundle.getString(SEARCH_TERM);
            }
        }
        return null;
    }

    /**
     * Stored as given, like the search term; the place must be non-null.
     */
    public static void setSearchTag(SearchResult place, String searchTag) {
        place.getAttributes().putString(SEARCH_TAG, searchTag);
    }

    public static String getSearchTag(SearchResult place) {
        if (place != null) {
            Bundle bundle = place.getAttributes();
            if (bundle != null) {
                return bundle.getString(SEARCH_TAG);
            }
        }
        return null;
    }

    /**
     * Purge contents from the cache.
     */
    public static void purge() {
        // Takes the same lock as getIcon, so it never interleaves with a lookup, decode and store.
        // Bitmaps already handed out stay with their callers.
        synchronized (CACHE) {
            CACHE.clear();
        }
    }
}
