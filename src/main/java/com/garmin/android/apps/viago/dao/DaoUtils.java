/*
 * Converts between the framework's Place and the stored DaoPlace, and between RoutePoint and
 * DaoRoutePoint, in both directions. Place to DaoPlace reads the Place's Address and extension
 * attributes and copies only values that are present or non-empty. The reverse builds a
 * SearchResult with a new Address and sets every field without checks. Route-point conversion
 * hands the embedded place to convertDaoPlaceToPlace. Favorite status travels as a waypoint index,
 * with INV_UDB_WPT_IDX marking a non-favorite in both directions.
 */
package com.garmin.android.apps.viago.dao;

import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.routeplanning.RoutePoint;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.location.PlaceExtensionsAttribute;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.UdbDataAttribute;

import java.util.Locale;

/**
 * Utils class to convert from one object to the other.
 */
class DaoUtils {

    private static final String LOG_TAG = DaoUtils.class.getSimpleName();

    /**
     * Fields whose source is absent are never set, so they keep whatever value DaoPlace starts
     * with; the favorite id is the one field that always gets a value, either the waypoint index
     * or the invalid marker.
     */
    public static DaoPlace convertToDaoPlace(Place place) {
        DaoPlace daoPlace = new DaoPlace();

        // address
        if (AddressAttribute.hasAddress(place)) {
            String address = AddressFormatter.getFullAddress(place);
            daoPlace.setAddress(address);
        }

        // name
        daoPlace.setName(place.getName());

        // latitude
        daoPlace.setLatitude(place.getLat());

        // longitude
        daoPlace.setLongitude(place.getLon());

        //phone number
        daoPlace.setPhoneNumber(getPhoneNumber(place));

        //country code
        Address locAddress = AddressAttribute.getAddress(place);
        // Null when the Place has no Address or its country code is empty, so an empty string is
        // never stored as a country code.
        String countryCode = getCountryCode(locAddress);
        daoPlace.setCountryCode(countryCode);

        //favorite id
        daoPlace.setFavoriteId(getPlaceFavId(place));

        // Each Address part is copied only when non-empty; for example, a locality of "" leaves
        // the city at DaoPlace's starting value instead of storing an empty string.
        if (locAddress != null) {
            if (!TextUtils.isEmpty(locAddress.getLocality())) {
                daoPlace.setCity(locAddress.getLocality());
            }

            if (!TextUtils.isEmpty(locAddress.getCountryName())) {
                daoPlace.setCountryName(locAddress.getCountryName());
            }

            if (!TextUtils.isEmpty(locAddress.getThoroughfare())) {
                daoPlace.setStreet(locAddress.getThoroughfare());
            }

            if (!TextUtils.isEmpty(locAddress.getPostalCode())) {
                daoPlace.setPostalCode(locAddress.getPostalCode());
            }
        }

        //description
        if (PlaceExtensionsAttribute.placeHasDescription(place)) {
            daoPlace.setDescription(PlaceExtensionsAttribute.getPlaceDescription(place));
        }

        //id
        if (PlaceExtensionsAttribute.placeHasId(place)) {
            daoPlace.setId(PlaceExtensionsAttribute.getPlaceId(place));
        }

        //timestamp
        if (PlaceExtensionsAttribute.placeHasTimestamp(place)) {
            daoPlace.setTimestamp(PlaceExtensionsAttribute.getPlaceTimestamp(place));
        }

        //type
        if (PlaceExtensionsAttribute.placeHasType(place)) {
            daoPlace.setType(PlaceExtensionsAttribute.getPlaceType(place));
        }

        // The logged id is INV_UDB_WPT_IDX whenever the Place had no valid waypoint index.
        Log.d(LOG_TAG, "Retrieved waypoint id: " + daoPlace.getFavoriteId());

        return daoPlace;
    }

    /**
     * Falls back to the invalid marker, so placeIsFavorite can tell favorites from other places by
     * comparing against INV_UDB_WPT_IDX.
     */
    private static int getPlaceFavId(Place place) {
        boolean hasId = UdbDataAttribute.hasValidUdbWptIdx(place);
        return hasId ? UdbDataAttribute.getUdbWptIdx(place) : UdbDataAttribute.INV_UDB_WPT_IDX;
    }

    /**
     * Always returns a SearchResult that carries an Address, even when the DaoPlace holds no
     * address values; null values from the DaoPlace are passed on as they are.
     */
    public static Place convertDaoPlaceToPlace (DaoPlace daoPlace) {
        Place place = new SearchResult();

        //address
        Address address = new Address(Locale.getDefault());
        String entryAddress = daoPlace.getAddress();
        address.setCountryCode(daoPlace.getCountryCode());
        address.setAddressLine(0, entryAddress);
        address.setCountryName(daoPlace.getCountryName());
        address.setLocality(daoPlace.getCity());
        address.setPostalCode(daoPlace.getPostalCode());
        address.setThoroughfare(daoPlace.getStreet());
        // A non-null extras Bundle lets getPhoneNumber's extras check pass when this Place is
        // converted back.
        address.setExtras(new Bundle());
        place.getAttributes().putParcelable("android.location.Address", address);

        //name
        place.setName(daoPlace.getName());

        //latitude
        place.setLat(daoPlace.getLatitude());

        //longitude
        place.setLon(daoPlace.getLongitude());

        //phone number
        AddressAttribute.setDisplayPhoneNumber(place, daoPlace.getPhoneNumber());

        //favorite id
        if (placeIsFavorite(daoPlace)) {
            // Non-favorites get no waypoint index written at all, rather than the invalid marker.
            UdbDataAttribute.setUdbWptIdx(place, daoPlace.getFavoriteId());
        }

        //description
        PlaceExtensionsAttribute.setPlaceDescription(place, daoPlace.getDescription());

        //id
        PlaceExtensionsAttribute.setPlaceId(place, daoPlace.getId());

        //timestamp
        PlaceExtensionsAttribute.setPlaceTimestamp(place, daoPlace.getTimestamp());

        //type
        PlaceExtensionsAttribute.setPlaceType(place, daoPlace.getType());

        return place;
    }

    /**
     * The place may be null, which leaves the place id unset; the point's id is copied only when
     * it is positive, so a new point with id 0 keeps DaoRoutePoint's starting id.
     */
    public static DaoRoutePoint convertToDaoRoutePoint(RoutePoint point, DaoPlace place) {
        DaoRoutePoint daoPoint = new DaoRoutePoint();

        //route id
        daoPoint.setRouteId(point.getRouteId());

        //place id
        if (place != null) {
            daoPoint.setPlaceId(place.getId());
        }

        //order in the route
        daoPoint.setOrderInRoute(point.getOrderInRoute());

        //id
        if (point.getId() > 0) {
            daoPoint.setId(point.getId());
        }

        return daoPoint;
    }

    /**
     * The place must not be null, because convertDaoPlaceToPlace reads from it straight away;
     * unlike convertToDaoRoutePoint, the id is copied whatever its value.
     */
    public static RoutePoint convertDaoRoutePointToRoutePoint(DaoRoutePoint point, DaoPlace place) {
        RoutePoint rtPoint = new RoutePoint();

        //route id
        rtPoint.setRouteId(point.getRouteId());

        //place
        Place placeD = convertDaoPlaceToPlace(place);
        rtPoint.setPlace(placeD);


        //order in the route
        rtPoint.setOrderInRoute(point.getOrderInRoute());

        //id
        rtPoint.setId(point.getId());

        return rtPoint;
    }

    private static String getCountryCode(Address address) {
        String code = null;
        if ((address != null) && !TextUtils.isEmpty(address.getCountryCode()) ) {
            code = address.getCountryCode();
        }
        return code;
    }

    private static String getPhoneNumber(Place place) {
        String phone = null;
        if (AddressAttribute.hasAddress(place)) {
            // Uses the display phone number when the Address has extras and a display number is
            // set; otherwise it falls back to Address.getPhone and turns an empty result into
            // null.
            if (AddressAttribute.getAddress(place).getExtras() != null && AddressAttribute.hasDisplayPhoneNumber(place)) {
                phone = AddressAttribute.getDisplayPhoneNumber(place);
            } else {
                phone = AddressAttribute.getAddress(place).getPhone();
                if (TextUtils.isEmpty(phone)) {
                    phone = null;
                }
            }
        }
        return phone;
    }

    public static boolean placeIsFavorite(DaoPlace daoPlace) {
        // The same not-a-favorite marker that getPlaceFavId writes.
        return daoPlace.getFavoriteId() != UdbDataAttribute.INV_UDB_WPT_IDX;
    }
}
