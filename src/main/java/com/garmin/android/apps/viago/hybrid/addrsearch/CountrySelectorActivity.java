/*
 * Country picker built on AddressSelectorActivity: it lists the countries from CountryManager
 * ordered by name and returns the tapped one to the caller as a result extra. Up navigation reads
 * the action of the starting intent to choose the parent screen. This sends the user back to the
 * city, address or intersection search that opened the picker.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.content.Intent;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.IndexableBaseAdapter;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.addrsearch.citysearch.CitySearchActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.intersection.IntersectionSearchActivity;

import java.util.List;

public class CountrySelectorActivity extends AddressSelectorActivity<Country> {
    
    @Override
    protected String getTitleText() {
        return getString(R.string.RR_SELECT_COUNTRY);
    }
    
    @Override
    protected IndexableBaseAdapter<Country> setupAdapter() {
        List<Country> countryList = CountryManager.getInstance().getCountriesOrderedByName();
        return new CountryAdapter(countryList, this);
    }
    
    @Override
    protected void onItemSelected(Country dataItem) {
        Intent data = new Intent();
        // The caller reads the chosen country under this key from the result intent.
        data.putExtra("ActivityIntentKeys.COUNTRY_SELECTED_KEY", dataItem);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        /*
         * This method is called from Android. It has to return the parent
         * activity. Make it depending on the action id.
         */
        Intent startIntent = getIntent();
        
        String action = startIntent.getAction();
        Intent resultIntent = null;
        // Actions are compared ignoring case. Both intersection actions lead to
        // IntersectionSearchActivity, and any other or missing action falls back to AddressSearch
        // from the base class.
        if (action != null && "com.garmin.android.apps.viago.ViagoConstants.ACTION_CITY_SRC_FROM_WHERE_TO".equalsIgnoreCase(action)) {
            resultIntent = new Intent(this, CitySearchActivity.class);
            resultIntent.setAction(action);
            // The action is copied to the parent intent, and CLEAR_TOP makes an existing instance
            // of that screen come back with the activities above it removed.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (action != null && "com.garmin.android.apps.viago.ViagoConstants.ACTION_ADDRESS_SRC_FROM_WHERE_TO".equalsIgnoreCase(action)) {
            resultIntent = new Intent(this, AddressSearch.class);
            resultIntent.setAction(action);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (action != null
                && ("com.garmin.android.apps.viago.ViagoConstants.ACTION_INTERSECTION_SRC_FROM_WHERE_TO".equalsIgnoreCase(action) ||
                "com.garmin.android.apps.viago.Actions.INTERSECTION_SEARCH_ACTION".equalsIgnoreCase(action))) {
            resultIntent = new Intent(this, IntersectionSearchActivity.class);
            resultIntent.setAction(action);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            resultIntent = super.getSupportParentActivityIntent();
        }
        return resultIntent;
    }
}
