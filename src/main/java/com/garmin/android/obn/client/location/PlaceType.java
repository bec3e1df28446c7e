package com.garmin.android.obn.client.location;

/*
 * Kinds of places shown in place lists.
 */
public enum PlaceType {

    // DO NOT CHANGE THE ORDER, PLEASE MAKE SURE TO ADD A NEW TYPE AT THE END! //
	
    POI,
    ADDRESS,
    CITY,
    COORDINATE,
    TRAFFIC,
    AIRPORT,
    CONTACT,
    LOCAL_SEARCH,           // Used to specify a category from the list
    PROXIMITY_POINT,        // A virtual proximity position used in the list
    INTERSECTION,
    SUGGESTION,             // Category suggestion item in the list
    TRANSIT_CHANGE,
    TRANSIT_STOP,
    WIKIPEDIA,
    FOURSQUARE,
    FACEBOOK,
    ADDRESS_MAP_BUBBLE,     // Address map bubble for the address entry mode
    /**
     * getPlaceType returns UNKNOWN for any out-of-range index. Upgraded database rows also carry
     * its name.
     */
    UNKNOWN, // Always keep this at the last position!
}
