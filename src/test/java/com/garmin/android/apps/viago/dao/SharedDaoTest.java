/*
 * Tests ViagoDAOManager on the app's local rr_general database by the same calls the app makes:
 * saving a home, recents and trips, then reading them back. Most reads go through a second manager
 * to show the data was written to the database file rather than held in memory. names flattens
 * places, route points and routes into their names so whole lists can be compared, and saveTrip
 * stores a route first and then its stops numbered from 0. The last test hosts RoutesListFragment
 * in TripsHost, drags one row with raw touch events and reads the stored order back.
 */
package com.garmin.android.apps.viago.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.garmin.android.apps.viago.hybrid.routeplanning.Route;
import com.garmin.android.apps.viago.hybrid.routeplanning.RoutePoint;
import com.garmin.android.apps.viago.hybrid.routeplanning.RoutesListFragment;
import com.garmin.android.apps.viago.views.widget.DraggableListView;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Home, recents and trips in the local rr_general database, through ViagoDAOManager as the app calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedDaoTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * SearchResult serves as the Place implementation with only a name and a position filled in.
     */
    private static Place place(String name, double lat, double lon) {
        SearchResult p = new SearchResult();
        p.setName(name);
        p.setLat(lat);
        p.setLon(lon);
        return p;
    }

    private static List<String> names(List<? extends Object> items) {
        List<String> names = new ArrayList<>();
        for (Object o : items) {
            // Place gives its own name, RoutePoint its place's name, and anything else is cast to
            // Route, so any other type fails with a ClassCastException.
            names.add(o instanceof Place ? ((Place) o).getName()
                    : o instanceof RoutePoint ? ((RoutePoint) o).getPlace().getName() : ((Route) o).getName());
        }
        return names;
    }

    /** A trip saved the way the route overview saves it: the route, then its stops in order. */
    private long saveTrip(ViagoDAOManager dao, String name, Place... stops) {
        Route route = new Route();
        route.setName(name);
        // saveRoute returns the new route's id, which every stop below refers to.
        long routeId = dao.saveRoute(route);
        for (int i = 0; i < stops.length; i++) {
            // The index i is the stop's position, so getAllRoutePoints returns the stops in the
            // order passed in.
            dao.saveRoutePoint(new RoutePoint(routeId, stops[i], i));
        }
        return routeId;
    }

    @Test
    public void homeRecentsAndTripAreReadBackInOrder() throws Exception {
        ViagoDAOManager dao = new ViagoDAOManager(ctx);
        dao.saveHomePlace(place("Home", 48.137, 11.575));
        dao.saveRecentDestination(place("Museum", 48.14, 11.58));
        // Separates the two saves in time so Station is the newer recent.
        Thread.sleep(5);
        dao.saveRecentDestination(place("Station", 48.14, 11.56));
        long tripId = saveTrip(dao, "Alps", place("Garmisch", 47.49, 11.09), place("Zugspitze", 47.42, 10.98));

        // The database file exists on disk once anything has been saved.
        assertTrue(ctx.getDatabasePath("rr_general").exists());
        ViagoDAOManager reopened = new ViagoDAOManager(ctx);
        assertEquals("Home", reopened.getHomePlace().getName());
        assertEquals(47.42, reopened.getAllRoutePoints(tripId).get(1).getPlace().getLat(), 1e-6);
        // findPlaces(2) returns the two recents newest first; the home place is not among them.
        assertEquals(Arrays.asList("Station", "Museum"), names(reopened.findPlaces(2)));
        assertEquals(Arrays.asList("Alps"), names(reopened.getAllRoutes()));
        assertEquals(Arrays.asList("Garmisch", "Zugspitze"), names(reopened.getAllRoutePoints(tripId)));
    }

    @Test
    public void deletingATripRemovesItsRoutePlaces() {
        ViagoDAOManager dao = new ViagoDAOManager(ctx);
        long keptId = saveTrip(dao, "Kept", place("Ulm", 48.4, 9.99));
        long goneId = saveTrip(dao, "Gone", place("Ulm", 48.4, 9.99), place("Bonn", 50.73, 7.1));

        // deleteRoutes takes Route objects, so the trip is read back by its id first.
        dao.deleteRoutes(Arrays.asList(dao.getRoute(goneId)));

        assertEquals(Arrays.asList("Kept"), names(dao.getAllRoutes()));
        // The deleted trip's stops are removed with it, while the other trip's Ulm stop, with the
        // same name and position, stays.
        assertTrue(dao.getAllRoutePoints(goneId).isEmpty());
        assertEquals(Arrays.asList("Ulm"), names(dao.getAllRoutePoints(keptId)));
    }

    /** Hosts the saved-trips list the way the route planning screen does. */
    public static class TripsHost extends ActionBarActivity implements RoutesListFragment.OnRouteSelectedListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate, because the AppCompat activity needs an AppCompat theme
            // in place when it is created.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // Id 1 is the container the fragment transaction adds the list into.
            frame.setId(1);
            setContentView(frame);
            // commitNow attaches the fragment synchronously, so its views exist once setup
            // returns.
            getSupportFragmentManager().beginTransaction().add(1, new RoutesListFragment()).commitNow();
        }

        @Override
        public void onRouteSelected(Route route) {
        }
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are the same instant and meta state is 0; recycle hands the
        // event back to the pool after dispatch.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void tripDraggedInTheListKeepsItsNewOrder() throws Exception {
        ViagoDAOManager dao = new ViagoDAOManager(ctx);
        Route last = new Route();
        last.setName("Last trip");
        // The last route is saved apart from the trips and is listed first, ahead of both.
        dao.saveLastRoute(last);
        saveTrip(dao, "Coast");
        saveTrip(dao, "Lakes");

        TripsHost host = Robolectric.buildActivity(TripsHost.class).setup().get();
        DraggableListView list = (DraggableListView) host.findViewById(com.garmin.android.apps.viago.R.id.draggable_list);
        // Rows are filled in asynchronously; waits up to 200 rounds of 10 ms for the three rows.
        for (int i = 0; i < 200 && list.getChildCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // edit mode (a long press) makes the rows draggable by their reorder handle on the right
        list.setReorderState(DraggableListView.ReorderState.ACTIVE);
        // Five pixels inside the right edge, where the reorder handle sits.
        float x = list.getWidth() - 5;
        View lakes = list.getChildAt(2);
        View coast = list.getChildAt(1);
        // Presses the middle of the third row, Lakes.
        touch(list, MotionEvent.ACTION_DOWN, x, lakes.getTop() + lakes.getHeight() / 2f);
        // Moves and releases two pixels below the top of the Coast row, so Lakes is dropped above
        // Coast.
        touch(list, MotionEvent.ACTION_MOVE, x, coast.getTop() + 2);
        touch(list, MotionEvent.ACTION_UP, x, coast.getTop() + 2);

        // A fresh manager proves the new order was written to the database, not only shown.
        assertEquals(Arrays.asList("Last trip", "Lakes", "Coast"), names(new ViagoDAOManager(ctx).getAllRoutes()));
    }
}
