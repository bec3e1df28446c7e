/*
 * Lets the user choose, store and navigate to a home place. The list shows the stored home, if
 * any, plus four ways to pick a new one; address search, saved destinations and contacts open
 * other screens tagged with the go-home action, while the current-location row turns the last
 * known fix into a Place through a loader and opens place selection. A chosen place comes back
 * through onNewIntent, which stores it as home and rebuilds the list, and onResume then starts car
 * navigation to it only when the screen was opened from the drawer. The drawer flag is carried
 * across intents in mStartedFromDrawer and removed once navigation starts.
 */
package com.garmin.android.apps.viago.hybrid.home;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearch;
import com.garmin.android.apps.viago.hybrid.demo.DemoNavigationDialogFragment;
import com.garmin.android.apps.viago.hybrid.home.GoHomeAdapter.HomeItem;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.readfromcontacts.ProcessContactsActivity;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.util.PlaceLabelUtil;
import com.garmin.android.apps.viago.whereto.DestinationsActivity;
import com.garmin.android.apps.viago.whereto.UserCoordsLocationLoader;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.location.PlaceExtensionsAttribute;

import java.util.ArrayList;
import java.util.List;

public class GoHomeActivity extends BaseActionBarActivity implements
        AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Place>,
        DemoNavigationDialogFragment.DemoNavigationListener {

    public static final String EXTRA_DATA = "GoHomeActivity.EXTRA_DATA";

    public static final String EXTRA_COUNTRY = "GoHomeActivity.EXTRA_COUNTRY";
    
    
    /**
     * Read once in onCreate from the launch intent and copied into every intent received by
     * onNewIntent, so the check in onResume still sees it after setIntent replaces the intent.
     */
    private boolean mStartedFromDrawer = false;
    
    private ListView mListView;
    private List<HomeItem> mHomeItemsList;
    private static final String COORDS_LOADER_ARGS = "COORDS_LOADER_ARGS";
    private View mPbarSearchCoords;
    
    /**
     * Single loader id shared by initLoader, restartLoader and destroyLoader, so restarting
     * replaces any earlier coordinate lookup.
     */
    private static final int LOADER_COORDS_ID = 0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rr_go_home_layout);
        
        // This is set only if the activity is launched from drawer
        mStartedFromDrawer = getIntent().getBooleanExtra("ActivityIntentKeys.ACTION_GO_HOME_FROM_DRAWER", false);            
        // The bundle is empty, so onCreateLoader gets null from getDoubleArray for this first
        // loader; lookups with real coordinates go through restartLoader with a filled bundle.
        Bundle args = new Bundle();
        getSupportLoaderManager().initLoader(LOADER_COORDS_ID, args, this);
        initUI();
        initActionBar();
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // The drawer flag is removed from the intent once navigation starts, so a later return to
        // this screen does not start navigation again.
        Intent intent = getIntent();
        
        // navigate to a selected home place if started from the drawer
        if(intent.hasExtra("ActivityIntentKeys.ACTION_GO_HOME_FROM_DRAWER") && intent.hasExtra(
				"ActivityIntentKey.EXTRA_GO_HOME")) {
        	
            boolean startedFromDrawer = getIntent().getBooleanExtra("ActivityIntentKeys.ACTION_GO_HOME_FROM_DRAWER", false);            
            Place place = intent.getParcelableExtra("ActivityIntentKey.EXTRA_GO_HOME");
            // Worked case: opened from the drawer, the user picks an address; onNewIntent stores
            // it and puts the flag back as true, so here the place is non-null and navigation
            // starts, then the flag is removed and a later resume fails the hasExtra check. Opened
            // any other way, the flag is false and the place is only stored.
            if((startedFromDrawer) && (place != null)) {
                startNavigationFromPlace(place);	
                intent.removeExtra("ActivityIntentKeys.ACTION_GO_HOME_FROM_DRAWER");
            }
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        actionBar.setCustomView(R.layout.title_top_bar);
        
        View navigationBar = actionBar.getCustomView();
        TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_HOME_LOCATION);
    }

    private void initUI() {
        mListView = (ListView) findViewById(R.id.single_list);
        
        mPbarSearchCoords = findViewById(R.id.rr_go_homes_pbar);
        
        mListView.setOnItemClickListener(this);
        
        updateList();
    }
    
    private void updateList() {

    	// The activity and the adapter share this same list object, so the positions onItemClick
    	// receives index straight into it; both must be replaced together, as here.
    	mHomeItemsList = getHomeItems();
        
        GoHomeAdapter adapter = new GoHomeAdapter(this, mHomeItemsList);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Android calls this before onResume when the activity is brought back to the front, so
        // the place is saved and the intent replaced before onResume decides whether to navigate.
        if (intent.hasExtra("ActivityIntentKey.EXTRA_GO_HOME")) {
            Place place = intent.getParcelableExtra("ActivityIntentKey.EXTRA_GO_HOME");
            saveHomePlace(place);
            updateList();
            
            intent.putExtra("ActivityIntentKeys.ACTION_GO_HOME_FROM_DRAWER", mStartedFromDrawer);
            setIntent(intent);
        }
    }

	@Override 
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Category labels are disabled by the adapter and the current home row matches no case
		// below, so only the four option rows start anything.
		HomeItem homeItem = mHomeItemsList.get(position);
		
		switch (homeItem.getType()) {
		case HomeItem.ADDRESS_SEARCH_ITEM:
			startAddressSearch();
			break;
		case HomeItem.CHOOSE_CONTACT:
			getContact();
			break;
		case HomeItem.MY_DESTINATION_ITEM:
			getMyDestination();
			break;
		case HomeItem.CURRENT_LOCATION_ITEM:
			getCurrentLocation();
			break;
		default:
			break;
		}
	}


	private void getContact() {
		Intent intent = new Intent(this, ProcessContactsActivity.class);
		intent.setAction("com.garmin.android.apps.viago.Actions.GO_HOME_ACTION");
		startActivity(intent);
	}
	
	private void getMyDestination() {
		Intent intent = new Intent(this, DestinationsActivity.class);
		intent.setAction("com.garmin.android.apps.viago.Actions.GO_HOME_ACTION");
		startActivity(intent);
	}
	
	private void getCurrentLocation() {
		toggleSearchAction(true);
		getLocationBasedOnSearchNearOption(this);
		
	}

	public void getLocationBasedOnSearchNearOption(Context context) {

    	// When no last known location exists, only a toast is shown and no lookup starts.
    	Location location = LocationHelper.getLastKnownLocation(context);
        
        if (location != null) {
        	
        	System.out.println(location.getLatitude()+"-"+location.getLongitude());
        	// Packed as {latitude, longitude} under COORDS_LOADER_ARGS, the form onCreateLoader
        	// unpacks; restartLoader drops any previous result so each tap runs a fresh lookup.
        	double[] coordinatesResult = new double[] { location.getLatitude(), location.getLongitude() };
    		
    		Bundle args = new Bundle();
    		args.putDoubleArray(COORDS_LOADER_ARGS, coordinatesResult);
    	
    		getSupportLoaderManager().restartLoader(LOADER_COORDS_ID, args, this);
        }else{
        	
        	Toast.makeText(getApplicationContext(), R.string.RR_GPS_RECEPTION_LOST, Toast.LENGTH_LONG).show();
        }
    
    }


	private void startAddressSearch() {
        Intent intent = new Intent(this, AddressSearch.class);
        intent.setAction("com.garmin.android.apps.viago.Actions.GO_HOME_ACTION");
        startActivity(intent);
    }
	
	private void saveHomePlace(Place place) {
        
		ViagoDAOManager daoManager = new ViagoDAOManager(this);
		// Called from both onNewIntent and startNavigationFromPlace, so a place picked while
		// opened from the drawer is stored twice through the same steps.
		daoManager.removeHomeplace();
        PlaceExtensionsAttribute.setPlaceId(place,0);
		daoManager.saveHomePlace(place);   	
    	
	}
	private void startNavigationFromPlace(Place place) {
        // Saves first so the chosen place is kept as home even though navigation then leaves this
        // screen.
        saveHomePlace(place);
        Log.d("GoHomeActivity", "startNavidationFromPlace");
        ActivityLauncherUtils.startNavigation(this, NavigationType.CAR, place);
    }
	
    private List<HomeItem> getHomeItems() {
        
        List<HomeItem> listItems = new ArrayList<HomeItem>();
        Place place;

        ViagoDAOManager daoManager = new ViagoDAOManager(this);

        place = daoManager.getHomePlace();
        // Worked example: with a stored home the list has seven rows (label, current home, label,
        // then the four options); without one it has five (one label and the four options).
        if (place != null) {

        	listItems.add(new HomeItem(getString(R.string.RR_HOME_LOCATION_CURRENT), HomeItem.CATEGORY_LABEL));

        	String placeLocationText = PlaceLabelUtil.getPlaceLocationText(place, this);

        	listItems.add(new HomeItem(placeLocationText, HomeItem.CURRENT_HOME_ITEM));
           
            listItems.add(new HomeItem(getString(R.string.RR_HOME_LOCATION_CHANGE), HomeItem.CATEGORY_LABEL));

        } else {
        	listItems.add(new HomeItem(getString(R.string.RR_HOME_LOCATION_SET), HomeItem.CATEGORY_LABEL));
        }
        
        listItems.add(new HomeItem(getString(R.string.RR_ENTER_MY_ADDRESS), HomeItem.ADDRESS_SEARCH_ITEM));
        listItems.add(new HomeItem(getString(R.string.RR_USE_CURRENT_LOCATION), HomeItem.CURRENT_LOCATION_ITEM));
        listItems.add(new HomeItem(getString(R.string.RR_CHOOSE_MY_DESTINATIONS), HomeItem.MY_DESTINATION_ITEM));
        listItems.add(new HomeItem(getString(R.string.RR_CHOOSE_CONTACT), HomeItem.CHOOSE_CONTACT));

        return listItems;
    }
    
    @Override
    public Loader<Place> onCreateLoader(int id, Bundle args) {

        // Reads the {latitude, longitude} pair put in by getLocationBasedOnSearchNearOption.
        double[] coords = args.getDoubleArray(COORDS_LOADER_ARGS);
        
        return new UserCoordsLocationLoader(getApplicationContext(), coords);

    }

    @Override
    public void onLoadFinished(Loader<Place> loader, Place place) {
    	// A null place leaves the loader in place and only hides the progress bar.
    	if (place != null) {
            ActivityLauncherUtils.showPlaceSelection(this, place, "com.garmin.android.apps.viago.Actions.GO_HOME_ACTION");
            // Destroying the finished loader keeps LoaderManager from delivering this place again,
            // which would reopen the selection screen.
            getSupportLoaderManager().destroyLoader(loader.getId());
    	}
    	toggleSearchAction(false);
    }
    @Override
    public void onLoaderReset(Loader<Place> loader) {
    	
        toggleSearchAction(false);
    }

    private void toggleSearchAction(boolean showProgress) {
    	// GONE rather than INVISIBLE, so the hidden bar takes no layout space.
    	mPbarSearchCoords.setVisibility(showProgress ? View.VISIBLE : View.GONE);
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

	@Override
	public void onStartDemoNavigation() {
		// Uses the place held in the current intent, set either by the launch intent or by
		// onNewIntent through setIntent; with none, nothing starts.
		Intent intent = getIntent();
		Place place = intent.getParcelableExtra("ActivityIntentKey.EXTRA_GO_HOME");
		if (place != null) {		
			ActivityLauncherUtils.startDemoLocationSelectorActivity(this, NavigationType.CAR, place);		
		}
		
	}

	@Override
	public void onGpsSignalAvailable() {
		// Same place lookup as onStartDemoNavigation, but starts real car navigation instead of
		// the demo location selector.
		Intent intent = getIntent();
		Place place = intent.getParcelableExtra("ActivityIntentKey.EXTRA_GO_HOME");
		if (place != null) {		
			ActivityLauncherUtils.startNavigation(this, NavigationType.CAR, place);		
		}
		
	}

}
