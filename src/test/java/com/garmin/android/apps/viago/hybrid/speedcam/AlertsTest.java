package com.garmin.android.apps.viago.hybrid.speedcam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.gcs.delegate.PromoCodeDelegate;
import com.garmin.android.apps.viago.gcs.query.PromoCodeQuery;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.fragment.SchoolZoneBottomAlertBar;
import com.garmin.android.apps.viago.hybrid.map.fragment.SpeedCamBottomAlertBar;
import com.garmin.android.apps.viago.hybrid.startup.AuthAndRegisterStatupTask;
import com.garmin.android.apps.viago.hybrid.startup.UnlockFeaturesStartupTask;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.gal.jni.GalEventManager;
import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.objs.ProximityAlarm;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.host.StartLauncher;
import com.garmin.android.stubs.server.GcsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.nio.file.Files;

/** Engine proximity alarms for a speed camera and a school zone ahead reach the map's alert bars. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    /** The alarm as the engine builds it (its native side calls this constructor). */
    private static ProximityAlarm alarm(int id, double lat, double lon, int alertType, int attr, int camType, int state)
            throws Exception {
        // The constructor is not public and takes twelve positional arguments; only id, position,
        // alert type, attribute, camera type and state come from the caller, while the other seven
        // are fixed for every alarm here.
        Constructor<ProximityAlarm> c = ProximityAlarm.class.getDeclaredConstructor(int.class, int.class,
                SemiCirclePosition.class, int.class, int.class, int.class, int.class, int.class, float.class,
                int.class, int.class, boolean.class);
        c.setAccessible(true);
        return c.newInstance(id, 300, new SemiCirclePosition(lat, lon), alertType, 0, attr, 0, camType, 50f, state, 2, false);
    }

    /**
     * Twenty rounds of 100 ms give 2 s, enough for four of the managers' 500 ms checks.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100); // the managers check the fix every 500 ms
        }
    }

    @Test
    public void speedCameraAndSchoolZoneAlarmsReachTheirAlertBars() throws Exception {
        ViagoApplication app = SettingsHost.ignite(); // the phone; its fix is 38.8553 N 94.7999 W
        CountryManager.getInstance(app).setup(() -> { });
        GcsStandIn server = GcsStandIn.start(Files.createTempDirectory("gcs").toFile());
        server.pointClientAt(app);
        GcsHelper.checkUserAccount(app, ViagoApplication.getViagoProxy().getAccountType());
        // The account check and authorization come first because the promo query and feature
        // unlock below run as the authorized user.
        new AuthAndRegisterStatupTask(app).run();
        // a promo code for the safety kit, which school zones come with, accepted by this test's own call
        server.setTestPromoCode("SAFEDRIVE", "com.garmin.viago.googleplay.safetykit");
        new PromoCodeQuery(app, new PromoCodeDelegate(app, "SAFEDRIVE")).performQuery();
        // Unlocking runs after the promo code has been accepted, so the safety kit is among the
        // features it finds.
        new UnlockFeaturesStartupTask(app).run();
        new StartLauncher().run(2);

        // A plain FragmentActivity hosts both bars; commitNow attaches them at once, so their
        // views exist before any alarm arrives.
        FragmentActivity map = Robolectric.setupActivity(FragmentActivity.class);
        SpeedCamBottomAlertBar camBar = new SpeedCamBottomAlertBar();
        SchoolZoneBottomAlertBar schoolBar = new SchoolZoneBottomAlertBar();
        map.getSupportFragmentManager().beginTransaction().add(android.R.id.content, camBar)
                .add(android.R.id.content, schoolBar).commitNow();
        // car navigation starts both managers (OnboardNavigationMapFragment.startNavigation)
        ViagoSingleton.getInstance().getSpeedCamManager().start(app);
        ViagoSingleton.getInstance().getSchoolZoneManager().start(app);

        // a risk zone (camera type 10) 200 m north, a school zone 600 m north
        GalEventManager.handleNotification(new Event(Event.Type.TYPE_PROXIMITY_NEW_ALARM.ordinal(), 0, null, "",
                alarm(7, 38.8553 + 0.0018, -94.7999, 1, 2, 10, 3)));
        GalEventManager.handleNotification(new Event(Event.Type.TYPE_PROXIMITY_NEW_ALARM.ordinal(), 0, null, "",
                alarm(8, 38.8553 + 0.0054, -94.7999, 129, 16, 12, 5)));
        settle();

        // The camera bar's root view is the TextView itself, while the school bar's text sits in a
        // child view.
        assertEquals(app.getString(R.string.RR_APPROACHING_DANGER_ZONE), ((TextView) camBar.getView()).getText().toString());
        assertEquals("School zone in 0.4mi", ((TextView) schoolBar.getView().findViewById(R.id.rr_school_zone_alert)).getText().toString());
        ViagoSingleton.getInstance().getSpeedCamManager().stop();
        ViagoSingleton.getInstance().getSchoolZoneManager().stop();
        server.stop();
    }
}
