/*
 * Shows the map datum names from the positioning library as a tappable list and returns the tapped
 * name to the calling activity as its result. onCreateView builds the list: it drops "User" and
 * "None", sorts the rest, then appends "None" and "User" at the end. onListItemClick puts the
 * tapped string under SELECTED_DATUM with RESULT_OK and finishes the host activity.
 */
package com.garmin.android.apps.viago.coordinates;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garmin.android.gal.jni.PositioningManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class MapDatumListFragment 
    extends ListFragment
{
    public static final String SELECTED_DATUM = "selected_datum";
    public static final String USER_DATUM = "User";
    private static final String NONE_DATUM = "None";

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View fv = inflater.inflate( android.R.layout.list_content, container, false );

        // Get map datum list.  Filter some values and setup list adapter
        String datums[] = PositioningManager.getMapDatumStrings();
        ArrayList<String> datumList = new ArrayList<String>();
        for ( int i = 0; i < datums.length; ++i )
        {
            // Both special entries are skipped here so that they appear exactly once, after the
            // sort; for example [User, WGS 84, None] becomes [WGS 84, None, User].
            if ( ( datums[i].equals( USER_DATUM ) ) || ( datums[i].equals( NONE_DATUM ) ) )
            {
                continue;
            }
            datumList.add( datums[i] );
        }
        // The default-locale Collator orders names by that locale's rules rather than by raw
        // character codes, as String.compareTo would.
        Collator collator = Collator.getInstance( Locale.getDefault() );
        Collections.sort( datumList, collator );
        datumList.add( NONE_DATUM );
        datumList.add( USER_DATUM );

        ArrayAdapter<String> adapter = new ArrayAdapter<String>( getActivity(), android.R.layout.simple_list_item_1 );
        adapter.addAll( datumList );
        setListAdapter( adapter );

        return fv;
    }

    @Override
    public void onListItemClick( ListView l, View v, int position, long id )
    {
        final Intent data = new Intent();
        // The item comes from the adapter, so the position indexes the sorted list with "None" and
        // "User" last.
        String selected = (String)l.getAdapter().getItem( position );
        data.putExtra( SELECTED_DATUM, selected );

        getActivity().setResult( Activity.RESULT_OK, data );
        getActivity().finish();
    }
}
