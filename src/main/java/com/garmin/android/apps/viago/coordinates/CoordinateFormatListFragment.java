/*
 * Lists coordinate format names for the user to pick one. The degrees, degrees-minutes and
 * degrees-minutes-seconds entries come first, the other names follow in the default locale's
 * collation order, and the user grid entry comes last. Tapping a row returns its displayed name to
 * the calling activity under SELECTED_FORMAT and finishes that activity.
 */
package com.garmin.android.apps.viago.coordinates;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;

/**
 * The fragment for the CoordinateFormatListActivity. 
 */
public class CoordinateFormatListFragment extends ListFragment 
{
    /**
     * Result extra key, read back by CoordinateSettingsFragment.onActivityResult to learn which
     * name was chosen.
     */
    public static final String SELECTED_FORMAT = "selected_format";
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) 
    {
        View view = inflater.inflate( android.R.layout.list_content, container, false );
        
        Context context = getActivity();
        Set<String> formatStrings = CoordinateFormat.getCoordinateStrings( context );
		ArrayList<String> formats = new ArrayList<>();
		
        for ( String format : formatStrings ) {
			// these four are placed at fixed positions below, outside the sorted list
			if ( format.equals( context.getString( R.string.geo_deg ) ) || format.equals( context.getString( R.string.geo_dm ) )
					|| format.equals( context.getString( R.string.geo_dms ) ) || format.equals( context.getString( R.string.geo_usr_grid ) ) ) {
				continue;
			}

			formats.add( format );
		}
		
		// A Collator orders by the locale's alphabet rules rather than raw character codes, so
		// accented and mixed-case names sort where a reader expects them.
		Collator collator = Collator.getInstance( Locale.getDefault() );
		Collections.sort( formats, collator );
		
		// These inserts must come after the sort so they keep their fixed places; for example,
		// sorted [A, B] becomes [deg, dm, dms, A, B, usr_grid].
		formats.add( 0, context.getString( R.string.geo_deg ) );
		formats.add( 1, context.getString( R.string.geo_dm ) );
		formats.add( 2, context.getString( R.string.geo_dms ) );
		formats.add( context.getString( R.string.geo_usr_grid ) );
		
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
		adapter.addAll(formats);
		
		setListAdapter(adapter);

        return view;
    }
    
	@Override
    public void onListItemClick( ListView l, View v, int position, long id ) {
		Intent data = new Intent();
		
		// The adapter item is the displayed, localized string, so the result carries a name and
		// not an enum value; the receiver maps it back with CoordinateFormat.getCoordinateType.
		String selected = (String) l.getAdapter().getItem( position );
		data.putExtra( SELECTED_FORMAT, selected );
		
		getActivity().setResult( Activity.RESULT_OK, data );
		getActivity().finish();
	}
}
