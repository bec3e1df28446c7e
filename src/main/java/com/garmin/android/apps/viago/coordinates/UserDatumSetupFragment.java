/*
 * Edits the three user datum offsets, dx, dy and dz, as preferences and stores accepted values in
 * CoordinateSettings. onCreate inflates the preference XML, looks up the three preferences by key
 * and registers this fragment as their change listener. It then fills their summaries from the
 * stored settings. onPreferenceChange checks the typed text, clamps and rounds it, writes it to
 * the matching setting and refreshes all three summaries through updateUserDatumParams.
 */
package com.garmin.android.apps.viago.coordinates;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.settings.CoordinateSettings;

import java.text.DecimalFormat;

public class UserDatumSetupFragment 
    extends PreferenceFragment 
    implements Preference.OnPreferenceChangeListener
{
    private Preference mDxPref;
    private Preference mDyPref;
    private Preference mDzPref;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        addPreferencesFromResource( R.xml.user_datum_preferences );

        // Get preferences and set change listeners
        mDxPref = findPreference( getString( R.string.key_user_datum_dx ) );
        mDyPref = findPreference( getString( R.string.key_user_datum_dy ) );
        mDzPref = findPreference( getString( R.string.key_user_datum_dz ) );

        mDxPref.setOnPreferenceChangeListener( this );
        mDyPref.setOnPreferenceChangeListener( this );
        mDzPref.setOnPreferenceChangeListener( this );

        // This call shows the stored values in the summaries before the user edits anything.
        updateUserDatumParams();
    }

    @Override
    public boolean onPreferenceChange( Preference preference, Object newValue )
    {
        boolean ret = false;
        String newValueStr = (String)newValue;

        // Null or empty input skips this block, leaving ret false, so the change is rejected.
        if ( ( null != newValue ) && ( !newValueStr.isEmpty() ) )
        {
            // Input that does not parse as a number is rejected and the previous value is kept.
            try
            {
                Float.parseFloat( newValueStr );
            }
            catch ( NumberFormatException e )
            {
                return false;
            }

            // Returning true lets the preference keep the raw typed text, while the clamped and
            // rounded value goes to CoordinateSettings.
            ret = true;

            // Ensure values are between -99999 and +99999 and update setting correctly
            if ( preference == mDxPref )
            {
                // The value is clamped to ±99999 and rounded to a whole number by the "00000"
                // format. For example, "123456.7" becomes 99999, and "-12.6" formats as "-00013"
                // and parses back to -13.
                float dx = Math.max( Math.min( Float.parseFloat( newValueStr ), 99999.0f ), -99999.0f );
                dx = Float.parseFloat( new DecimalFormat( "00000" ).format( dx ) );
                CoordinateSettings.UserDatumDx.set( getActivity(), dx );
                updateUserDatumParams();
            }
            else if ( preference == mDyPref )
            {
                float dy = Math.max( Math.min( Float.parseFloat( newValueStr ), 99999.0f ), -99999.0f );
                dy = Float.parseFloat( new DecimalFormat( "00000" ).format( dy ) );
                CoordinateSettings.UserDatumDy.set( getActivity(), dy );
                updateUserDatumParams();
            }
            else if ( preference == mDzPref )
            {
                float dz = Math.max( Math.min( Float.parseFloat( newValueStr ), 99999.0f ), -99999.0f );
                dz = Float.parseFloat( new DecimalFormat( "00000" ).format( dz ) );
                CoordinateSettings.UserDatumDz.set( getActivity(), dz );
                updateUserDatumParams();
            }
            else
            {
                // A preference other than the three offsets is rejected.
                ret = false;
            }
        }

        return ret;
    }

    private void updateUserDatumParams()
    {
        // Summaries are built from the stored settings, not from the preference text, so they show
        // the clamped values.
        float dx = CoordinateSettings.UserDatumDx.get( getActivity() ).floatValue();
        float dy = CoordinateSettings.UserDatumDy.get( getActivity() ).floatValue();
        float dz = CoordinateSettings.UserDatumDz.get( getActivity() ).floatValue();

        String meterAbbrev = getResources().getString( R.string.RR_COMMON_ABBREV_METER_STRING );
        // Only positive values get an explicit "+", while negative values get "-" from the format.
        // For example, 42 shows as "+00042" and -7 as "-00007", each followed by the meter
        // abbreviation.
        mDxPref.setSummary( ( ( dx > 0 ) ? "+" : "" ) + ( new DecimalFormat( "00000" ).format( dx ) ) + meterAbbrev );
        mDyPref.setSummary( ( ( dy > 0 ) ? "+" : "" ) + ( new DecimalFormat( "00000" ).format( dy ) ) + meterAbbrev );
        mDzPref.setSummary( ( ( dz > 0 ) ? "+" : "" ) + ( new DecimalFormat( "00000" ).format( dz ) ) + meterAbbrev );
    }
}
