/*
 * Gives the drawer menus a common lifecycle. onAttach requires the host to act as the drawer
 * dispatcher and keeps it until onDetach. onCreateView inflates menu_list and finds the list.
 * onViewCreated asks the subclass for its items and then for its adapter, and wires both to the
 * list. Subclasses handle taps by implementing onItemClick, which is registered here.
 */
package com.garmin.android.apps.viago.hybrid.menu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.view.DrawerDispatcher;
import com.garmin.android.apps.viago.hybrid.view.MapDrawerDispatcher;

import java.util.List;

/**
 * Base of the map screen's drawer menus: a list of drawer items shown through the adapter the
 * subclass supplies; the subclass handles the taps.
 */
public abstract class MapMenuFragment extends ListFragment implements AdapterView.OnItemClickListener {
    protected ListView mListView;
    protected List<NavigationDrawerItem> mDrawerItems;
    protected MenuArrayAdapter mAdapter;

    /**
     * Null outside the attach-to-detach window, so code that runs after onDetach must not use it.
     */
    protected MapDrawerDispatcher drawerDispatcher;

    /**
     * Called in onViewCreated before getMenuAdapter, so the adapter can be built from
     * mDrawerItems.
     */
    protected abstract List<NavigationDrawerItem> initDrawerItems();

    protected abstract MenuArrayAdapter getMenuAdapter();

    /**
     * Called each time the drawer holding this menu opens.
     */
    public abstract void onMenuOpened();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof DrawerDispatcher)) {
            throw new ClassCastException("Parent class must implement DrawerDispatcher");
        }
        drawerDispatcher = (MapDrawerDispatcher) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        drawerDispatcher = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.menu_list, container, false);
        // Looked up by android.R.id.list, so menu_list must contain a ListView with that id.
        mListView = (ListView) rootView.findViewById(android.R.id.list);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDrawerItems = initDrawerItems();
        mAdapter = getMenuAdapter();

        mListView.setAdapter(mAdapter);
        // The fragment itself receives the taps, through the onItemClick each subclass implements.
        mListView.setOnItemClickListener(this);
    }
}
