/*
 * Preference screen for Loran TD parameters: a chain, two stations and an offset for each station.
 * The chain is chosen in LoranChainListActivity and comes back as an index, while stations and
 * offsets are edited in place and checked in onPreferenceChange. Each accepted change is written
 * to CoordinateSettings, and updateLoranParams then re-reads all five values to refresh the
 * summaries and list selections, so the screen shows what was stored.
 */
package com.garmin.android.apps.viago.coordinates;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.settings.CoordinateSettings;

import java.text.DecimalFormat;

public class LoranSetupFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

	private static final int REQUEST_CODE_SELECT_CHAIN_NUM = 1;
	
	private Preference mChainNumberPref = null;
	private Preference mStation1Pref = null;
	private Preference mOffset1Pref = null;
	private Preference mStation2Pref = null;
	private Preference mOffset2Pref = null;
	
	
	@Override
    public void onCreate( Bundle savedInstanceState ) 
    {
        super.onCreate( savedInstanceState );

        addPreferencesFromResource( R.xml.loran_preferences );
        
        mChainNumberPref = findPreference( getString( R.string.key_loran_chain_number ) );
        mStation1Pref = findPreference( getString( R.string.key_loran_station_1 ) );
        mOffset1Pref = findPreference( getString( R.string.key_loran_offset_1 ) );
        mStation2Pref = findPreference( getString( R.string.key_loran_station_2 ) );
        mOffset2Pref = findPreference( getString( R.string.key_loran_offset_2 ) );
        
        mChainNumberPref.setOnPreferenceClickListener( this );
        
        mStation1Pref.setOnPreferenceChangeListener( this );
        mOffset1Pref.setOnPreferenceChangeListener( this );
        mStation2Pref.setOnPreferenceChangeListener( this );
        mOffset2Pref.setOnPreferenceChangeListener( this );
        
        updateLoranParams();        
    }

	@Override
	public boolean onPreferenceChange( Preference preference, Object newValue ) {
		
		boolean handled = false;
		
		// Returning false rejects the change, so the preference keeps its old value; null and
		// empty text are rejected here.
		if ( newValue == null ) {
			return handled;
		}
		
		String value = (String) newValue;
		if ( value.isEmpty() ) {
			return handled;
		}
		
		if ( preference == mStation1Pref ) {
			
			// The parsed value is later used as an index into the station entries and for
			// setValueIndex, so it must lie within that array.
			CoordinateSettings.LoranTdStationOne.set( getActivity(), Integer.parseInt( value ) );
			updateLoranParams();
			// Returning true lets the preference keep the new value itself as well; the summary
			// still comes from the stored setting.
			handled = true;
			
		} else if ( preference == mOffset1Pref )  {
			
			// Text that is not a number yields null and the change is rejected; otherwise the
			// clamped, rounded value is stored.
			Float offset = roundedOffset( value );
			if ( offset == null ) {
				return handled;
			}
			
			CoordinateSettings.LoranTdOffsetOne.set( getActivity(), offset );
			updateLoranParams();
			handled = true;
			
		} else if ( preference == mStation2Pref ) {
			
			CoordinateSettings.LoranTdStationTwo.set( getActivity(), Integer.parseInt( value ) );
			updateLoranParams();
			handled = true;
			
		} else if ( preference == mOffset2Pref )  {
		
			Float offset = roundedOffset( value );
			if ( offset == null ) {
				return handled;
			}
			
			CoordinateSettings.LoranTdOffsetTwo.set( getActivity(), offset );
			updateLoranParams();
			handled = true;
				
		}

		return handled;
	}

	@Override
	public boolean onPreferenceClick( Preference preference ) 
	{
		boolean handled = false;

		if ( preference == mChainNumberPref ) {
			Intent chainNumIntent = new Intent( getActivity(), LoranChainListActivity.class );
			startActivityForResult( chainNumIntent, REQUEST_CODE_SELECT_CHAIN_NUM );
			handled = true;
		}
		
		return handled;
	}
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		if ( requestCode == REQUEST_CODE_SELECT_CHAIN_NUM && data != null ) {
			// A missing extra gives index 0, the first chain constant.
			int chainIndex = data.getIntExtra( "selected_chain_number", 0 );
			
			CoordinateSettings.LoranTdChainIndex.set( getActivity(), chainIndex );
			updateLoranParams();
		}
	}

	/**
	 * Clamps an entered offset to ±999.9, then rounds it to one decimal through the "000.0"
	 * pattern, or gives null for text that is not a number. For example, 1234.5 becomes 999.9,
	 * and 12.34 formats as "012.3", which parses back as 12.3.
	 */
	private static Float roundedOffset( String value ) {
		float offset;
		try {
			// Clamps before rounding; for example, -1500 becomes -999.9.
			offset = Math.max( Math.min( Float.parseFloat( value ), 999.9f ), -999.9f );
		} catch ( NumberFormatException e ) {
			return null;
		}
		// Locale.US symbols make the decimal separator a period so Float.parseFloat can read the
		// text back; a locale that uses a comma would produce text that the parse rejects.
		return Float.parseFloat( new java.text.DecimalFormat( "000.0", new java.text.DecimalFormatSymbols( java.util.Locale.US ) ).format( offset ) );
	}

	private void updateLoranParams() {
		// The stored index picks the chain enum constant by ordinal, so it must stay below the
		// number of constants.
		CoordinateSettings.LoranTdChain chain = CoordinateSettings.LoranTdChain.values()[CoordinateSettings.LoranTdChainIndex.get( getActivity() )];
		int stationOneIndex = CoordinateSettings.LoranTdStationOne.get( getActivity() );
		float offsetOne = CoordinateSettings.LoranTdOffsetOne.get( getActivity() );
		int stationTwoIndex = CoordinateSettings.LoranTdStationTwo.get( getActivity() );
		float offsetTwo = CoordinateSettings.LoranTdOffsetTwo.get( getActivity() );
		
		mChainNumberPref.setSummary( chain.toString() );
		
		((ListPreference) mStation1Pref).setValueIndex( stationOneIndex );
		mStation1Pref.setSummary( getResources().getStringArray( R.array.loran_station_entries )[stationOneIndex] );
		
		// The pattern pads to three integer digits and one decimal, and a plus sign is added only
		// above zero: 5 shows as "+005.0", -12.3 as "-012.3", and 0 as "000.0".
		java.text.DecimalFormat offset1Format = new java.text.DecimalFormat( "000.0" );
		mOffset1Pref.setSummary( ( offsetOne > 0 ? "+" : "" ) + offset1Format.format( offsetOne ) );
		
		((ListPreference) mStation2Pref).setValueIndex( stationTwoIndex );
		mStation2Pref.setSummary( getResources().getStringArray( R.array.loran_station_entries )[stationTwoIndex] );
		
		java.text.DecimalFormat offset2Format = new java.text.DecimalFormat( "000.0" );
		mOffset2Pref.setSummary( ( offsetTwo > 0 ? "+" : "" ) + offset2Format.format( offsetTwo ) );
	}
}
