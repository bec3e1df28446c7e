/*
 * Callbacks a suggestions list makes when the user picks a post code, city, state, street,
 * intersection or a house number taken as a whole address, or cancels instead.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.Street;

/** Callback interface for user interaction with address suggestions. */
public interface ISuggestionsUserInteractionListener
{
    void onCancelSelected();

    void onPostCodeSelected(CSC postCode);

	void onCitySelected(CSC city);

	void onStreetSelected(Street street);

	void onIntersectionSelected(Street intersection);

	void onStateSelected(CSC state);

    void onHouseNumberAsAddressSelected(SearchResult addrResult);
};
