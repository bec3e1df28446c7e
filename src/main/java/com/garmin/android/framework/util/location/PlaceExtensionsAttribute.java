package com.garmin.android.framework.util.location;

/**
 * Static utility class to support extended Place attributes
 *
 */
public class PlaceExtensionsAttribute
{
    /**
     * All keys live in the Place attributes bundle. Values already stored under these keys can
     * only be found while the strings stay unchanged.
     */
    public static final String ID_KEY = "framework_util.PlaceExtensionsUtil#ID_KEY";
    public static final String TIMESTAMP_KEY = "framework_util.PlaceExtensionsUtil#TIMESTAMP_KEY";
    public static final String DESCRIPTION_KEY = "framework_util.PlaceExtensionsUtil#DESCRIPTION_KEY";
    public static final String TYPE_KEY = "framework_util.PlaceExtensionsUtil#TYPE_KEY";
    public static final String CONTACT_ID_KEY = "framework_util.PlaceExtensionsUtil#CONTACT_ID_KEY";

    /**
     * Determines if a place has an ID attribute
     *
     * @param place
     *          Place object to splice
     *
     * @return true if a valid ID attribute is associated with the place
     */
    public static boolean placeHasId(Place place)
    {
        // Checks only that the key is present, whatever type of value it holds. Every method here
        // requires the place's attributes bundle to be non-null.
        return place.getAttributes().containsKey(ID_KEY);
    }

    /**
     * Determines if a Place object is associated with a timestamp
     *
     * @param place
     *          Place to check
     *
     * @return True if a timestamp is associated, otherwise false
     */
    public static boolean placeHasTimestamp(Place place)
    {
        return place.getAttributes().containsKey(TIMESTAMP_KEY);
    }

    /**
     * Determines if a place has a description
     *
     * @param place
     *          Place object to splice
     *
     * @return true if a valid description is associated with the place
     */
    public static boolean placeHasDescription(Place place)
    {
        return place.getAttributes().containsKey(DESCRIPTION_KEY);
    }

    /**
     * Determines if a place has a type attribute
     *
     * @param place
     *          Place object to splice
     *
     * @return true if a valid type is associated with the place
     */
    public static boolean placeHasType(Place place)
    {
        return place.getAttributes().containsKey(TYPE_KEY);
    }

    /**
     * Determines if a place has a contact id attribute
     *
     * @param place
     *          Place object to splice
     *
     * @return true if a valid contact ID is associated with the place
     */
    public static boolean placeHasContactId(Place place)
    {
        return place.getAttributes().containsKey( CONTACT_ID_KEY );
    }

    /**
     * Associates an ID with the Place object
     *
     * @param place
     *          Place object to splash
     * @param id
     *          The ID to associate
     */
    public static void setPlaceId(Place place, int id)
    {
        // Overwrites any ID already stored.
        place.getAttributes().putInt(ID_KEY, id);
    }

    /**
     * Returns the ID stored in a Place attributes bundle
     *
     * @param place
     *          Place object to splash
     *
     * @return The Place ID
     */
    public static int getPlaceId(Place place)
    {
        // Returns 0 when no ID is stored. Use placeHasId to tell that apart from a stored 0.
        return place.getAttributes().getInt(ID_KEY);
    }

    /**
     * Associates a timestamp with the Place object
     *
     * @param place
     *          Place object to associate with
     * @param timestamp
     *          The timestamp to associate
     */
    public static void setPlaceTimestamp(Place place, long timestamp)
    {
        place.getAttributes().putLong(TIMESTAMP_KEY, timestamp);
    }

    /**
     * Reads the timestamp associated with a Place object
     *
     * @param place
     *          Place object to associate with
     * @return
     *          The timestamp associated
     */
    public static long getPlaceTimestamp(Place place)
    {
        // Returns 0 when no timestamp is stored. Use placeHasTimestamp to tell that apart from a
        // stored 0.
        return place.getAttributes().getLong(TIMESTAMP_KEY);
    }

    /**
     * Associated a description with the Place object
     *
     * @param place
     *          Place object to associate with
     * @param description
     *          The description to associate
     */
    public static void setPlaceDescription(Place place, String description)
    {
        // Passing a null description still stores the key, so placeHasDescription returns true
        // while getPlaceDescription returns null.
        place.getAttributes().putString(DESCRIPTION_KEY, description);
    }

    /**
     * Retrives the description associated with a Place object
     *
     * @param place
     *          Place object
     *
     * @return The description, or null if none exists
     */
    public static String getPlaceDescription(Place place)
    {
        return place.getAttributes().getString(DESCRIPTION_KEY);
    }

    /**
     * Retrieves the type associated with a Place object
     *
     * @param place
     *          Place object
     *
     * @return The type, or 0 if none exists
     */
    public static int getPlaceType(Place place)
    {
        // Returns 0 when no type is stored. Use placeHasType to tell that apart from a stored 0.
        return place.getAttributes().getInt(TYPE_KEY);
    }

    /**
     * Associates a type with a Place object
     *
     * @param place
     *          Place object to associate with
     * @param type
     *          The type to associate
     */
    public static void setPlaceType(Place place, int type)
    {
        place.getAttributes().putInt(TYPE_KEY, type);
    }

    /**
     * Gets the contact id that is associated with a place.
     *
     * @param aPlace
     *          The place to get the id from.
     *
     * @return the id of the contact
     */
    public static String getContactId(Place aPlace)
    {
         // Returns null when no contact id is stored, or when the key holds a value that is not a
         // String.
         return aPlace.getAttributes().getString(CONTACT_ID_KEY);
    }

    /**
     * Assigns a contact id to a place.
     *
     * @param aPlace
     *          The place to attach the id to
     * @param id
     *          The contact id to assign to the place
     */
    public static void setContactId(Place aPlace, String id)
    {
        // Passing a null id still stores the key, so placeHasContactId returns true while
        // getContactId returns null.
        aPlace.getAttributes().putString(CONTACT_ID_KEY, id);
    }
}
