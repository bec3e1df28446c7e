/*
 * Async loader that reads the recent-destination places through the app's DAO on a background
 * thread and hands the list to its loader callbacks.
 */
package com.garmin.android.apps.viago.whereto;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.Place;

import java.util.List;

/**
 * Loads the recent destinations: the stored places of type 2.
 */
public class RecentDestLoader extends AsyncTaskLoader<List<Place>> {

    public RecentDestLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // forceLoad on every start means no result is cached: each start reads the database again.
        forceLoad();
    }

    @Override
    public List<Place> loadInBackground() {
        // Runs off the main thread with a new ViagoDAOManager per load, so nothing here may touch
        // views.
        return new ViagoDAOManager(getContext()).findPlaces(ViagoConstants.PLACE_TYPE_RECENT_DESTINATION);
    }
}
