/*
 * Shows a CoordinatesFragment for entering a position in the stored coordinate format, starting
 * from the last known device location. createFragment builds the first fragment, and onResume
 * replaces it with a fresh one on every resume, so a format changed through the menu's settings
 * screen takes effect on return. mUserLocation carries the position across these rebuilds: it is
 * taken from the current fragment in onSaveInstanceState and read back in onRestoreInstanceState,
 * which runs before onResume.
 */
package com.garmin.android.apps.viago.coordinates;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.settings.CoordinateSettings.CoordinateFormatType;

/**
 * This is the activity which shows the coordinates fragment.
 */
public class CoordinatesActivity extends AbstractFragmentActivity 
{
	/**
	 * Key under which the entered position is kept across recreation of the activity.
	 */
	public static final String SAVED_LOCATION = "savedLocation";
	
	private CoordinatesFragment mCurrent = null;
	private SemiCirclePosition mUserLocation = null;
	
    @Override
    public void onCreate( Bundle savedInstanceState ) 
    {
        super.onCreate( savedInstanceState );
        ViagoApplication.ensureGarminOsAvailable(this);
    }


    @Override
    protected Fragment createFragment() 
    {
    	mCurrent = new CoordinatesFragment();
    	
    	// The last known location becomes mUserLocation, the starting position for this fragment
    	// and for each one built in onResume until a saved state replaces it.
    	Location location = LocationHelper.getLastKnownLocation( this );
    	mUserLocation = new SemiCirclePosition( location );
    	CoordinateFormatType format = CoordinateFormatType.Setting.get( this );
		Bundle args = new Bundle();
		args.putString( CoordinatesFragment.COORDINATE_TYPE_ARG, format.name() );
		args.putParcelable( CoordinatesFragment.LOCATION_ARG, mUserLocation );
		mCurrent.setArguments( args );
		
        return mCurrent;
    }
    
    @Override
    public void onResume() 
    {
        super.onResume();
        
    	// Replacing on each resume drops the fragment from createFragment and any edits not yet
    	// saved; after returning from settings with a new format, the new fragment uses that
    	// format.
    	FragmentManager fm = getFragmentManager();
    	FragmentTransaction ft = fm.beginTransaction();
        CoordinateFormatType format = CoordinateFormatType.Setting.get( this );
		mCurrent = new CoordinatesFragment();
		Bundle args = new Bundle();
		args.putString( CoordinatesFragment.COORDINATE_TYPE_ARG, format.name() );
		args.putParcelable( CoordinatesFragment.LOCATION_ARG, mUserLocation );
		mCurrent.setArguments( args );
		ft.replace( R.id.container, mCurrent);
		ft.commit();
    }
    
    @Override
    protected void onSaveInstanceState( Bundle outState ) 
    {
        super.onSaveInstanceState( outState );
        
        // mCurrent is the fragment added most recently; its getLocation gives null when no format
        // view was built, and then null is saved.
        mUserLocation = mCurrent.getLocation();
        outState.putParcelable( SAVED_LOCATION, mUserLocation );
    }
    
    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState ) 
    {
        super.onRestoreInstanceState( savedInstanceState );
        
        // onRestoreInstanceState runs after onStart and before onResume, so the restored position
        // reaches the fragment that onResume builds.
        mUserLocation = savedInstanceState.getParcelable( SAVED_LOCATION );     
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) 
    {
        getMenuInflater().inflate( R.menu.coordinates, menu );
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) 
    {
        boolean handled = false;
        
        switch ( item.getItemId() ) {
        
        case R.id.menu_change_format: {
            Intent settingsIntent = new Intent( this, CoordinateSettingsActivity.class );
            startActivity( settingsIntent );
            handled = true;
        }
        break;
        }
        
        // Items not matched above go to the base class so its menu handling still applies.
        if ( !handled ) {
            handled = super.onOptionsItemSelected( item );
        }
        
        return handled;
    }

}
