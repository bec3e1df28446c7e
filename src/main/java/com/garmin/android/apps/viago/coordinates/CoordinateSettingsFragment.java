/*
 * Preference screen for position format, map datum and map spheroid. Each click opens a list
 * activity for a result; onActivityResult writes the choice to CoordinateFormatType.Setting or
 * PositioningManager, may open a follow-up setup screen, and then populatePreferences refreshes
 * the summaries and enabled states from those same stores. A broadcast receiver, registered only
 * between onResume and onPause, re-runs populatePreferences when the active profile changes. The
 * preference fields are bound in onCreate, so populatePreferences cannot run before that.
 */
package com.garmin.android.apps.viago.coordinates;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceFragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.jni.PositioningManager;
import com.garmin.android.gal.settings.CoordinateSettings.CoordinateFormatType;

public class CoordinateSettingsFragment extends PreferenceFragment implements OnPreferenceClickListener
{
	/**
	 * Request codes tell results apart in onActivityResult; code 4 is issued from onActivityResult
	 * itself, after the user grid format has been chosen.
	 */
	private static final int REQUEST_CODE_SELECT_FORMAT = 1;
	private static final int REQUEST_CODE_SELECT_DATUM = 2;
	private static final int REQUEST_CODE_SELECT_SPHEROID = 3;
	private static final int REQUEST_CODE_SELECT_GRID_PROJECTION = 4;
	
	private Preference mPositionFormatPref;
	private Preference mMapDatumPref;
	private Preference mMapSpheroidPref;

	/**
	 * Profile changes can alter every stored value shown here, so the whole screen is refreshed
	 * rather than a single preference.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override public void onReceive( Context context, Intent intent ) {
			populatePreferences();
		}
	};
    
    @Override
    public void onCreate( Bundle savedInstanceState ) 
    {
        super.onCreate( savedInstanceState );

        addPreferencesFromResource( R.xml.position_format_preferences );
        
        mPositionFormatPref = findPreference( getString( R.string.key_coordinate_position_format ) );
        mPositionFormatPref.setOnPreferenceClickListener( this );
        
        mMapDatumPref = findPreference( getString( R.string.key_map_datum ) );
        mMapDatumPref.setOnPreferenceClickListener( this );
        
        mMapSpheroidPref = findPreference( getString( R.string.key_map_spheroid ));
        mMapSpheroidPref.setOnPreferenceClickListener( this );
        
        // Fills in summaries at once so the first display shows the stored settings and not the
        // XML defaults.
        populatePreferences();
    }
    
    @Override
    public void onResume() 
    {
    	super.onResume();
    	
    	// Registering here and unregistering in onPause keeps the calls paired; profile changes
    	// broadcast while the fragment is paused are not received.
    	getActivity().registerReceiver( mReceiver, new IntentFilter( "com.garmin.android.ACTIVE_PROFILE_CHANGED" ) );
    }
    
    @Override
    public void onPause()
    {
    	super.onPause();
    	
    	getActivity().unregisterReceiver( mReceiver );
    }

	@Override
	public boolean onPreferenceClick( Preference preference ) 
	{
		boolean handled = false;

		// Identity comparison works because the fields hold the same objects that findPreference
		// returned in onCreate.
		if ( preference == mPositionFormatPref ) {
			Intent selectFormatIntent = new Intent( getActivity(), CoordinateFormatListActivity.class );
			startActivityForResult( selectFormatIntent, REQUEST_CODE_SELECT_FORMAT );
			handled = true;
		} else if ( preference == mMapDatumPref ) {
			CoordinateFormatType format = CoordinateFormatType.Setting.get( getActivity() );
			
			// The datum list opens only when the current format allows a datum, yet the click is
			// still reported as handled; populatePreferences also disables this preference in that
			// case.
			if( PositioningManager.isMapDatumConfigurable( format.ordinal() ) ) {
				Intent selectDatumIntent = new Intent( getActivity(), MapDatumListActivity.class );
				startActivityForResult( selectDatumIntent, REQUEST_CODE_SELECT_DATUM );
			}
			
			handled = true;
		} else if ( preference == mMapSpheroidPref ) {
			CoordinateFormatType format = CoordinateFormatType.Setting.get( getActivity() );
			
			if( PositioningManager.isMapSpheroidConfigurable( format.ordinal() ) ) {
				Intent selectSpheroidIntent = new Intent( getActivity(), MapSpheroidListActivity.class );
				startActivityForResult( selectSpheroidIntent, REQUEST_CODE_SELECT_SPHEROID );
			}

			handled = true;
		}
		
		return handled;
	}
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		
		// A result with no Intent, such as one from a list closed without a choice, changes
		// nothing, although populatePreferences still runs below.
		if ( requestCode == REQUEST_CODE_SELECT_FORMAT && data != null ) {
			String selected = data.getStringExtra( CoordinateFormatListFragment.SELECTED_FORMAT );
			
			// The localized name is mapped back to the enum; its ordinal is the format index
			// handed to PositioningManager, and the datum and spheroid calls below use the same
			// index.
			CoordinateFormatType format = CoordinateFormat.getCoordinateType( getActivity(), selected );
			CoordinateFormatType.Setting.set( getActivity(), format );

			PositioningManager.setPositionFormatIndex( format.ordinal() );

			// Loran TD opens its setup without waiting for a result, while the user grid asks for
			// a projection whose result comes back under REQUEST_CODE_SELECT_GRID_PROJECTION.
			if ( format == CoordinateFormatType.GEO_TD ) {
				// Loran needs its chain and stations set up
				Intent loranIntent = new Intent( getActivity(), LoranSetupActivity.class );
				startActivity( loranIntent );
			} else if ( format == CoordinateFormatType.GEO_USR_GRID ) {
				// Ask user to pick a grid projection
				Intent userGridListIntent = new Intent( getActivity(), UserGridProjectionListActivity.class );
				startActivityForResult( userGridListIntent, REQUEST_CODE_SELECT_GRID_PROJECTION );
			}
		} else if ( requestCode == REQUEST_CODE_SELECT_DATUM && data != null ) {
			
			// The summary shows the returned name right away. The datum index is that name's
			// position in PositioningManager's datum strings, found by exact match and stored for
			// the current format.
			String selected = data.getStringExtra( "selected_datum" );
			mMapDatumPref.setSummary( selected );
			
			String[] datumStrings = PositioningManager.getMapDatumStrings();
			
			// Stays -1 when no string matches; then nothing is stored and the user datum setup is
			// not opened.
			int datumOrdinal = -1;
			for ( int i = 0; i < datumStrings.length; i++ ) {
				if ( datumStrings[ i ].equals( selected ) ) {
					datumOrdinal = i;
					PositioningManager.setMapDatumIndex( CoordinateFormatType.Setting.get( getActivity() ).ordinal(), datumOrdinal );
					break;
				}
			}

			if ( datumOrdinal != -1 && datumStrings[ datumOrdinal ].equals( "User" ) ) {
				// let the user define the custom datum
				Intent userDatumIntent = new Intent( getActivity(), UserDatumSetupActivity.class );
				startActivity( userDatumIntent );
			}
		} else if ( requestCode == REQUEST_CODE_SELECT_SPHEROID && data != null ) {
			String selected = data.getStringExtra( "selected_spheroid" );
			mMapSpheroidPref.setSummary( selected );

			// Same lookup as for the datum: the matching position becomes the spheroid index
			// stored for the current format, and "User Spheroid" opens its setup.
			String[] spheroidStrings = PositioningManager.getMapSpheroidStrings();
			
			int spheroidOrdinal = -1;
			for ( int i = 0; i < spheroidStrings.length; i++ ) {
				if ( spheroidStrings[ i ].equals( selected ) ) {
					spheroidOrdinal = i;
					PositioningManager.setMapSpheroidIndex( CoordinateFormatType.Setting.get( getActivity() ).ordinal(), i );
					break;
				}
			}

			if ( spheroidOrdinal != -1 && spheroidStrings[ spheroidOrdinal ].equals( "User Spheroid" ) ) {
				// let the user define the custom spheroid
				Intent userSpheroidIntent = new Intent( getActivity(), UserSpheroidSetupActivity.class );
				startActivity( userSpheroidIntent );
			}
		} else if ( requestCode == REQUEST_CODE_SELECT_GRID_PROJECTION && data != null ) {
			// set up the user grid for the chosen projection
			Intent userGridIntent = new Intent( getActivity(), UserGridSetupActivity.class );
			// If the list returns no projection, -1 is passed on to the grid setup unchanged.
			int selectedProjection = data.getIntExtra( "selected_projection", -1 );
			userGridIntent.putExtra( "grid_projection", selectedProjection );
			startActivity( userGridIntent );
		}
		
		// Runs after every result, matched or not, so the summaries end up showing what
		// PositioningManager reports, which replaces the summary set from the returned name above.
		populatePreferences();
	}
	
	/**
	 * Reads the format from the stored setting and the datum and spheroid indexes from
	 * PositioningManager, then uses each index to pick its display string. The enabled states use
	 * the same configurable checks as onPreferenceClick, so a disabled preference matches a click
	 * that opens nothing.
	 */
	private void populatePreferences() {
		CoordinateFormatType formatType = CoordinateFormatType.Setting.get( getActivity() );
		String positionFormat = CoordinateFormat.getCoordinateStringForType( getActivity(), formatType );
		String datumString = PositioningManager.getMapDatumStrings()[ PositioningManager.getMapDatumIndex() ];
		String spheroidString = PositioningManager.getMapSpheroidStrings()[ PositioningManager.getMapSpheroidIndex() ];
		
		mPositionFormatPref.setSummary( positionFormat );
		mMapDatumPref.setSummary( datumString );
		mMapSpheroidPref.setSummary( spheroidString );

		boolean datumEnabled = PositioningManager.isMapDatumConfigurable( CoordinateFormatType.Setting.get( getActivity() ).ordinal() );
		mMapDatumPref.setEnabled( datumEnabled );

		boolean spheroidEnabled = PositioningManager.isMapSpheroidConfigurable( CoordinateFormatType.Setting.get( getActivity() ).ordinal() );
		mMapSpheroidPref.setEnabled( spheroidEnabled );
	}
}
