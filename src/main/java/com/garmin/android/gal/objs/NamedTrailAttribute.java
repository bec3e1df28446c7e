/*
 * Static set, has and get helpers that store named-trail data as keyed entries in a Place's
 * attributes. Each value has its own string key: an int id, colour and difficulty, four int bbox
 * values, and a string description. The getters read the key directly with no presence check, so
 * callers should call the matching has method first rather than rely on whatever the attribute
 * container returns for a missing key. Unlike the type helpers, no sentinel value is substituted
 * when a key is absent.
 */
package com.garmin.android.gal.objs;

import com.garmin.android.framework.util.location.Place;

/**
 * This class stores the named trail attributes for places.
 * 
 */
public class NamedTrailAttribute {

    // {< namedtrail_id; int >
    // < namedtrail_color; int >
    // < namedtrail_difficult; int >
    // < namedtrail_bbox_nec_lat; int >
    // < namedtrail_bbox_nec_lon; int >
    // < namedtrail_bbox_swc_lat; int >
    // < namedtrail_bbox_swc_lon; int >
    // < namedtrail_desc; string>}

    
    /*
     * Attribute IDs.
     */
    public static final String NAMEDTRAIL_ID = "namedtrail_id";
    /**
     * Changing any key string leaves values already stored under the old key unreachable through
     * these helpers.
     */
    public static final String NAMEDTRAIL_COLOR = "namedtrail_color";
    public static final String NAMEDTRAIL_DIFFICULT = "namedtrail_difficult";
    /**
     * The four bbox keys each hold one int; NEC and SWC each get a lat and a lon value.
     */
    public static final String NAMEDTRAIL_BBOX_NEC_LAT = "namedtrail_bbox_nec_lat";
    public static final String NAMEDTRAIL_BBOX_NEC_LON = "namedtrail_bbox_nec_lon";
    public static final String NAMEDTRAIL_BBOX_SWC_LAT = "namedtrail_bbox_swc_lat";
    public static final String NAMEDTRAIL_BBOX_SWC_LON = "namedtrail_bbox_swc_lon";
    public static final String NAMEDTRAIL_DESC = "namedtrail_desc";

    /*
     * Methods for setting and retrieving named trail information
     */
    public static void setTrailId(Place place, int aValue) {
        // Setting overwrites any earlier value stored under the same key.
        place.getAttributes().putInt(NAMEDTRAIL_ID, aValue);
    }

    public static boolean hasTrailId(Place place) {
        return (place.getAttributes().containsKey(NAMEDTRAIL_ID));
    }

    public static int getTrailId(Place place) {
        // No presence check here; pair with hasTrailId.
        return place.getAttributes().getInt(NAMEDTRAIL_ID);
    }

    public static void setTrailColor(Place place, int aValue) {
        place.getAttributes().putInt(NAMEDTRAIL_COLOR, aValue);
    }

    public static boolean hasTrailColor(Place place) {
        return (place.getAttributes().containsKey(NAMEDTRAIL_COLOR));
    }

    public static int getTrailColor(Place place) {
        return place.getAttributes().getInt(NAMEDTRAIL_COLOR);
    }

    public static void setTrailDifficult(Place place, int aValue) {
        place.getAttributes().putInt(NAMEDTRAIL_DIFFICULT, aValue);
    }

    public static boolean hasTrailDifficult(Place place) {
        return (place.getAttributes().containsKey(NAMEDTRAIL_DIFFICULT));
    }

    public static int getTrailDifficult(Place place) {
        // Like the other int getters, this reads without a check; call hasTrailDifficult first.
        return place.getAttributes().getInt(NAMEDTRAIL_DIFFICULT);
    }

    public static void setTrailBboxNecLat(Place place, int aValue) {
        place.getAttributes().putInt(NAMEDTRAIL_BBOX_NEC_LAT, aValue);
    }

    public static boolean hasTrailBboxNecLat(Place place) {
        return (place.getAttributes().containsKey(NAMEDTRAIL_BBOX_NEC_LAT));
    }

    public static int getTrailBboxNecLat(Place place) {
        // The bbox getters return each value independently, so a box may be only partly set; check
        // each has method before using a corner.
        return place.getAttributes().getInt(NAMEDTRAIL_BBOX_NEC_LAT);
    }

    public static void setTrailBboxNecLon(Place place, int aValue) {
        place.getAttributes().putInt(NAMEDTRAIL_BBOX_NEC_LON, aValue);
    }

    public static boolean hasTrailBboxNecLon(Place place) {
        return (place.getAttributes().containsKey(NAMEDTRAIL_BBOX_NEC_LON));
    }

    public static int getTrailBboxNecLon(Place place) {
        return place.getAttributes().getInt(NAMEDTRAIL_BBOX_NEC_LON);
    }

    public static void setTrailBboxSwcLat(Place place, int aValue) {
        place.getAttributes().putInt(NAMEDTRAIL_BBOX_SWC_LAT, aValue);
    }

    public static boolean hasTrailBboxSwcLat(Place place) {
        return (place.getAttributes().containsKey(NAMEDTRAIL_BBOX_SWC_LAT));
    }

    public static int getTrailBboxSwcLat(Place place) {
        return place.getAttributes().getInt(NAMEDTRAIL_BBOX_SWC_LAT);
    }

    public static void setTrailBboxSwcLon(Place place, int aValue) {
        place.getAttributes().putInt(NAMEDTRAIL_BBOX_SWC_LON, aValue);
    }

    public static boolean hasTrailBboxSwcLon(Place place) {
        return (place.getAttributes().containsKey(NAMEDTRAIL_BBOX_SWC_LON));
    }

    public static int getTrailBboxSwcLon(Place place) {
        return place.getAttributes().getInt(NAMEDTRAIL_BBOX_SWC_LON);
    }

    public static String getTrailDesc(Place place) {
        // Reads the description as a string with no presence check; pair with hasTrailDesc.
        return place.getAttributes().getString(NAMEDTRAIL_DESC);
    }

    public static boolean hasTrailDesc(Place place) {
        return (place.getAttributes().containsKey(NAMEDTRAIL_DESC));
    }

    public static void setTrailDesc(Place place, String aValue) {
        // The description is the only value stored as a string; the others use putInt.
        place.getAttributes().putString(NAMEDTRAIL_DESC, aValue);
    }

}
