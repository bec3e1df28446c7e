package com.garmin.android.obn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.jni.GarminOsLocationManager;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.garminonline.delegate.PositionInfoDelegate;
import com.garmin.android.obn.client.garminonline.query.PositionInfoQuery;
import com.garmin.android.obn.client.location.GpsSimulatorService;
import com.garmin.android.obn.client.location.attributes.CategoryPoiAttribute;
import com.garmin.android.obn.client.mpm.pois.MapLayerManager;
import com.garmin.android.obn.client.nav.NavigationAdapter;
import com.garmin.android.obn.client.nav.NavState;
import com.garmin.android.obn.client.nav.NavigationManager;
import com.garmin.android.obn.client.service.nav.NavService;
import com.garmin.android.obn.client.service.nav.Route;
import com.garmin.android.obn.client.settings.SettingsHelper;
import com.garmin.android.obn.client.util.math.SemicircleMath;
import com.garmin.android.stubs.engine.obn.ShadowMapTileDelegate;
import com.garmin.android.stubs.server.GcsStandIn;
import com.garmin.proto.generated.POIDataSearchProto;
import com.garmin.proto.generated.PositionInfoProto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The offboard client's jobs through the server stand-in: routing A to B with the GPS simulator driving it, a long leg's time left, address and POI queries, GPS playback, GPS stop in the background, a stop while arriving, no fixes after the service ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NavigationApplication.class, shadows = ShadowMapTileDelegate.class)
public class ObnNavigationTest {
    private GcsStandIn mServer;

    @Before
    public void setUp() throws Exception {
        mServer = ObnHost.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static SearchResult place(double lat, double lon) {
        SearchResult p = new SearchResult();
        p.setSemicirclePosition(SemicircleMath.decmalToSemicircle(lat), SemicircleMath.decmalToSemicircle(lon));
        return p;
    }

    private static Location fix(double lat, double lon) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lon);
        return l;
    }

    @Test
    public void routeFromAToBComesBackWithGuidanceAndTheSimulatorDrivesIt() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final NavigationManager nav = MapLib.getNavigationManager();
        final AtomicReference<Route> routed = new AtomicReference<>();
        final List<String> events = new CopyOnWriteArrayList<>();
        nav.requestNavigationUpdates(new NavigationAdapter() {
            @Override
            public void routeUpdate(Route route) {
                routed.set(route);
            }
            @Override
            public void turnWarning(int guidancePoint) {
                events.add("warning " + guidancePoint);
            }
            @Override
            public void turnGuidance(int guidancePoint) {
                events.add("guidance " + guidancePoint);
            }
            @Override
            public void arriving(SearchResult destination) {
                events.add("arriving");
            }
            @Override
            public void arrived() {
                events.add("arrived");
            }
        });
        Location a = new Location("gps");
        a.setLatitude(38.8500);
        a.setLongitude(-94.8000);
        ServiceController<GpsSimulatorService> simulator = Robolectric.buildService(GpsSimulatorService.class,
                new Intent(app, GpsSimulatorService.class).putExtra(GpsSimulatorService.EXTRA_SIMULATED_LOCATION, a))
                .create().startCommand(0, 1);

        ArrayList<Place> to = new ArrayList<>();
        to.add(place(38.8600, -94.8000));
        nav.calculateRoute(SemicircleMath.decmalToSemicircle(38.85), SemicircleMath.decmalToSemicircle(-94.8), to, 0, 0);
        ObnHost.waitFor(100, () -> routed.get() != null);

        Route route = routed.get();
        assertNotNull("no route came back", route);
        assertTrue("the route was not asked of the server", mServer.requests.stream().anyMatch(t ->
                t.serviceRequest[0].navCoreRequest != null && t.serviceRequest[0].navCoreRequest.routeRequest != null
                && t.serviceRequest[0].navCoreRequest.routeRequest.origin.lat == SemicircleMath.decmalToSemicircle(38.85)));
        assertTrue("route has no guidance points", route.getFirstManeuverIndex() >= 0
                && route.getLastManeuverIndex() > route.getFirstManeuverIndex());
        Position dest = new Position();
        route.getDestination(dest);
        assertEquals(SemicircleMath.decmalToSemicircle(38.86), dest.lat, 2);

        // The simulator drives the route north from A, and navigation follows it towards B.
        ObnHost.waitFor(500, () -> {
            Location l = GarminOsLocationManager.instance().getLastKnownLocation();
            return l != null && l.getLatitude() > 38.855;
        });
        Location now = GarminOsLocationManager.instance().getLastKnownLocation();
        assertTrue("simulator did not move along the route: " + now, now.getLatitude() > 38.855 && now.getLatitude() < 38.8601);
        assertEquals(NavState.EN_ROUTE, nav.getNavState());
        int left = nav.getDistanceRemaining();
        assertTrue("distance left to B: " + left, left > 0 && left < 600);

        // Driving on, the app hears the arrival warned, announced and reached.
        ObnHost.waitFor(500, () -> events.contains("arrived"));
        int end = route.getLastManeuverIndex();
        assertEquals(Arrays.asList("warning " + end, "guidance " + end, "arriving", "arrived"), events);
        simulator.destroy();
    }

    @Test
    public void aLongLegsTimeLeftIsItsShareOfTheLegsTime() throws Exception {
        final NavigationManager nav = MapLib.getNavigationManager();
        final AtomicReference<Route> routed = new AtomicReference<>();
        nav.requestNavigationUpdates(new NavigationAdapter() {
            @Override
            public void routeUpdate(Route route) {
                routed.set(route);
            }
        });
        Location berlin = new Location("gps");
        berlin.setLatitude(52.52);
        berlin.setLongitude(13.40);
        GarminOsLocationManager.instance().setCurrentLocation(berlin);
        ArrayList<Place> to = new ArrayList<>();
        to.add(place(53.55, 9.99));
        nav.calculateRoute(SemicircleMath.decmalToSemicircle(52.52), SemicircleMath.decmalToSemicircle(13.40), to, 0, 0);
        ObnHost.waitFor(100, () -> routed.get() != null && nav.getDistanceRemaining() > 0);

        // At Berlin the whole 255 km leg is left, and with it the leg's 5 hours.
        assertEquals(routed.get().getTotalTime(), nav.getTimeRemaining(), 60);
        // the per-process GPS manager starts anew for the next test, as in a fresh process, without the Berlin fix
        ReflectionHelpers.setStaticField(GarminOsLocationManager.class, "sInstance", null);
    }

    @Test
    public void stoppingWhileArrivingKeepsTheDestinationForAFixStillOnItsWay() throws Exception {
        final NavigationManager nav = MapLib.getNavigationManager();
        nav.requestNavigationUpdates(new NavigationAdapter());
        GarminOsLocationManager.instance().setCurrentLocation(fix(38.85, -94.8));
        ArrayList<Place> to = new ArrayList<>();
        to.add(place(38.8600, -94.8000));
        nav.calculateRoute(SemicircleMath.decmalToSemicircle(38.85), SemicircleMath.decmalToSemicircle(-94.8), to, 0, 0);
        ObnHost.waitFor(100, () -> nav.getNavState() == NavState.EN_ROUTE);

        // The navigation thread is held up: the fixes reach the state machine on the main thread before its stop message.
        Looper navThread = ReflectionHelpers.getField(ReflectionHelpers.getField(nav, "mService"), "mLooper");
        shadowOf(navThread).pause();
        try {
            GarminOsLocationManager.instance().setCurrentLocation(fix(38.8596, -94.8)); // 44 m short of B
            ObnHost.waitFor(100, () -> nav.getNavState() == NavState.IS_ARRIVING);
            assertEquals(NavState.IS_ARRIVING, nav.getNavState());
            nav.stopNavigating();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        } finally {
            shadowOf(navThread).unPause();
        }
        ObnHost.waitFor(100, () -> nav.getNavState() == NavState.NO_ROUTE);
        assertEquals(NavState.NO_ROUTE, nav.getNavState());
        assertTrue(nav.getDestinations().isEmpty());
        ReflectionHelpers.setStaticField(GarminOsLocationManager.class, "sInstance", null);
    }

    @Test
    public void aDestroyedNavServiceHandlesNoMoreFixes() throws Exception {
        ServiceController<NavService> service = Robolectric.buildService(NavService.class).create();
        final AtomicInteger fixes = new AtomicInteger();
        service.get().requestNavigationUpdates(new NavigationAdapter() {
            @Override
            public void positionUpdate(Location location) {
                fixes.incrementAndGet();
            }
        });
        GarminOsLocationManager.instance().setCurrentLocation(fix(38.85, -94.8));
        ObnHost.waitFor(500, () -> fixes.get() > 0);
        assertTrue("no fix reached navigation", fixes.get() > 0);

        service.destroy();
        final int destroyed = fixes.get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("the destroyed service kept handling fixes", destroyed, fixes.get());
        ReflectionHelpers.setStaticField(GarminOsLocationManager.class, "sInstance", null);
    }

    @Test
    public void addressQueryAsksTheServerForThePoint() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final int lat = SemicircleMath.decmalToSemicircle(38.85);
        final int lon = SemicircleMath.decmalToSemicircle(-94.8);
        PositionInfoProto.PositionInfoResponse r =
                new PositionInfoQuery(app, new PositionInfoDelegate(app, lat, lon, true)).performQuery();
        assertEquals(lat, (int) r.addrInterFromLatLonResponse.address.destLatitude);
        assertEquals(lon, (int) r.addrInterFromLatLonResponse.address.destLongitude);
    }

    @Test
    public void simulatorPlaysAnNmeaLogBack() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        File log = new File(app.getFilesDir(), "drive.nmea");
        Files.write(log.toPath(), ("$GPRMC,120000,A,3851.000,N,09448.000,W,0.0,0.0,151226,,\n"
                + "$GPRMC,120001,A,3852.000,N,09448.000,W,20.0,0.0,151226,,\n").getBytes());
        Robolectric.buildService(GpsSimulatorService.class, new Intent(app, GpsSimulatorService.class)
                .putExtra(GpsSimulatorService.EXTRA_GSP_LOG_FILE, log.getPath())).create().startCommand(0, 1);
        ObnHost.waitFor(100, () -> {
            Location l = GarminOsLocationManager.instance().getLastKnownLocation();
            return l != null && l.getLatitude() > 38.86;
        });
        Location now = GarminOsLocationManager.instance().getLastKnownLocation();
        assertEquals(38.8667, now.getLatitude(), 0.0001);
        assertEquals(-94.8, now.getLongitude(), 0.0001);
    }

    @Test
    public void poiLayerFetchesTheVisibleBoxFromTheServer() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        SettingsHelper.setPoiCategoriesMask(app, 32); // food and drink
        MapLayerManager layers = MapLib.getMapLayerManager();
        final AtomicInteger updated = new AtomicInteger();
        layers.addListener(updated::set, Looper.getMainLooper());
        int s = SemicircleMath.decmalToSemicircle(38.84), w = SemicircleMath.decmalToSemicircle(-94.81);
        int n = SemicircleMath.decmalToSemicircle(38.86), e = SemicircleMath.decmalToSemicircle(-94.79);
        layers.getPois(8, s, w, n, e);
        ObnHost.waitFor(100, () -> updated.get() != 0);
        POIDataSearchProto.POIRecord asked = mServer.requests.stream()
                .filter(t -> t.serviceRequest[0].poiSearchRequest != null).findFirst().get()
                .serviceRequest[0].poiSearchRequest.poiSearchRequest.poiRecord;
        assertEquals("42", asked.category[0].type);
        // The data source asks for the quad-tree cells that cover the visible box.
        assertTrue(Arrays.stream(asked.boundingBox).mapToInt(b -> b.swc.lat).min().getAsInt() <= s);
        assertTrue(Arrays.stream(asked.boundingBox).mapToInt(b -> b.nec.lat).max().getAsInt() >= n);
        assertTrue(Arrays.stream(asked.boundingBox).mapToInt(b -> b.swc.lon).min().getAsInt() <= w);
        assertTrue(Arrays.stream(asked.boundingBox).mapToInt(b -> b.nec.lon).max().getAsInt() >= e);
        // The server's food POIs come back into the layer for the visible box.
        List<SearchResult> pois = layers.getPois(8, s, w, n, e);
        assertTrue("no POIs in the layer", !pois.isEmpty() && pois.stream().allMatch(p -> CategoryPoiAttribute.getPoiType(p) == 42
                && p.getLatitude() >= s && p.getLatitude() <= n && p.getLongitude() >= w && p.getLongitude() <= e));
    }

    @Test
    public void appBackgroundAndForegroundStopAndRestartTheEnginesGps() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final AtomicInteger fixes = new AtomicInteger();
        MapLib.getNavigationManager().requestNavigationUpdates(new NavigationAdapter() {
            @Override
            public void positionUpdate(Location location) {
                fixes.incrementAndGet();
            }
        });
        Location here = new Location("gps");
        here.setLatitude(38.85);
        here.setLongitude(-94.8);
        GarminOsLocationManager.instance().setCurrentLocation(here);
        ObnHost.waitFor(500, () -> fixes.get() > 0);
        assertTrue("no fix reached navigation", fixes.get() > 0);

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(NavService.ACTION_APP_IN_BACKGROUND));
        ShadowLooper.idleMainLooper();
        final int stopped = fixes.get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("GPS kept running in the background", stopped, fixes.get());

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(NavService.ACTION_APP_IN_FOREGROUND));
        ObnHost.waitFor(500, () -> fixes.get() > stopped);
        assertTrue("GPS did not restart in the foreground", fixes.get() > stopped);
    }
}
