package com.garmin.android.apps.viago.hud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.garmin.android.apps.viago.ViagoApplication;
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
import java.util.Arrays;
import java.util.ArrayList;

/** The HUD guidance feed: the app finds the HUD, connects, and sends the navigation's next-turn distance. */
@RunWith(RobolectricTestRunner.class)
public class HudFeedTest {

    @Test
    public void navigationUpdateReachesTheHudAsDistanceFrame() throws Exception {
        ViagoApplication app = SettingsHost.ignite();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        HudStandIn hud = HudStandIn.install("00:11:22:33:44:55");
        ViagoHudManager manager = ViagoSingleton.getInstance().getHudManager();
        manager.searchAndConnect();
        // the discovery a phone reports: the HUD found, then the search ended
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();

        Location to = new Location("test");
        to.setLatitude(38.8653);
        to.setLongitude(-94.7999);
        SemiCirclePosition from = new SemiCirclePosition(38.8553, -94.7999);
        MapLib.getNavigationManager().calculateRoute(from.getLatitude(), from.getLongitude(), new ArrayList<Place>(Arrays.asList(new SearchResult(to))), 0, 0);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo ni = ViagoSingleton.getInstance().getNavInfoManager().getCurrentNavInfo();
            if (i % 5 == 0) System.out.println("T " + i + " " + MapLib.getNavigationManager().getNavState() + " rem=" + MapLib.getNavigationManager().getDistanceRemaining() + " turn=" + (ni == null ? null : ni.getDistanceToNextTurn() + " " + ni.getTurnArrowIndex()) + " frames=" + hud.received.size() + " loc=" + com.garmin.android.gal.jni.GarminOsLocationManager.instance().getLastKnownLocation() + " lm=" + ((android.location.LocationManager) app.getSystemService("location")).getLastKnownLocation("gps") + " reg=" + org.robolectric.util.ReflectionHelpers.getField(com.garmin.android.gal.jni.GarminOsLocationManager.instance(), "mListenerRegistered") + " rc=" + org.robolectric.util.ReflectionHelpers.getField(com.garmin.android.gal.jni.GarminOsLocationManager.instance(), "mRefCount"));
        }
        for (byte[] p : hud.received) System.out.println("HUD " + Arrays.toString(p));
    }
}
