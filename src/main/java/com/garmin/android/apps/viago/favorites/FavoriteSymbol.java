/*
 * Maps each symbol type to the drawable shown for it, filling a static table once when the class
 * is loaded and answering lookups from it. Callers pass a symbol type to getImageResource and get
 * back an int resource ID. Types with no entry fall back to the blue flag drawable, so callers
 * receive a drawable ID rather than an error for an unmapped type. Several symbol types share one
 * drawable, so the mapping cannot be reversed from drawable back to type.
 */
package com.garmin.android.apps.viago.favorites;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.objs.BmpSymbol;
import com.garmin.android.gal.objs.BmpSymbol.BitmapHandleType;

import java.util.HashMap;

/**
 * Provides a mapping from {@link BitmapHandleType} to drawable icon resources.
 */
public class FavoriteSymbol {

    /**
     * Key is the symbol type and value is the drawable resource ID boxed as Integer. Only the
     * static block writes to it in this class and getImageResource only reads it, so any later put
     * would change the icon returned for that type across the whole process.
     */
    private static HashMap<BitmapHandleType, Integer> mIconMap = new HashMap<BmpSymbol.BitmapHandleType, Integer>();

    static {
        // Runs once at class initialization, before any call to getImageResource can read the map.
        // Each put overwrites any earlier entry for the same key, so listing a type twice keeps
        // only its last drawable, while distinct types may freely share one drawable.
        mIconMap.put(BitmapHandleType.BMP_SYM_AIRPORT,
                R.drawable.d_wpt_airport);
        mIconMap.put(BitmapHandleType.BMP_SYM_AMUSE_PK,
                R.drawable.d_wpt_amusement_park);
        mIconMap.put(BitmapHandleType.BMP_SYM_ANCHOR, R.drawable.d_wpt_anchor);
        mIconMap.put(BitmapHandleType.BMP_SYM_BALL, R.drawable.d_wpt_ball);
        // Bar and mug both resolve to the mug drawable, so a bar favorite and a mug favorite look
        // identical wherever this icon is shown.
        mIconMap.put(BitmapHandleType.BMP_SYM_BAR, R.drawable.d_wpt_mug);
        mIconMap.put(BitmapHandleType.BMP_SYM_DOLLAR, R.drawable.d_wpt_dollar);
        mIconMap.put(BitmapHandleType.BMP_SYM_MUG, R.drawable.d_wpt_mug);
        mIconMap.put(BitmapHandleType.BMP_SYM_BEACH, R.drawable.d_wpt_beach);
        mIconMap.put(BitmapHandleType.BMP_SYM_DEER, R.drawable.d_wpt_deer);
        mIconMap.put(BitmapHandleType.BMP_SYM_BIKE_SIGN, R.drawable.d_wpt_bike);
        mIconMap.put(BitmapHandleType.BMP_SYM_BLUE_BLOCK,
                R.drawable.d_wpt_blue_block);
        mIconMap.put(BitmapHandleType.BMP_SYM_GREEN_BLOCK,
                R.drawable.d_wpt_green_block);
        mIconMap.put(BitmapHandleType.BMP_SYM_RED_BLOCK,
                R.drawable.d_wpt_red_block);
        mIconMap.put(BitmapHandleType.BMP_SYM_BOAT_RAMP,
                R.drawable.d_wpt_boat_ramp);
        mIconMap.put(BitmapHandleType.BMP_SYM_BOWLING, R.drawable.d_wpt_bowling);
        mIconMap.put(BitmapHandleType.BMP_SYM_BRIDGE, R.drawable.d_wpt_bridge);
        mIconMap.put(BitmapHandleType.BMP_SYM_BUILDING,
                R.drawable.d_wpt_building);
        // Drawable names do not always echo the type name, as here and for cemetery, police, post
        // office and house below. Lookups use only the type key; the drawable name just picks the
        // image.
        mIconMap.put(BitmapHandleType.BMP_SYM_CAMP, R.drawable.d_wpt_tent);
        mIconMap.put(BitmapHandleType.BMP_SYM_CAR, R.drawable.d_wpt_car);
        mIconMap.put(BitmapHandleType.BMP_SYM_CAR_RENTAL,
                R.drawable.d_wpt_car_rental);
        mIconMap.put(BitmapHandleType.BMP_SYM_CAR_REPAIR,
                R.drawable.d_wpt_car_repair);
        mIconMap.put(BitmapHandleType.BMP_SYM_CEMETERY, R.drawable.d_wpt_grave);
        mIconMap.put(BitmapHandleType.BMP_SYM_CHURCH, R.drawable.d_wpt_church);
        mIconMap.put(BitmapHandleType.BMP_SYM_LRG_CTY,
                R.drawable.d_wpt_city_large);
        mIconMap.put(BitmapHandleType.BMP_SYM_MED_CTY, R.drawable.d_wpt_city_med);
        mIconMap.put(BitmapHandleType.BMP_SYM_SML_CTY,
                R.drawable.d_wpt_city_small);
        mIconMap.put(BitmapHandleType.BMP_SYM_CROSSING, R.drawable.d_wpt_crossng);
        mIconMap.put(BitmapHandleType.BMP_SYM_DAM, R.drawable.d_wpt_dam);
        mIconMap.put(BitmapHandleType.BMP_SYM_DANGER, R.drawable.d_wpt_danger);
        mIconMap.put(BitmapHandleType.BMP_SYM_STORE, R.drawable.d_wpt_store);
        mIconMap.put(BitmapHandleType.BMP_SYM_DRINKING_WTR,
                R.drawable.d_wpt_drinking_water);
        mIconMap.put(BitmapHandleType.BMP_SYM_FASTFOOD,
                R.drawable.d_wpt_fast_food);
        mIconMap.put(BitmapHandleType.BMP_SYM_FISH, R.drawable.d_wpt_fish);
        mIconMap.put(BitmapHandleType.BMP_SYM_FITNESS, R.drawable.d_wpt_fitness);
        // This entry is also the fallback that getImageResource uses for every unmapped type, so
        // it must stay in the map. Without it the fallback get returns null, and unboxing that
        // null to int throws NullPointerException.
        mIconMap.put(BitmapHandleType.BMP_SYM_BLUE_FLAG,
                R.drawable.d_wpt_blue_flag);
        mIconMap.put(BitmapHandleType.BMP_SYM_GREEN_FLAG,
                R.drawable.d_wpt_green_flag);
        mIconMap.put(BitmapHandleType.BMP_SYM_RED_FLAG,
                R.drawable.d_wpt_red_flag);
        mIconMap.put(BitmapHandleType.BMP_SYM_FOREST, R.drawable.d_wpt_trees);
        mIconMap.put(BitmapHandleType.BMP_SYM_FUEL, R.drawable.d_wpt_gas_station);
        mIconMap.put(BitmapHandleType.BMP_SYM_GEOCACHE,
                R.drawable.d_wpt_geocache);
        mIconMap.put(BitmapHandleType.BMP_SYM_GEOCACHE_FND,
                R.drawable.d_wpt_geocache_find);
        mIconMap.put(BitmapHandleType.BMP_SYM_GLIDER, R.drawable.d_wpt_glider);
        mIconMap.put(BitmapHandleType.BMP_SYM_GOLF, R.drawable.d_wpt_golf);
        mIconMap.put(BitmapHandleType.BMP_SYM_ICESKATE, R.drawable.d_wpt_skate);
        mIconMap.put(BitmapHandleType.BMP_SYM_INFO, R.drawable.d_wpt_info);
        mIconMap.put(BitmapHandleType.BMP_SYM_FACES, R.drawable.d_wpt_faces);
        mIconMap.put(BitmapHandleType.BMP_SYM_LODGING, R.drawable.d_wpt_lodging);
        mIconMap.put(BitmapHandleType.BMP_SYM_MOB, R.drawable.d_wpt_mob);
        mIconMap.put(BitmapHandleType.BMP_SYM_1ST_AID, R.drawable.d_wpt_1st_aid);
        mIconMap.put(BitmapHandleType.BMP_SYM_MINE, R.drawable.d_wpt_mines);
        mIconMap.put(BitmapHandleType.BMP_SYM_MOVIE, R.drawable.d_wpt_movie);
        mIconMap.put(BitmapHandleType.BMP_SYM_MUSEUM, R.drawable.d_wpt_museum);
        mIconMap.put(BitmapHandleType.BMP_SYM_OIL_FIELD,
                R.drawable.d_wpt_oil_field);
        mIconMap.put(BitmapHandleType.BMP_SYM_PARACHUTE,
                R.drawable.d_wpt_parachute);
        mIconMap.put(BitmapHandleType.BMP_SYM_PARK, R.drawable.d_wpt_park);
        mIconMap.put(BitmapHandleType.BMP_SYM_PARKING, R.drawable.d_wpt_parking);
        mIconMap.put(BitmapHandleType.BMP_SYM_PHARMACY,
                R.drawable.d_wpt_pharmacy);
        mIconMap.put(BitmapHandleType.BMP_SYM_PICNIC, R.drawable.d_wpt_picnic);
        mIconMap.put(BitmapHandleType.BMP_SYM_BLUE_PIN,
                R.drawable.d_wpt_blue_pin);
        mIconMap.put(BitmapHandleType.BMP_SYM_GREEN_PIN,
                R.drawable.d_wpt_green_pin);
        mIconMap.put(BitmapHandleType.BMP_SYM_RED_PIN, R.drawable.d_wpt_red_pin);
        mIconMap.put(BitmapHandleType.BMP_SYM_PIZZA,
                R.drawable.d_wpt_pizza_italian);
        mIconMap.put(BitmapHandleType.BMP_SYM_POLICE, R.drawable.d_wpt_badge);
        mIconMap.put(BitmapHandleType.BMP_SYM_POST_OFC, R.drawable.d_wpt_mail);
        mIconMap.put(BitmapHandleType.BMP_SYM_HOUSE, R.drawable.d_wpt_home);
        mIconMap.put(BitmapHandleType.BMP_SYM_RESTRICTED,
                R.drawable.d_wpt_restrct);
        mIconMap.put(BitmapHandleType.BMP_SYM_RESTROOMS,
                R.drawable.d_wpt_restrooms);
        mIconMap.put(BitmapHandleType.BMP_SYM_RV_PARK, R.drawable.d_wpt_rvpark);
        mIconMap.put(BitmapHandleType.BMP_SYM_WEIGH_STTN,
                R.drawable.d_wpt_scales);
        mIconMap.put(BitmapHandleType.BMP_SYM_SCENIC, R.drawable.d_wpt_scenic);
        mIconMap.put(BitmapHandleType.BMP_SYM_SCHOOL, R.drawable.d_wpt_school);
        mIconMap.put(BitmapHandleType.BMP_SYM_WRECK, R.drawable.d_wpt_wreck);
        mIconMap.put(BitmapHandleType.BMP_SYM_SHPNG_CART,
                R.drawable.d_wpt_shopping);
        mIconMap.put(BitmapHandleType.BMP_SYM_SHORT_TOWER,
                R.drawable.d_wpt_small_tower);
        mIconMap.put(BitmapHandleType.BMP_SYM_SHOWERS, R.drawable.d_wpt_shower);
        // SNOWSKI maps to the snow-skiing drawable, while SKIING on the next entry maps to the
        // water-skiing one; keep the pairing intact when editing either entry.
        mIconMap.put(BitmapHandleType.BMP_SYM_SNOWSKI,
                R.drawable.d_wpt_snow_skiing);
        mIconMap.put(BitmapHandleType.BMP_SYM_SKIING,
                R.drawable.d_wpt_water_skiing);
        mIconMap.put(BitmapHandleType.BMP_SYM_SKULL, R.drawable.d_wpt_skull);
        mIconMap.put(BitmapHandleType.BMP_SYM_STADIUM, R.drawable.d_wpt_stadium);
        mIconMap.put(BitmapHandleType.BMP_SYM_SUMMIT, R.drawable.d_wpt_peak);
        mIconMap.put(BitmapHandleType.BMP_SYM_SWIMMING, R.drawable.d_wpt_swimming);
        mIconMap.put(BitmapHandleType.BMP_SYM_TALL_TOWER,
                R.drawable.d_wpt_tall_tower);
        mIconMap.put(BitmapHandleType.BMP_SYM_PHONE, R.drawable.d_wpt_phone);
        mIconMap.put(BitmapHandleType.BMP_SYM_TOLL_BOOTH,
                R.drawable.d_wpt_toll_booth);
        mIconMap.put(BitmapHandleType.BMP_SYM_TRAIL_HEAD,
                R.drawable.d_wpt_trail_ahead);
        mIconMap.put(BitmapHandleType.BMP_SYM_TRUCK_STOP,
                R.drawable.d_wpt_truck);
        mIconMap.put(BitmapHandleType.BMP_SYM_TUNNEL, R.drawable.d_wpt_tunnel);
        mIconMap.put(BitmapHandleType.BMP_SYM_ULTRALIGHT,
                R.drawable.d_wpt_ultra_light_fly);
        mIconMap.put(BitmapHandleType.BMP_SYM_WRECKER, R.drawable.d_wpt_wrecker);
        mIconMap.put(BitmapHandleType.BMP_SYM_ZOO, R.drawable.d_wpt_zoo);
    }

    /**
     * Utility to return an image resource for the given
     * {@link BitmapHandleType}, falling back to the blue flag icon.
     * 
     * @param type BitmapHandleType
     * @return image resource
     */
    public static int getImageResource(BitmapHandleType type) {
        // containsKey is checked first because get on a missing key returns null, and returning
        // null from an int method unboxes and throws. HashMap accepts a null key and simply
        // reports it absent here, so a null type also takes the fallback branch.
        if (mIconMap.containsKey(type)) {
            // Example: BMP_SYM_AIRPORT is present, so its Integer d_wpt_airport is auto-unboxed
            // and returned.
            return mIconMap.get(type);
        }
        else {
            // Example: any BitmapHandleType constant not listed above, or null, returns the blue
            // flag drawable ID, the same value that BMP_SYM_BLUE_FLAG itself returns.
            return mIconMap.get(BitmapHandleType.BMP_SYM_BLUE_FLAG);
        }
    }

}
