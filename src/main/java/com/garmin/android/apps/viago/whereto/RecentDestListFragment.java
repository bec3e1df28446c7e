/*
 * Fills the inherited destination list with recently used places, loaded by a RecentDestLoader run
 * through the LoaderManager. The loader starts in onActivityCreated, and refresh restarts it. On
 * the first delivery the adapter is created; on later deliveries its data is replaced.
 * updateSelection follows in both cases.
 */
package com.garmin.android.apps.viago.whereto;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.framework.util.location.Place;

import java.util.List;

/**
 * Shows the recently used destinations.
 * 
 */
public class RecentDestListFragment extends AbsDestinationListFragment implements
        LoaderManager.LoaderCallbacks<List<Place>> {

    // Loader Id's
    private static final int LOADER_PLACES_ID = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Create loader
        getLoaderManager().initLoader(LOADER_PLACES_ID, null, this);
    }

    @Override
    public Loader<List<Place>> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored, because this fragment runs a single loader under
        // LOADER_PLACES_ID.
        return new RecentDestLoader(getActivity());
    }

    @Override
    public void onLoaderReset(Loader<List<Place>> loader) {

    }

    @Override
    public void onLoadFinished(Loader<List<Place>> loader, List<Place> data) {
        // A null result leaves the list and the adapter as they were and skips updateSelection.
        if (data != null) {
            if (mAdapter == null) {
                mAdapter = new MyRecentDestinationsListAdapter(getActivity(), mPlacesListView, data);
                mAdapter.setLocationPropagator(ViagoSingleton.getInstance()
                        .getLocationPropagatorHelper());
                mPlacesListView.setAdapter(mAdapter);
            } else {
                // Update data set
                mAdapter.setData(data);
            }

            updateSelection();
        }
    }

    @Override
    protected void refresh() {
        // restartLoader discards the current loader and creates a new one, so the recent places
        // are queried again and delivered to onLoadFinished.
        getLoaderManager().restartLoader(LOADER_PLACES_ID, null, this);
    }

    @Override
    protected boolean isEditSupported() {
        return false;
    }

    @Override
    protected String getDeleteIdentifier() {
        return "ActivityIntentKeys.RECENTS_DELETE_PLACES_TAG";
    }

    @Override
    protected int getOverridableId() {
        return R.id.rr_dest_recents_list_view;
    }
}
