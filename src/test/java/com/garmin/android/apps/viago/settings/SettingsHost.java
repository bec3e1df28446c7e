/*
 * Starts the app under Robolectric the way the tests need it. ignite prepares the host application
 * and registers the binders of NavService and MapLayerService, so the app's bind calls get them.
 * It then starts the cores and the account check, creates those two services, binds
 * MapCacheService with its action, binds to the OS side and idles the main looper. Callers get an
 * application whose managers have started.
 */
package com.garmin.android.apps.viago.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.host.StartLauncher;
import com.garmin.android.obn.client.service.cache.MapCacheService;
import com.garmin.android.obn.client.service.map.MapLayerService;
import com.garmin.android.obn.client.service.nav.NavService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** Test setup: the phone's state, the app's own services answering its binds, the app's managers started. */
public final class SettingsHost {
    private SettingsHost() {
    }

    /**
     * The binder from onBind is registered for this exact intent; when action is null the service
     * is not created here, so the caller must create it later, while a service with an action is
     * created before onBind.
     */
    private static <T extends Service> ServiceController<T> bind(ViagoApplication app, Class<T> cls, String action) {
        Intent intent = new Intent(app, cls).setAction(action);
        ServiceController<T> service = Robolectric.buildService(cls, intent);
        if (action != null) {
            service.create();
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.get().onBind(intent));
        return service;
    }

    public static ViagoApplication ignite() throws Exception {
        // prepareHost gives the application object used for every binding below.
        ViagoApplication app = (ViagoApplication) StartLauncher.prepareHost();
        ServiceController<NavService> nav = bind(app, NavService.class, null);
        ServiceController<MapLayerService> layers = bind(app, MapLayerService.class, null);
        // The cores start only after the two bindings are registered, so their bind calls find a
        // service.
        app.igniteCores();
        // the start's account check, which the online queries' identity comes from
        GcsHelper.checkUserAccount(app, ViagoApplication.getViagoProxy().getAccountType());
        // The two services are created after the cores and the account check, though their binders
        // were already handed out.
        nav.create();
        layers.create();
        bind(app, MapCacheService.class, MapCacheService.ACTION_MAP_TILE_CACHE);
        app.bindToGarminOs();
        // Idling runs the work the start posted to the main looper before the app is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }
}
