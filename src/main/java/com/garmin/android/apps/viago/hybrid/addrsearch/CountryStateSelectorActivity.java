/*
 * State picker built on AddressSelectorActivity: the states come in the starting intent and the
 * tapped one goes back as the result.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.content.Intent;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.IndexableBaseAdapter;
import com.garmin.android.apps.viago.hybrid.CountryState;

import java.util.ArrayList;

public class CountryStateSelectorActivity extends AddressSelectorActivity<CountryState> {
    
    @Override
    protected String getTitleText() {
        return getString(R.string.RR_STATE_SELECTION);
    }
    
    @Override
    protected void onItemSelected(CountryState dataItem) {
        Intent data = new Intent();
        // The caller reads the chosen state under this key from the result intent.
        data.putExtra("ActivityIntentKeys.STATE_SELECTED_KEY", dataItem);
        setResult(RESULT_OK, data);
        finish();
    }
    
    @Override
    protected IndexableBaseAdapter<CountryState> setupAdapter() {
        // The caller must put the state list under this key; it is handed to StateAdapter as
        // given.
        ArrayList<CountryState> countryStates = getIntent().getParcelableArrayListExtra(
                "AddressSearchConstants.COUNTRY_STATES_INTENT_KEY");
        return new StateAdapter(this, countryStates);
    }
}
