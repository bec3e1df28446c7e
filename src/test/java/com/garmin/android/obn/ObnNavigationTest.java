package com.garmin.android.obn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.framework.garminonline.GCSClientProxy;
import com.garmin.android.framework.garminonline.GCSLib;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.jni.GarminOsLocationManager;
import com.garmin.android.gal.jni.LocationPropagatorHelper;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.OffboardProxy;
import com.garmin.android.obn.client.StorageManagerProxy;
import com.garmin.android.obn.client.TrafficManagerProxy;
import com.garmin.android.obn.client.location.GpsSimulatorService;
import com.garmin.android.obn.client.nav.NavigationAdapter;
import com.garmin.android.obn.client.nav.NavigationManager;
import com.garmin.android.obn.client.service.map.MapLayerService;
import com.garmin.android.obn.client.service.nav.NavService;
import com.garmin.android.obn.client.service.nav.Route;
import com.garmin.android.obn.client.util.math.SemicircleMath;
import com.garmin.android.stubs.server.GcsStandIn;
import com.garmin.proto.generated.TransactionProto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Offboard navigation: a route from A to B through the server stand-in, and the GPS simulator driving it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NavigationApplication.class,
        instrumentedPackages = {"com.garmin.android.obn.client", "com.garmin.android.gal"})
public class ObnNavigationTest {
    private GcsStandIn mServer;

    @Before
    public void setUp() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        mServer = GcsStandIn.start(new File(app.getCacheDir(), "gcs"));
        GCSLib.init(new GCSClientProxy() {
            public int retryAuth(Context ctx) { return 0; }
            public boolean isDebug() { return false; }
            public int getMapset() { return 0; }
            public void setMapset(int mapset) { }
            public String getClientTypeId() { return "test"; }
            public int getMDBMapLanguage() { return 0; }
            public String getServerUrl(Context context) { return mServer.url(); }
            public boolean isDayNight() { return true; }
        });
        MapLib.init(app, new OffboardProxy() {
            public StorageManagerProxy getStorageManager() { return null; }
            public TrafficManagerProxy getTrafficManager() { return null; }
            public boolean isTrafficFeatureAvailable() { return false; }
            public LocationPropagatorHelper getLocationPropagatorHelper() { return null; }
            public Location getLastKnownLocation(Context context) { return null; }
            public void storeCountryCode(Context context, String countryCode) { }
            public String getLastKnownCountryCode(Context context) { return "USA"; }
            public void reAuth(Context context) { }
            public Locale getCurrentVoiceLocale(Context context) { return Locale.US; }
        });
        // The services connect when the main looper runs the bind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NavService.class),
                Robolectric.buildService(NavService.class).create().get().onBind(new Intent()));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MapLayerService.class),
                Robolectric.buildService(MapLayerService.class).create().get().onBind(new Intent()));
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static SearchResult place(double lat, double lon) {
        SearchResult p = new SearchResult();
        p.setSemicirclePosition(SemicircleMath.decmalToSemicircle(lat), SemicircleMath.decmalToSemicircle(lon));
        return p;
    }

    @Test
    public void routeFromAToBComesBackWithGuidanceAndTheSimulatorDrivesIt() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final NavigationManager nav = MapLib.getNavigationManager();
        final AtomicReference<Route> routed = new AtomicReference<>();
        nav.requestNavigationUpdates(new NavigationAdapter() {
            @Override
            public void routeUpdate(Route route) {
                routed.set(route);
            }
        });
        Location a = new Location("gps");
        a.setLatitude(38.8500);
        a.setLongitude(-94.8000);
        Robolectric.buildService(GpsSimulatorService.class,
                new Intent(app, GpsSimulatorService.class).putExtra(GpsSimulatorService.EXTRA_SIMULATED_LOCATION, a))
                .create().startCommand(0, 1);

        ArrayList<Place> to = new ArrayList<>();
        to.add(place(38.8600, -94.8000));
        nav.calculateRoute(SemicircleMath.decmalToSemicircle(38.85), SemicircleMath.decmalToSemicircle(-94.8), to, 0, 0);
        waitFor(() -> routed.get() != null);

        Route route = routed.get();
        assertNotNull("no route came back", route);
        TransactionProto.TransactionRequest sent = mServer.requests.get(mServer.requests.size() - 1);
        assertNotNull(sent.serviceRequest[0].navCoreRequest.routeRequest);
        assertTrue("route has no guidance point", route.getLastManeuverIndex() >= 0);
        Position dest = new Position();
        route.getDestination(dest);
        assertEquals(SemicircleMath.decmalToSemicircle(38.86), dest.lat, 2);

        // The simulator follows the route north from A.
        waitFor(() -> {
            Location l = GarminOsLocationManager.instance().getLastKnownLocation();
            return l != null && l.getLatitude() > 38.8505;
        });
        Location now = GarminOsLocationManager.instance().getLastKnownLocation();
        assertTrue("simulator did not move along the route: " + now, now.getLatitude() > 38.8505 && now.getLatitude() < 38.8601);
    }
}
