package com.garmin.android.obn.client.location.attributes;

import android.location.Address;

import com.garmin.android.framework.util.location.Place;

/**
 * Allows accessing an {@link android.location.Address} that is being used to represent a place.
 * <p>
 * In addition to {@link android.location.Address}, this class also provides methods for adding display
 * information about an address that may not be available through {@link android.location.Address}.
 */
public class AddressAttribute {

    /**
     * The key used in the {@link Place} attribute bundle that maps to {@link Address}.
     */
    public static final String PLACE_ID = "android.location.Address";
    public static final String EXTRAS_STREET_NUM = "STREET_NUM";
    public static final String EXTRAS_STREET_NAME = "STREET_NAME";
    public static final String EXTRAS_INTERSECTION_STREET_1 = "STREET_1";
    public static final String EXTRAS_INTERSECTION_STREET_2 = "STREET_2";
    public static final String EXTRAS_INTERSECTION_STREET_3 = "STREET_3";
    public static final String EXTRAS_INTERSECTION_STREET_4 = "STREET_4";
    public static final String EXTRAS_INTERSECTION_STREET_5 = "STREET_5";
    public static final String EXTRAS_FULL_STATE = "FULL_STATE";

    /**
     * The key used in the {@link Place} attribute bundle that maps to a {@link String}.
     */
    private static final String DISPLAY_PHONE_ID = "display.phone";

    /**
     * Retrieve the {@link Address} attribute.
     */
    public static Address getAddress(final Place place) {
        // Returns null when no Address has been stored under PLACE_ID.
        return ((Address)place.getAttributes().getParcelable(PLACE_ID));
    }

    /**
     * Sets the {@link Address} attribute. This will overwrite the existing {@link Address} if one
     * has already been assigned. If you call this method with null, the {@link Address} attribute
     * will be removed.
     */
    public static void setAddress(final Place place, final Address address) {
        // A null address removes the key rather than storing null, so hasAddress stays false after
        // clearing.
        if (address != null)
            place.getAttributes().putParcelable(PLACE_ID, address);
        else
            place.getAttributes().remove(PLACE_ID);
    }

    /**
     * Returns true if an {@link Address} has been assigned.
     */
    public static boolean hasAddress(final Place place) {
        return place.getAttributes().containsKey(PLACE_ID);
    }

    /**
     * Retrieve the display phone number attribute.
     */
    public static String getDisplayPhoneNumber(final Place place) {
        // Returns null when the attribute is absent.
        return place.getAttributes().getString(DISPLAY_PHONE_ID);
    }

    /**
     * Sets the display phone number attribute. This will overwrite the existing display phone number
     * string if one has already been assigned. If you call this method with null or an empty string,
     * the display phone number attribute will be removed.
     */
    public static void setDisplayPhoneNumber(final Place place, final String phoneNumber) {

        // Null and empty strings both remove the key. When only this setter writes the key,
        // hasDisplayPhoneNumber being true means a non-empty number is stored.
        if (phoneNumber != null && phoneNumber.length() > 0)
            place.getAttributes().putString(DISPLAY_PHONE_ID, phoneNumber);
        else
            place.getAttributes().remove(DISPLAY_PHONE_ID);
    }

    /**
     * Returns true if an display phone number string has been assigned.
     */
    public static boolean hasDisplayPhoneNumber(final Place place) {
        // Checks only that the key is present, not the stored value.
        return place.getAttributes().containsKey(DISPLAY_PHONE_ID);
    }
}
