/*
 * Lets the user pick a simulated starting location for a demo navigation toward a destination
 * place read from the launching intent. A list of three picker entries is built and shown through
 * DemoLocationSelectorAdapter. Tapping an entry starts the matching picker activity for a result,
 * and all pickers share one request code. onActivityResult takes a Location from the reply, or
 * converts a returned Place, and passes it with the destination and navigation type to
 * ActivityLauncherUtils.startDemoNavigation. The destination survives activity recreation through
 * the saved-state bundle.
 */
package com.garmin.android.apps.viago.hybrid.demo;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearch;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.apps.viago.whereto.DestinationsActivity;
import com.garmin.android.apps.viago.whereto.EditCoordinatesActivity;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that the user uses before starting a demo navigation to select the simulated location.
 * It deals presently with three types of locations
 * -- Address Search
 * -- Coordinates
 * -- My Destinations
 */
public class DemoLocationSelectorActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Type codes stored in each list item and matched in onItemClick; they identify what an entry
     * does, independent of its row position.
     */
    public static final int ADDRESS_SEARCH_ITEM = 1;
    public static final int NEARBY_POI_ITEM = 2;
    public static final int COORDINATES_ITEM = 3;
    public static final int MY_DESTINATIONS_ITEM = 4;

    /**
     * Destination of the demo route. It comes from the intent on first creation and from saved
     * state after recreation, and may be null, which onSaveInstanceState allows for.
     */
    private Place destinationPlace;
    /**
     * Always re-read from the intent in onCreate and never written to the bundle; the platform
     * hands a recreated activity its original intent.
     */
    private NavigationType mNavType;
    private ListView mListView;
    /**
     * The same list instance backs the adapter and is indexed by onItemClick, so row positions and
     * list indexes match.
     */
    private List<DemoLocationSelectorAdapter.DemoLocationSelectorItem> itemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rr_demo_location_selector_layout);

        // A null bundle means a fresh launch. Otherwise the place written by onSaveInstanceState
        // is used instead of the intent.
        if (savedInstanceState == null) {
            destinationPlace = Place.getFromIntent(getIntent());
        } else {
            destinationPlace = Place.getFromBundle(savedInstanceState);
        }

        mNavType = NavigationType.getFromIntent(getIntent());
        // initUI runs first, so itemList is set before any click can reach onItemClick.
        initUI();
        initActionBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(destinationPlace != null) {
            destinationPlace.attachToBundle(outState);
        }
    }

    private void initUI() {
        mListView = (ListView) findViewById(R.id.demo_location_selectors_list);
        itemList = createItemList();

        DemoLocationSelectorAdapter listAdapter = new DemoLocationSelectorAdapter(
                this, R.layout.rr_demo_location_selector_list_adapter, itemList);

        // Clicks arrive at onItemClick on this activity; the listener and adapter are set once per
        // creation.
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(listAdapter);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden because the title is shown in the custom view set below.
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        actionBar.setCustomView(R.layout.title_top_bar);

        // The custom view must be set before this call, or there is no view holding R.id.title.
        View navigationBar = actionBar.getCustomView();

        TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_DEV_DEMO_NAVIGATION_SIMULATED_LOCATION_ACTIONBAR_TITLE);
    }

    /**
     * The order of the adds fixes the row positions: 0 is address search, 1 is coordinates, 2 is
     * my destinations.
     */
    private List<DemoLocationSelectorAdapter.DemoLocationSelectorItem> createItemList() {
        ArrayList<DemoLocationSelectorAdapter.DemoLocationSelectorItem>
                demoArrayList = new ArrayList<DemoLocationSelectorAdapter.DemoLocationSelectorItem>();

        demoArrayList.add(new DemoLocationSelectorAdapter.DemoLocationSelectorItem(
                R.string.RR_ADDRESS_SEARCH, ADDRESS_SEARCH_ITEM
        ));

        demoArrayList.add(new DemoLocationSelectorAdapter.DemoLocationSelectorItem(
                R.string.RR_COORDINATES, COORDINATES_ITEM
        ));

        demoArrayList.add(new DemoLocationSelectorAdapter.DemoLocationSelectorItem(
                R.string.RR_MY_DESTINATIONS, MY_DESTINATIONS_ITEM
        ));

        return demoArrayList;
    }

    @SuppressWarnings("unused")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes itemList directly because the adapter was built from this same list.
        DemoLocationSelectorAdapter.DemoLocationSelectorItem
                item = itemList.get(position);

        // Dispatching on the stored type rather than the position keeps clicks correct if
        // createItemList is reordered. Unmatched types do nothing.
        switch (item.getType()) {
            case NEARBY_POI_ITEM:
                // Starts the demo at once without opening any picker.
                startDemoWithNoSelectedLocation();
                break;
            case ADDRESS_SEARCH_ITEM:
                startAddressSearch();
                break;
            case COORDINATES_ITEM:
                startCoordinatesSearch();
                break;
            case MY_DESTINATIONS_ITEM:
                startMyDestinationsSearch();
                break;
        }
    }

    /**
     * All three pickers share one request code, so onActivityResult handles their results the
     * same way and cannot tell which one replied.
     */
    private void startAddressSearch() {

        Intent intent = new Intent(this,
                AddressSearch.class);
        // Unlike the coordinates and destinations pickers, this one is started with the
        // simulated-location action rather than the choose-position action.
        intent.setAction("com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.SELECT_SIMULATED_LOCATION");
        startActivityForResult(intent, ViagoConstants.AddressSearchConstants.CHOOSE_POSITION_REQUEST_CODE);
    }

    private void startCoordinatesSearch() {
        Intent intent = new Intent(this, EditCoordinatesActivity.class);
        intent.setAction("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION");
        startActivityForResult(intent, ViagoConstants.AddressSearchConstants.CHOOSE_POSITION_REQUEST_CODE);
    }

    private void startMyDestinationsSearch() {
        Intent intent = new Intent(this, DestinationsActivity.class);
        intent.setAction("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION");
        startActivityForResult(intent, ViagoConstants.AddressSearchConstants.CHOOSE_POSITION_REQUEST_CODE);
    }

    private void startDemoWithNoSelectedLocation() {
        // Passes null as the simulated location, the same value onActivityResult passes on when a
        // reply holds no usable location.
        ActivityLauncherUtils.startDemoNavigation(this, mNavType, destinationPlace, null);
    }

    @SuppressWarnings("unused")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled replies or other request codes are ignored, so the user stays on this list.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == ViagoConstants.AddressSearchConstants.CHOOSE_POSITION_REQUEST_CODE) {
            // May be null; the demo is still started, with a null location.
            Location simulateLocation = getSimulatedLocation(data);
            ActivityLauncherUtils.startDemoNavigation(this, mNavType,
                    destinationPlace, simulateLocation);
        }
    }

    /**
     * Prefers an explicit simulated-location extra, then a returned Place converted to a Location.
     * Returns null when data is null or neither extra is present.
     */
    private Location getSimulatedLocation(Intent data) {
        Location simulatedLocation = null;
        if (data != null) {
            simulatedLocation = data.getParcelableExtra(
                    "com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.EXTRA_SELECTED_SIMULATED_LOCATION");

            if (simulatedLocation == null) {
                // No location was returned, so fall back to the returned place if there is one
                if (data.hasExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY")) {
                    Place place = data.getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
                    simulatedLocation = LocationUtils.convertPlaceToLocation(place);
                }
            }
        }

        return simulatedLocation;
    }
}
