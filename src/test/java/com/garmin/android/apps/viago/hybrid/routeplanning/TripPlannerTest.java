/*
 * Drives the trip planner through its real activity against the app's own database. Trips are
 * saved through the DAO and loaded into RoutePlanningMainActivity by route selection. After each
 * step that hands work to the main looper or another thread, settle lets it finish before
 * fragments are looked up. The delete test writes the list fragment's private fields by reflection
 * and then sends the delete broadcast, so the field names and the broadcast action must match the
 * fragment. The last test checks the location picker's toast when there is no GPS fix.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;

import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.fragment.AbstractEditableListFragment;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.service.nav.Maneuver;

import com.garmin.android.apps.viago.settings.SettingsHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The trip planner: a saved trip reordered and one stop deleted (the database keeps both changes), a trip of three stops calculated. */
@RunWith(RobolectricTestRunner.class)
public class TripPlannerTest {

    /**
     * Only name and coordinates are set; every other SearchResult field keeps its default.
     */
    private static SearchResult place(String name, double lat, double lon) {
        SearchResult p = new SearchResult();
        p.setName(name);
        p.setLat(lat);
        p.setLon(lon);
        return p;
    }

    /**
     * Each stored point becomes "order:name" in the order getAllRoutePoints returns, so one
     * assertion checks both the saved order numbers and the names; Grill saved at order 0 reads
     * "0:Grill".
     */
    private static List<String> stored(ViagoDAOManager dao, long routeId) {
        List<String> names = new ArrayList<>();
        for (RoutePoint p : dao.getAllRoutePoints(routeId)) {
            names.add(p.getOrderInRoute() + ":" + p.getPlace().getName());
        }
        return names;
    }

    /**
     * Thirty rounds of idling the main looper and sleeping 20 ms give about 600 ms in which
     * background work can post its results and have them run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void savedTripReorderedAndStopDeleted() throws Exception {
        SettingsHost.ignite(); // the phone, and the app's managers started as after the splash screen
        ViagoDAOManager dao = new ViagoDAOManager(RuntimeEnvironment.getApplication());
        // saved the way RouteOverviewActivity.saveTripName stores a trip
        Route trip = new Route();
        trip.setName("Weekend");
        // The returned id is the key the route points are saved under and the route is read back
        // by.
        long id = dao.saveRoute(trip);
        String[] names = {"Home", "Lake", "Grill"};
        // Orders 0, 1, 2 follow the array; the latitudes are 38.85, 38.86 and 38.87.
        for (int i = 0; i < names.length; i++) {
            dao.saveRoutePoint(new RoutePoint(id, place(names[i], 38.85 + i * 0.01, -94.80), i));
        }

        ActivityController<RoutePlanningMainActivity> c = Robolectric.buildActivity(RoutePlanningMainActivity.class).setup();
        // The route is read back from the database, so the planner sees the stored trip rather
        // than the object built above.
        c.get().onRouteSelected(dao.getRoute(id));
        settle();
        // The fragment is found by its tag, which only exists once settle has let the selection's
        // transaction run.
        NewTripFragment trip1 = (NewTripFragment) c.get().getSupportFragmentManager().findFragmentByTag("NEW_TRIP_FRAG_TAG");

        trip1.drop(0, 3); // Home to the end: Lake, Grill, Home
        // the stop picked in the list and removed, as the delete action hands it on
        Field items = AbstractEditableListFragment.class.getDeclaredField("mItems");
        Field del = AbstractEditableListFragment.class.getDeclaredField("mItemsToDelete");
        items.setAccessible(true);
        del.setAccessible(true);
        ArrayList<RoutePoint> toDelete = new ArrayList<>();
        // After the drop the list reads Lake, Grill, Home, so index 0 is Lake.
        toDelete.add(((List<RoutePoint>) items.get(trip1)).get(0)); // Lake
        del.set(trip1, toDelete);
        // The broadcast goes through the local broadcast manager of the same activity, and the
        // fragment reads the field set just above.
        LocalBroadcastManager.getInstance(c.get()).sendBroadcast(new Intent(ViagoConstants.RoutePlanningConstants.ROUTE_POINTS_DELETED_ACTION));
        settle();
        c.pause().stop();

        // Lake, Grill, Home less Lake leaves Grill and Home, stored with orders renumbered 0 and
        // 1.
        assertEquals(List.of("0:Grill", "1:Home"), stored(dao, id));
    }

    @Test
    public void tripOfThreeStopsIsCalculatedWithOneLegPerHop() throws Exception {
        SettingsHost.ignite();
        ViagoDAOManager dao = new ViagoDAOManager(RuntimeEnvironment.getApplication());
        Route trip = new Route();
        trip.setName("Errands");
        long id = dao.saveRoute(trip);
        String[] names = {"Home", "Lake", "Grill"};
        for (int i = 0; i < names.length; i++) {
            // The latitude is 38.85 + 0.01·i·(i+1): 38.85, 38.87 and 38.91, so the hops are 0.02
            // and 0.04 degrees.
            dao.saveRoutePoint(new RoutePoint(id, place(names[i], 38.85 + i * 0.01 * (i + 1), -94.80), i));
        }
        ActivityController<RoutePlanningMainActivity> c = Robolectric.buildActivity(RoutePlanningMainActivity.class).setup();
        c.get().onRouteSelected(dao.getRoute(id));
        settle();
        // The click on R.id.text in the new trip fragment's view starts the calculation that the
        // loop below waits for.
        c.get().getSupportFragmentManager().findFragmentByTag("NEW_TRIP_FRAG_TAG").getView().findViewById(R.id.text).performClick();
        CalculatedTripFragment calculated = null;
        // Up to ten settle rounds, each scanning every fragment, with the last
        // CalculatedTripFragment found kept; if none ever appears, calculated stays null and the
        // next line throws.
        for (int i = 0; i < 10 && calculated == null; i++) {
            settle(); // the server's route arrives on the calculation's thread
            for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
                calculated = f instanceof CalculatedTripFragment ? (CalculatedTripFragment) f : calculated;
            }
        }
        RouteInfo info = calculated.getArguments().getParcelable("EXTRA_ROUTE_INFO");
        // Home to Lake 0.02 degrees north, Lake to Grill 0.04 more: 2224 m, then 4448 m
        assertEquals(2, info.getDistanceList().size());
        // A 5 m tolerance; 0.02 degrees of latitude times about 111.2 km per degree gives 2224 m.
        assertEquals(2224, info.getDistanceList().get(0), 5);
        assertEquals(4448, info.getDistanceList().get(1), 5);
        // One list row for each of the three stops.
        assertEquals(3, ((ListView) calculated.getView().findViewById(R.id.single_list)).getAdapter().getCount());
        // the maneuver after the start arrives at Lake, flagged as the via point "Skip interim destination" looks for
        com.garmin.android.obn.client.service.nav.Route route = ViagoSingleton.getInstance().getRoutePlanningManager().getOffboardRoute();
        Maneuver via = route.getManeuver(route.getManeuverAfterIndex(0));
        assertEquals(Maneuver.ACTION_DESTINATION_VIA, via.getAction());
        // Exact equality: the via maneuver must sit at the first destination point's latitude.
        assertEquals(route.getDestinationPoint(0).getLatitude(), via.getPosition().lat);
    }

    @Test
    public void currentPositionWithoutAFixTellsReceptionIsLost() throws Exception {
        SettingsHost.ignite();
        Context app = RuntimeEnvironment.getApplication();
        // A null last known GPS location is how the shadow presents a phone with no fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        SelectLocationListActivity picker = Robolectric.setupActivity(SelectLocationListActivity.class);
        ListView rows = (ListView) picker.findViewById(R.id.single_list);
        // Every row is scanned, and only a row whose item equals the boxed resource id is clicked;
        // if the adapter holds other item types, nothing is clicked and no matching toast is
        // shown.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i).equals(R.string.RR_CURRENT_POSITION)) {
                rows.performItemClick(null, i, i);
            }
        }
        assertEquals(app.getString(R.string.RR_GPS_RECEPTION_LOST), ShadowToast.getTextOfLatestToast());
    }
}
