package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.content.Context;

import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.content.BaseAsyncTaskLoader;

import java.util.List;

/**
 * Loads every route from the DAO on the loader's background thread.
 */
public class RoutesListLoader extends BaseAsyncTaskLoader<List<Route>> {

    private ViagoDAOManager mDaoManager;

    public RoutesListLoader(Context context) {
        super(context);

        mDaoManager = new ViagoDAOManager(context);

    }

    @Override
    public List<Route> loadInBackground() {
        return mDaoManager.getAllRoutes();
    }
}
