/*
 * Drives the traffic features end to end under Robolectric. setUp starts a local server in a temp
 * directory, points the application at it, checks the account and runs the startup task whose
 * authorization offers traffic, then creates the polling service with the requery action. Each
 * test starts that service through poll, which pumps the main looper until a condition holds. It
 * then checks the result in the traffic manager singleton, in the traffic list activity, or in the
 * server's recorded requests. tearDown destroys the service first and then stops the server.
 */
package com.garmin.android.apps.viago.traffic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.startup.AuthAndRegisterStatupTask;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.nav.NavigationManager;
import com.garmin.android.stubs.server.GcsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The polling service asks the server for traffic around the fix and on the route; the traffic list and a reroute follow. */
@RunWith(RobolectricTestRunner.class)
public class TrafficTest {
    private ViagoApplication app;
    /**
     * Records every request it receives in requests, which routesAsked counts.
     */
    private GcsStandIn server;
    /**
     * Only created in setUp, never started there; the start command issued by poll is what
     * delivers the requery intent.
     */
    private ServiceController<TrafficPollingService> polling;

    @Before
    public void setUp() throws Exception {
        app = SettingsHost.ignite(); // the phone; its fix is 38.8553 N 94.7999 W, no onboard map there
        server = GcsStandIn.start(Files.createTempDirectory("gcs").toFile());
        // Comes before the startup task below, whose authorization the server supplies.
        server.pointClientAt(app);
        GcsHelper.checkUserAccount(app, ViagoApplication.getViagoProxy().getAccountType());
        // the server's authorization tells that the phone's region (North America) offers traffic
        new AuthAndRegisterStatupTask(app).run();
        polling = Robolectric.buildService(TrafficPollingService.class, new Intent(app, TrafficPollingService.class)
                .setAction(ViagoConstants.ActivityIntentKeys.ACTION_REQUERY_TRAFFIC_EVENTS)).create();
    }

    @After
    public void tearDown() {
        polling.destroy();
        server.stop();
    }

    /** A requery polls at once; waits for its answers. */
    private void poll(BooleanSupplier done) throws InterruptedException {
        // Delivers the intent given at build time, with flags 0 and start id 1.
        polling.startCommand(0, 1);
        // Up to 100 rounds of 50 ms, about 5 s in all; on timeout it returns without failing, so
        // the caller's own assertions report the miss.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // Runs what the service's answers posted to the main looper; the sleep between rounds
            // gives background work time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void polledAreaTrafficReachesTheTrafficList() throws Exception {
        // Waits until area traffic is stored in the traffic manager singleton before the list
        // activity is built.
        poll(() -> !ViagoSingleton.getInstance().getTrafficManager().getTrafficOnRoad().isEmpty());
        TrafficListActivity activity = Robolectric.setupActivity(TrafficListActivity.class);
        // Lets the activity's posted work run so the adapter holds its groups.
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = (ExpandableListView) activity.findViewById(android.R.id.list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // the server's incidents around the fix, one road each (not the one in Europe)
        List<String> roads = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Builds each group view and reads its name label, which combines the road and the
            // event count, e.g. "I-35 1 event".
            roads.add(((TextView) adapter.getGroupView(i, false, null, list).findViewById(R.id.rr_expabable_group_name)).getText().toString());
        }
        // The expected list is compared in this exact order, so any change in the adapter's group
        // order fails the test.
        assertEquals(List.of("College Blvd 1 event", "I-35 1 event", "Santa Fe St 1 event"), roads);
    }

    @Test
    public void delayOnTheRouteAsksForANewRoute() throws Exception {
        // navigating A to B through the server, which reports 2 min of delay on the route: over the
        // 60 s developer trigger, the service asks the server for a new route from where it is
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.key_use_lower_tmc_threshold), true).commit();
        // B sits 0.01 degree north of the fix on the same longitude.
        SearchResult b = new SearchResult();
        b.setSemicirclePosition(SemicircleMath.decmalToSemicircle(38.8653), SemicircleMath.decmalToSemicircle(-94.7999));
        MapLib.getNavigationManager().calculateRoute(SemicircleMath.decmalToSemicircle(38.8553), SemicircleMath.decmalToSemicircle(-94.7999), new ArrayList<Place>(List.of(b)), 0, 0);
        // Same 100 × 50 ms pumping as poll, waiting until navigation reports it runs offboard on
        // the server's route before traffic is polled.
        for (int i = 0; i < 100 && !NavigationUtils.isOffboardNavigation(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        poll(() -> routesAsked() == 2); // A to B, then again from the fix
        // Exactly one traffic detail on the route. The route count is asserted again because poll
        // returns silently on timeout.
        assertEquals(1, ViagoSingleton.getInstance().getTrafficManager().getTrafficOnRoute().getTrafficDetails().size());
        assertEquals(2, routesAsked());
    }

    /**
     * Counts recorded requests whose first service request carries a nav-core route request. Only
     * element 0 is examined, so a route request placed later in that array is not counted.
     */
    private long routesAsked() {
        return server.requests.stream().filter(t -> t.serviceRequest[0].navCoreRequest != null
                && t.serviceRequest[0].navCoreRequest.routeRequest != null).count();
    }
}
