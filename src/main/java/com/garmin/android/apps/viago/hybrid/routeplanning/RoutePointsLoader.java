/*
 * Loads every stored route point of one route on a background thread through the DAO manager. The
 * route id is fixed when the loader is built, so another route needs a new loader.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.content.Context;

import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.content.BaseAsyncTaskLoader;
import com.garmin.android.framework.garminonline.Log;

import java.util.List;

public class RoutePointsLoader extends BaseAsyncTaskLoader<List<RoutePoint>> {

    private ViagoDAOManager mDaoManager;
    private long mRouteId;

    public RoutePointsLoader(Context context, long routeId) {
        super(context);

        // Each loader builds its own DAO manager from the context it is given.
        mDaoManager = new ViagoDAOManager(context);
        this.mRouteId = routeId;
    }

    @Override
    public List<RoutePoint> loadInBackground() {
        Log.d(getClass().getSimpleName(), "loading route points for route: " + mRouteId);
        return mDaoManager.getAllRoutePoints(mRouteId);
    }
}
