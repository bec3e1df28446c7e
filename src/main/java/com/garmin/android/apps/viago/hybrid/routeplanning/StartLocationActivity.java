package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.whereto.PlaceDetailsActivity;

/**
 * Shows the details of a place and lets the user save it as the start location of a trip,
 * returning to {@link SelectLocationListActivity}.
 */
public class StartLocationActivity extends PlaceDetailsActivity {
    @Override
    protected void setupNavDrawer() {
        // Lock the navigation drawer, we don't want to display it in this particular case.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void inflateBottomArea(ViewStub bottomStub) {
        // The bottom area is replaced by a single save button. Its clicks come back to onClick
        // below.
        bottomStub.setLayoutResource(R.layout.start_location);
        bottomView = bottomStub.inflate();
        bottomView.findViewById(R.id.btn_save_start_location).setOnClickListener(this);
    }

    @Override
    protected boolean showWeather() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save_start_location) {
            // Other views fall through to the parent's click handling.
            addToTrip();
        }
        else {
            super.onClick(v);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No options here.
        return false;
    }

    /**
     * Acts only when this screen was opened with the select-location action. Otherwise the save
     * button does nothing.
     */
    private void
            addToTrip() {
        if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(getIntent().getAction())) {
            // When selecting a location, head back to SelectLocationListActivity with the
            // currently shown place.
            Intent intent = new Intent(this, SelectLocationListActivity.class);
            // If SelectLocationListActivity is already in the task, the activities above it are
            // cleared and it receives this place.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", mPlace);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home just finishes this screen and returns to whatever opened it.
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
}
