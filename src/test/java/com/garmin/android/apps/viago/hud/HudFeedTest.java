/*
 * Checks that route guidance reaches a HUD: the app discovers and connects to HudStandIn over a
 * Robolectric Bluetooth adapter, a route is calculated, and the encoded next-turn distance must
 * appear among the payloads the HUD received. Discovery is fed as the three broadcasts a phone
 * would send, the GPS is started before the route, and the test polls the looper until the
 * expected payload arrives. The HUD manager, navigation and GPS are shut down at the end.
 */
package com.garmin.android.apps.viago.hud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.GPSManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.stubs.hud.HudStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The HUD guidance feed: the app finds and joins the HUD, and the navigation's next-turn distance reaches it. */
@RunWith(RobolectricTestRunner.class)
public class HudFeedTest {

    /**
     * Compares byte for byte against every payload received so far; order and repeats do not
     * matter.
     */
    private static boolean received(HudStandIn hud, byte[] payload) {
        for (byte[] p : hud.received) {
            if (Arrays.equals(payload, p)) return true;
        }
        return false;
    }

    @Test
    public void guidanceSendsTheTurnDistanceToTheHud() throws Exception {
        // SettingsHost.ignite returns the started ViagoApplication.
        ViagoApplication app = SettingsHost.ignite();
        // Both permissions are granted up front so the manager's scan and connect calls are
        // allowed.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        HudStandIn hud = HudStandIn.install("00:11:22:33:44:55");
        // what StartupEngine does with the HUD preference on, then the discovery a phone reports
        ViagoHudManager manager = ViagoSingleton.getInstance().getHudManager();
        manager.searchAndConnect();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // Broadcast in the order a real scan reports: started, the device found, finished.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();

        // a screen in the foreground keeps the GPS on; the offboard route goes 1112 m north of the fix
        GPSManager.getInstance().checkGPSStartRequired();
        Location to = new Location("test");
        to.setLatitude(38.8653);
        to.setLongitude(-94.7999);
        // The route starts 0.01 degrees of latitude south of the destination at the same
        // longitude; 0.01 × 111.2 km is the 1112 m, and 1112 / 1609.344 = 0.69 miles, which shows
        // as 0.7.
        SemiCirclePosition from = new SemiCirclePosition(38.8553, -94.7999);
        List<Place> destinations = new ArrayList<Place>(Arrays.asList(new SearchResult(to)));
        MapLib.getNavigationManager().calculateRoute(from.getLatitude(), from.getLongitude(), destinations, 0, 0);

        // distance command 3: digits "0" (10) "." (0xFF) "7", unit 5 (miles): 0.7 mi
        byte[] distance = {3, 0, 0, 10, -1, 7, 5};
        // Up to 400 rounds, each advancing the looper's clock by 200 ms and sleeping 50 ms for
        // background threads.
        for (int i = 0; i < 400 && !received(hud, distance); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue(received(hud, distance));
        // The manager, navigation and GPS are stopped so none keep running into later tests.
        manager.shutDown();
        MapLib.getNavigationManager().stopNavigating();
        GPSManager.getInstance().stopGPS();
    }
}
