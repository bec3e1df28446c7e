package com.garmin.android.apps.viago.hybrid.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.alternativeroutes.AlternativeRoutesActivity;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.home.GoHomeActivity;
import com.garmin.android.apps.viago.hybrid.map.fragment.OffboardMapFragment;
import com.garmin.android.apps.viago.hybrid.searchbar.QuickSearchManagerActivity;
import com.garmin.android.apps.viago.hybrid.menu.MapToolsMenuItem;
import com.garmin.android.apps.viago.hybrid.poi.PoiCategoryUtils;
import com.garmin.android.apps.viago.hybrid.startup.StartupResult;
import com.garmin.android.apps.viago.hybrid.whereami.WhereAmIPlaceDetailsActivity;
import com.garmin.android.apps.viago.service.GarminOsStartupActivity;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.apps.viago.whereto.PlaceDetailsActivity;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.apps.viago.map.MapStateFactory;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.jni.GarminOsLocationManager;
import com.garmin.android.gal.service.GarminOsService;
import com.garmin.android.host.StartLauncher;
import com.garmin.android.obn.client.location.attributes.OffboardSafetyCamAttribute;
import com.garmin.android.obn.client.mpm.vector.MapZoomIndex;
import com.garmin.android.obn.client.service.map.MapLayerService;
import com.garmin.android.obn.client.settings.MapLayerSettings;
import com.garmin.android.obn.client.service.nav.NavService;
import com.garmin.android.obn.client.util.math.SemicircleMath;
import com.garmin.android.stubs.server.GcsStandIn;
import com.garmin.proto.generated.DataTypesProto.Bbox;
import com.garmin.proto.generated.POIDataSearchProto.POIRecord;
import com.garmin.proto.generated.RequestTypesProto.ServiceRequest;
import com.garmin.proto.generated.TransactionProto.TransactionRequest;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** The map screen: its menus, a navigation to a place and the exit dialog, run as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapScreenTest {

    /**
     * Launches and drives each test's activities. Its activities list is read at index 0 as the
     * first screen launched, the map or Go Home.
     */
    private final StartLauncher host = new StartLauncher();
    private Application app;
    private GcsStandIn server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The phone's last known fix is 52.52 N, 13.40 E. The navigation tests route from it, and
        // the POI test expects it inside a requested box.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.40);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // A sticky battery broadcast, unplugged at level 80, so a receiver registered later still
        // gets a battery state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        // The binders are registered first so the app's later bindService calls find them.
        // NavService and MapLayerService are only created after igniteCores.
        bind(GarminOsService.class);
        ServiceController<NavService> nav = bind(NavService.class);
        ServiceController<MapLayerService> layers = bind(MapLayerService.class);
        server = GcsStandIn.start(Files.createTempDirectory("gcs").toFile());
        server.pointClientAt(app);
        ((ViagoApplication) app).igniteCores();
        nav.create();
        layers.create();
        ((ViagoApplication) app).bindToGarminOs();
        // Country set-up is started with a no-op callback, so nothing waits on its completion.
        CountryManager.getInstance(app).setup(() -> { });
        // the start-up behind the licence check ends with this broadcast
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("ActivityIntentKeys.STARTUP_COMPLETED_ACTION")
                .putExtra("ActivityIntentKeys.STARTUP_RESULT_EXTRA_KEY", StartupResult.createSuccessStartupResult()));
        // Drains the main looper so the broadcast's receivers and any posted start-up work finish
        // before a test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a service without creating it and registers its binder with the shadow application,
     * so a bindService with an equal intent connects to this instance. onBind runs on an instance
     * whose onCreate has not run yet. The controller is returned so the caller can create the
     * service later, as setUp does for nav and layers.
     */
    private <T extends Service> ServiceController<T> bind(Class<T> cls) {
        Intent intent = new Intent(app, cls);
        ServiceController<T> service = Robolectric.buildService(cls, intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.get().onBind(intent));
        return service;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Launches the map with the given action, calls host.run(2) and returns the top screen. The
     * cast throws ClassCastException if any other screen ended on top.
     */
    private MapActivity showMap(String action) throws Exception {
        host.launch(new Intent(app, MapActivity.class).setAction(action));
        host.run(2);
        return (MapActivity) host.top();
    }

    /** The drawers slide on the frames a phone draws; here the frames are stepped by hand. */
    private static void settle(DrawerLayout drawers) {
        // 60 frames of 16 ms give about 960 ms of main-looper time. computeScroll after each frame
        // advances the drawer's scroller by one frame.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawers.computeScroll();
        }
    }

    @Test
    public void mapShowsWithBothMenusWhoseItemsStartTheirScreens() throws Exception {
        MapActivity map = showMap("com.garmin.android.apps.viago.Actions.SIMPLE_MAP_DISPLAY");
        // The simple map display action leaves the map in its plain SHOW_MAP state.
        assertEquals(MapStateFactory.MapStateType.SHOW_MAP, map.getCurrentMapStateManager().getStateType());
        DrawerLayout drawers = (DrawerLayout) map.findViewById(R.id.drawer_layout);

        // the right menu: the map tools, its volume row last
        drawers.openDrawer(GravityCompat.END);
        settle(drawers);
        ListView tools = (ListView) map.findViewById(R.id.right_menu_container).findViewById(android.R.id.list);
        // The last row of the tools adapter must be VOLUME.
        assertEquals(MapToolsMenuItem.VOLUME, tools.getAdapter().getItem(tools.getAdapter().getCount() - 1));
        int whereAmI = 0;
        // The loop has no bound, so WHERE_I_AM must be in the list.
        while (tools.getAdapter().getItem(whereAmI) != MapToolsMenuItem.WHERE_I_AM) {
            whereAmI++;
        }
        // Both position and id are the index found.
        tools.performItemClick(tools, whereAmI, whereAmI);
        host.run(1);
        assertEquals(WhereAmIPlaceDetailsActivity.class, host.top().getClass());
        // Finishing the place details and running the host once puts the map back on top before
        // the left drawer opens.
        host.top().finish();
        host.run(1);

        // the left menu: Go Home with no saved home opens the home selection once the drawer has closed
        drawers.openDrawer(GravityCompat.START);
        settle(drawers);
        ListView main = (ListView) map.findViewById(R.id.left_menu_container).findViewById(android.R.id.list);
        // The main menu has seven rows, and position 1 is clicked as Go Home.
        assertEquals(7, main.getAdapter().getCount());
        main.performItemClick(main, 1, 1);
        // The click first closes the drawer. settle plays that out before host.run(2) lets the
        // next screen start.
        settle(drawers);
        host.run(2);
        assertEquals(GoHomeActivity.class, host.top().getClass());
    }

    @Test
    public void draggedMapShowsTheBrowseBar() throws Exception {
        MapActivity map = showMap("com.garmin.android.apps.viago.Actions.SIMPLE_MAP_DISPLAY");
        View surface = map.findViewById(R.id.map);
        long t = SystemClock.uptimeMillis();
        // A drag from (100, 100) to (300, 250), 200 px right and 150 px down, over 100 ms: down at
        // t, move at t+50, up at t+100.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 250, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 250, 0));
        host.run(1);
        // The drag moves the map from SHOW_MAP to BROWSE.
        assertEquals(MapStateFactory.MapStateType.BROWSE, map.getCurrentMapStateManager().getStateType());
        // outside navigation the bar has no route button, and the 2D/3D toggle takes its place
        assertEquals(View.GONE, map.findViewById(R.id.show_entire_route).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.switch_2d_3d).getVisibility());
    }

    @Test
    public void topBarSearchOpensSearchBeforeAnyDrawerWasOpened() throws Exception {
        MapActivity map = showMap("com.garmin.android.apps.viago.Actions.SIMPLE_MAP_DISPLAY");
        // The search button sits in the action bar's custom view.
        map.getSupportActionBar().getCustomView().findViewById(R.id.search_btn).performClick();
        host.run(1);
        assertEquals(QuickSearchManagerActivity.class, host.top().getClass());
    }

    @Test
    public void publicIntentBouncedThroughTheStartupScreenOpensItsPlace() throws Exception {
        // the map was asked for a geo: link before the engine was bound: the startup screen relaunches it
        Intent link = new Intent(app, MapActivity.class).setAction(ViagoConstants.ActivityIntentKeys.ACTION_PUBLIC_INTENT)
                .setData(Uri.parse("geo:38.8573,-94.7999"));
        // The startup activity carries the geo link in LAUNCH_INTENT and must relaunch it itself.
        host.launch(new Intent(app, GarminOsStartupActivity.class).putExtra(GarminOsStartupActivity.LAUNCH_INTENT, link));
        // Up to five rounds of host.run(2), stopping as soon as place details is on top. A slow
        // bounce still passes, and a missing one fails below.
        for (int i = 0; i < 5 && !(host.top() instanceof PlaceDetailsActivity); i++) {
            host.run(2);
        }
        assertEquals(PlaceDetailsActivity.class, host.top().getClass());
        Place place = host.top().getIntent().getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
        // The longitude -94.7999 from the geo: URI must survive the bounce within 1e-4 degrees.
        assertEquals(-94.7999, place.getLon(), 1e-4);
    }

    @Test
    public void navigationToAPlaceUpdatesTheGuidanceView() throws Exception {
        MapActivity map = showMap("com.garmin.android.apps.viago.Actions.SIMPLE_MAP_DISPLAY");
        Location to = new Location("test");
        to.setLatitude(52.51);
        to.setLongitude(13.38);
        // The destination, 52.51 N 13.38 E, lies south-west of the fix.
        ActivityLauncherUtils.startNavigation(map, NavigationType.CAR, new SearchResult(to));
        // MapActivity is singleTop: the navigation intent reaches the running screen
        host.activities.get(0).newIntent(shadowOf(app).getNextStartedActivity());
        host.run(6);
        assertEquals(MapStateFactory.MapStateType.NAVIGATION, map.getCurrentMapStateManager().getStateType());
        assertEquals(View.VISIBLE, map.findViewById(R.id.rr_nav_info_view).getVisibility());
        // the turn distance from the server's route: 1.75 km from the fix to the place
        assertEquals("1.1mi", ((TextView) map.findViewById(R.id.rr_turn_distance_view)).getText().toString());
    }

    @Test
    public void driveToAPlaceArrivesBackOnTheMap() throws Exception {
        // a phone runs each start in a fresh process: the per-process GPS manager an earlier test made starts anew
        Field gps = GarminOsLocationManager.class.getDeclaredField("sInstance");
        gps.setAccessible(true);
        gps.set(null, null);
        MapActivity map = showMap("com.garmin.android.apps.viago.Actions.SIMPLE_MAP_DISPLAY");
        Location to = new Location("test");
        // The destination is due north of the fix: 52.5245 - 52.52 = 0.0045 degrees, about 500 m.
        to.setLatitude(52.5245);
        to.setLongitude(13.40);
        ActivityLauncherUtils.startNavigation(map, NavigationType.CAR, new SearchResult(to));
        host.activities.get(0).newIntent(shadowOf(app).getNextStartedActivity());
        host.run(4);
        assertEquals(MapStateFactory.MapStateType.NAVIGATION, map.getCurrentMapStateManager().getStateType());
        // the phone's GPS: a fix each second, 100 m further north, then standing at the place; arrival is told after a few seconds there
        for (int i = 1; i < 40 && map.getCurrentMapStateManager().getStateType() == MapStateFactory.MapStateType.NAVIGATION; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Math.min(52.52 + 0.0009 * i, 52.5245));
            fix.setLongitude(13.40);
            // 10 m/s fits 100 m per one-second fix.
            fix.setSpeed(10);
            fix.setTime(System.currentTimeMillis());
            // simulateLocation delivers the fix to registered listeners, unlike
            // setLastKnownLocation in setUp.
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            host.run(1);
        }
        // Arrival has taken the map from NAVIGATION back to SHOW_MAP.
        assertEquals(MapStateFactory.MapStateType.SHOW_MAP, map.getCurrentMapStateManager().getStateType());
    }

    @Test
    public void backOutsideNavigationOffersTheExitDialogWhichClosesTheApp() throws Exception {
        MapActivity map = showMap("com.garmin.android.apps.viago.Actions.SIMPLE_MAP_DISPLAY");
        map.onBackPressed();
        host.run(1);
        // The latest dialog Robolectric recorded is taken as the exit dialog, and the message
        // check confirms it.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.RR_EXIT_APP_DIALOG_MESSAGE), shadowOf(exit).getMessage().toString());
        // The positive button confirms the exit, after which the map must be destroyed.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(1);
        assertTrue(map.isDestroyed());
    }

    @Test
    public void goHomeSavesTheChosenPlaceAndNavigatesHome() throws Exception {
        host.launch(new Intent(app, GoHomeActivity.class).setAction("com.garmin.android.apps.viago.Actions.GO_HOME_ACTION")
                .putExtra("ActivityIntentKeys.ACTION_GO_HOME_FROM_DRAWER", true));
        // Kept so the place saved in the selection screen can be delivered back to Go Home later.
        ActivityController<?> goHome = host.activities.get(0);
        Location home = new Location("test");
        home.setLatitude(52.51);
        home.setLongitude(13.38);
        // the place an address search, the current location or a destination hands on to be saved
        SearchResult place = new SearchResult(home);
        place.setName("Alexanderplatz");
        // Opens the place selection for the Go Home action with the named result.
        ActivityLauncherUtils.showPlaceSelection(host.top(), place, "com.garmin.android.apps.viago.Actions.GO_HOME_ACTION");
        host.run(3);
        host.top().findViewById(R.id.btn_save_home_address).performClick();
        // GoHomeActivity is singleTop and the intent clears the top: the place comes back to it
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager().getActivityInfo(goHome.get().getComponentName(), 0).launchMode);
        host.top().finish();
        // Drives the Go Home screen by hand from the background to the front: pause and stop, then
        // the popped intent via newIntent, then restart and resume.
        goHome.pause().stop().newIntent(shadowOf(app).getNextStartedActivity()).restart().resume();
        host.run(3);
        // The home place is read back through the DAO manager, with latitude 52.51 within 1e-4.
        assertEquals(52.51, new ViagoDAOManager(app).getHomePlace().getLat(), 1e-4);
        assertEquals(MapActivity.class, host.top().getClass());
        // After saving, Go Home ends on the map, already navigating.
        assertEquals(MapStateFactory.MapStateType.NAVIGATION, ((MapActivity) host.top()).getCurrentMapStateManager().getStateType());
    }

    @Test
    public void alternativeRoutesAreOfferedAndTheChosenOneIsNavigated() throws Exception {
        MapActivity map = showMap("com.garmin.android.apps.viago.Actions.SIMPLE_MAP_DISPLAY");
        Location to = new Location("test");
        to.setLatitude(52.51);
        to.setLongitude(13.38);
        ActivityLauncherUtils.startAlternativeRoutes(map, new SearchResult(to));
        host.run(4);
        assertEquals(AlternativeRoutesActivity.class, host.top().getClass());
        // the server's shortest route is its fastest one: the loader offers it once
        assertEquals(View.GONE, host.top().findViewById(R.id.shortest_route).getVisibility());
        host.top().findViewById(R.id.navigate_to_route).performClick();
        // The navigate click starts a screen. Its intent is popped from the shadow's started list
        // and checked before it is delivered.
        Intent chosen = shadowOf(app).getNextStartedActivity();
        // The default here is false, so a missing extra fails the assertion.
        assertTrue(chosen.getBooleanExtra("ActivityIntentKeys.EXTRA_IS_FASTEST", false));
        host.top().finish();
        // With the alternatives closed, the chosen intent goes to the map controller at index 0.
        host.activities.get(0).newIntent(chosen);
        host.run(4);
        assertEquals(MapStateFactory.MapStateType.NAVIGATION, map.getCurrentMapStateManager().getStateType());
    }

    /** A POI category chosen for the map is fetched from the server for the area the map shows around the fix. */
    @Test
    public void chosenPoiCategoryIsRequestedForTheVisibleMap() throws Exception {
        MapActivity map = showMap("com.garmin.android.apps.viago.Actions.SIMPLE_MAP_DISPLAY");
        // Choosing fuel must make the map send a POI search without further input.
        map.updatePoiCategory(PoiCategoryUtils.ViagoPoiCategory.POI_CATEGORY_FUEL);
        host.run(3);
        // The last POI search in the log wins. If there is none, asked stays null and the
        // assertion below fails with a NullPointerException.
        POIRecord asked = null;
        for (TransactionRequest t : server.requests) {
            for (ServiceRequest s : t.serviceRequest) {
                if (s.poiSearchRequest != null && s.poiSearchRequest.poiSearchRequest != null) asked = s.poiSearchRequest.poiSearchRequest.poiRecord;
            }
        }
        assertEquals("fuel", asked.category[0].type);
        // The fix converted to semicircles, the unit the request's bounding boxes are compared in.
        int lat = SemicircleMath.decmalToSemicircle(52.52), lon = SemicircleMath.decmalToSemicircle(13.40);
        boolean covered = false;
        for (Bbox box : asked.boundingBox) {
            // Covered if the fix lies within any box on both axes, with bounds included: lat
            // between swc.lat and nec.lat, and lon between swc.lon and nec.lon.
            covered |= box.swc.lat <= lat && lat <= box.nec.lat && box.swc.lon <= lon && lon <= box.nec.lon;
        }
        assertTrue(covered);
    }

    /** The camera layer ticked in the layer settings: the map near a shipped camera asks the server for the cameras of the fix's country and shows them. */
    @Test
    public void tickedCameraLayerBringsTheCamerasAroundTheFixToTheMap() throws Exception {
        // Replaces setUp's fix with 50.1050 N, 8.6300 E before any map is shown.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(50.1050);
        fix.setLongitude(8.6300);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // setup() takes the settings screen to resumed so its preference rows exist.
        ActivityController<MapLayerSettings> settings = Robolectric.buildActivity(MapLayerSettings.class).setup();
        ListView rows = settings.get().getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Rows are matched by title text. getView builds a fresh row view for the click, and
            // every row titled "Safety cameras" is clicked.
            if ("Safety cameras".equals(String.valueOf(((Preference) rows.getAdapter().getItem(i)).getTitle()))) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
        // The settings screen is fully torn down before the map opens.
        settings.pause().stop().destroy();
        MapActivity map = showMap("com.garmin.android.apps.viago.Actions.SIMPLE_MAP_DISPLAY");
        host.run(3);

        ServiceRequest asked = null;
        for (TransactionRequest t : server.requests) {
            for (ServiceRequest s : t.serviceRequest) {
                // The last camera request is kept. asked stays null if the map sent none.
                if (s.realTimeSafetyCamRequest != null) asked = s;
            }
        }
        // The request carries the country of the fix, DEU for this position.
        assertEquals("DEU", asked.countryCode);
        int lat = SemicircleMath.decmalToSemicircle(50.1050), lon = SemicircleMath.decmalToSemicircle(8.6300);
        // The position is sent exactly as the fix converted to semicircles, with no rounding or
        // snapping.
        assertEquals(lat, (int) asked.realTimeSafetyCamRequest.pointRequest.curPosition.lat);
        assertEquals(lon, (int) asked.realTimeSafetyCamRequest.pointRequest.curPosition.lon);
        OffboardMapFragment shown = null;
        // The last OffboardMapFragment among the map's fragments is the one read.
        for (Fragment f : map.getSupportFragmentManager().getFragments()) {
            shown = f instanceof OffboardMapFragment ? (OffboardMapFragment) f : shown;
        }
        // A box of ±0.05 degrees around the fix, passed as north-east then south-west bounds at
        // zoom MAP_R10.
        int d = SemicircleMath.decmalToSemicircle(0.05);
        List<SearchResult> pois = shown.getSecondaryPois(MapZoomIndex.MAP_R10, lat + d, lon + d, lat - d, lon - d);
        // Only one camera falls inside the box.
        assertEquals(1, pois.size());
        assertEquals(3, OffboardSafetyCamAttribute.getId(pois.get(0)));   // the third shipped camera, in Frankfurt
        assertEquals(180, OffboardSafetyCamAttribute.getBearing(pois.get(0)));
    }
}
