package com.garmin.android.gal.objs;

import com.garmin.android.framework.util.location.Place;

/**
 * Static accessor methods that get or set the type/subtype attributes of a
 * <code>Place</code>.
 * 
 */
public class MdbTypeSubtypeAttribute {

    /*
     * Attribute IDs.
     */
    public static final String TYPE_ID = "mdb_type";
    public static final String SUBTYPE_ID = "mdb_subtype";

    /**
     * Utility class. Prevent instantiation.
     */
    private MdbTypeSubtypeAttribute() {
    }
    
    /**
     * 
     * @param place The place from which to retrieve the type.
     * @return The type of the place or INT_MAX if not set.
     */
    public static int getType(Place place) {
        
        // Integer.MAX_VALUE stands for "not set". A stored MAX_VALUE cannot be told apart from a
        // missing type, so use hasType when that matters.
        int type = Integer.MAX_VALUE;
        // Presence is checked first so a missing key yields MAX_VALUE rather than whatever getInt
        // returns for an absent key.
        if (place.getAttributes().containsKey(TYPE_ID)) {
            type = place.getAttributes().getInt(TYPE_ID);
        }

        return type;
    }

    /**
     * The type of this place may not have been set. Use this method to determine if the type has
     * been set.
     * 
     * @param place The place to determine if the type attribute is set.
     * @return true if the attribute is set.
     */
    public static boolean hasType(Place place) {
        return (place.getAttributes().containsKey(TYPE_ID));
    }

    /**
     * Set the type of a place.
     * 
     * @param place The place to set the type on.
     * @param type The type to set.
     */
    public static void setType(Place place, int type) {
        // This overwrites any type already stored on the place.
        place.getAttributes().putInt(TYPE_ID, type);
    }
    
    /**
     * 
     * @param place The place from which to retrieve the subtype.
     * @return The subtype of the place or INT_MAX if not set.
     */
    public static int getSubtype(Place place) {
        
        // MAX_VALUE means "not set", as in getType. Use hasSubtype to tell it apart from a stored
        // MAX_VALUE.
        int subtype = Integer.MAX_VALUE;
        if (place.getAttributes().containsKey(SUBTYPE_ID)) {
            subtype = place.getAttributes().getInt(SUBTYPE_ID);
        }

        return subtype;
    }

    /**
     * The subtype of this place may not have been set. Use this method to determine if the
     * subtype has been set.
     * 
     * @param place The place to determine if the subtype attribute is set.
     * @return true if the attribute is set.
     */
    public static boolean hasSubtype(Place place) {
        return (place.getAttributes().containsKey(SUBTYPE_ID));
    }

    /**
     * Set the subtype of a place.
     * 
     * @param place The place to set the subtype on.
     * @param subtype The subtype to set.
     */
    public static void setSubtype(Place place, int subtype) {
        // This overwrites any subtype already stored on the place.
        place.getAttributes().putInt(SUBTYPE_ID, subtype);
    }
}
