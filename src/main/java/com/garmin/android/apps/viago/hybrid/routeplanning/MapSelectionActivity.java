/*
 * Hosts a map fragment for picking a location under a custom "select location" title bar. On first
 * creation it centres the map on the device's last known location; after a re-creation it reuses
 * the map fragment already in the container. Up navigation returns to the location list or to the
 * map, depending on the action of the starting intent.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.map.fragment.AbstractMapFragment;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;

public class MapSelectionActivity extends BaseActionBarActivity implements 
        AbstractMapFragment.OnMapClickListener, AdapterView.OnItemClickListener, View.OnClickListener,
        AbstractMapFragment.OnMapBrowseListener {

    private AbstractMapFragment mMapFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns false, no layout, map or action bar is set up.
        if (ViagoApplication.ensureGarminOsAvailable(this)) {
            setContentView(R.layout.map_selection_screen);
            // A null bundle means first creation. Otherwise the fragment manager has already
            // re-added the map fragment, so it is looked up instead of replaced, which avoids a
            // second map fragment.
            if (savedInstanceState == null) {
                Location lastKnownLocation = LocationHelper.getLastKnownLocation(this);
                // The last known location is wrapped in a SearchResult to serve as the map's
                // starting place.
                setupMap(new SearchResult(lastKnownLocation));
            } else { // restoring fragment
                mMapFragment = (AbstractMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_container);
            }
            setupActionBar();
        }
    }

    private void setupMap(Place place) {
        mMapFragment = AbstractMapFragment.getMapFragment(place);
        getSupportFragmentManager().beginTransaction().replace(R.id.map_container, mMapFragment).commit();
        // Runs the committed replace at once, so the fragment is in place before the action bar is
        // set up.
        getSupportFragmentManager().executePendingTransactions();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() returns null when the theme provides no action bar, and the title
        // setup is then skipped.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setCustomView(R.layout.title_top_bar);
            View navigationBar = actionBar.getCustomView();
            TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
            mTitle.setText(R.string.RR_SELECT_LOCATION);
        }
    }
    
    @Override
    public Intent getSupportParentActivityIntent() {
        // The select-location action leads Up to SelectLocationListActivity; any other action, or
        // none, leads to the map activity.
        String action = getIntent().getAction();
        if (action != null && "com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(action)) {
            return new Intent(this, SelectLocationListActivity.class);
        } else {
            return ActivityLauncherUtils.getMapActivityIntent(this);            
        }
    }

    @Override
    public void enterBrowseMapMode() {
    }

    @Override
    public void exitBrowseMapMode() {
    }

    @Override
    public void browseModeRotateMap(float rotationAngle) {
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onMapClick() {
    }
}
