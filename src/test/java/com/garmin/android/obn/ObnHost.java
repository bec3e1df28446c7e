/*
 * Brings up the offboard client for a Robolectric test in the order the application does. It
 * starts a local server under the cache directory and initializes GCSLib with a proxy whose server
 * URL points at that server. It then mounts external storage, sets the external folder, and
 * registers binders for the navigation, map layer and map cache services. Finally it initializes
 * MapLib and creates those services. start returns the server so callers can inspect its requests
 * and stop it; waitFor then pumps the main looper in clock steps until a condition holds.
 */
package com.garmin.android.obn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Environment;
import android.os.IBinder;

import com.garmin.android.apps.viago.utils.StorageManager;
import com.garmin.android.framework.garminonline.GCSClientProxy;
import com.garmin.android.framework.garminonline.GCSLib;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.jni.LocationPropagatorHelper;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.OffboardProxy;
import com.garmin.android.obn.client.StorageManagerProxy;
import com.garmin.android.obn.client.TrafficManagerProxy;
import com.garmin.android.obn.client.service.cache.MapCacheService;
import com.garmin.android.obn.client.service.map.MapLayerService;
import com.garmin.android.obn.client.service.nav.NavService;
import com.garmin.android.stubs.server.GcsStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test host of the offboard client: the server stand-in, GCSLib and MapLib started as the
 * application starts them, and the client's bound services answering their binds.
 */
public final class ObnHost {
    private ObnHost() {
    }

    public static GcsStandIn start() throws IOException {
        final Application app = RuntimeEnvironment.getApplication();
        final GcsStandIn server = GcsStandIn.start(new File(app.getCacheDir(), "gcs"));
        GCSLib.init(new GCSClientProxy() {
            public int retryAuth(Context ctx) { return 0; }
            public boolean isDebug() { return false; }
            public int getMapset() { return 0; }
            public void setMapset(int mapset) { }
            public String getClientTypeId() { return "46"; }
            public int getMDBMapLanguage() { return 0; }
            // The client's server URL comes from here, so its queries go to the local server.
            public String getServerUrl(Context context) { return server.url(); }
            public boolean isDayNight() { return true; }
        });
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card
        // As the application does at start: pick the external Garmin folder the storage manager uses.
        ReflectionHelpers.callStaticMethod(NavigationApplication.class, "initExternalGarminDirectory");
        // Created only after the folder is chosen, so it sees that folder.
        final StorageManager storage = new StorageManager(app);
        // The three services are built but not yet created. Binders for the first two are
        // registered before MapLib.init, whose binds must find them.
        ServiceController<NavService> nav = Robolectric.buildService(NavService.class);
        ServiceController<MapLayerService> layers = Robolectric.buildService(MapLayerService.class);
        ServiceController<MapCacheService> cache = Robolectric.buildService(MapCacheService.class);
        bind(app, new Intent(app, NavService.class), nav.get().onBind(null));
        bind(app, new Intent(app, MapLayerService.class), layers.get().onBind(null));
        MapLib.init(app, new OffboardProxy() {
            public StorageManagerProxy getStorageManager() { return storage; }
            // No traffic manager and the traffic feature off, so the client runs without traffic.
            public TrafficManagerProxy getTrafficManager() { return null; }
            public boolean isTrafficFeatureAvailable() { return false; }
            public LocationPropagatorHelper getLocationPropagatorHelper() { return null; }
            public Location getLastKnownLocation(Context context) { return null; }
            public void storeCountryCode(Context context, String countryCode) { }
            // A fixed country code and voice locale give the client a stable region.
            public String getLastKnownCountryCode(Context context) { return "USA"; }
            public void reAuth(Context context) { }
            public Locale getCurrentVoiceLocale(Context context) { return Locale.US; }
        });
        // The binds MapLib.init posts connect when the main looper next runs: NavService first.
        nav.create();
        // Created after NavService, following the order of the comment above.
        cache.create();
        layers.create();
        // The cache service's binder is registered against an intent carrying its action, and only
        // after the service is created.
        bind(app, new Intent(app, MapCacheService.class).setAction(MapCacheService.ACTION_MAP_TILE_CACHE),
                cache.get().onBind(new Intent(MapCacheService.ACTION_MAP_TILE_CACHE)));
        // Runs the posted binds so every service is connected before start returns.
        ShadowLooper.idleMainLooper();
        return server;
    }

    private static void bind(Application app, Intent intent, IBinder binder) {
        // Registers the binder for this exact intent and its component.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    /** Runs the main looper, its clock stepping stepMs at a time, until done or 30 s have really passed. */
    public static void waitFor(long stepMs, BooleanSupplier done) throws InterruptedException {
        // A wall-clock deadline, separate from the looper's simulated clock. On timeout the method
        // returns without failing.
        final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            // Advances the simulated clock by stepMs and runs what comes due. With a 500 ms step,
            // timers move 500 ms per round while only about 20 ms of real time passes.
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
            // Real sleep lets background threads make progress between steps.
            Thread.sleep(20);
        }
    }
}
