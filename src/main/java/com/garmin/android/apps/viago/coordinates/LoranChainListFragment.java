/*
 * Shows every Loran TD chain as a plain text row. A tap finishes the host activity with RESULT_OK
 * and the row position under SELECTED_CHAIN_NUMBER.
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

import com.garmin.android.gal.settings.CoordinateSettings.LoranTdChain;

/**
 * Lists the Loran TD chains (GRIs) in enum order and returns the chosen chain's ordinal.
 */
public class LoranChainListFragment 
    extends ListFragment
{
    public static final String SELECTED_CHAIN_NUMBER = "selected_chain_number";

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // android.R.layout.list_content holds the list and empty views that ListFragment looks up
        // by their framework ids.
        View fv = inflater.inflate( android.R.layout.list_content, container, false );

        // Rows stay in LoranTdChain order, so a row's position is the chain's ordinal.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>( getActivity(), android.R.layout.simple_list_item_1 );
        for ( LoranTdChain chain : LoranTdChain.values() )
        {
            adapter.add( chain.toString() );
        }
        setListAdapter( adapter );

        return fv;
    }

    @Override
    public void onListItemClick( ListView l, View v, int position, long id )
    {
        final Intent data = new Intent();
        // Stored as an int position, not as the chain's text. The host is closed straight away, so
        // one tap is the final choice.
        data.putExtra( SELECTED_CHAIN_NUMBER, position );

        getActivity().setResult( Activity.RESULT_OK, data );
        getActivity().finish();
    }
}
