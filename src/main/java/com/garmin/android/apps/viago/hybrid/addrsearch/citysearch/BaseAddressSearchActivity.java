/*
 * Gives address-search activities a common base that implements the wizard, search-listener,
 * suggestion and search-near callback interfaces with empty bodies, so a subclass overrides only
 * the callbacks it needs. Only two methods do work here: showAddressSearchMessage passes the text
 * to the inherited user-message display, and toggleProgress drives the window's indeterminate
 * progress indicator.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.citysearch;

import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchFragment;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchOnbSuggestionsWizzard;
import com.garmin.android.apps.viago.hybrid.addrsearch.ISuggestionsUserInteractionListener;
import com.garmin.android.apps.viago.hybrid.addrsearch.suggestions.ReversedHouseNoStreetFragment;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.Street;

/**
 * Any callback a subclass does not override, such as a street, intersection or house number
 * selection, is accepted and has no effect.
 */
public class BaseAddressSearchActivity extends BaseActionBarActivity implements AddressSearchOnbSuggestionsWizzard,
        AddressSearchFragment.AddressSearchListener, ISuggestionsUserInteractionListener,
        ReversedHouseNoStreetFragment.SearchNearChangeListener {

    @Override
    public void onCountrySelected(Country selected) {

    }

    @Override
    public void setSearchActionVisibility(boolean isVisible) {

    }

    @Override
    public void setSearchActionView(boolean collapse) {

    }

    @Override
    public void createCitySearchWizard(Country country, boolean isPostalCodeActive) {

    }

    @Override
    public void onStateSelected(CSC stateComp) {

    }

    @Override
    public void createStreetSearchWizzard(Country country, CSC city) {

    }

    @Override
    public void createReversedStreetHouseNoSearchWizzard(Country country, CSC searchArea, String houseNo) {
        
    }

    @Override
    public void createHouseIntersectionSearchWizzard(Country country, CSC city, Street street) {

    }

    @Override
    public void onStreetSelected(Street selected) {

    }

    @Override
    public void onCitySelected(CSC citySelected) {

    }

    @Override
    public void onIntersectionSelected(Street crossingStreet) {

    }

    @Override
    public void searchNearRequest() {

    }

    @Override
    public void onHouseNumberAsAddressSelected(SearchResult reversedResult) {

    }

    @Override
    public void onCancelSelected() {

    }

    @Override
    public void showAddressSearchMessage(String message) {
        // Hands the text straight to the base activity's message display; this method does no
        // formatting and no null handling of its own.
        super.showUserMessage(message);
    }

    @Override
    public void toggleProgress(boolean visible) {
        // The indicator only appears if the subclass requested the indeterminate progress window
        // feature before setting its content, as CitySearchActivity does in onCreate.
        setSupportProgressBarIndeterminateVisibility(visible);
    }

    @Override
    public void createZipSearchWizard(Country country) {

    }

    @Override
    public void onPostCodeSelected(CSC postCodeSelected) {

    }
}
