/*
 * Shows one Place on a map, with a bottom bar below and a right-hand drawer holding a POI category
 * menu. On first creation it reads the place from the launching intent, attaches the map fragment
 * at once, then adds the bottom bar and drawer fragments. On recreation it takes the place from
 * saved state and finds the existing map fragment instead. After a short background delay the
 * place is shown on the map, and offboard maps also get a pin. Opening the drawer swaps the action
 * bar to a categories title and hides the categories menu item; closing it brings back the done
 * button. Category picks from the drawer menu are passed to the map fragment's POI layer.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.map.fragment.AbstractMapFragment;
import com.garmin.android.apps.viago.hybrid.map.fragment.AbstractOffboardMapFragment;
import com.garmin.android.apps.viago.hybrid.menu.BrowseModeMenuFragment;
import com.garmin.android.apps.viago.hybrid.poi.PoiCategoryUtils;
import com.garmin.android.apps.viago.hybrid.view.DrawerClosedListener;
import com.garmin.android.apps.viago.hybrid.view.MapDrawerDispatcher;
import com.garmin.android.apps.viago.hybrid.view.PostActionBarDrawerToggle;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.apps.viago.offboardroute.Position;

public class MapPlaceActivity extends BaseActionBarActivity implements MapDrawerDispatcher, BrowseModeMenuFragment.OnPoiCategoryChangeListener , BottomBarDisplayPlaceFragment.OnBottomBarFragmentListener
{
    private static final String BOTTOM_BAR_DISPLAY_PLACE_TAG_FRAG = "BOTTOM_BAR_DISPLAY_PLACE_TAG_FRAG";

	/**
	 * Key under which onSaveInstanceState parcels the place and onCreate reads it back.
	 */
	private static String PLACE_BUNDLE_KEY = "PLACE_BUNDLE_KEY";
	
	/**
	 * Set in onCreate before anything else runs; the delayed task and backToPinLocation both read
	 * it.
	 */
	protected Place mPlace;
	
	private DrawerLayout mDrawerLayout;

	/**
	 * Created by setupMap only on first launch; on recreation it is looked up by the same
	 * container id, so both paths must use display_map_container.
	 */
	private AbstractMapFragment mMapFragment;

	private ActionBar mActionBar;
	/**
	 * Holds whichever custom layout is in the action bar now; it is replaced each time the bar
	 * switches between the done and categories layouts.
	 */
	private View mActionBarView;
	
	private PostActionBarDrawerToggle mDrawerToggle;

	private MenuItem mCategoriesItem;
	/**
	 * True while the drawer is open; onCreateOptionsMenu reads it to hide the categories item,
	 * since the categories button is in the title bar then.
	 */
	private boolean mMenuIsHidden;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_place_on_map);
		// True when restoring from saved state, which tells setupUI not to add fragments the
		// fragment manager restores by itself.
		boolean mIsRecreate = false;
		//read the place from the intent
		if(savedInstanceState == null){
			mIsRecreate = false;
			// The intent must carry a place, because the log line below calls getName on it.
			mPlace = Place.getFromIntent(getIntent());
			Log.i("PLACE", mPlace.getName());
			setupMap(mPlace);
		}
		//read from the savedInstanceState
		else{
			mIsRecreate = true;
			mPlace = savedInstanceState.getParcelable(PLACE_BUNDLE_KEY);
			// Only the map fragment needs a field reference here; the bottom bar and drawer
			// fragments come back through the fragment manager.
			mMapFragment = (AbstractMapFragment)getSupportFragmentManager().findFragmentById(R.id.display_map_container);
		}
		setupUI(mIsRecreate);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(PLACE_BUNDLE_KEY, mPlace);
	}
	

	private void setupMap(Place place) {
		mMapFragment = AbstractMapFragment.getMapFragment(place);
		getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.display_map_container, mMapFragment).commit();
		// Runs the replace now rather than later, so the map fragment is attached before setupUI
		// starts the delayed task that uses it.
		getSupportFragmentManager().executePendingTransactions();
	}
	

	private void setupUI(boolean mIsRecreate) {
		
		//get ref to the container
		mDrawerLayout = (DrawerLayout) findViewById(R.id.display_map_drawer_layout);
		
		//give the map a moment, then show the place on it
		WorkinBackground w = new WorkinBackground();
		// The task sleeps 500 ms off the UI thread, then shows the place on the UI thread, which
		// gives the map time to start up.
		w.execute(new Void[0]);


		setupActionBar();

	    if( !mIsRecreate) {
	    	//add the fragment to off board layout        
    		initBottomBar();
	        //swap the menu fragment    
	    	setupDrawer(); 
		}
        // The toggle is built on both paths because it is a plain object, not a fragment, so
        // nothing restores it.
        mDrawerToggle = initDrawer();
        mDrawerLayout.setDrawerListener(mDrawerToggle);

	}
		
	
	
    private void setupActionBar() {
    	mActionBar = getSupportActionBar();
		// Rebuilds the options menu so the categories item's visibility matches mMenuIsHidden.
		invalidateOptionsMenu();
	
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		//disable the left button
		mActionBar.setHomeButtonEnabled(false);
	    mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);

	    mActionBar.setCustomView(R.layout.done_menu_title);	    
	    mActionBarView = mActionBar.getCustomView();
	    View doneBtn = mActionBarView.findViewById(R.id.map_btn);

		// The done button just finishes the activity.
		if (doneBtn != null) {
			doneBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
    }
    
    /**
     * Setup the Bottom bar
     */
    protected void initBottomBar() {
    	// Add the bottom bar fragment
        FragmentManager fm = getSupportFragmentManager();

        //check if already attached by fragment
        BottomBarDisplayPlaceFragment mIncomingCallBottomBarFragment = (BottomBarDisplayPlaceFragment) fm.findFragmentByTag(BOTTOM_BAR_DISPLAY_PLACE_TAG_FRAG);
        
        BottomBarDisplayPlaceFragment bottomBar = new BottomBarDisplayPlaceFragment();
                
        // Replacing under a fixed tag means a second call swaps the bottom bar rather than
        // stacking one more; unlike setupMap, this commit runs later, not at once.
        fm.beginTransaction().replace(R.id.display_map_bottom_bar_container, bottomBar, BOTTOM_BAR_DISPLAY_PLACE_TAG_FRAG).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.poi_categ_selection, menu);

        // Get reference to categories menu option
        mCategoriesItem = menu.findItem(R.id.poi_category_selection);
        // The item is hidden while the drawer is open, because the categories button is in the
        // action bar then.
        if (mMenuIsHidden) {
        	mCategoriesItem.setVisible(false);
        }
        return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();

		// The categories item toggles the same end-side drawer as the title-bar button.
		if(itemId == R.id.poi_category_selection) {
			handleOnClick();
			return true;
		}
		return false;
		
	}

    
    /**
     * Initialize the drawer toggle
     */
    private PostActionBarDrawerToggle initDrawer() {
        // setupUI stores the returned toggle in the field; the overrides below switch the action
        // bar layout and the menu flag whenever the drawer opens or closes.
        PostActionBarDrawerToggle mDrawerToggle = new PostActionBarDrawerToggle(
        		this, 
        		this.mDrawerLayout, 
        		R.drawable.ic_drawer, 
        		R.string.rr_nav_drawer_open,
        		R.string.rr_nav_drawer_close) {
        	public void onDrawerClosed(View view) {
        		super.onDrawerClosed(view);
        		// Restore the ActionBar
        		setupActionBar();
    			// The flag is set before invalidating, so the rebuilt menu shows the categories
    			// item again.
    			mMenuIsHidden = false;
    			invalidateOptionsMenu();
        	}
        	
        	public void onDrawerOpened(View view) {
        		super.onDrawerOpened(view);
        		// Set the ActionBar for the POI categories menu
        		showPoiCategories();
    			// Hiding the item here avoids showing categories twice, once in the title and once
    			// in the menu.
    			mMenuIsHidden = true;
    			invalidateOptionsMenu();
        	}
        	
        };

		return mDrawerToggle;
	}
	
	
	public void setupDrawer(){
		FragmentManager fm = MapPlaceActivity.this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		Fragment fragment = new BrowseModeMenuFragment();
	
		// The drawer's content is the category menu, placed in the right menu container.
		ft.replace(R.id.display_map_right_menu_container, fragment);
        
        ft.commit();
	}
	
    /**
     * Show categories menu title, in place of the done button
     */
    private void showPoiCategories() {
    	mActionBar = getSupportActionBar();
		invalidateOptionsMenu();
	
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
	    mActionBar.setCustomView(R.layout.poi_categories_menu_title);	    
	    mActionBarView = mActionBar.getCustomView();

	    ImageButton categoriesBtn = (ImageButton)mActionBarView.findViewById(R.id.categories_btn);
		
		if (categoriesBtn != null) {
			categoriesBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleOnClick();
				}
			});
		}

		//disable the left button
		mActionBar.setHomeButtonEnabled(false);
	    mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
	}
    
    private void handleOnClick() {
    	// END is the drawer's edge; the same call opens a closed drawer and closes an open one.
    	mDrawerToggle.toggleDrawer(GravityCompat.END);
    }
    

	@Override
	public void closeDrawer(int gravityAnchor, DrawerClosedListener drawerClosedListener) {
		// Drawer requests from MapDrawerDispatcher are passed to the toggle, which holds the
		// drawer layout.
		mDrawerToggle.closeDrawer(gravityAnchor , drawerClosedListener);		
	}

	public void closeDrawer(View drawer, DrawerClosedListener drawerClosedListener) {
		mDrawerToggle.closeDrawer(drawer,drawerClosedListener);
	}
	
	public void closeDrawers(DrawerClosedListener drawerClosedListener){
		mDrawerToggle.closeDrawers(drawerClosedListener);
	}

	
	@Override
	public void updatePoiCategory(PoiCategoryUtils.ViagoPoiCategory poiCategory) {
		// Skips the change if no map fragment was attached or found.
		if (mMapFragment != null){
	         mMapFragment.setPoiCategoryLayer(poiCategory);
	     }
	}


    @Override
    public boolean hasRouteVia() {
        // A route via is not supported for this activity.
        return false;
    }
	@Override
	public void backToPinLocation() {
		// Bottom bar callback that takes the map back to the place being shown.
		mMapFragment.backToPin(mPlace);
	}
	
    /**
     * AsyncTask that waits briefly before showing the place on the map
     */
    private class WorkinBackground extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... aParams)
        {
        	try {
				// An interrupt only prints the trace; onPostExecute still runs and shows the
				// place.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            
            return null;
        }
        
        @Override
        protected void onPostExecute(Void aRes)
        {
            // Skips showing the place if the user already pressed done during the delay.
            if( !isFinishing()) {
            	mMapFragment.showPlaceOnMap(mPlace);

            }
            
            // Only offboard map fragments get a pin, placed at the place's latitude and longitude.
            if(mMapFragment instanceof AbstractOffboardMapFragment){
				((AbstractOffboardMapFragment)mMapFragment).setPin(new Position(mPlace.getLatitude(), mPlace.getLongitude()));
            }

		}
    }
}
