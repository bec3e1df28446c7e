package com.garmin.android.framework.util.location;

import android.location.Address;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * This class is used to get/set the android address attribute on the {@link Place}.
 */
public class AddressAttribute {
    /**
     * Attribute that contains a {@link Address} object.
     */
    public static final String PLACE_ID = "android.location.Address";
    
    /**
     * Extras key for a house number.
     */
    public static final String EXTRAS_STREET_NUM = "street_num";

    /**
     * Extras key for a street name.
     */
    public static final String EXTRAS_STREET_NAME = "street_name";

    /**
     * Extras key for a full state name.
     */
    public static final String EXTRAS_FULL_STATE = "full_state";
    
    /**
     * Extras key for a display phone number.
     */
    private static final String EXTRAS_DISPLAY_PHONE_ID = "display_phone";
    
    /**
     * Extras key for a formated display phone number.
     */
    private static final String EXTRAS_DISPLAY_FORMATED_PHONE_ID =
        "display_formated_phone";
    
    /**
     * Extras key for a string array of intersection streets.
     */
    private static final String EXTRAS_INTERSECTION_STREETS =
        "intersection_streets";

    /**
     * Returns the address object from the {@link Place} attributes.
     * 
     * @param aPlace The {@link Place} object. This must not be null.
     * @return Returns the {@link Address} object or null if there isn't one.
     */
    public static Address getAddress(Place aPlace) {
        // Returns null when the key is absent. setAddress never stores null, so when hasAddress is
        // true this is non-null, as long as the address was set through this class.
        return aPlace.getAttributes().getParcelable(PLACE_ID);
    }

    /**
     * Sets the address object in the {@link Place} attributes.
     * 
     * @param aPlace   The {@link Place} object. This must not be null.
     * @param aAddress The {@link Address} object to set. <code>null</code> will
     *            remove this attribute.
     */
    public static void setAddress(Place aPlace, Address aAddress) {
        // A null address removes the key instead of storing null, which keeps hasAddress and
        // getAddress in agreement.
        if (aAddress != null) {
            aPlace.getAttributes().putParcelable(PLACE_ID, aAddress);
            
        } else {
            aPlace.getAttributes().remove(PLACE_ID);
        }
    }
    
    /**
     * Returns true if the {@link Place} has an address.
     * 
     * @param aPlace    The {@link Place} object. This must not be null.
     * @return Returns true if the Place's attributes have an address.
     */
    public static boolean hasAddress(Place aPlace) {
        return aPlace.getAttributes().containsKey(PLACE_ID);
    }
    
    /**
     * Returns the {@link Place}'s purpose built display phone number or null
     * if there is none.
     * 
     * @param aPlace    The {@link Place} object. This must not be null.
     * @return Returns a {@link String} of the display phone number or null.
     */
    public static String getDisplayPhoneNumber(Place aPlace) {
        // A place without an address, or an address whose extras were never set (Address.getExtras()
        // returns null until setExtras is called), has no display phone number.
        Address address = getAddress(aPlace);
        return (address != null) && (address.getExtras() != null)
                    ? address.getExtras().getString(EXTRAS_DISPLAY_PHONE_ID) : null;
    }
    
    /**
     * Returns the {@link Place}'s social network formated display phone number
     * or null if there is none.
     * 
     * @param aPlace    The {@link Place} object. This must not be null.
     * @return Returns a {@link String} of the full formatted phone number or null.
     */
    public static String getDisplayFormatedPhoneNumber(Place aPlace) {
        // Without an address or its extras there is no number, as in getDisplayPhoneNumber.
        Address address = getAddress(aPlace);
        return (address != null) && (address.getExtras() != null)
                    ? address.getExtras().getString(EXTRAS_DISPLAY_FORMATED_PHONE_ID) : null;
    }
    
    /**
     * Sets the {@link Place}'s purpose built display phone number. A null or
     * empty number removes it.
     * 
     * @param aPlace    The {@link Place} object. This must not be null.
     * @param aDisplayNumber    The number to set for display.
     */
    public static void setDisplayPhoneNumber(Place aPlace,
                String aDisplayNumber) {
        // Null and empty are treated alike: both remove the key, so an empty string is never
        // stored.
        if ((aDisplayNumber != null) && (aDisplayNumber.length() > 0)) {
            Address address = getAddress(aPlace);
            address.getExtras().putString(EXTRAS_DISPLAY_PHONE_ID,
                        aDisplayNumber);
            
        } else {
            Address address = getAddress(aPlace);
            address.getExtras().remove(EXTRAS_DISPLAY_PHONE_ID);
        }
    }
    
    /**
     * Sets the display formated social network phone number.
     * 
     * @param aPlace    The {@link Place} object that must not be null.
     * @param aDisplayNumber    The {@link String} to set in the phone number
     * of the {@link Place}.
     */
    public static void setDisplaySocialNetworkPhoneNumber(Place aPlace,
                String aDisplayNumber) {
        // Unlike setDisplayPhoneNumber, a null or empty number does nothing here, so an earlier
        // value stays. The extras check guards against a missing Bundle, but the place must still
        // hold an address.
        if (!TextUtils.isEmpty(aDisplayNumber) && 
                    getAddress(aPlace).getExtras() != null) {
            Address address = getAddress(aPlace);
            address.getExtras().putString(EXTRAS_DISPLAY_FORMATED_PHONE_ID,
                        aDisplayNumber);
        }
    }
    
    /**
     * Returns true if the {@link Place} has a display phone number.
     * 
     * @param aPlace    The {@link Place} object. This must not be null.
     * @return Returns true if the Place's address has a display phone number.
     */
    public static boolean hasDisplayPhoneNumber(Place aPlace) {
        // This throws when there is no address or its extras are null. Check hasAddress first and
        // make sure the extras are set.
        Address address = getAddress(aPlace);
        return address.getExtras().containsKey(EXTRAS_DISPLAY_PHONE_ID);
    }
   
    /**
     * Returns the intersection streets as a list of {@link String}s from the
     * {@link Place} attributes.
     * 
     * @param aPlace The {@link Place} object. This must not be null.
     * @return Returns the intersection streets or null if they don't exist.
     */
    public static ArrayList<String> getIntersectionStreets(Place aPlace) {
        // Intersection streets are kept in the place attributes, not the address extras. They can
        // be read and written without any address.
        return aPlace.getAttributes()
                    .getStringArrayList(EXTRAS_INTERSECTION_STREETS);
    }
    
    /**
     * Sets the intersection streets.
     * 
     * @param aPlace    The {@link Place} object. This must not be null.
     * @param aStreets  The intersection streets to set.
     */
    public static void setIntersectionStreets(Place aPlace,
            ArrayList<String> aStreets) {
        aPlace.getAttributes().putStringArrayList(
                    EXTRAS_INTERSECTION_STREETS, aStreets);
    }
    
    /**
     * Returns true if the {@link Place} has intersection streets.
     * 
     * @param aPlace    The {@link Place} object. This must not be null.
     * @return Returns true if the Place's attributes have intersection streets.
     */
    public static boolean hasIntersectionStreets(Place aPlace) {
        return aPlace.getAttributes().containsKey(EXTRAS_INTERSECTION_STREETS);
    }
    
    /**
     * Gets the street number stored if present.
     * 
     * @param aPlace    The {@link Place} object. This must not be null.
     * @return The device specific number of the street
     */
    public static String getStreetNumber(Place aPlace) {
        // This needs an address with an extras Bundle.
        Address address = getAddress(aPlace);
        return address.getExtras().getString(EXTRAS_STREET_NUM);
    }

    /**
     * Sets the device specific street number if you have it. A null or empty
     * number removes it.
     * 
     * @param aPlace    The {@link Place} object. This must not be null.
     * @param aNumber   The device specific number for the street.
     */
    public static void setStreetNumber(Place aPlace, String aNumber) {
        // A null or empty number removes the key, so an empty string is never stored.
        if ((aNumber != null) && (aNumber.length() > 0)) {
            Address address = getAddress(aPlace);
            address.getExtras().putString(EXTRAS_STREET_NUM, aNumber);
            
        } else {
            Address address = getAddress(aPlace);
            address.getExtras().remove(EXTRAS_STREET_NUM);
        }
    }
    
    /**
     * Returns true if the {@link Place} has a street number stored.
     * 
     * @param aPlace    The {@link Place} object. This must not be null.
     * @return Returns true if the place has a street Number stored.
     */
    public static boolean hasStreetNumber(Place aPlace) {
        Address address = getAddress(aPlace);
        return (address != null) && (address.getExtras() != null)
                    && address.getExtras().containsKey(EXTRAS_STREET_NUM);
    }

    /**
     * Gets the name of the street object.
     * 
     * @param aPlace    The {@link Place} object. This must not be null.
     * @return The name of the street
     */
    public static String getStreetName(Place aPlace) {
        Address address = getAddress(aPlace);
        return address.getExtras().getString(EXTRAS_STREET_NAME);
    }

    /**
     * Sets the device specific street name. A null or empty name removes it.
     * 
     * @param aPlace    The {@link Place} to have the attributes set.
     * @param aName     The device specific name for the street.
     */
    public static void setStreetName(Place aPlace, String aName) {
        // A null or empty name removes the key, so an empty string is never stored.
        if ((aName != null) && (aName.length() > 0)) {
            Address address = getAddress(aPlace);
            address.getExtras().putString(EXTRAS_STREET_NAME, aName);
            
        } else {
            Address address = getAddress(aPlace);
            address.getExtras().remove(EXTRAS_STREET_NAME);
        }
    }
    
    /**
     * Returns true if the {@link Place} has a street name stored.
     * 
     * @param aPlace    The {@link Place} object. This must not be null.
     * @return Returns true if the place has a street name stored.
     */
    public static boolean hasStreetName(Place aPlace) {
        Address address = getAddress(aPlace);
        return address.getExtras().containsKey(EXTRAS_STREET_NAME);
    }
    
    /**
     * Returns the state as a full spelled out name, not just a postal
     * abbreviation.
     * 
     * @param aPlace    The {@link Place} object. This must not be null.
     * @return Full name of the state or null
     */
    public static String getFullState(Place aPlace) {
        Address address = getAddress(aPlace);
        return (address != null) && (address.getExtras() != null)
                    ? address.getExtras().getString(EXTRAS_FULL_STATE) : null;
    }

    /**
     * Sets the full name of the state. A null or empty name removes it.
     * 
     * @param aPlace    The {@link Place} object. This must not be null.
     * @param aFullState The full name used to identify the state
     */
    public static void setFullState(Place aPlace, String aFullState) {
        if ((aFullState != null) && (aFullState.length() > 0)) {
            Address address = getAddress(aPlace);
            address.getExtras().putString(EXTRAS_FULL_STATE, aFullState);
            
        } else {
            Address address = getAddress(aPlace);
            address.getExtras().remove(EXTRAS_FULL_STATE);
        }
    }
    
    /**
     * Returns true if the {@link Place} has a full state stored.
     * 
     * @param aPlace    The {@link Place} object. This must not be null.
     * @return Returns true if the Place's address has a full state set.
     */
    public static boolean hasFullState(Place aPlace) {
        Address address = getAddress(aPlace);
        return (address != null) && (address.getExtras() != null)
                    && address.getExtras().containsKey(EXTRAS_FULL_STATE);
    }
}
