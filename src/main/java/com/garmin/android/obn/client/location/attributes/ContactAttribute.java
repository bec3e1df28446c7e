package com.garmin.android.obn.client.location.attributes;

import android.net.Uri;
import android.os.Bundle;

import com.garmin.android.gal.objs.SearchResult;

/**
 * Allows accessing information for a contact from an OBNSearchResult.
 */
public class ContactAttribute {

    /** The key used in the {@link Place} attribute bundle that maps to a {@link Uri}. */
    public static final String URI = "place.contact.uri";

    /** The key used in the {@link Place} attribute bundle that maps to the the rowid
     * for the contact. */
    public static final String ROW_ID = "place.contact.rowid";

    /** The key used in the {@link Place} attribute bundle that maps to the address
     * type for the contact. */
    public static final String ADDRESS_TYPE = "place.contact.address_type";

    /**
     * Attaches a contact's uri to the OBNSearchResult
     * @param place The OBNSearchResult to attach the uri to.
     * @param uri  The uri to attach
     */
    public static void setContactUri(SearchResult place, Uri uri) {
        // The uri must not be null. It is stored as a string and parsed back to a Uri in
        // getContactUri.
        place.getAttributes().putString(URI, uri.toString());
    }

    /**
     * Determine whether the OBNSearchResult has a contact uri attached.
     * @param place The OBNSearchResult to look for the uri within.
     * @return TRUE if the uri was found, FALSE otherwise.
     */
    public static boolean hasContactUri(SearchResult place) {
        // Checks only that the key is present.
        return place.getAttributes().containsKey(URI);
    }

    /**
     * Retrieves a contact uri from the OBNSearchResult.
     * @param place The OBNSearchResult to look for the uri within.
     * @return The contact uri if one was embedded, NULL otherwise.
     */
    public static Uri getContactUri(SearchResult place) {
        // Stays null when the place, its bundle or the stored string is missing.
        Uri uri = null;
        if (place != null) {
            Bundle bundle = place.getAttributes();
            if (bundle != null) {
                String uriString = bundle.getString(URI);
                if (uriString != null) {
                    // Rebuilt from the stored string on every call, so each call returns a new
                    // Uri.
                    uri = Uri.parse(uriString);
                }
            }
        }
        return uri;
    }

    /**
     * Attaches a contact rowid to the OBNSearchResult
     * @param place The OBNSearchResult to attach the rowid to.
     * @param rowid  The rowid to attach
     */
    public static void setContactRowId(SearchResult place, long rowid) {
        // Overwrites any earlier row id.
        place.getAttributes().putLong(ROW_ID, rowid);
    }

    /**
     * Determine whether the OBNSearchResult has a contact rowid attached.
     * @param place The OBNSearchResult to look for the rowid within.
     * @return TRUE if the rowid was found, FALSE otherwise.
     */
    public static boolean hasContactRowId(SearchResult place) {
        return place.getAttributes().containsKey(ROW_ID);
    }

    /**
     * Retrieves a contact rowid from the OBNSearchResult.
     * @param place The OBNSearchResult to look for the rowid within.
     * @return The contact rowid, or -1 if the place has no attributes.
     */
    public static long getContactRowId(SearchResult place) {
        // -1 applies only when the place or its bundle is null. If the bundle exists but has no
        // ROW_ID, Bundle.getLong returns 0.
        long rowId = -1;
        if (place != null) {
            Bundle bundle = place.getAttributes();
            if (bundle != null) {
                rowId = bundle.getLong(ROW_ID);
            }
        }
        return rowId;
    }

    /**
     * Attaches a contact address type to the OBNSearchResult
     * @param place The OBNSearchResult to attach the address type to.
     * @param addressType the address type
     */
    public static void setContactAddressType(SearchResult place, int addressType) {
        place.getAttributes().putInt(ADDRESS_TYPE, addressType);
    }

    /**
     * Determine whether the OBNSearchResult has a contact address type attached.
     * @param place The OBNSearchResult to look for the address type within.
     * @return TRUE if the address type was found, FALSE otherwise.
     */
    public static boolean hasContactAddressType(SearchResult place) {
        return place.getAttributes().containsKey(ADDRESS_TYPE);
    }

    /**
     * Retrieves a contact address type from the OBNSearchResult.
     * @param place The OBNSearchResult to look for the address type within.
     * @return The contact address type, or -1 if the place has no attributes.
     */
    public static int getContactAddressType(SearchResult place) {
        // -1 applies only when the place or its bundle is null. If the bundle exists but has no
        // ADDRESS_TYPE, Bundle.getInt returns 0.
        int addressType = -1;
        if (place != null) {
            Bundle bundle = place.getAttributes();
            if (bundle != null) {
                addressType = bundle.getInt(ADDRESS_TYPE);
            }
        }
        return addressType;
    }
}
