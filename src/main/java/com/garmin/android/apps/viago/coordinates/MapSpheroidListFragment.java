/*
 * Asks PositioningManager for the spheroid names, drops the user spheroid, sorts the rest with a
 * collator for the default locale, then appends the user spheroid so it is always the last row. A
 * tap finishes the host activity with RESULT_OK and the row's text under SELECTED_SPHEROID, so the
 * result is a name rather than a position.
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

/**
 * Lists the engine's map spheroids, sorted, with the user spheroid last, and returns the chosen
 * name.
 */
public class MapSpheroidListFragment 
    extends ListFragment
{
    public static final String SELECTED_SPHEROID = "selected_spheroid";
    /**
     * Compared with equals, so it must match the engine's string exactly, including case.
     */
    public static final String USER_SPHEROID = "User Spheroid";

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View fv = inflater.inflate( android.R.layout.list_content, container, false );

        String spheroids[] = PositioningManager.getMapSpheroidStrings();
        ArrayList<String> spheroidList = new ArrayList<String>();
        for ( int i = 0; i < spheroids.length; ++i )
        {
            if ( spheroids[i].equals( USER_SPHEROID ) )
            {
                // Skipped here and added once after sorting. If the engine lists it twice, both
                // copies are dropped and one is added. If the engine does not list it at all, it
                // is still added.
                continue;
            }
            spheroidList.add( spheroids[i] );
        }
        // A Collator orders by the locale's rules instead of by char code, so the list reads
        // alphabetically to the user.
        Collator collator = Collator.getInstance( Locale.getDefault() );
        Collections.sort( spheroidList, collator );
        spheroidList.add( USER_SPHEROID );

        ArrayAdapter<String> adapter = new ArrayAdapter<String>( getActivity(), android.R.layout.simple_list_item_1 );
        adapter.addAll( spheroidList );
        setListAdapter( adapter );

        return fv;
    }

    @Override
    public void onListItemClick( ListView l, View v, int position, long id )
    {
        final Intent data = new Intent();
        // The name is read back from the adapter, so the result stays right even though sorting
        // moved rows away from the engine's order.
        String selected = (String)l.getAdapter().getItem( position );
        data.putExtra( SELECTED_SPHEROID, selected );

        getActivity().setResult( Activity.RESULT_OK, data );
        getActivity().finish();
    }
}
