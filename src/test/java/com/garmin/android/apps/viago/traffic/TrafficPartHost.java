package com.garmin.android.apps.viago.traffic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.profiles.ProfileManager;
import com.garmin.android.gal.settings.BaseSettingsManager;
import com.garmin.android.host.StartLauncher;
import com.garmin.android.obn.client.service.map.MapLayerService;
import com.garmin.android.obn.client.service.nav.NavService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** Test setup for the traffic, trip, weather and Foursquare tests: the phone, the app's services answering its binds, its managers started. */
public final class TrafficPartHost {
    private TrafficPartHost() {
    }

    private static <T extends Service> ServiceController<T> bind(Application app, Class<T> cls) {
        Intent intent = new Intent(app, cls);
        ServiceController<T> service = Robolectric.buildService(cls, intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.get().onBind(intent));
        return service;
    }

    public static ViagoApplication ignite() throws Exception {
        ViagoApplication app = (ViagoApplication) StartLauncher.prepareHost();
        ServiceController<NavService> nav = bind(app, NavService.class);
        ServiceController<MapLayerService> layers = bind(app, MapLayerService.class);
        // Robolectric hands a sticky broadcast to a receiver inside registerReceiver, before the settings
        // manager has read the profile's preferences (a phone posts it later).
        BaseSettingsManager.setUpProfileManager(ProfileManager.instance(app));
        ReflectionHelpers.setStaticField(BaseSettingsManager.class, "mCurrentProfilePrefs", ReflectionHelpers.callStaticMethod(
                BaseSettingsManager.class, "prefs", ReflectionHelpers.ClassParameter.from(Context.class, app)));
        app.igniteCores();
        nav.create();
        layers.create();
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }
}
