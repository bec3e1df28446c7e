/*
 * Builds display text for places and streets: a one-line label chosen in the order intersection,
 * name, street, coordinates, a LabelSource naming the field that label came from, a location line,
 * and two-line route point text. getLabelForPlace and getLabelSourceField walk the same decision
 * tree, so the source they report matches the text shown, and a change to one must be made in the
 * other. The street helpers put prefix, name and suffix text together from a Street, and prefer
 * matched prefixes and suffixes over the full lists. Every method is static and no state is kept
 * between calls.
 */
package com.garmin.android.apps.viago.util;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;

import com.garmin.android.apps.viago.R;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.Street;
import com.garmin.android.gal.objs.UdbDataAttribute;
import com.garmin.android.gal.settings.CoordinateSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlaceLabelUtil {

    /**
     * Intersection names are used only when the place lists at least two intersecting streets.
     * With one street or none it falls through to the name/street/coordinates order, so a place
     * whose only intersection street is [Main] is labelled by its name.
     */
    public static String getLabelForPlace(Context context, Place place) {
        String labelText;

        if (AddressAttribute.hasIntersectionStreets(place)) {
            List<String> intersectingStreets = AddressAttribute.getIntersectionStreets(place);
            // One street does not make an intersection, so the size must be above one. Null is
            // still checked even though hasIntersectionStreets returned true.
            if (intersectingStreets != null && intersectingStreets.size() > 1) {
                labelText = AddressFormatter.getIntersectionAddressNames(place);
            } else {
                // This covers a place flagged with intersection streets that has fewer than two of
                // them.
                labelText = getLabelForNonIntersectionPlace(context, place);
            }
        } else {
            labelText = getLabelForNonIntersectionPlace(context, place);
        }

        return labelText;
    }

    // Uses priority order for generating a non-intersection label:
    // name, then street, then coordinates.
    private static String getLabelForNonIntersectionPlace(Context context, Place place) {
        String labelText;
        // A null name is handled like an empty one, so neither can become the label.
        if (place.getName() == null || place.getName().isEmpty()) {
            if (AddressAttribute.hasAddress(place)) {
                labelText = AddressFormatter.getStreet(place);
                // When the street formats to empty text, the label falls back to coordinates.
                // getLabelSourceFieldForNonIntersectionPlace reports this same case as
                // COORDINATES.
                if (labelText.isEmpty()) {
                    labelText = formatCoordinates(context, place);
                }
            } else {
                labelText = formatCoordinates(context, place);
            }
        } else {
            labelText = place.getName();
        }
        return labelText;
    }

    // Tells which field of the place the label text is generated from.
    public static LabelSource getLabelSourceField(Place place) {
        LabelSource labelSource;

        if (AddressAttribute.hasIntersectionStreets(place)) {
            List<String> intersectingStreets = AddressAttribute.getIntersectionStreets(place);
            // This uses the same more-than-one-street test as getLabelForPlace, so INTERSECTION is
            // returned exactly when that method shows intersection names.
            if (intersectingStreets != null && intersectingStreets.size() > 1) {
                labelSource = LabelSource.INTERSECTION;
            } else {
                labelSource = getLabelSourceFieldForNonIntersectionPlace(place);
            }
        } else {
            labelSource = getLabelSourceFieldForNonIntersectionPlace(place);
        }

        return labelSource;
    }

    // Uses priority order for generating a non-intersection label.  This
    // selects the appropriate field from which label text will be generated.
    private static LabelSource getLabelSourceFieldForNonIntersectionPlace(Place place) {
        LabelSource labelSource;
        // A null name is treated as empty. The street check matches getLabelForNonIntersectionPlace, so
        // ADDRESS is reported only when street text would be shown.
        if (place.getName() == null || place.getName().isEmpty()) {
            if (AddressAttribute.hasAddress(place)) {
                String street = AddressFormatter.getStreet(place);
                if (!street.isEmpty()) {
                    labelSource = LabelSource.ADDRESS;
                } else {
                    labelSource = LabelSource.COORDINATES;
                }
            } else {
                labelSource = LabelSource.COORDINATES;
            }
        } else {
            labelSource = LabelSource.NAME;
        }
        return labelSource;
    }

    /**
     * Joins the hemisphere and characters of each coordinate part and puts one space between the
     * top and bottom parts. If CoordinateSettings returns null, the result is an empty string, not
     * null.
     */
    private static String formatCoordinates(Context context, Place place) {
        CoordinateSettings.FormattedCoordinates coords = CoordinateSettings.formatCoordinates(context,
                place.toLocation());
        // As an example, top hemisphere N with characters 38.1 and bottom hemisphere W with
        // characters 94.5 give "N38.1 W94.5".
        return coords == null ? ""
                : coords.topHemisphere + coords.topCharacters + " " + coords.bottomHemisphere + coords.bottomCharacters;
    }

    /**
     * Returns null when the place has no address. It returns formatted coordinates when both city
     * and street are empty, or when the feature name equals the localized coordinates string. In
     * every other case it returns the full formatted address.
     */
    public static String getPlaceLocationText(Place place, Context context) {
        String locationText = null;

        if (AddressAttribute.hasAddress(place)) {
            Address address = AddressAttribute.getAddress(place);
            String city = AddressFormatter.getDataFromAddress(address, AddressFormatter.FormatFields.City);
            String street = AddressFormatter.getDataFromAddressInput(address, AddressFormatter.FormatFields.Street);

            // This is loaded before the branches because the second branch compares it with the
            // address feature name.
            String coordinatesStr = context.getString(R.string.coordinates);
            if (TextUtils.isEmpty(city) && TextUtils.isEmpty(street)) {
                // When street/city are empty, that means the address is just coordinates.
                locationText = getPlaceCoordinates(place, context);
            } else if (coordinatesStr.equals(address.getFeatureName())) {
                // The feature name may be the coordinates label instead of a formatted lat/lon,
                // so return the formatted coordinates value instead of the feature name.
                locationText = getPlaceCoordinates(place, context);
            } else {
                locationText = AddressFormatter.getFormattedFullAddress(place);
            }
        }

        return locationText;
    }

    /**
     * Reads latitude and longitude straight from the place, so the result never depends on address
     * data.
     */
    public static String getPlaceCoordinates(Place place, Context context) {
        double lat = place.getLat();
        double lng = place.getLon();
        return FormatUtils.formatCoordinates(context, lat, lng);
    }

    /**
     * Builds the text as "prefixes name (suffix)". Matched prefixes are used unchanged; otherwise
     * only the first two entries of the comma-separated prefix list are kept. For example,
     * prefixes "N , E, W" with name Main and suffix St split to [N, E, W] and give "N, E Main
     * (St)".
     */
    public static String getLabelForStreet(Street street) {
        StringBuilder sb = new StringBuilder();
        //  Get all prefixes (if more than one, add a comma)
        String matchPrefixes = street.getMatchedPrefixes();
        if (TextUtils.isEmpty(matchPrefixes)) {
            String prefixes = street.getPrefixes();

            if (!TextUtils.isEmpty(prefixes)) {
                if (prefixes.contains(",")) {
                    // May contain white space around the comma...
                    List<String> prefixArray = Arrays.asList(prefixes.split("\\s*,\\s*"));
                    // split drops trailing empty strings. Input "," therefore gives zero elements
                    // and adds no prefix, and "N," gives the single element N.
                    switch (prefixArray.size()) {
                    case 0:
                        break;
                    case 1:
                        sb.append(prefixArray.get(0)).append(' ');
                        break;
                    default:
                        // Restriction: First 2 prefixes
                        sb.append(prefixArray.get(0)).append(',').append(' ').append(prefixArray.get(1)).append(' ');
                    }
                } else {
                    sb.append(prefixes).append(' ');
                }
            }
        } else {
            // Matched prefixes are appended whole, with no two-prefix limit and no comma spacing
            // applied.
            sb.append(matchPrefixes).append(' ');
        }

        //  Get street name
        sb.append(street.getName());

        //  Get suffix (or suffix matched)
        String suffix = street.getMatchedSuffixes();
        // Matched suffixes win, and the full suffix list is read only when they are null or empty.
        // If both are empty, no parentheses are added.
        if (suffix == null || suffix.length() == 0) {
            suffix = street.getSuffixes();
        }
        if (suffix != null && suffix.length() > 0) {
            sb.append(" (").append(suffix).append(')');
        }
        return sb.toString();
    }

    /**
     * The result is an empty ArrayList when there are no prefixes, or a one-element ArrayList for
     * a single prefix. For comma-separated text it is the fixed-size list from Arrays.asList, so
     * callers cannot add to the result in that case.
     */
    public static List<String> getPrefixesForStreet(Street street) {
        List<String> results = new ArrayList<String>();
        String prefixes = street.getPrefixes();

        if (!TextUtils.isEmpty(prefixes)) {
            if (prefixes.contains(",")) {
                // May contain white space around the comma...
                results = Arrays.asList(prefixes.split("\\s*,\\s*"));
            } else {
                results.add(prefixes);
            }
        }

        return results;
    }

    /**
     * Both a null street and null or empty matched prefix text give false.
     */
    public static boolean hasMatchedPrefix(Street streetResult) {

        if (streetResult != null) {
            String matchedPrefix = streetResult.getMatchedPrefixes();

            if (!TextUtils.isEmpty(matchedPrefix)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike getLabelForStreet, this keeps the whole prefix text without trimming it to two
     * entries. It returns that text followed by one space, or an empty string when no prefixes
     * exist.
     */
    public static String getPrefixesForStreetAsString(Street street) {
        StringBuilder sb = new StringBuilder();
        //  Prefer the matched prefixes, fall back to all prefixes
        String matchPrefixes = street.getMatchedPrefixes();
        if (TextUtils.isEmpty(matchPrefixes)) {
            matchPrefixes = street.getPrefixes();
        }

        if (!TextUtils.isEmpty(matchPrefixes)) {
            sb.append(matchPrefixes).append(' ');
        }

        return sb.toString();
    }

    /**
     * The two lines of return text should be adjusted to ensure that they
     * represent non-overlapping text.
     *
     * @param place
     *          Place to get RR text for
     * @return two lines of text, line1 should have text, line2 may be empty
     */
    public static String[] getRoutePointText(Place place, Context context) {
        // Slot 1 stays null unless a branch below fills it. Slot 0 is replaced by coordinates at
        // the end if it is still empty.
        String[] routeReviewText = new String[2];
        String formattedFullAddress = AddressFormatter.getFormattedFullAddress(place);

        // When hasValidUdbWptIdx holds, only the name is used, even if the place has an address.
        if (UdbDataAttribute.hasValidUdbWptIdx(place)) {
            routeReviewText[0] = place.getName();
        } else if (AddressAttribute.hasAddress(place)) {
            Address address = AddressAttribute.getAddress(place);
            String cityName = AddressFormatter.getDataFromAddress(address, AddressFormatter.FormatFields.City);
            String streetName = AddressFormatter.getDataFromAddress(address, AddressFormatter.FormatFields.Street);
            String countryName = AddressFormatter.getDataFromAddress(address, AddressFormatter.FormatFields.Country);

            boolean isNullCityName = TextUtils.isEmpty(cityName);
            boolean isNullStreetName = TextUtils.isEmpty(streetName);

            // With neither city nor street, the result depends on the country and on whether a
            // formatted full address exists.
            if (isNullCityName && isNullStreetName) {
                // For example, an address with no city, street or country but full address text
                // "X" shows "X", unless the place name is the localized coordinates string.
                if (TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(formattedFullAddress)) {
                    // There is no data for this address but still a formatted full address.
                    if (context.getString(R.string.RR_COORDINATES).equals(place.getName())) {
                        // When coordinates are the name, use coordinates instead the formatted full address.
                        routeReviewText[0] = FormatUtils.formatCoordinates(context, place.getLat(), place.getLon());
                    } else {
                        routeReviewText[0] = formattedFullAddress;
                    }
                } else {
                    if (context.getString(R.string.RR_COORDINATES).equals(place.getName())) {
                        routeReviewText[0] = FormatUtils.formatCoordinates(context, place.getLat(), place.getLon());
                    } else if (!TextUtils.isEmpty(formattedFullAddress)) {
                        // With a country present and full address text available, the name goes on
                        // line one and the country alone on line two.
                        routeReviewText[0] = place.getName();
                        routeReviewText[1] = countryName;
                    } else {
                        // No address text at all, so show the coordinates.
                        routeReviewText[0] = FormatUtils.formatCoordinates(context, place.getLat(), place.getLon());
                    }
                }
            } else {
                // A street without a city shows only the name, with no second line.
                if (isNullCityName) {
                    routeReviewText[0] = place.getName();
                } else if (isNullStreetName) {
                    routeReviewText[0] = place.getName();

                    // This keeps the city from appearing twice. A place named Paris with city
                    // Paris gets just the country on line two.
                    if (cityName.equals(place.getName())) {
                        routeReviewText[1] = countryName;
                    } else {
                        routeReviewText[1] = cityName + ", " + countryName;
                    }
                } else {
                    // When the place is named after its street, the street leads and the city and
                    // country follow.
                    if (streetName.equals(place.getName())) {
                        routeReviewText[0] = streetName;
                        routeReviewText[1] = cityName + ", " + countryName;
                    } else if (streetName.equals(formattedFullAddress)) {
                        routeReviewText[0] = place.getName();
                        routeReviewText[1] = cityName + ", " + countryName;
                    } else {
                        routeReviewText[0] = place.getName();
                        // Display all address information, if data is there.
                        routeReviewText[1] = streetName + ", " + cityName + ", " + countryName;
                    }
                }
            }
        } else {
            // The place has no address.
            String name = place.getName();

            if (TextUtils.isEmpty(name)) {
                routeReviewText[0] = FormatUtils.formatCoordinates(context, place.getLat(), place.getLon());
            } else {
                routeReviewText[0] = name;
            }
        }

        // This is a final guard. A null or empty first line, or one equal to the coordinates
        // string, is replaced by formatted coordinates, which covers every earlier branch that
        // copied a missing name.
        if (TextUtils.isEmpty(routeReviewText[0]) || context.getString(R.string.RR_COORDINATES).equals(
                routeReviewText[0])) {
            routeReviewText[0] = FormatUtils.formatCoordinates(context, place.getLat(), place.getLon());
        }

        return routeReviewText;
    }

    /**
     * These are the values returned by getLabelSourceField, one for each step of the label
     * priority order.
     */
    public enum LabelSource {
        INTERSECTION,
        NAME,
        ADDRESS,
        COORDINATES
    }
}
