/*
 * Reads and writes geocache details kept as keyed values in a Place's attribute bundle, and
 * converts between display strings, enum values and numeric codes. Three static lookup maps, built
 * once when the class loads, turn text into GeocacheVendor, GeocacheType or GeocacheSize, and the
 * reverse lookups scan those same maps. The float getters return 1E25f when their key is missing.
 * getSizeType passes the stored size through getSizeTypeForSize to sort it into a bucket. Vendor
 * detection needs a code to be stored first, because it reads the first two characters of that
 * code.
 */
package com.garmin.android.gal.objs;

import com.garmin.android.framework.util.location.Place;

import java.util.HashMap;
import java.util.Map;

public class GeocacheInfoAttribute {

	public static enum GeocacheType {
		Traditional, Multi, Unknown, Letterbox, Event, MegaEventCache, TrashOut, Earth,
		Wherigo, Virtual, Webcam
	}
	
	public static enum GeocacheVendor {
	    VendorOX,
	    VendorOC,
	    VendorGC,
	    VendorUnknown
	}
	
	public static enum GeocacheSize {
		Large, Regular, Small, Micro, Nano, Other, NotChosen, Virtual
	}
	
    public static final String GEOCACHE_GCCODE = "geocache_gccode";
    public static final String GEOCACHE_TYPE = "geocache_type";
    public static final String GEOCACHE_DIFFICULTY = "geocache_difficulty";
    public static final String GEOCACHE_TERRAIN = "geocache_terrain";
    public static final String GEOCACHE_SIZE = "geocache_size";
    public static final String GEOCACHE_AWESOMENESS = "geocache_awesomeness";
    
    /**
     * Filled by the init methods during class initialisation and only read afterwards; the code
     * here never adds to or removes from these maps.
     */
    private static HashMap<String,GeocacheVendor> mVendorMap = initVendorMap();
    private static HashMap<String,GeocacheType> mTypeMap = initTypeMap();
    private static HashMap<String,GeocacheSize> mSizeMap = initSizeMap();
    
    private static HashMap<String,GeocacheVendor> initVendorMap() {
        HashMap<String,GeocacheVendor> map = new HashMap<String,GeocacheVendor>();
        map.put("OX", GeocacheVendor.VendorOX);
        map.put("OC", GeocacheVendor.VendorOC);
        map.put("GC", GeocacheVendor.VendorGC);
        
        return map;
    }
    
    private static HashMap<String,GeocacheType> initTypeMap() {
        HashMap<String,GeocacheType> map = new HashMap<String,GeocacheType>();
        map.put("Traditional Cache", GeocacheType.Traditional);
        map.put("Multi-cache", GeocacheType.Multi);
        map.put("Unknown Cache", GeocacheType.Unknown);
        map.put("Letterbox Hybrid", GeocacheType.Letterbox);
        map.put("Event Cache", GeocacheType.Event);
        map.put("Mega-Event Cache", GeocacheType.MegaEventCache);
        map.put("Cache In Trash Out Event", GeocacheType.TrashOut);
        map.put("Earthcache", GeocacheType.Earth);
        map.put("Wherigo Cache", GeocacheType.Wherigo);
        map.put("Virtual Cache", GeocacheType.Virtual);
        map.put("Webcam Cache", GeocacheType.Webcam);
        
        return map;
    }
    
    private static HashMap<String,GeocacheSize> initSizeMap() {
        HashMap<String,GeocacheSize> map = new HashMap<String,GeocacheSize>();
        map.put("Nano", GeocacheSize.Nano);
        map.put("Micro", GeocacheSize.Micro);
        map.put("Small", GeocacheSize.Small);
        map.put("Regular", GeocacheSize.Regular);
        map.put("Large", GeocacheSize.Large);
        map.put("Other", GeocacheSize.Other);
        map.put("Not chosen", GeocacheSize.NotChosen);
        map.put("Virtual", GeocacheSize.Virtual);
        
        return map;
    }
    
    /**
     * A null key is never present in the map, so null also falls back to NotChosen, as does
     * unknown text such as "Huge".
     */
    public static GeocacheSize getSizeForString(String size) {
        if (mSizeMap.containsKey(size)) {
            return mSizeMap.get(size);
        } else {
            // return notChosen if invalid string passed in
            return GeocacheSize.NotChosen;
        }
    }
    
    /**
     * Reverse lookup by a linear scan of the map. Each size is keyed by exactly one string, so the
     * result is unique. All eight sizes have a key, so "" comes back only for null.
     */
    public static String getStringForSize(GeocacheSize size) {
        for (Map.Entry<String, GeocacheSize> entry : mSizeMap.entrySet()) {
            if (entry.getValue() == size)
                return entry.getKey();
        }
        
        return "";
    }
    
    /**
     * Null and unknown text such as "Puzzle" both give Traditional, so a Traditional result does
     * not prove the text matched.
     */
    public static GeocacheType getTypeForString(String type) {
        if (mTypeMap.containsKey(type)) {
            return mTypeMap.get(type);
        } else {
            // return traditional if invalid string passed in
            return GeocacheType.Traditional;
        }
    }
    
    /**
     * Linear scan like getStringForSize. All eleven types have a key, so "" is returned only for
     * null.
     */
    public static String getStringForType(GeocacheType type) {
        for (Map.Entry<String, GeocacheType> entry : mTypeMap.entrySet()) {
            if (entry.getValue() == type)
                return entry.getKey();
        }
        
        return "";
    }
    
    /**
     * Replaces any earlier code under GEOCACHE_GCCODE; getPrefix and getVendor read it back.
     */
    public static void setGCCode(Place place, String gccode)
    {
        place.getAttributes().putString(GEOCACHE_GCCODE, gccode);
    }
    
    public static boolean hasGCCode(Place place) {
        return place.getAttributes().containsKey(GEOCACHE_GCCODE);
    }
    
    /**
     * Looks up the two-character prefix of the stored code: a code beginning "OC" gives VendorOC,
     * and any prefix not among OX, OC and GC gives VendorUnknown.
     */
    public static GeocacheVendor getVendor(Place place) {
        String prefix = GeocacheInfoAttribute.getPrefix(place);
        if (mVendorMap.containsKey(prefix)) {
            return mVendorMap.get(prefix);
        } else {
            return GeocacheVendor.VendorUnknown;
        }
    }
    
    /**
     * Takes characters 0 and 1 of the stored code, so setGCCode must already have stored a string
     * at least two characters long.
     */
    public static String getPrefix(Place place) {
        String gc = GeocacheInfoAttribute.getGCCode(place);
        return gc.substring(0, 2);
    }
    
    public static String getGCCode(Place place)
    {
        return place.getAttributes().getString(GEOCACHE_GCCODE);
    }
    
    public static String getTypeText(Place place)
    {
        return place.getAttributes().getString(GEOCACHE_TYPE);
    }
    
    /**
     * A missing GEOCACHE_TYPE key gives null text, which getTypeForString turns into Traditional;
     * hasType tells that case apart from a real Traditional cache.
     */
    public static GeocacheType getType(Place place)
    {
        return getTypeForString(getTypeText(place));
    }
    
    public static boolean hasType(Place place) {
        return place.getAttributes().containsKey(GEOCACHE_TYPE);
    }
    
    /**
     * Only the difficulty key is checked; terrain is not consulted.
     */
    public static boolean hasGeocacheRating(Place place) {
        return place.getAttributes().containsKey(GEOCACHE_DIFFICULTY);
    }
    
    /**
     * Special size codes stored in the size slot instead of a 1 to 5 rating; getSizeTypeForSize
     * maps them to Other, NotChosen and Virtual.
     */
    public static final float OTHER = -1.0f;

    public static final float NOT_CHOSEN = -2.0f;
    public static final float VIRTUAL_SIZE = -3.0f;
    /**
     * Inclusive bounds of the numeric size range that getSizeTypeForSize sorts into buckets.
     */
    public static final float MIN = 1.0f;
    public static final float MAX = 5.0f;
    
    /**
     * Returns 1E25f when no difficulty has been stored; hasGeocacheRating checks for that first.
     */
    public final static float getDifficulty(Place place)
    {
        return place.getAttributes().getFloat(GEOCACHE_DIFFICULTY, 1E25f);
    }

    public final static void setDifficulty(Place place, float difficulty)
    {
        place.getAttributes().putFloat(GEOCACHE_DIFFICULTY, difficulty);
    }
    
    /**
     * Returns 1E25f when no terrain value has been stored.
     */
    public final static float getTerrain(Place place)
    {
        return place.getAttributes().getFloat(GEOCACHE_TERRAIN, 1E25f);
    }

    public final static void setTerrain(Place place, float terrain)
    {
        place.getAttributes().putFloat(GEOCACHE_TERRAIN, terrain);
    }

    /**
     * Returns the raw numeric size, or 1E25f if none is stored; getSizeType turns it into a
     * GeocacheSize.
     */
    public final static float getSize(Place place)
    {
        return place.getAttributes().getFloat(GEOCACHE_SIZE, 1E25f);
    }
    
    /**
     * Values from 1 to 5 are bucketed at x.4 boundaries: 2.0 gives Micro, 3.4 gives Small, 4.5
     * gives Large. Nano is possible only when allowOX is true and the size is at most 1.4;
     * otherwise 1.2 falls through to Micro. Outside the range, exact values -1, -3 and -2 give
     * Other, Virtual and NotChosen. Anything else, such as 0 or the missing-value 1E25f, also
     * gives NotChosen.
     */
    public final static GeocacheSize getSizeTypeForSize(float size, boolean allowOX) {
        float s = size;
        if( ( s >= MIN ) && ( s <= MAX ) )
        {
            if (allowOX && s <= 1.4f) {
                return GeocacheSize.Nano;
            }
            else if( s <= 2.4f )
            {
                return GeocacheSize.Micro;
            }
            else if( s <= 3.4f )
            {
                return GeocacheSize.Small;
            }
            else if( s <= 4.4f )
            {
                return GeocacheSize.Regular;
            }
            else
            {
                return GeocacheSize.Large;
            }
        }
        else if( s == OTHER)
        {
            return GeocacheSize.Other;
        }
        else if( s == VIRTUAL_SIZE )
        {
            return GeocacheSize.Virtual;
        }
        else if( s == NOT_CHOSEN ) {
            return GeocacheSize.NotChosen;
        }
        return GeocacheSize.NotChosen;
    }

    public final static GeocacheSize getSizeType(Place place, boolean allowOX)
    {
        float s = GeocacheInfoAttribute.getSize(place);
        return getSizeTypeForSize(s, allowOX);
    }

    public final static void setSize(Place place, float size)
    {
        place.getAttributes().putFloat(GEOCACHE_SIZE, size);
    }

    /**
     * Returns 1E25f when no awesomeness value has been stored.
     */
    public final static float getAwesomeness(Place place)
    {
        return place.getAttributes().getFloat(GEOCACHE_AWESOMENESS, 1E25f);
    }

    public final static void setAwesomeness(Place place, float awesomeness)
    {
        place.getAttributes().putFloat(GEOCACHE_AWESOMENESS, awesomeness);
    }

}
