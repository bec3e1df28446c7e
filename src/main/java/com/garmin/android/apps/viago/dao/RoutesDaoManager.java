/*
 * Persists routes and their ordered places in two SQLite tables, "routes" and "route_places", and
 * reads them back as Route and DaoRoutePoint objects. The public read and write methods wrap their
 * SQL in an anonymous DAOWorker. That worker's getData receives the database, and performJob hands
 * its result back, so the SQL lives either in getData or in private helpers that take the
 * SQLiteDatabase directly. Rows become objects through buildRoute and buildRoutePoint, and objects
 * become rows through buildRouteValues and buildRoutePointValues, so column names must stay in
 * step across the column arrays and these builders. Multi-row deletes build a parenthesised id
 * list by string concatenation and use it in an IN clause.
 */
package com.garmin.android.apps.viago.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garmin.android.apps.viago.hybrid.routeplanning.Route;
import com.garmin.android.apps.viago.hybrid.routeplanning.RoutePoint;
import com.garmin.android.framework.garminonline.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoutesDaoManager {

    /**
     * Helper handed to every DAOWorker created here; the class keeps no other state, so calls
     * share nothing but the database itself.
     */
    private SQLiteOpenHelper mDbHelper;

    public RoutesDaoManager(SQLiteOpenHelper dbHelper) {
        mDbHelper = dbHelper;
    }

    /**
     * Store the given route. This persists the route information in DB.
     * @param route
     * @return the ID of the saved route
     */
    public long saveRoute(final Route route) {
        // The listing order is fetched and assigned inside the same worker before the insert, so
        // the new route gets an order above all existing ones; the order stays set on the passed
        // route even when the insert fails.
        DAOWorker<Long> worker = new DAOWorker<Long>(mDbHelper, true) {
            @Override
            public Long getData(SQLiteDatabase db) {
                route.setListingOrder(getNextRouteOrderIndex(db));

                ContentValues values = buildRouteValues(route);
                // buildRouteValues always includes the route's current id; removing it keeps the
                // insert from carrying that id over, and the id returned by insert is copied back
                // into the route on success.
                values.remove("route_id");

                // Attempt to insert the route
                long routeId = db.insert("routes", null, values);

                // SQLiteDatabase.insert reports failure as -1 rather than throwing, and that value
                // is returned to the caller unchanged, so callers must check for it.
                if (routeId == -1) {
                    Log.e("RouteDaoManager", "Error while saving route: " + route);
                } else {
                    route.setId(routeId);
                    Log.d("RouteDaoManager", "Saved route: " + route + " with ID = " + routeId);
                }

                return Long.valueOf(routeId);
            }
        };

        return worker.performJob();
    }

    /**
     * Store the given route as last route. This persists the route information in DB.
     * @param route
     * @return the ID of the saved route
     */
    public long saveLastRoute(final Route route) {
        DAOWorker<Long> worker = new DAOWorker<Long>(mDbHelper, true) {
            @Override
            public Long getData(SQLiteDatabase db) {
                // Order 0 is fixed here instead of taken from getNextRouteOrderIndex; under the
                // ascending sort used by getLastRoute and getAllRoutes such a row sorts before any
                // route with a positive order, though several rows can share order 0.
                route.setListingOrder(0L);

                ContentValues values = buildRouteValues(route);
                values.remove("route_id");

                // Attempt to insert the route
                long routeId = db.insert("routes", null, values);

                if (routeId == -1) {
                    Log.e("RouteDaoManager", "Error while saving route: " + route);
                } else {
                    route.setId(routeId);
                    Log.d("RouteDaoManager", "Saved route: " + route + " with ID = " + routeId);
                }

                return Long.valueOf(routeId);
            }
        };

        return worker.performJob();
    }


    /**
     * Returns one more than the largest stored route_order: with orders 0, 3 and 5 in the table
     * the max is 5 and the next route gets 6. Gaps left by deleted routes are not reused. It runs
     * on the caller's db, so it is part of the saving worker's job.
     */
    private int getNextRouteOrderIndex(SQLiteDatabase db) {
        Cursor c = null;
        try {
            c = db.query("routes",
                    new String[] {"max(route_order)"},
                    null,
                    null,
                    null, null, null
            );

            // An aggregate query without GROUP BY yields exactly one row, so this branch is the
            // normal path.
            if (c.moveToFirst()) {
                return c.getInt(0) + 1;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return 0;
    }

    /**
     * Update the given route. This persists the route information in DB.
     * @param route
     */
    public boolean updateRoute(final Route route) {
        DAOWorker<Boolean> worker = new DAOWorker<Boolean>(mDbHelper) {
            @Override
            public Boolean getData(SQLiteDatabase db) {
                // Delegates to the private overload that updateRoutes also uses for batches; true
                // means at least one row had the route's id.
                return updateRoute(db, route);
            }
        };

        return worker.performJob();
    }

    public boolean removeRouteById(final long routeId) {
        DAOWorker<Boolean> worker = new DAOWorker<Boolean>(mDbHelper) {
            @Override
            public Boolean getData(SQLiteDatabase db) {
                // Only the routes table is touched here; route_places rows that carry this
                // route_id are left in place. Returns false when no row had the id.
                int numRows = db.delete("routes", "route_id = " + routeId, null);

                if (numRows > 0) {
                    Log.d("RouteDaoManager", "Deleted route with ID = " + routeId);
                    return true;
                }

                Log.d("RouteDaoManager", "Did not delete route with ID = " + routeId);
                return false;
            }
        };

        return worker.performJob();
    }

    public Route getRouteById(final long routeId) {
        DAOWorker<Route> worker = new DAOWorker<Route>(mDbHelper) {
            @Override
            public Route getData(SQLiteDatabase db) {
                // Yields null when no row matches, since the private overload falls through to its
                // final return.
                return getRouteById(db, routeId);
            }
        };

        return worker.performJob();
    }

    public Route getLastRoute() {
        DAOWorker<Route> worker = new DAOWorker<Route>(mDbHelper) {
            @Override
            public Route getData(SQLiteDatabase db) {
                return getLastRoute(db);
            }
        };

        return worker.performJob();
    }


    public List<Route> getAllRoutes() {
        DAOWorker<List<Route>> worker = new DAOWorker<List<Route>>(mDbHelper) {
            @Override
            public List<Route> getData(SQLiteDatabase db) {
                // The list is never null; an empty table gives an empty list.
                return getAllRoutes(db);
            }
        };

        return worker.performJob();
    }


    public long saveRoutePoint(final DaoRoutePoint routePoint) {
        DAOWorker<Long> worker = new DAOWorker<Long>(mDbHelper) {
            @Override
            public Long getData(SQLiteDatabase db) {
                // The values carry no _id, so the database assigns one; unlike saveRoute, the new
                // id is not written back into routePoint, so the caller must take it from the
                // return value, which is -1 on failure.
                ContentValues values = buildRoutePointValues(routePoint);

                // Attempt to insert the route point
                long routePointId = db.insert("route_places", null, values);

                if (routePointId == -1) {
                    Log.e("RouteDaoManager", "Error while saving route point: " + routePoint);
                } else {
                    Log.d("RouteDaoManager",
                            "Saved route point: " + routePoint + " with ID = " + routePointId);
                }

                return Long.valueOf(routePointId);
            }
        };

        return worker.performJob();
    }

    public boolean updateRoutePoint(final DaoRoutePoint routePoint) {
        DAOWorker<Boolean> worker = new DAOWorker<Boolean>(mDbHelper) {
            @Override
            public Boolean getData(SQLiteDatabase db) {
                // The key is bound as a selection argument rather than concatenated, as in
                // removeRoutePoint.
                String[] routePointKeys = {
                    String.valueOf(routePoint.getId())
                };
                // buildRoutePointValues omits _id, so the update rewrites route, place and order
                // but keeps the row id; false means no row had that id.
                ContentValues values = buildRoutePointValues(routePoint);
                int numRows = db.update("route_places", values,
                        "_id = ?", routePointKeys);
                return numRows > 0;
            }
        };

        return worker.performJob();
    }

    public boolean removeRoutePoint(final DaoRoutePoint routePoint) {
        DAOWorker<Boolean> worker = new DAOWorker<Boolean>(mDbHelper) {
            @Override
            public Boolean getData(SQLiteDatabase db) {
                String[] routePointKeys = {
                        String.valueOf(routePoint.getId())
                };
                int numRows = db.delete("route_places",
                        "_id = ?", routePointKeys);
                return numRows > 0;
            }
        };

        return worker.performJob();
    }

    public List<DaoRoutePoint> getRoutePointsForRoute(final long routeId) {
        DAOWorker<List<DaoRoutePoint>> worker = new DAOWorker<List<DaoRoutePoint>>(mDbHelper) {
            @Override
            public List<DaoRoutePoint> getData(SQLiteDatabase db) {
                return getRoutePointsByRouteId(db, routeId);
            }
        };

        return worker.performJob();
    }

    public List<DaoRoutePoint> getRoutePointsForPlace(final long placeId) {
        DAOWorker<List<DaoRoutePoint>> worker = new DAOWorker<List<DaoRoutePoint>>(mDbHelper) {
            @Override
            public List<DaoRoutePoint> getData(SQLiteDatabase db) {
                return getRoutePointsByPlaceId(db, placeId);
            }
        };

        return worker.performJob();
    }

    private Route getRouteById(SQLiteDatabase db, long routeId) {
        Cursor cursor = null;
        try {
            cursor = db.query("routes", getRouteColumns(),
                    "route_id = " + routeId, null, null, null, null);

            // Only the first matching row is read; with no match the finally block closes the
            // cursor and null is returned.
            if (cursor.moveToFirst()) {
                return buildRoute(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Sorts by route_order ascending and takes the first row, so it returns the route with the
     * smallest order, which is a route saved through saveLastRoute at order 0 unless some row
     * holds a lower order; with several rows at the lowest order the database picks among them.
     */
    private Route getLastRoute(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query("routes", getRouteColumns(),
                    null, null, null, null, "route_order"); //sort order

            if (cursor.moveToFirst()) {
                return buildRoute(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }



    private List<Route> getAllRoutes(SQLiteDatabase db) {
        List<Route> result = new ArrayList<Route>();
        Cursor c = null;
        try {
            c = db.query("routes", getRouteColumns(),
                    null,
                    null, null, null,
                    "route_order");

            // moveToNext starts before the first row, so the loop visits every row including the
            // first and leaves the list empty when none exist.
            while (c.moveToNext()) {
                Route item = buildRoute(c);
                result.add(item);
            }

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    private List<DaoRoutePoint> getRoutePointsByRouteId(SQLiteDatabase db, long routeId) {
        List<DaoRoutePoint> result = new ArrayList<DaoRoutePoint>();
        Cursor c = null;
        try {
            // Points come back in ascending route_place_order.
            c = db.query("route_places",
                    getRoutePointColumns(),
                    "route_id = " + routeId,
                    null, null, null, "route_place_order");

            while (c.moveToNext()) {
                DaoRoutePoint item = buildRoutePoint(c);
                result.add(item);
            }

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    private List<DaoRoutePoint> getRoutePointsByPlaceId(SQLiteDatabase db, long placeId) {
        List<DaoRoutePoint> result = new ArrayList<DaoRoutePoint>();
        Cursor c = null;
        try {
            // No sort order is given, so the points matching the place come back in whatever order
            // SQLite returns them.
            c = db.query("route_places",
                    getRoutePointColumns(),
                    "route_place_id = " + placeId,
                    null, null, null, null);

            while (c.moveToNext()) {
                DaoRoutePoint item = buildRoutePoint(c);
                result.add(item);
            }

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * The same three columns that buildRoute reads and buildRouteValues writes; a column added
     * here must be handled in both.
     */
    private String[] getRouteColumns() {
        return new String[] {
                "route_id",
                "route_name",
                "route_order"
        };
    }

    private String[] getRoutePointColumns() {
        return new String[] {
            "_id",
            "route_id",
            "route_place_id",
            "route_place_order"
        };
    }

    /**
     * Build the {@link ContentValues} that represent the Route object
     * @param route the Route to convert to ContentValues
     * @return the Route values
     */
    private ContentValues buildRouteValues(Route route) {
        ContentValues cv = new ContentValues();

        // route_id is always included; saveRoute and saveLastRoute remove it before inserting,
        // while updateRoute keeps it, so an update writes the id back with the same value.
        cv.put("route_id", route.getId());
        cv.put("route_name", route.getName());
        cv.put("route_order", route.getListingOrder());

        return cv;
    }

    /**
     * Build the {@link ContentValues} that represent the route point object
     * @param routePoint the route point to convert to ContentValues
     * @return the route point values
     */
    private ContentValues buildRoutePointValues(DaoRoutePoint routePoint) {
        ContentValues cv = new ContentValues();

        // _id is not included, so inserts get a database-assigned id and updates never change it.
        cv.put("route_id", routePoint.getRouteId());
        cv.put("route_place_id", routePoint.getPlaceId());
        cv.put("route_place_order", routePoint.getOrderInRoute());

        return cv;
    }

    private Route buildRoute(Cursor cursor) {
        Route route = new Route();
        // The map is built from the cursor's own columns; if a looked-up name were missing from
        // it, get would return null and unboxing that to int would throw NullPointerException.
        Map<String, Integer> colIndexes = DAOWorker.buildCursorColumnIndexes(cursor);

        route.setId(cursor.getLong(colIndexes.get("route_id")));
        route.setName(cursor.getString(colIndexes.get("route_name")));
        route.setListingOrder(cursor.getLong(colIndexes.get("route_order")));
        return route;
    }

    private DaoRoutePoint buildRoutePoint(Cursor cursor) {
        DaoRoutePoint routePoint = new DaoRoutePoint();
        Map<String, Integer> colIndexes = DAOWorker.buildCursorColumnIndexes(cursor);

        // _id is looked up directly with getColumnIndex instead of through the map; both read the
        // same cursor, which selects _id through getRoutePointColumns.
        routePoint.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        routePoint.setRouteId(cursor.getLong(colIndexes.get("route_id")));
        routePoint.setPlaceId(cursor.getLong(colIndexes.get("route_place_id")));
        routePoint.setOrderInRoute(cursor.getInt(colIndexes.get("route_place_order")));
        return routePoint;
    }

    public boolean hasSavedRoutes() {
        DAOWorker<Boolean> worker = new DAOWorker<Boolean>(mDbHelper) {
            @Override
            public Boolean getData(SQLiteDatabase db) {
                Cursor c = null;
                try {
                    // The limit of 1 means only existence is tested, not a count, so moveToFirst
                    // is true as soon as any route row exists.
                    c = db.query("routes", new String[] {"route_id"},
                            null, null, null, null, null // no grouping, no filter, no sorting
                            , "1"); //limit 1

                    return c.moveToFirst();
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }
        };

        return worker.performJob();
    }

    public void deleteRoutes(final List<Route> routes) {
        DAOWorker<Void> worker = new DAOWorker<Void>(mDbHelper) {
            @Override
            public Void getData(SQLiteDatabase db) {
                deleteRoutes(db, routes);
                return null;
            }
        };
        worker.performJob();
    }

    void deleteRoutes(SQLiteDatabase db, List<Route> routes) {
        // All ids go into a single DELETE, so one route with id 12 gives the clause route_id IN
        // (12). Only routes rows are removed; route_places is not touched here.
        String routeIds = getRouteIds(routes);

        int numrows = db.delete("routes", "route_id IN " + routeIds, null); //where list of routes id
        Log.d(RoutesDaoManager.class.getSimpleName(), "deleted routes: " + numrows);
    }

    /**
     * Builds an SQL IN list from the route ids: ids 4 and 7 give "(4,7)". The loop leaves a
     * trailing comma that setLength trims. An empty list gives "()", which matches no row.
     */
    String getRouteIds(List<Route> routes) {
        StringBuilder sb = new StringBuilder("(");
        for (Route route : routes) {
            sb.append(route.getId()).append(",");
        }
        if (!routes.isEmpty()) sb.setLength(sb.length() - 1);
        sb.append(")");
        return sb.toString();
    }

    public void updateRoutes(final List<Route> routes) {
        DAOWorker<Void> worker = new DAOWorker<Void>(mDbHelper, true) {
            @Override
            public Void getData(SQLiteDatabase db) {
                // Every route is updated inside one getData call; the per-route results from
                // updateRoute are dropped, so a route whose id matches no row is skipped without
                // notice.
                for (Route route : routes) {
                    updateRoute(db, route);
                }
                return null;
            }
        };
        worker.performJob();
    }

    /**
     * The WHERE clause uses the route's own id and the values carry that same id, so the row keeps
     * its key; the result is true when at least one row matched.
     */
    private boolean updateRoute(SQLiteDatabase db, Route route) {
        ContentValues values = buildRouteValues(route);

        long routeId = route.getId();
        int numRows = db.update("routes", values,
                "route_id = " + routeId, null);
        return numRows > 0;
    }

    public void deleteRoutePoints(final List<RoutePoint> points) {
        DAOWorker<Void> worker = new DAOWorker<Void>(mDbHelper, true) {
            @Override
            public Void getData(SQLiteDatabase db) {
                // Ids come from RoutePoint objects and are matched against the _id column of
                // route_places, so deleting points 2 and 9 runs _id IN (2,9).
                String pointsIds = getRoutePointsIds(points);
                int numrows = db.delete("route_places", "_id IN " + pointsIds, null);
                Log.d(RoutesDaoManager.class.getSimpleName(), "deleted route points: " + numrows);
                return null;
            }
        };
        worker.performJob();
    }

    /**
     * Builds the same IN list as getRouteIds, but from route point ids: ids 2, 9 and 11 give
     * "(2,9,11)". An empty list again yields "()".
     */
    public String getRoutePointsIds(List<RoutePoint> points) {
        StringBuilder sb = new StringBuilder("(");
        for (RoutePoint point : points) {
            sb.append(point.getId()).append(",");
        }
        if (!points.isEmpty()) sb.setLength(sb.length() - 1);
        sb.append(")");
        return sb.toString();
    }
}
