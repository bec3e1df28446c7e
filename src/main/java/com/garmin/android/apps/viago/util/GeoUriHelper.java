package com.garmin.android.apps.viago.util;

import android.location.Address;
import android.net.Uri;
import android.text.TextUtils;

import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts between geo: URIs and Place objects.
 */
public class GeoUriHelper {
    /**
     * Creates a {@link Place} from the specified {@link Uri}.
     *
     * @param uri the uri describing the place
     * @return if the uri was a geo uri with coordinates and no query, then a {@link Place},
     *         object; <br>
     *         otherwise, a null is returned
     */
    public static Place createPlaceFromGeoUri(Uri uri) {
        Place place = null;

        // determine if the uri is a geolocation uri
        if (uri.getScheme().equalsIgnoreCase("geo")) {//NON-NLS
            // regex string for geo uri:
            //      geo:  -?lat [0-9 +.] -?long[0-9 +.][?z= optional zoom . .][? ; extra stuff]
            Pattern geoPattern =
                    Pattern.compile(
                    "\\A(-?(?:[0-9]*\\.[0-9]+|[0-9]+)),(-?(?:[0-9]*\\.[0-9]+|[0-9]+))(?:(?:\\?z=([0-9]+)+.*)|(?:[\\?;]+.*))?\\z");

            // matches() needs the whole scheme-specific part to fit. Group 1 is latitude, group 2
            // longitude and group 3 the optional zoom digits; anything after '?' or ';' is
            // otherwise accepted.
            Matcher match = geoPattern.matcher(uri.getSchemeSpecificPart());

            boolean valid = match.matches();
            double latDegrees = 0.0;
            double lonDegrees = 0.0;
            String zoom = null;

            // A parse failure marks the URI invalid instead of throwing. Each later step runs only
            // while it is still valid.
            try {
                if (valid) {
                    latDegrees = Double.parseDouble(match.group(1));
                }
            } catch (Exception e) {
                // parsing lat degrees failed, assume not a valid geouri
                valid = false;
            }

            try {
                if (valid) {
                    lonDegrees = Double.parseDouble(match.group(2));
                }
            } catch (Exception e) {
                // parsing lon degrees failed, assume not a valid geouri
                valid = false;
            }

            // check for zoom; groups are only available after a successful match
            zoom = valid ? match.group(3) : null;
            try {
                if (valid
                        && (zoom != null)
                        && (zoom.length() > 0)){
                    // The parse is only a check and its result is discarded. A zoom too large for
                    // an int makes the URI invalid.
                    Integer.valueOf(Integer.parseInt(zoom));
                }
            } catch (NumberFormatException e) {
                // invalid zoom, assume not a valid geo uri
                valid = false;
            }

            // check for query string
            String query = uri.getQuery();


            // The first two characters of the query are dropped; a query of two characters or
            // fewer counts as absent.
            if (valid
                    && (query != null)
                    && (query.length() > 2)) {
                query = uri.getQuery().substring(2);
            } else {
                query = null;
            }

            // if valid lat, lon, and no query string is found
            if (valid
                    && ((query == null)
                            || (query.length() <= 0))) {
                Place searchResult = new SearchResult();

                searchResult.setPosition(latDegrees, lonDegrees);
                searchResult.setName("Coordinates");//NON-NLS

                place = searchResult;
            }
        }

        return place;
    }

    /**
     * Creates a {@link Uri} from the specified {@link Place} object.
     *
     * @param place the place describing the uri
     * @return the new {@link Uri} describing the place, or null if the place has no position
     */
    public Uri createGeoUriFromPlace(Place place) {
        // Returns null unless the place has both latitude and longitude.
        Uri uri = null;

        if (place.hasLatitude() && place.hasLongitude()) {
            // start geo uri string
            StringBuilder geoString = new StringBuilder();
            geoString.append("geo:"); //NON-NLS
            geoString.append(place.getLat());
            geoString.append(",");//NON-NLS
            geoString.append(place.getLon());

            boolean tagNameExists = true;
            boolean hasQuestion = false;

            // append name if applicable
            String name = place.getName();
            if (AddressAttribute.hasAddress(place)) {
                AddressFormatter.formatAddress(place);

                String address = AddressFormatter.getFullAddress(place);
                // The n= name is left out when the full address already begins with the trimmed
                // name, so the name isn't sent twice.
                if ((!TextUtils.isEmpty(address))
                    && (address.startsWith((name != null)
                                ? name.trim()
                                : ""))) {
                    tagNameExists = false;
                }
            }

            if ((tagNameExists)
                  && (name != null)) {
                hasQuestion = true;
                geoString.append("?n=");//NON-NLS
                // The name is encoded so spaces and reserved characters don't break the URI.
                geoString.append(Uri.encode(name));
            }

            // add address
            if (AddressAttribute.hasAddress(place)) {
                // The first parameter starts with '?' and each later one with '&'.
                if (!hasQuestion) {
                    hasQuestion = true;
                    geoString.append("?");//NON-NLS
                } else {
                    geoString.append("&");//NON-NLS
                }

                Address address = AddressAttribute.getAddress(place);

                // Address lines become a1, a2, and so on, numbered from 1. An address with no
                // lines (max index -1) adds none.
                for (int addressLineIndex = 0;
                        addressLineIndex <= address.getMaxAddressLineIndex();
                        ++addressLineIndex) {
                    geoString.append("a" + (addressLineIndex + 1) + "=");//NON-NLS
                    geoString.append(Uri.encode(address.getAddressLine(addressLineIndex)));

                    if (addressLineIndex != address.getMaxAddressLineIndex()) {
                        geoString.append("&");//NON-NLS
                    }
                }

                if (address.getPhone() != null) {
                    if (!hasQuestion) {
                        geoString.append("?");//NON-NLS
                    } else {
                        geoString.append("&");//NON-NLS
                    }

                    geoString.append("t=");//NON-NLS
                    geoString.append(address.getPhone());
                }
            }

            // create the uri
            uri = Uri.parse(geoString.toString());
        }

        return uri;
    }
}
