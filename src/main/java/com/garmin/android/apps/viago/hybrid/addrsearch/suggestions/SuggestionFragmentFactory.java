package com.garmin.android.apps.viago.hybrid.addrsearch.suggestions;

import android.support.v4.app.Fragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.Street;

/**
 * Factory class used to create suggestion screen fragments
 *
 */
public class SuggestionFragmentFactory
{
    /**
     * Private constructor, creating objects of this class is disabled.
     */
    private SuggestionFragmentFactory()
    {
    }

    /**
     * Creates a fragment used to find places based on their postal code.
     *
     * @param country - The current country's CSC
     *
     * @return The created fragment
     */
    public static Fragment createPostCodeFragment(CSC country)
    {
        return PostCodeFragment.newInstance( country );
    }

    /**
     * Creates a fragment used to find cities.
     *
     * @param countryCSC - The current country's CSC
     *
     * @return The created fragment
     */
    public static Fragment createCitySuggestionFragment( Country country, CSC countryCSC, boolean isPostCodeActive )
    {
        // isPostCodeActive is passed on unchanged; the factory does not interpret it.
        return CityFragment.newInstance( country, countryCSC, isPostCodeActive );
    }

    /**
     * Creates a fragment used to find streets for intersection searches. This fragment is a special
     * street fragment that looks for the first street of the intersection
     *
     * @param cityCSC   - The currently selected city
     * @param country   - The current country's CSC
     *
     * @return The created fragment
     */
    public static Fragment createStreetSuggestionFragmentForIntersections(
        CSC cityCSC,
        CSC country )
    {
        Fragment newFragment;
        // A selected city limits the search to that city. Without one, the country CSC is
        // searched. Both branches pass RR_ENTER_STREET_1 as the input hint for the intersection's
        // first street.
        if ( cityCSC != null )  // The user has entered a city already
        {
            // Don't search the whole country, search just the selected city
            newFragment = StreetFragment.newInstance( cityCSC, R.string.RR_ENTER_STREET_1 );
        }

        else    // The user has not selected a city
        {
            // Search for the streets in the whole country
            newFragment = StreetFragment.newInstance( country, R.string.RR_ENTER_STREET_1 );
        }

        return newFragment;
    }

    /**
     * Creates a fragment used to find streets for address searches.
     *
     * @param cityCSC   - The currently selected city
     * @param country   - The current country's CSC
     *
     * @return The created fragment
     */
    public static Fragment createStreetSuggestionFragmentForAddress(
        CSC cityCSC,
        CSC country )
    {
        Fragment newFragment;
        // Same city-or-country choice as for intersections, but it uses the overload without a
        // hint resource.
        if ( cityCSC != null )  // The user has entered a city already
        {
            // Don't search the whole country, search just the selected city
            newFragment = StreetFragment.newInstance( cityCSC );
        }

        else    // The user has not selected a city
        {
            // Search for the streets in the whole country
            newFragment = StreetFragment.newInstance( country );
        }

        return newFragment;
    }

    /**
     * Creates a fragment used to find intersections (2nd street).
     *
     * @param country - The current country's CSC
     * @param city - The currently selected city
     * @param firstStreet - the intersections first street
     *
     * @return The created fragment
     */
    public static Fragment createIntersectionSuggestionFragment(
        CSC country,
        CSC city,
        Street firstStreet
    )
    {
        // The first street is passed so the new fragment can look for streets that cross it.
        Fragment newFragment = IntersectionFragment.newInstance(
            country,
            city,
            firstStreet );
        return newFragment;
    }

    /**
     * Creates a fragment used to find house numbers for a certain street.
     *
     * @param country - The current country's CSC
     * @param city - The currently selected city
     * @param street - the street
     *
     * @return The created fragment
     */
    public static Fragment createHouseNoSuggestionFragment(
        CSC country,
        CSC city,
        Street street
    )
    {
        // The street, city and country are passed through unchanged to HouseNumbersFragment.
        Fragment newFragment = HouseNumbersFragment.newInstance (
            country,
            city,
            street );
        return newFragment;
    }
}
