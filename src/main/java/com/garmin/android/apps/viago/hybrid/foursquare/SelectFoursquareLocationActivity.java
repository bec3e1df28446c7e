package com.garmin.android.apps.viago.hybrid.foursquare;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.routeplanning.SelectLocationListActivity;

/**
 * The activity is the same as the FoursquareDestinationOverview except
 * it provides option to set the location as start or end location
 * for a trip.
 * The start/end location is determined based on the intent that
 * starts the activity.
 * 
 */
public class SelectFoursquareLocationActivity extends
        FoursquareDestinationOverview {


    @Override
    protected void setupNavDrawer() {
        // disable nav drawer
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Adds a button that when clicked will add the location to a trip
     */
    @Override
    protected void inflateBottomArea(ViewStub stub) {
        stub.setLayoutResource(R.layout.start_location);
        View mainView = stub.inflate();
        View addToTrip = mainView.findViewById(R.id.btn_save_start_location);
        addToTrip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the save button is handled here. Every other click goes to the parent's handling.
        if (v.getId() == R.id.btn_save_start_location) {
            addToTrip();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Returning false keeps the options menu from being shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // do not show menu
        return false;
    }

    /**
     * Adds the location to a trip as start or end location
     */
    private void addToTrip() {
        String action = getIntent().getAction();
        // Only the select-location action acts on the click. With any other action, or none, the
        // button does nothing.
        if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(action)) {
            // start/end location
            Intent intent = new Intent(SelectFoursquareLocationActivity.this, SelectLocationListActivity.class);
            // Clears the activities stacked above an existing SelectLocationListActivity, this one
            // included, so Back does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // mPlace is passed under a literal key, so the activity that reads it must use the
            // same string.
            intent.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", mPlace);
            startActivity(intent);
            
            
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        
        return returnValue;
    }

}
