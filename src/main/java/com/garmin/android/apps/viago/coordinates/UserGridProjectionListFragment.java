/*
 * Fills a list from the grid_projection_entries string array. A tap finishes the host activity
 * with RESULT_OK and the tapped row's position under SELECTED_PROJECTION.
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

import com.garmin.android.apps.viago.R;

/**
 * Lists the user grid projections and returns the chosen index into
 * R.array.grid_projection_entries.
 */
public class UserGridProjectionListFragment 
    extends ListFragment
{
    public static final String SELECTED_PROJECTION = "selected_projection";

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View fv = inflater.inflate( android.R.layout.list_content, container, false );

        ArrayAdapter<String> adapter = new ArrayAdapter<String>( getActivity(), android.R.layout.simple_list_item_1 );
        // Rows keep array order, so position n is element n of the array; reordering that resource
        // changes which projection a given number stands for.
        adapter.addAll( getResources().getStringArray( R.array.grid_projection_entries ) );
        setListAdapter( adapter );

        return fv;
    }

    @Override
    public void onListItemClick( ListView l, View v, int position, long id )
    {
        final Intent data = new Intent();
        // An int index, not the projection's text.
        data.putExtra( SELECTED_PROJECTION, position );

        getActivity().setResult( Activity.RESULT_OK, data );
        getActivity().finish();
    }
}
