/*
 * Hosts the list of ways to choose a location and sets a custom title in the action bar. On first
 * creation it adds ChoosePositionListFragment to the root layout. The fragment does the choosing
 * and sets this activity's result before finishing it. The up target is chosen from the launching
 * intent's action, so up returns to the quick search, POI category or Foursquare screen that
 * opened this one.
 */
package com.garmin.android.apps.viago.hybrid.searchbar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.foursquare.FoursquareCategoryMainActivity;
import com.garmin.android.apps.viago.hybrid.foursquare.FoursquareListItemsActivity;
import com.garmin.android.apps.viago.hybrid.poi.PoiCategSelectionActivity;
import com.garmin.android.apps.viago.utils.ViagoConstants;

public class ChoosePositionListActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_frame_layout);
        setupUpActionBar();
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding again would stack a second copy in the same container.
        if (savedInstanceState == null) {
            // Just add the fragment and let it handle the rest
            ChoosePositionListFragment fragment = new ChoosePositionListFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.root_layout, fragment)
                    .commit();
        }
    }
    
    /**
     * Hides the default title, shows the up arrow and inflates title_top_bar as a custom view
     * carrying the select-location text. When the activity has no action bar, nothing is set up.
     */
    private void setupUpActionBar(){
        ActionBar actionBar = getSupportActionBar();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super lets the support fragment machinery forward results to the fragment that
        // started the request, which is where they are handled.
        super.onActivityResult(requestCode, resultCode, data);       
    }

    /**
     * Maps the launching action to an up target. For example, ACTION_SELECT_POI_QUERY_LOCATION
     * leads to PoiCategSelectionActivity. A null or unmatched action falls back to the parent that
     * the superclass resolves.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        
        if (action != null) {            
            if (ViagoConstants.ActivityIntentKeys.ACTION_QUICK_SEARCH_QUERY_LOCATION.equals(action)) {
                return new Intent(this, QuickSearchManagerActivity.class);
            }
            if (ViagoConstants.ActivityIntentKeys.ACTION_SELECT_POI_QUERY_LOCATION.equals(action)) {
                return new Intent(this, PoiCategSelectionActivity.class); 
            }
            if (ViagoConstants.ActivityIntentKeys.ACTION_FOURSQUARE.equals(action)) {
                return new Intent(this, FoursquareCategoryMainActivity.class); 
            }            
           if (ViagoConstants.ActivityIntentKeys.ACTION_FOURQUARE_SEARCH_NEAR_LOCATION.equals(action)) {
               return new Intent(this, FoursquareListItemsActivity.class); 
           }    
        }
        return super.getSupportParentActivityIntent();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // Up is treated as back rather than as navigation to the intent from
            // getSupportParentActivityIntent.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
