/*
 * Shows the saved favorites in a list by running a FavoritesListLoader through the support
 * LoaderManager and handing each delivered batch to a list adapter. The loader is started when the
 * activity is created and restarted by refresh, both under the same ID. Restarting therefore
 * discards the old load, and the next onLoadFinished replaces the list contents.
 */
package com.garmin.android.apps.viago.favorites;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.whereto.AbsDestinationListFragment;
import com.garmin.android.apps.viago.whereto.MyFavouriteDestinationsListAdapter;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * Destination list fragment for Favorites
 */
public class FavoritesListFragment extends AbsDestinationListFragment implements LoaderManager.LoaderCallbacks<List<Place>> {

    /**
     * Loader ID.
     */
    private static final int FAVORITES_LOADER_ID = 0;



    @Override
    protected String getDeleteIdentifier() {
        return "ActivityIntentKeys.FAVS_DELETE_PLACES_TAG";
    }

    @Override
    protected int getOverridableId() {
        return R.id.rr_dest_favs_list_view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoaderManager lm = getLoaderManager();
        lm.initLoader(FAVORITES_LOADER_ID, null, this);
    }

    @Override
    public Loader<List<Place>> onCreateLoader(int id, Bundle args) {
        return new FavoritesListLoader(getActivity());
    }




    @Override
    public void onLoaderReset(Loader<List<Place>> loader) {
        // do nothing
    }

    @Override
    public void onLoadFinished(Loader<List<Place>> loader, List<Place> data) {
        if (data != null) {
            // The loader reuses and clears its own list on each new search, so the adapter gets a
            // copy rather than the loader's instance.
            ArrayList<Place> myFavsCollection = new ArrayList<Place>(data);
            // The adapter is built on the first non-null result, and afterwards only has its data
            // swapped. A null result leaves the current list and selection untouched.
            if (mAdapter == null) {
                mAdapter = new MyFavouriteDestinationsListAdapter(getActivity(),
                        mPlacesListView, myFavsCollection);
                mAdapter.setLocationPropagator(ViagoSingleton.getInstance().getLocationPropagatorHelper());
                mPlacesListView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(myFavsCollection);
            }

            updateSelection();
        }
    }

    @Override
    protected void refresh() {
        LoaderManager lm = getLoaderManager();
        lm.restartLoader(FAVORITES_LOADER_ID, null, this);
    }


}
